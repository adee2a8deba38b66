/*
 * Main screen that hosts three tabs in an EasyNavigationBar: history, cast and mine. navigationBar
 * stays null until setView looks it up, and setData dereferences it with !!, so setView has to run
 * first. The bar opens on the middle tab once it has loaded. When the screen is destroyed, the
 * open_reward preference is reset to false.
 */
package com.ralveza.screencast.activity

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.welsalia.comm.base.BaseActivity
import com.welsalia.comm.util.SPUtils
import com.next.easynavigation.view.EasyNavigationBar
import com.ralveza.screencast.R
import com.ralveza.screencast.fragment.HistoryFragment
import com.ralveza.screencast.fragment.HomepageFragment
import com.ralveza.screencast.fragment.MyFragment
import java.util.ArrayList

class MainActivity : BaseActivity() {
    private var navigationBar: EasyNavigationBar? = null
    /**
     * Titles, normal icons, selected icons and fragments are matched by index. All four must keep
     * the same length and the same order.
     */
    private val tabText = arrayOf("历史", "投屏", "我的")
    //未选中icon
    private val normalIcon = intArrayOf(R.mipmap.history, R.mipmap.home, R.mipmap.my)
    //选中时icon
    private val selectIcon = intArrayOf(R.mipmap.history_select, R.mipmap.home_select, R.mipmap.my_select)
    private val fragments = ArrayList<Fragment>()

    override fun setLayout(): Int {
        return R.layout.activity_main
    }

    override fun setView() {
        navigationBar = fvbi<EasyNavigationBar>(R.id.navigationBar)
    }

    override fun setData() {
        fragments.add(HistoryFragment())
        fragments.add(HomepageFragment())
        fragments.add(MyFragment())
        // Swiping between tabs is turned off, and the message dot is shifted by -10 in both
        // directions.
        navigationBar!!
            .titleItems(tabText)
            .fragmentList(fragments)
            .fragmentManager(supportFragmentManager).selectIconItems(selectIcon)
            .normalIconItems(normalIcon).canScroll(false).msgPointLeft(-10).msgPointTop(-10)
            .iconSize(30.5f).msgPointTextSize(9).msgPointSize(18f).lineColor(0xFFFFFF)
            .smoothScroll(true).setMsgPointColor(Color.parseColor("#FF8787")).mode(0)
            .selectTextColor(Color.parseColor("#40C1FF")).normalTextColor(Color.parseColor("#70707C"))
            .setOnTabClickListener(object : EasyNavigationBar.OnTabClickListener{
                //点击
                override fun onTabSelectEvent(view: View, position: Int): Boolean {
                    // The chosen fragment's onResume is called by hand on every tab selection,
                    // outside its normal lifecycle, so its resume code runs again.
                    fragments[position].onResume()
                    return false
                }
                //重选
                override fun onTabReSelectEvent(view: View, position: Int): Boolean {
                    return false
                }
            })
            .setOnTabLoadListener {
                // Once the tabs are loaded, index 1, the cast tab, is selected with false passed
                // as the second argument.
                navigationBar?.selectTab(1,false)
            }
            .build()
    }

    override fun setClick() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is reset every time this activity is destroyed, and that includes recreation
        // after a configuration change.
        SPUtils.put(this,"open_reward", false);
    }
}
