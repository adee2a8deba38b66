/*
 * Data binding adapters: one loads a URL into an ImageView with Glide, the other shows or hides a
 * view, animating only when both show and hide animators are given.
 */
package com.welsalia.base.binding

import android.animation.Animator
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

/**
 * 加载网络图片，失败 则显示 default 和 error
 */
@BindingAdapter(
    "bindSrcToImage",
    "bindSrcDefaultToImage",
    "bindSrcErrorToImage",
    requireAll = false
)
fun bindSrcToImage(
    imageView: ImageView,
    url: String?,
    defaultDrawable: Drawable?,
    errorDrawable: Drawable?
) {
    // A null url skips Glide and shows defaultDrawable at once; since requireAll is false, unset
    // drawable attributes arrive as null.
    url?.let {
        Glide.with(imageView)
            .load(it)
            .placeholder(defaultDrawable)
            .error(errorDrawable)
            .into(imageView)
    } ?: run {
        imageView.setImageDrawable(defaultDrawable)
    }
}

fun View.toggleVisibleWithAnim(
    isShow: Boolean,
    showAnim: Animator?,
    hideAnim: Animator?,
    duration: Long?,
    goneOrInvisible: Int
) {
    val defaultDuration = 300L // 默认动画时长
    if (showAnim != null && hideAnim != null) {
        // Each branch runs only on a real state change, so repeated binds with the same value
        // start no animation.
        if (isShow && visibility == goneOrInvisible) {
            visibility = View.VISIBLE
            showAnim.setTarget(this)
            // A null duration falls back to 300 ms.
            showAnim.duration = duration ?: defaultDuration
            showAnim.start()
        } else if (!isShow && visibility == View.VISIBLE) {
            hideAnim.setTarget(this)
            hideAnim.duration = duration ?: defaultDuration
            hideAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Visibility changes only once the hide animation ends, which also happens
                    // after a cancel; the listener removes itself so a reused animator does not
                    // pile up listeners.
                    visibility = goneOrInvisible
                    animation.removeListener(this)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            hideAnim.start()
        }
    } else {
        visibility = if (isShow) View.VISIBLE else goneOrInvisible
    }
}

@BindingAdapter(
    "isShow",
    "showAnim",
    "hideAnim",
    "duration",
    requireAll = false
)
fun isShow(
    view: View,
    isShow: Boolean,
    showAnim: Animator?,
    hideAnim: Animator?,
    duration: Long?
) {
    // Hidden views take GONE, freeing their layout space.
    view.toggleVisibleWithAnim(isShow, showAnim, hideAnim, duration, View.GONE)
}
