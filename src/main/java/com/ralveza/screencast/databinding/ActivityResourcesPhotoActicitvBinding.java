/*
 * Wraps the photo resources layout: inflate builds it, and bind casts its root to LinearLayout and
 * looks up button6 once.
 */
package com.ralveza.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.ralveza.screencast.R;

/** View binding for layout/activity_resources_photo_acticitv.xml. */
public final class ActivityResourcesPhotoActicitvBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Button button6;

  private ActivityResourcesPhotoActicitvBinding(LinearLayout rootView) {
    this.rootView = rootView;
    button6 = rootView.findViewById(R.id.button6);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityResourcesPhotoActicitvBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes get no container to apply to.
    return inflate(inflater, null, false);
  }

  public static ActivityResourcesPhotoActicitvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means that a true attachToParent with a null
    // parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_resources_photo_acticitv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityResourcesPhotoActicitvBinding bind(View rootView) {
    // Any other root type makes this cast throw ClassCastException.
    return new ActivityResourcesPhotoActicitvBinding((LinearLayout) rootView);
  }
}
