/*
 * Wraps the profile fragment's layout. It holds LinearLayout rows for contact, feedback, user,
 * privacy policy and version info, the text and image views inside them, and an ad frame holding a
 * native ad view. All are found once by id.
 */
package com.ralveza.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.anythink.nativead.api.ATNativeAdView;
import com.ralveza.screencast.R;

/** View binding for layout/fragment_my.xml. */
public final class FragmentMyBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout llMyConstractUs;
  public final TextView tvContact;
  public final LinearLayout llFeedback;
  public final LinearLayout llUser;
  public final LinearLayout llPrivacyPolicy;
  public final LinearLayout layoutVersionInfo;
  public final TextView tvAppVersion;
  public final ImageView imgIsNew;
  public final FrameLayout adFrame;
  public final ATNativeAdView adContainer;

  private FragmentMyBinding(LinearLayout rootView) {
    // Ten lookups run once here; any id absent from fragment_my leaves its field null instead of
    // failing.
    this.rootView = rootView;
    llMyConstractUs = rootView.findViewById(R.id.ll_my_constract_us);
    tvContact = rootView.findViewById(R.id.tv_contact);
    llFeedback = rootView.findViewById(R.id.ll_feedback);
    llUser = rootView.findViewById(R.id.ll_user);
    llPrivacyPolicy = rootView.findViewById(R.id.ll_privacy_policy);
    layoutVersionInfo = rootView.findViewById(R.id.layout_version_info);
    tvAppVersion = rootView.findViewById(R.id.tv_app_version);
    imgIsNew = rootView.findViewById(R.id.img_is_new);
    adFrame = rootView.findViewById(R.id.ad_frame);
    adContainer = rootView.findViewById(R.id.ad_container);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMyBinding inflate(LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's layout attributes get no
    // container to apply to.
    return inflate(inflater, null, false);
  }

  public static FragmentMyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps root as the layout's LinearLayout root, which
    // bind casts; a root of another type throws ClassCastException there.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMyBinding bind(View rootView) {
    return new FragmentMyBinding((LinearLayout) rootView);
  }
}
