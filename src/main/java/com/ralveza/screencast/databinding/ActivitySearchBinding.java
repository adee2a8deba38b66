/*
 * Wraps the search screen's layout. Callers get its swipe-refresh container, result list,
 * LoadingUtil view and text view as fields, each looked up once when the binding is built.
 */
package com.ralveza.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.ralveza.screencast.R;
import com.ralveza.screencast.util.LoadingUtil;

/** View binding for layout/activity_search.xml. */
public final class ActivitySearchBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final SwipeRefreshLayout refresh;
  public final RecyclerView rvSearch;
  public final LoadingUtil load;
  public final TextView tv;

  private ActivitySearchBinding(LinearLayout rootView) {
    this.rootView = rootView;
    refresh = rootView.findViewById(R.id.refresh);
    rvSearch = rootView.findViewById(R.id.rv_search);
    // A view of another class under R.id.load makes this assignment throw ClassCastException.
    load = rootView.findViewById(R.id.load);
    tv = rootView.findViewById(R.id.tv);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates detached first so that bind receives the layout's root, then adds it to parent only
    // when asked. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchBinding bind(View rootView) {
    return new ActivitySearchBinding((LinearLayout) rootView);
  }
}
