/*
 * Lists saved media records of one kind (video, photo or audio) and lets the user cast a row to
 * the selected DLNA device. initView and onResume each read every VideoBean through LitePal, keep
 * those whose type matches the page chosen by param1, reverse them into the shared list and hide
 * the loading view when anything was found. initData binds that same list to the RecyclerView. A
 * row's cast button stores the item's path and title in fields, then connects the player.
 * onConnect then calls startPlay, which reads those fields, so they must be set before connect is
 * called.
 */
package com.ralveza.screencast.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.welsalia.comm.base.BaseViewBindingFragment
import com.welsalia.comm.util.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzx.library.RecycleSetup
import com.lzx.library.addItem
import com.lzx.library.setText
import com.lzx.library.setup
import com.lzx.library.submitList
import com.ralveza.screencast.App
import com.ralveza.screencast.R
import com.ralveza.screencast.databinding.FragmentHistoryViewpageBinding
import com.ralveza.screencast.model.VideoBean
import com.ralveza.screencast.util.DeviceTools
import com.ralveza.screencast.util.Utils
import com.ykbjson.lib.screening.DLNAPlayer
import com.ykbjson.lib.screening.bean.DeviceInfo
import com.ykbjson.lib.screening.bean.MediaInfo
import com.ykbjson.lib.screening.listener.DLNAControlCallback
import com.ykbjson.lib.screening.listener.DLNADeviceConnectListener

import org.fourthline.cling.model.action.ActionInvocation
import org.litepal.LitePal
import org.litepal.extension.findAll

class HistoryViewpageFragment :
    BaseViewBindingFragment<FragmentHistoryViewpageBinding>(),
    DLNADeviceConnectListener {
    /**
     * Parsed with toInt wherever it is used, so it must hold digits; a null value falls to the
     * else branches, which means the audio page.
     */
    var param1: String? = null
    private var param2: String? = null
    private var adapter: RecycleSetup<VideoBean>? = null
    /**
     * Replaced by a new player on every initDlna call. It stays null while DeviceTools.device was
     * null at initView and at every onResume so far.
     */
    var mDLNAPlayer: DLNAPlayer? = null
    /**
     * Written by the cast button and read by startPlay. startPlay dereferences it with !!, so it
     * must be non-null by the time the connection succeeds.
     */
    var mMediaPath: String? = null
    var MediaNane: String? = null
    private var mDeviceInfo: DeviceInfo? = null
    /**
     * Sent as MediaInfo.mediaType. It keeps 2 on the video page, becomes 1 on the photo page and 3
     * on the audio page.
     */
    private var curItemType = 2
    /**
     * This one instance is the adapter's data source, so the reload code changes it in place
     * instead of replacing it.
     */
    val list: MutableList<VideoBean> = mutableListOf()


    override fun initView() {
        if (DeviceTools.device != null) {
            initDlna()
        }

        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // For example, param1 "1" selects the "Photo" branch and sets curItemType to 1, and "7"
        // falls to the audio branch.
        when (param1?.toInt()) {
            0 -> {
                for (videoBean: VideoBean in LitePal.findAll<VideoBean>()) {
                    if (videoBean.type == "Video") {

                        list.add(videoBean)
                    }

                }
                // Reversing puts the last record findAll returned at the top of the list.
                list.reverse()
            }
            1 -> {
                curItemType = 1
                for (videoBean: VideoBean in LitePal.findAll<VideoBean>()) {
                    if (videoBean.type == "Photo") {

                        list.add(videoBean)
                    }

                }
                list.reverse()
            }
            else -> {
                curItemType = 3
                for (videoBean: VideoBean in LitePal.findAll<VideoBean>()) {
                    if (videoBean.type == "Audio") {

                        list.add(videoBean)
                    }

                }
                list.reverse()
            }
        }
        // Only ever hidden here; when the list is empty the view keeps the visibility set by the
        // layout.
        if(list.isNotEmpty()){
        viewBinding.load.visibility = View.INVISIBLE
        }
    }

    /**
     * Reloads on every resume so records saved while the page was away show up.
     */
    override fun onResume() {
        super.onResume()
        if (DeviceTools.device != null) {
            initDlna()
        }
        // Logs the total record count across all types, not just this page's type.
        Log.d("ww", LitePal.findAll<VideoBean>().size.toString())

        when (param1?.toInt()) {
            0 -> {
                // Clearing first matters because initView already filled the list; without it the
                // first resume would append a second copy of every record.
                list.clear()
                for (videoBean: VideoBean in LitePal.findAll<VideoBean>()) {
                    if (videoBean.type == "Video") {

                        list.add(videoBean)
                    }

                }
                list.reverse()

                // Hands the same refilled list instance back to the adapter.
                viewBinding.rvHistory.submitList(list)
            }
            1 -> {
                list.clear()
                curItemType = 1
                for (videoBean: VideoBean in LitePal.findAll<VideoBean>()) {
                    if (videoBean.type == "Photo") {

                        list.add(videoBean)
                    }

                }
                list.reverse()

                viewBinding.rvHistory.submitList(list)
            }
            else -> {
                list.clear()
                curItemType = 3
                for (videoBean: VideoBean in LitePal.findAll<VideoBean>()) {
                    if (videoBean.type == "Audio") {

                        list.add(videoBean)
                    }

                }
                list.reverse()

                viewBinding.rvHistory.submitList(list)
            }
        }
        if(list.isNotEmpty()){
            viewBinding.load.visibility = View.INVISIBLE
        }
    }

    override fun initClick() {

    }

    override fun initData() {

        // The adapter reads from the list field, so both reload paths above feed it.
        adapter = viewBinding.rvHistory.setup<VideoBean> {
            dataSource(list)
            withLayoutManager {
                LinearLayoutManager(
                    context, LinearLayoutManager.VERTICAL, false
                )
            }
            adapter {
                addItem(R.layout.item_newvideo) {
                    // Every non-null item uses the single item_newvideo layout.
                    isForViewType { item, _ ->
                        return@isForViewType item != null
                    }
                    bindViewHolder { item, _, holder ->
                        setText(R.id.item_newvideo_name_tv, item?.title)
                        setText(R.id.item_newvideo_time_tv, item?.date)
                        // The numeric size is turned into a string before Utils.getFileSize
                        // formats it.
                        setText(
                            R.id.item_newvideo_file_size_tv, Utils.getFileSize(item?.size?.toString())
                        )
                        val imag = holder.findViewById<ImageView>(R.id.item_newvideo_img)
                        when (param1?.toInt()) {
                            0 -> {
                                // Glide's frame option takes microseconds, so 50000 shows the
                                // video frame at 0.05 seconds, center-cropped.
                                Glide.with(this@HistoryViewpageFragment).setDefaultRequestOptions(
                                    RequestOptions().frame(50000).centerCrop()
                                ).load(
                                    item?.path
                                ).into(imag)
                            }
                            1 -> {
                                Log.d("url", item?.url.toString())
                                // Photos are shown from their stored URL. With no URL they get the
                                // ic_video drawable instead.
                                if (item?.url != null) {
                                    val uri = Uri.parse(item?.url)
                                    imag.setImageURI(uri)
                                } else {
                                    imag.setImageResource(R.drawable.ic_video)
                                }
                            }
                            else -> {
                                imag.setImageResource(R.drawable.icon_music_bg)
                            }
                        }

                        val bt_tp = holder.findViewById<Button>(R.id.item_newvideo_tp)

                        // The connection result arrives later in onConnect, which then starts
                        // playback. The player is also stored on the App instance so it is
                        // reachable outside this fragment.
                        bt_tp.setOnClickListener {
                            if (DeviceTools.device != null) {
                                mMediaPath = item?.path
                                MediaNane = item?.title
                                mDLNAPlayer?.connect(DeviceTools.device)
                                App.getInstance().dlnaPlayer = mDLNAPlayer
                            } else {
                                // With no device selected, shows a long toast asking the user to
                                // choose a casting device.
                                ToastUtil.showLongToast(this@setup.context, "请选择投屏设备！")
                            }
                        }
                    }
                }
            }

        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment HistoryViewpageFragment.
         */
        fun newInstance(param1: String, param2: String) =
            HistoryViewpageFragment().apply {
                // The arguments sit in the fragment's Bundle and are read back in initView.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * Registers this fragment as the connect listener, so onConnect and onDisconnect are called on
     * it.
     */
    private fun initDlna() {
        mDLNAPlayer = DLNAPlayer(requireContext())
        mDLNAPlayer?.setConnectListener(this)
    }

    /**
     * The device info is taken from DeviceTools, not from the callback's argument. Any code other
     * than 100000 only logs the device name, which is logged on every call.
     */
    override fun onConnect(device: DeviceInfo?, error: Int) {
        // 100000: connection succeeded
        if (error == 100000) {
            mDeviceInfo = DeviceTools.device
            Toast.makeText(activity, "连接设备成功", Toast.LENGTH_SHORT).show()
            startPlay()
        }

        Log.d("Tag", device?.name.toString())

    }

    /**
     * Shows the cast-failed toast on every disconnect, whatever why and error hold.
     */
    override fun onDisconnect(device: DeviceInfo?, why: Int, error: Int) {


        Toast.makeText(activity, "投屏失败", Toast.LENGTH_SHORT).show()

    }

    private fun startPlay() {
        val sourceUrl = mMediaPath!!
        val mediaInfo = MediaInfo()
        // mediaId is the Base64 of the path's bytes with no line breaks; for example, path "a"
        // gives "YQ==". An empty path leaves mediaId and uri unset, but the type and name are
        // still sent.
        if (!TextUtils.isEmpty(sourceUrl)) {
            mediaInfo.mediaId =
                Base64.encodeToString(sourceUrl.toByteArray(), Base64.NO_WRAP)
            mediaInfo.uri = sourceUrl
        }
        mediaInfo.mediaType = curItemType
        mediaInfo.mediaName = MediaNane

        mDLNAPlayer!!.setDataSource(mediaInfo)
        // Each outcome of the start request only shows a toast: failure or success.
        mDLNAPlayer!!.start(object : DLNAControlCallback() {


            override fun onFailure(invocation: ActionInvocation<*>?, error: Int, err: String?
            ) {
                Toast.makeText(activity, "投屏失败", Toast.LENGTH_SHORT).show()

            }

            override fun onSuccess(invocation: ActionInvocation<*>?) {
                Toast.makeText(activity, "投屏成功", Toast.LENGTH_SHORT).show()
                Log.d("stop", "投屏成功")
            }
        })
    }

}
