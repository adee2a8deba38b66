/*
 * Wraps the resources screen's layout, exposing its LinearLayout root and the single RecyclerView,
 * found once by id.
 */
package com.ralveza.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ralveza.screencast.R;

/** View binding for layout/activity_resources.xml. */
public final class ActivityResourcesBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final RecyclerView rv;

  private ActivityResourcesBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null when the layout holds no view with this id, so rv would then be
    // null.
    rv = rootView.findViewById(R.id.rv);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityResourcesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityResourcesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. It is added separately, so root stays the
    // inflated layout's root.
    View root = inflater.inflate(R.layout.activity_resources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityResourcesBinding bind(View rootView) {
    return new ActivityResourcesBinding((LinearLayout) rootView);
  }
}
