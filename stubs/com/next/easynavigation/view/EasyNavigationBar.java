// Stand-in for the bottom navigation bar library: a content container above a row of tabs
// (icon + title); each tab shows its fragment.
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    public interface OnTabClickListener {
        /** Return true to keep the current tab. */
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    public interface OnTabLoadListener {
        void onTabLoadEvent();
    }

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int[] normalIcons, selectIcons;
    private String[] titles;
    private int normalTextColor, selectTextColor, selected;
    private OnTabClickListener clickListener;
    private OnTabLoadListener loadListener;
    private final LinearLayout tabs;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout content = new FrameLayout(context);
        content.setId(generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabs = new LinearLayout(context);
        addView(tabs, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) { this.fragments = fragments; return this; }
    public EasyNavigationBar fragmentManager(FragmentManager fm) { fragmentManager = fm; return this; }
    public EasyNavigationBar normalIconItems(int[] icons) { normalIcons = icons; return this; }
    public EasyNavigationBar selectIconItems(int[] icons) { selectIcons = icons; return this; }
    public EasyNavigationBar titleItems(String[] titles) { this.titles = titles; return this; }
    public EasyNavigationBar normalTextColor(int color) { normalTextColor = color; return this; }
    public EasyNavigationBar selectTextColor(int color) { selectTextColor = color; return this; }
    public EasyNavigationBar setOnTabClickListener(OnTabClickListener l) { clickListener = l; return this; }
    public EasyNavigationBar setOnTabLoadListener(OnTabLoadListener l) { loadListener = l; return this; }
    // Options that change nothing shown here.
    public EasyNavigationBar canScroll(boolean b) { return this; }
    public EasyNavigationBar smoothScroll(boolean b) { return this; }
    public EasyNavigationBar mode(int mode) { return this; }
    public EasyNavigationBar iconSize(float size) { return this; }
    public EasyNavigationBar lineColor(int color) { return this; }
    public EasyNavigationBar msgPointLeft(int px) { return this; }
    public EasyNavigationBar msgPointTop(int px) { return this; }
    public EasyNavigationBar msgPointTextSize(int size) { return this; }
    public EasyNavigationBar msgPointSize(float size) { return this; }
    public EasyNavigationBar setMsgPointColor(int color) { return this; }

    /** Adds the fragments to the container, lays out the tabs, then calls the load listener. */
    public EasyNavigationBar build() {
        FragmentTransaction t = fragmentManager.beginTransaction();
        for (Fragment f : fragments) t.add(getChildAt(0).getId(), f);
        t.commit();
        for (int i = 0; i < normalIcons.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            tab.addView(title);
            int position = i;
            tab.setOnClickListener(v -> {
                boolean keep = clickListener != null && (position == selected
                        ? clickListener.onTabReSelectEvent(v, position)
                        : clickListener.onTabSelectEvent(v, position));
                if (!keep) selectTab(position, false);
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        selectTab(selected, false);
        if (loadListener != null) loadListener.onTabLoadEvent();
        return this;
    }

    /** Shows the tab's fragment, hides the others, and marks the tab selected. */
    public void selectTab(int position, boolean smoothScroll) {
        // smoothScroll is ignored here because there is no paging view to scroll, so the switch is
        // instant; in the library, the flag makes its pager animate to the tab.
        selected = position;
        FragmentTransaction t = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            boolean on = i == position;
            LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(on ? selectIcons[i] : normalIcons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(on ? selectTextColor : normalTextColor);
            if (on) t.show(fragments.get(i)); else t.hide(fragments.get(i));
        }
        t.commit();
    }
}
