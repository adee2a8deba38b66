/*
 * Binds the feedback screen's layout. inflate creates the view tree, and bind wraps an existing
 * root. The back image, the two text fields and the submit button are looked up once, so callers
 * read them as fields.
 */
package com.ralveza.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.ralveza.screencast.R;

/** View binding for layout/activity_feedback.xml. */
public final class ActivityFeedbackBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView imgBack;
  public final EditText edtMessage;
  public final EditText edtPhone;
  public final Button btnSubmit;

  private ActivityFeedbackBinding(LinearLayout rootView) {
    this.rootView = rootView;
    imgBack = rootView.findViewById(R.id.img_back);
    edtMessage = rootView.findViewById(R.id.edt_message);
    edtPhone = rootView.findViewById(R.id.edt_phone);
    btnSubmit = rootView.findViewById(R.id.btn_submit);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps root as the
    // layout's own root, which bind needs. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFeedbackBinding bind(View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ActivityFeedbackBinding((LinearLayout) rootView);
  }
}
