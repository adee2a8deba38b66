/*
 * Wraps one history page's layout, whose FrameLayout root holds the history RecyclerView and a
 * LoadingUtil view, both found once by id.
 */
package com.ralveza.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ralveza.screencast.R;
import com.ralveza.screencast.util.LoadingUtil;

/** View binding for layout/fragment_history_viewpage.xml. */
public final class FragmentHistoryViewpageBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final RecyclerView rvHistory;
  public final LoadingUtil load;

  /**
   * Unlike most bindings here, the root is a FrameLayout, so bind must be given a FrameLayout
   * root.
   */
  private FragmentHistoryViewpageBinding(FrameLayout rootView) {
    this.rootView = rootView;
    rvHistory = rootView.findViewById(R.id.rv_history);
    load = rootView.findViewById(R.id.load);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentHistoryViewpageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHistoryViewpageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; adding the view here keeps root as the page's root.
    View root = inflater.inflate(R.layout.fragment_history_viewpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHistoryViewpageBinding bind(View rootView) {
    // Throws ClassCastException when rootView is not a FrameLayout.
    return new FragmentHistoryViewpageBinding((FrameLayout) rootView);
  }
}
