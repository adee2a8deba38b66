/*
 * Lists local video or audio files from the MediaStore and casts the one the user picks to a DLNA
 * device. setView picks the content URI from the "key" extra, creates the shared DLNAPlayer and
 * starts device discovery; once storage permission is held, cursor fills resources and rvadapter
 * binds them to the list. A row tap, or a button press that the first time goes through a reward
 * ad, stores current, mMediaPath and MediaNane and then calls connect. onConnect then stamps and
 * saves that row and calls startPlay, which sends the stored path to the player. onResume and
 * onPause keep mPageState current, and getPageState reports it.
 */
package com.ralveza.screencast.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.comm.base.BaseViewbindingActivity
import com.welsalia.comm.util.ToastUtil
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.welsalia.topon.module.interstitial.InterstitialAdHelper
import com.welsalia.topon.module.reward.RewardAdHelper
import com.welsalia.topon.module.reward.SimpleATRewardVideoAutoEventListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzx.library.addItem
import com.lzx.library.setText
import com.lzx.library.setup
import com.ralveza.screencast.App
import com.ralveza.screencast.R
import com.ralveza.screencast.databinding.ActivityResourcesBinding
import com.ralveza.screencast.dialog.LoadingDialog
import com.ralveza.screencast.model.VideoBean
import com.ralveza.screencast.util.DeviceTools
import com.ralveza.screencast.util.Util
import com.ralveza.screencast.util.Utils
import com.ykbjson.lib.screening.DLNAManager
import com.ykbjson.lib.screening.DLNAPlayer
import com.ykbjson.lib.screening.bean.DeviceInfo
import com.ykbjson.lib.screening.bean.MediaInfo
import com.ykbjson.lib.screening.listener.DLNAControlCallback
import com.ykbjson.lib.screening.listener.DLNADeviceConnectListener
import org.fourthline.cling.model.action.ActionInvocation
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

class ResourcesActivity : BaseViewbindingActivity<ActivityResourcesBinding>(), DLNADeviceConnectListener, PageStateProvider {
    /**
     * Built in initDlna with this activity as its connect listener, so every connect call made
     * here reports back through onConnect.
     */
    var mDLNAPlayer: DLNAPlayer? = null
    /**
     * Stays 2 for the video list and becomes 3 for audio in setView; startPlay passes it unchanged
     * to MediaInfo.setMediaType.
     */
    private var curItemType = 2
    /**
     * Title of the last chosen row; startPlay passes it as the media name.
     */
    var MediaNane: String? = null
    /**
     * Filled from DeviceTools.device when onConnect reports success.
     */
    private var mDeviceInfo: DeviceInfo? = null
    /**
     * File path to cast, set by the list handlers or onActivityResult; startPlay reads it with !!
     * so it must be set before a successful connect.
     */
    var mMediaPath: String? = null
    /**
     * Chosen once in setView; it selects the branch cursor runs and whether list rows show the
     * audio icon or a video thumbnail.
     */
    var type: Uri? = null
        private set
    /**
     * Rows are appended in cursor order, so a list position equals its index here, which onConnect
     * relies on through current.
     */
    val resources: MutableList<VideoBean> = mutableListOf()
    private val CODE_REQUEST_MEDIA = 1011
    var rewardFlag:Boolean = false
    var mRewardAdHelper: RewardAdHelper? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Index of the row whose play action started the pending connect; onConnect reads it with !!.
     */
    var current:Int? = null
    private var mInterstitialAdHelper: InterstitialAdHelper? = null
    /**
     * Order matters: the player and discovery start first, and type is set before the permission
     * check because both the direct cursor call and onRequestPermissionsResult read it. When
     * permission is missing, listing waits for the request result.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun setView() {

        initDlna()
        // Discovery runs through the DLNAManager singleton; the safe call skips it when
        // getInstance() gives null.
        DLNAManager.getInstance()?.startBrowser(30)
        setTitle("视频资源")
        setBack(R.drawable.ic_back)
        findViewById<TextView>(R.id.tv_title).setTextColor(getColor(R.color.black))
        val bundle = intent.extras
         // The extras and the "key" value are required; the !! operators throw if either is
         // absent.
         val key = bundle!!.getString("key")
        Log.d("bundle",key!!)
        // Example: key "video" gives the video URI and keeps curItemType at 2; "audio", or any
        // other value, gives the audio URI and sets curItemType to 3.
        if (bundle.getString("key") == "video") {
            type = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            type = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            curItemType = 3
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //检查app是否有写文件的权限（Manifest.permission.WRITE_EXTERNAL_STORAGE）
            ActivityCompat.requestPermissions( //没有写文件权限就向系统申请
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            cursor(type!!) //有权限就查询媒体文件列表
        }
        // Runs whether or not permission was granted, so the interstitial does not depend on the
        // list loading.
        showInterstitialInfo()

    }
    private fun showInterstitialInfo() {
        // Nothing is created or shown unless the ad option for this key is on.
        if (!AdOptionUtil.adIsShow("video_list_interstitial_ad")) {
            return
        }
        if (mInterstitialAdHelper == null) {
            // Created lazily and reused; onDestroy releases it.
            mInterstitialAdHelper = InterstitialAdHelper(this, this, null)
        }
        // Width is 80% of screen width, multiplied before dividing so integer math keeps it: 1080
        // px gives 1080*8/10 = 864, whereas 8/10 alone would be 0.
        mInterstitialAdHelper!!.autoShow("INTERSTITIAL_PLACEMENT_ID", getResources().displayMetrics.widthPixels *8 / 10, null)
    }


    private fun initDlna() {
        mDLNAPlayer = DLNAPlayer(this)
        mDLNAPlayer!!.setConnectListener(this)
        // Registered on App so the same player instance is reachable outside this activity.
        App.getInstance().setDlnaPlayer(mDLNAPlayer)
    }




    /**
     * Queries every column of the chosen table with no filter or sort, turns each row into a
     * VideoBean, and always ends by binding the list, which stays empty when the query returns
     * null.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun cursor(type:Uri) {

        if (type == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
            var query: Cursor? = this.getContentResolver().query(
                type,
                null, null, null, null
            )
            if (query != null) {
                while (query.moveToNext()) {
                    Log.d("id", query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)).toString())
                    val videoBean: VideoBean
                    var  id: Int = query.getInt(query.getColumnIndexOrThrow( MediaStore.Video.Media._ID))
                    var title = query.getString(query.getColumnIndexOrThrow( MediaStore.Video.Media.TITLE))
                        // Album and artist are fixed placeholders; neither is read from the
                        // cursor.
                        var album ="未知"
                    var artist = "未知"

                    var displayName = query.getString(
                        query.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                    )

                    query.getString(
                        query.getColumnIndexOrThrow(
                            MediaStore.Video.Media.MIME_TYPE
                        )
                    )

                    var path = query.getString(
                        query.getColumnIndexOrThrow(
                            MediaStore.Video.Media.DATA
                        )
                    )
                    var duration: Long = query.getLong(
                        query.getColumnIndexOrThrow(
                            MediaStore.Video.Media.DURATION
                        )
                    )

                    var  size: Long= query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                    // The timestamp is formatted as yyyy-MM-dd in the device's default time zone,
                    // so only the day is shown in the list.
                    var date: Date
                        date = Date(query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)))

                    var  sfd: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd");
                    var d = sfd.format(date)
                        // Kind is "Video"; the final constructor argument is null for every row.
                        videoBean = VideoBean(
                        id,
                        title,
                        artist,
                        displayName,
                        path,
                            album,
                       d,
                       "Video",
                        size,
                        duration,
                        null,
                       )
                    resources.add(videoBean)

                    Log.d("size",size.toString())

                }
                // Closed after the loop so the cursor is released before the list is bound.
                query.close()
            }

        }
        else if (type == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        {
            var query: Cursor? = this.getContentResolver().query(
                type,
                null, null, null, null)
            if (query != null) {
                while (query.moveToNext()) {
                    Log.d("id", query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)).toString())
                    val videoBean: VideoBean
                    var  id: Int  = query.getInt(query.getColumnIndexOrThrow( MediaStore.Video.Media._ID))
                    var title = query.getString(query.getColumnIndexOrThrow( MediaStore.Video.Media.TITLE))
                    var album: String  = "未知"
                    var artist: String = "未知"
                    var displayName = query.getString(query.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                    )
                    query.getString(query.getColumnIndexOrThrow( MediaStore.Video.Media.MIME_TYPE))
                    var path = query.getString(query.getColumnIndexOrThrow( MediaStore.Video.Media.DATA)
                )
                     var duration: Long   = query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                    )
                     var size: Long = query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                    var date: Date
                    // On Android Q and later the date comes from DATE_TAKEN, otherwise from
                    // DATE_MODIFIED.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                         date  = Date(query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN))
)                    }else{
                         date  = Date(query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED))
                        )}


                    var  sfd: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd");
                    var d = sfd.format(date)
                     // Same construction as the video branch, with kind "Audio".
                     videoBean = VideoBean(
                        id,
                        title,
                       artist,
                       displayName,
                        path,
                       album,
                       d,
                        "Audio",
                        size,
                        duration,
                        null,
                    )
                    resources.add(videoBean)

                    Log.d("size",size.toString())

                }
                query.close()
            }

        }

        // Runs after both branches, so the adapter is set up even when no rows were read.
        rvadapter()
    }




    /**
     * Handles the answer to the request made in setView with code 1.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            1 ->                 //判断请求码的返回情况
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    // type was set in setView before the request, so it is non-null here.
                    cursor(type!!) //有权限就查询媒体文件列表
                } else {
                    // On denial the list is never queried and stays empty.
                    ToastUtil.showLongToast(this,"拒绝权限")
                }



        }
    }


    /**
     * Handles a picked media item: the path is resolved, stored in mMediaPath, and a connect to
     * DeviceTools.device starts; playback continues in onConnect once the connection succeeds.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_REQUEST_MEDIA) {
            // Returns early only when the result is not OK and there is also no data; otherwise
            // data is read with !!.
            if (resultCode != RESULT_OK && data == null) {
                return
            }
            val uri = data!!.data
                val path = Util.getRealPathFromUriAboveApi19(this, uri)
            mMediaPath = path
            if (mDLNAPlayer != null) {
                    if (DeviceTools.device != null) {
                        mDLNAPlayer!!.connect(DeviceTools.device)
                    }
                }
            }
        }




    override fun setData() {
    }

    override fun setClick() {
    }

    /**
     * Binds resources to the RecyclerView with one vertical item layout. Each row shows name, date
     * and size; tapping the row connects at once, while its button may first require a reward ad.
     */
    @RequiresApi(Build.VERSION_CODES.O)
     fun rvadapter(){


        val rv = viewBinding.rv
        rv.setup {
            dataSource(resources)
            withLayoutManager {
                LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            }
            adapter {
                addItem(R.layout.item_list) {
                        // Every non-null element uses this single item layout.
                        isForViewType { data, _ -> data != null }
                        bindViewHolder { data, position, holder ->
                        setText(R.id.title, data?.displayName)
                            setText(R.id.date, data?.date)
                            // Size in bytes is passed as a string to Utils.getFileSize for
                            // display.
                            setText(R.id.size, Utils.getFileSize(data?.size?.toString()))
                        var imag = holder.findViewById<ImageView>(R.id.imageView)
                            // Audio rows get a fixed icon; video rows get a Glide thumbnail.
                            if (type == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
                            imag.setImageResource(R.drawable.iv_mr_audio)
                            else
                            Glide.with(this@ResourcesActivity)
                            .setDefaultRequestOptions(RequestOptions().frame(50000).centerCrop())
                            .load(data?.path)
                            .into(imag)
                        val lyout = holder.findViewById<ConstraintLayout>(R.id.layout)
                            // Position, path and title are stored before connect because onConnect
                            // and startPlay read them once the connection result arrives.
                            lyout.setOnClickListener(View.OnClickListener {
                                Log.d("size",data?.size.toString())

                                current = position
                            mMediaPath = data?.path
                            MediaNane = data?.title
                            mDLNAPlayer?.connect(DeviceTools.device)
                        })
                        val btn = holder.findViewById<Button>(R.id.button)
                        btn.setOnClickListener(View.OnClickListener {


                            // The flag lives in shared preferences and is set to true before the
                            // first ad is shown. Example: first press ever sees false, stores true
                            // and shows the ad; every later press, also after restart, takes the
                            // direct branch.
                            val open = AhzySpHelper.getSp(this@ResourcesActivity).getBoolean("open_reward",false)
                            if(!open)
                            {
                                AhzySpHelper.getSp(this@ResourcesActivity).edit().putBoolean("open_reward",true).apply()
                                // One dialog is built lazily and reused; the ad load callbacks
                                // dismiss it.
                                if (loadingDialog == null)
                                    loadingDialog = LoadingDialog.buildDialog(this@ResourcesActivity)
                                loadingDialog!!.show()
                                // Built once, so its listener keeps the data and position of the
                                // row whose button first created it.
                                if (mRewardAdHelper == null) {
                                    // 激励视频广告帮助类
                                    mRewardAdHelper = RewardAdHelper(
                                        this@ResourcesActivity,
                                        this@ResourcesActivity,
                                        object : SimpleATRewardVideoAutoEventListener() {
                                            override fun onReward(adInfo: ATAdInfo?) {
                                                super.onReward(adInfo)

                                               // Only a granted reward lets the close handler below
                                               // start the connect.
                                               rewardFlag = true
                                            }
                                            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                                                super.onRewardedVideoAdClosed(adInfo)
                                                if(rewardFlag) {
                                                        Log.d("size", data?.size.toString())
                                                        current = position
                                                        mMediaPath = data?.path
                                                        MediaNane = data?.title
                                                        mDLNAPlayer?.connect(DeviceTools.device)
                                                }

                                            }

                                        },
                                    )
                                }
                                // Loads and shows the reward ad; a successful load dismisses the
                                // dialog, and a failed load removes the auto show, dismisses the
                                // dialog and shows a retry toast.
                                mRewardAdHelper!!.autoShow(
                                    "REWARD_PLACEMENT_ID",
                                    object : ATRewardVideoAutoLoadListener() {
                                        override fun onRewardVideoAutoLoaded(placementId: String) {
                                            loadingDialog!!.dismiss()
                                        }

                                        override fun onRewardVideoAutoLoadFail(
                                            placementId: String,
                                            adError: AdError,
                                        ) {
                                            mRewardAdHelper!!.removeAutoShow("REWARD_PLACEMENT_ID")
                                            loadingDialog!!.dismiss()
                                            ToastUtil.showShortToast(this@ResourcesActivity,"连接失败，请重试!~")
                                        }
                                    })
                            }else{
                                // Once the reward flag is stored, the button behaves like a row
                                // tap.
                                current = position
                                mMediaPath = data?.path
                                MediaNane = data?.title
                                mDLNAPlayer?.connect(DeviceTools.device)
                            }
                        })

                    }

                }
            }



        }
    }

    /**
     * Builds MediaInfo from the stored selection and starts remote playback. The path is required
     * through !!; an empty path leaves id and URI unset.
     */
    private fun startPlay() {
        val sourceUrl = mMediaPath!!
        val mediaInfo = MediaInfo()
        if (!TextUtils.isEmpty(sourceUrl)) {
            // The id is the Base64 of the path bytes without line breaks; example: "/a" becomes
            // "L2E=".
            mediaInfo.setMediaId(Base64.encodeToString(sourceUrl.toByteArray(), Base64.NO_WRAP))
            mediaInfo.setUri(sourceUrl)
        }
        // curItemType is 2 for video or 3 for audio, as set in setView.
        mediaInfo.setMediaType(curItemType)
        mediaInfo.setMediaName(MediaNane)
        mDLNAPlayer!!.setDataSource(mediaInfo)
        // The callback only shows a success or failure toast; no state changes here.
        mDLNAPlayer!!.start(object : DLNAControlCallback() {
            override fun onSuccess(invocation: ActionInvocation<*>?) {
                Toast.makeText(this@ResourcesActivity, "投屏成功", Toast.LENGTH_SHORT).show()
                Log.d("stop", "投屏成功")
            }

            override fun onFailure(invocation: ActionInvocation<*>?, errorCode: Int, errorMsg: String?) {
                Toast.makeText(this@ResourcesActivity, "投屏失败", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Only the success code continues to playback; any other code only logs the device name.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onConnect(deviceInfo: DeviceInfo?, errorCode: Int) {

            // 100000: connection succeeded
            if (errorCode == 100000) {

                 mDeviceInfo = DeviceTools.device;
                Toast.makeText(this, "投屏成功！", Toast.LENGTH_SHORT).show()
                val current_data = LocalDateTime.now()
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                // current is set by the row or button handler just before a connect from the list,
                // so here it indexes the tapped row. The row is stamped with the time and then
                // persisted with save().
                resources[current!!].date = current_data.format(formatter)
                resources[current!!].save()
                startPlay();

            }
            Log.d("Tag",deviceInfo?.name.toString())

    }



    override fun onDisconnect(deviceInfo: DeviceInfo?, type: Int, errorCode: Int) {

    }
    /**
     * Starts as FOREGROUND and follows onResume and onPause; getPageState reports it.
     */
    private var mPageState = PageState.FOREGROUND


    override fun getPageState() = mPageState


    protected override fun onResume() {
        super.onResume()
        mPageState = PageState.FOREGROUND
    }

    protected override fun onPause() {
        super.onPause()
        mPageState = PageState.BACKGROUND
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Releases the interstitial helper created in showInterstitialInfo and the reward helper.
        mInterstitialAdHelper?.release()
        mRewardAdHelper?.release()
    }

}
