/*
 * Wraps the history fragment's layout: a tab strip, a ViewPager2 for the pages, and an ad frame
 * holding a native ad view. Each is found once by id in the constructor.
 */
package com.ralveza.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.anythink.nativead.api.ATNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.ralveza.screencast.R;

/** View binding for layout/fragment_history.xml. */
public final class FragmentHistoryBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TabLayout tabLayout;
  public final ViewPager2 viewpage;
  public final FrameLayout adFrame;
  public final ATNativeAdView flContent;

  private FragmentHistoryBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // The lookups search the whole tree under rootView, so these views may sit at any depth; a
    // missing id leaves its field null.
    tabLayout = rootView.findViewById(R.id.tab_layout);
    viewpage = rootView.findViewById(R.id.viewpage);
    adFrame = rootView.findViewById(R.id.ad_frame);
    flContent = rootView.findViewById(R.id.fl_content);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root pointing at the inflated layout rather than at parent, which
    // the LinearLayout cast in bind relies on.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHistoryBinding bind(View rootView) {
    return new FragmentHistoryBinding((LinearLayout) rootView);
  }
}
