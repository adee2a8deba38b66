/*
 * Checks two binding adapters on a bare ImageView: bindSrcToImage and isShow.
 */
package com.welsalia.base.binding

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import com.ralveza.screencast.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class BaseBindingAdapterTest : AppTest() {
    @Test
    fun nullUrlShowsTheDefaultDrawableAndIsShowTogglesVisibility() {
        val image = ImageView(RuntimeEnvironment.getApplication())
        val default = ColorDrawable()
        // With a null url the given default drawable is set as it is, so the same instance is
        // expected.
        bindSrcToImage(image, null, default, null)
        assertSame(default, image.drawable)
        // false gives GONE and true gives VISIBLE.
        isShow(image, false, null, null, null)
        assertEquals(View.GONE, image.visibility)
        isShow(image, true, null, null, null)
        assertEquals(View.VISIBLE, image.visibility)
    }
}
