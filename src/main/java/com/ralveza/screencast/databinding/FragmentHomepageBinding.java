/*
 * Wraps the home fragment's layout: a device name text and four buttons, three of them for video,
 * photo and music. All are looked up once when the binding is built.
 */
package com.ralveza.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ralveza.screencast.R;

/** View binding for layout/fragment_homepage.xml. */
public final class FragmentHomepageBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvDeviceName;
  public final Button button2;
  public final Button btVideo;
  public final Button btPhoto;
  public final Button btMusic;

  private FragmentHomepageBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup returns null when its id is missing from the layout, which leaves that field
    // null.
    tvDeviceName = rootView.findViewById(R.id.tv_device_name);
    button2 = rootView.findViewById(R.id.button2);
    btVideo = rootView.findViewById(R.id.bt_video);
    btPhoto = rootView.findViewById(R.id.bt_photo);
    btMusic = rootView.findViewById(R.id.bt_music);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHomepageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomepageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the inflated root is added to parent after inflation, so parent
    // must not be null then. root still stays the layout root for bind.
    View root = inflater.inflate(R.layout.fragment_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomepageBinding bind(View rootView) {
    return new FragmentHomepageBinding((LinearLayout) rootView);
  }
}
