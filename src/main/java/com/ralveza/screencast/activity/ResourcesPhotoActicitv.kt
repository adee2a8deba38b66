/*
 * Lets the user pick an image from the gallery and casts it to a DLNA device. setView creates a
 * DLNAPlayer, listens to its connections and also stores it on App. The button opens the picker,
 * and onActivityResult resolves the file path, records it in mMediaPath and in a VideoBean, then
 * connects to DeviceTools.device. When onConnect reports code 100000, startPlay sends the path to
 * the player and the bean is saved, so an image must be picked before a connection succeeds.
 */
package com.ralveza.screencast.activity

import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.welsalia.comm.base.BaseViewbindingActivity
import com.welsalia.comm.util.ToastUtil
import com.ralveza.screencast.App
import com.ralveza.screencast.R
import com.ralveza.screencast.databinding.ActivityResourcesPhotoActicitvBinding
import com.ralveza.screencast.model.VideoBean
import com.ralveza.screencast.util.DeviceTools
import com.ralveza.screencast.util.Util
import com.ykbjson.lib.screening.DLNAPlayer
import com.ykbjson.lib.screening.bean.DeviceInfo
import com.ykbjson.lib.screening.bean.MediaInfo
import com.ykbjson.lib.screening.listener.DLNAControlCallback
import com.ykbjson.lib.screening.listener.DLNADeviceConnectListener
import org.fourthline.cling.model.action.ActionInvocation
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class ResourcesPhotoActicitv : BaseViewbindingActivity<ActivityResourcesPhotoActicitvBinding>(),
    DLNADeviceConnectListener {
    /**
     * Record of the last picked image, built in onActivityResult and saved only after a connection
     * reports code 100000.
     */
    private var bean: VideoBean? = null
    /**
     * Copied from DeviceTools.device on a successful connect, not from the deviceInfo argument of
     * onConnect.
     */
    private var mDeviceInfo: DeviceInfo? = null// 投屏设备信息
    /**
     * Created in initDlna and also kept on App.getInstance(), so the same instance is reachable
     * from there.
     */
    private var mDLNAPlayer: DLNAPlayer? = null
    override fun setView() {
        setTitle("视频资源")
        setBack(R.mipmap.ic_back)
        findViewById<TextView>(R.id.tv_title).setTextColor(getColor(R.color.black))
        initDlna()
    }

    override fun setData() {
    }

    override fun setClick() {
        viewBinding.button6.setOnClickListener {
            selectImage()

        }
    }

    private fun selectImage() {
//            选择图片
        val photoPickerIntent = Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // Request code 1000 is what onActivityResult checks to tell this pick apart from other
        // results.
        startActivityForResult(photoPickerIntent, 1000)
    }

    private fun initDlna() {
        mDLNAPlayer = DLNAPlayer(this)
        mDLNAPlayer!!.setConnectListener(this)
        App.getInstance().dlnaPlayer = mDLNAPlayer
    }

    override fun onConnect(deviceInfo: DeviceInfo?, errorCode: Int) {
        // Only errorCode 100000 leads to casting and saving; any other code just logs the device
        // name below and leaves mDeviceInfo unchanged.
        if (errorCode == 100000) {
            mDeviceInfo = DeviceTools.device
            // startPlay reads mMediaPath with !!, so this path depends on an image picked earlier
            // in this activity.
            startPlay()
            bean?.save()
            Log.d("uri", bean?.url.toString())
            ToastUtil.showLongToast(this, "投屏成功!")
        }
        Log.d("Tag", deviceInfo?.name.toString())
    }

    override fun onDisconnect(deviceInfo: DeviceInfo?, type: Int, errorCode: Int) {}

    // 要播放或投屏的本地视频或图片的地址
    private var mMediaPath: String? = null
    /**
     * LocalDateTime and DateTimeFormatter need API 26, hence the annotation on this method.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //图片
        if (requestCode == 1000) {
            // A cancelled pick or a missing Intent returns early and leaves the previous bean and
            // path untouched.
            if (resultCode != RESULT_OK || data == null) {
                return
            }
            val uri = data!!.data
            // Turns the content URI into a file system path so File can read its name and size;
            // the same path fills two fields of the bean.
            val realPathFromUri = Util.getRealPathFromUriAboveApi19(this, uri)
            val file = File(realPathFromUri)
            val fileName = file.name
            val fileSize = file.length()
            val current = LocalDateTime.now()
            // The pattern uses a 24-hour clock with zero padding, so months, days, hours, minutes
            // and seconds always take two digits.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val formatted = current.format(formatter)
            mMediaPath = realPathFromUri
            bean = VideoBean(
                0,
                fileName,
                "未知",
                "未知",
                realPathFromUri,
                "未知",
                formatted,
                "Photo",
                fileSize,
                null,
                realPathFromUri
            )
            // A connection is only tried when a device was chosen beforehand; otherwise the bean
            // is built but neither cast nor saved.
            if (mDLNAPlayer != null && DeviceTools.device != null)
                mDLNAPlayer!!.connect(DeviceTools.device)
        }
    }

    /**
     * 设置投屏源并开始投屏
     */
    private fun startPlay() {
        // onActivityResult sets mMediaPath before it calls connect, which is what lets the !! hold
        // on the path from there.
        val sourceUrl = mMediaPath!!
        val mediaInfo = MediaInfo()
        if (!TextUtils.isEmpty(sourceUrl)) {
            // The media id is the UTF-8 path encoded as Base64 with NO_WRAP, so it comes out as
            // one line with no trailing newline.
            mediaInfo.mediaId =
                Base64.encodeToString(sourceUrl.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            mediaInfo.uri = sourceUrl
        }
        mediaInfo.mediaType = 1
        mediaInfo.mediaName = "照片"
        mDLNAPlayer!!.setDataSource(mediaInfo)
        // The outcome arrives through the callback; success and failure each only show a toast,
        // and a failure is not retried.
        mDLNAPlayer!!.start(object : DLNAControlCallback() {
            override fun onSuccess(invocation: ActionInvocation<*>) {
                Toast.makeText(
                    this@ResourcesPhotoActicitv,
                    "投屏成功",
                    Toast.LENGTH_SHORT
                ).show()
                Log.d("stop", "投屏成功")
            }

            override fun onFailure(
                invocation: ActionInvocation<*>, errorCode: Int,
                errorMsg: String
            ) {
                Toast.makeText(
                    this@ResourcesPhotoActicitv,
                    "投屏失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }
}
