/*
 * Makes a custom loading view from a ConstraintLayout that inflates loding_util and shows one
 * image above a label. The init block first reads the loading_text and loading_src attributes,
 * then inflates, because initView applies those values to the inflated views. starAnima makes the
 * image pulse forever, and stopAnima cancels it. setText and setsrc work on views that exist once
 * the constructor returns.
 */
package com.ralveza.screencast.util

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralveza.screencast.R

class LoadingUtil @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Set from getResourceId, which gives 0 when loading_src is absent, so initView then sets no
     * image.
     */
    private var src: Int? = null
    /**
     * No attribute sets it; initView applies black to the label.
     */
    private var textcolor: Int = Color.BLACK
    private  var text: String=""
    private lateinit var imag: ImageView
    private lateinit var tv: TextView
    /**
     * Null until starAnima runs, so stopAnima before then does nothing.
     */
    private var scale: Animation? = null

    init {
        //拿到自定义属性数组
        val mtypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.Loading_util)
        //根据索引获取对应属性值，赋予给全局变量
        text = mtypedArray.getString(R.styleable.Loading_util_loading_text) ?: ""
        // Defaults to 0 when loading_src is absent.
        src = mtypedArray.getResourceId(R.styleable.Loading_util_loading_src, 0)
        //回收属性数组
        mtypedArray.recycle()
        //加载布局
        initView(context)

        var s: Animation = TranslateAnimation(
            0.0f,
            500f,
            0.0f,
            500f
        ).apply {
            duration = 3000
        }
    }

    fun initView(context: Context) {
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.loding_util, this, true)

        //初始化控件并等到初始值
        imag = findViewById(R.id.imageView10)
        tv = findViewById(R.id.textView15)
        tv.text = text
        tv.setTextColor(textcolor)
        imag.setImageResource(src!!)
        var set = AnimationSet(true).apply {
            repeatMode = Animation.REVERSE
        }

        var translate: Animation = TranslateAnimation(0f, 50f, 0f, 50f).apply {
            duration = 1000
        }
        set.addAnimation(translate)


    }

    fun setText(text: String) {
        // An empty string is ignored, and the label keeps its previous text.
        if (text.length > 0) {
            tv.text = text
        }
    }

    fun setsrc(id: Int) {
        imag.setImageResource(id)
    }


    //设置动画
    fun starAnima() {
        //缩放
        scale = ScaleAnimation(
            1f, 0.5f, 1f, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // Scales from full to half size around the image's centre (pivot 0.5 of itself) over 1000
        // ms; REVERSE with INFINITE makes it shrink, then grow back, forever. Each call replaces
        // scale, so stopAnima cancels only the latest animation.
        scale!!.setDuration(1000);
        scale!!.repeatMode = Animation.REVERSE
        scale!!.repeatCount = Animation.INFINITE
        imag.startAnimation(scale)

    }

    fun stopAnima() {
        // Does nothing if starAnima was never called.
        scale?.cancel()
    }
}
