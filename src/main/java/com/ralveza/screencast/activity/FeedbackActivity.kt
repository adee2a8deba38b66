/*
 * Feedback screen. Submitting needs a non-empty message. The form text, channel, version code and
 * Android id then go into a FeedbackRo, which is posted as JSON and answered with toasts. A reply
 * with code 200 clears both fields and closes the screen. A failed request or any other code keeps
 * the typed text so the user can try again.
 */
package com.ralveza.screencast.activity

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.welsalia.comm.base.BaseViewbindingActivity
import com.welsalia.comm.net.GenericsCallback
import com.welsalia.comm.net.HttpBuiler
import com.welsalia.comm.net.JsonGenericsSerializator
import com.welsalia.comm.net.Url
import com.welsalia.comm.util.ChannelUtil
import com.welsalia.comm.util.PackInfoUtil
import com.welsalia.comm.util.TelephonyManagerUtil
import com.welsalia.comm.util.ToastUtil
import com.google.gson.Gson
import com.ralveza.screencast.databinding.ActivityFeedbackBinding
import com.ralveza.screencast.model.FeedbackRo
import com.ralveza.screencast.model.PublicData
import okhttp3.Call

/**
 * 意见反馈
 */
class FeedbackActivity : BaseViewbindingActivity<ActivityFeedbackBinding>() {
    override fun setView() {

    }

    override fun setData() {

    }

    override fun setClick() {
        viewBinding.imgBack.setOnClickListener { finish() }
        viewBinding.btnSubmit.setOnClickListener {
            // Only an empty message is rejected. A message of spaces passes, and the phone field
            // is never checked.
            if (viewBinding.edtMessage.text.isEmpty()) {
                ToastUtil.showLongToast(this, "请输入正确的反馈意见！")
            } else {
                uplaodMessage()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun uplaodMessage() {
        val feedbackRo = FeedbackRo()
        feedbackRo.appId = "YOUR_APP_ID"
        feedbackRo.channel = ChannelUtil.getApplicationPlaceholders(this)
        feedbackRo.content = viewBinding.edtMessage.text.toString()
        feedbackRo.mjVersion = PackInfoUtil.getVersionCode(this)
        feedbackRo.phone = viewBinding.edtPhone.text.toString()
        feedbackRo.deviceNumber = (TelephonyManagerUtil.getAndroidId(application))
        // The body sent is the FeedbackRo as serialized by Gson.
        val toJson = Gson().toJson(feedbackRo)
        val serializator = JsonGenericsSerializator()
        // The request posts the JSON string to Url.feedbackUrl with an empty second argument.
        // JsonGenericsSerializator turns the reply into a PublicData for the callback.
        val build =
            HttpBuiler.postStringBuilder(Url.feedbackUrl, "").content(toJson)
        build.build().execute(object : GenericsCallback<PublicData?>(serializator) {
            // A failed request only shows a short toast, and the form stays as typed.
            override fun onError(call: Call, e: Exception, id: Int) {
                ToastUtil.showShortToast(this@FeedbackActivity, "反馈失败")
                e.stackTrace
            }

            @SuppressLint("SetTextI18n")
            @RequiresApi(api = Build.VERSION_CODES.N)
            override fun onResponse(response: PublicData?, id: Int) {
                // A null reply counts as a failure, and so does any code other than 200. In the
                // failure branch the code is logged, so a null reply logs the text null.
                if (response != null && response.code == 200) {
                    viewBinding.edtMessage.setText("")
                    viewBinding.edtPhone.setText("")
                    Toast.makeText(
                        this@FeedbackActivity,
                        "提交成功",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                } else {
                    Log.d("cuow", response?.code.toString())
                    Toast.makeText(
                        this@FeedbackActivity,
                        "未知错误，请稍后提交",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }
}
