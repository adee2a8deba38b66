// Stand-in for the DLNA control library's player: connects to a TV of the stand-in network
// (StandInTv) and tells it what to play.
package com.ykbjson.lib.screening;

import android.content.Context;
import com.ykbjson.lib.screening.bean.DeviceInfo;
import com.ykbjson.lib.screening.bean.MediaInfo;
import com.ykbjson.lib.screening.listener.DLNAControlCallback;
import com.ykbjson.lib.screening.listener.DLNADeviceConnectListener;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;

public class DLNAPlayer {
    private static final int CONNECTED = 100000, NOT_ON_NETWORK = 100001;
    private DeviceInfo deviceInfo;
    private MediaInfo mediaInfo;
    private DLNADeviceConnectListener connectListener;

    public DLNAPlayer(Context context) {
    }

    public void setConnectListener(DLNADeviceConnectListener listener) {
        connectListener = listener;
    }

    /** Reports 100000 when the device is on the network, 100001 when not; no device, no report. */
    public void connect(DeviceInfo info) {
        if (info == null) return;
        DLNAManager.post(() -> {
            boolean on = StandInTv.NETWORK.contains(info.getDevice());
            if (on) deviceInfo = info;
            connectListener.onConnect(info, on ? CONNECTED : NOT_ON_NETWORK);
        });
    }

    public void setDataSource(MediaInfo info) {
        mediaInfo = info;
    }

    public void start(DLNAControlCallback callback) {
        control(callback, true);
    }

    public void stop(DLNAControlCallback callback) {
        control(callback, false);
    }

    /** Forgets the connection and the data source. */
    public void destroy() {
        deviceInfo = null;
        mediaInfo = null;
    }

    private void control(DLNAControlCallback callback, boolean play) {
        Device d = deviceInfo == null ? null : deviceInfo.getDevice();
        MediaInfo media = mediaInfo;
        DLNAManager.post(() -> {
            if (!StandInTv.NETWORK.contains(d) || play && media == null) {
                callback.onFailure(new ActionInvocation<>(), NOT_ON_NETWORK, "no connected device or no data source");
                return;
            }
            StandInTv tv = (StandInTv) d;
            if (play) {
                tv.uri = media.getUri();
                tv.type = media.getMediaType();
                tv.name = media.getMediaName();
            }
            tv.playing = play;
            callback.onSuccess(new ActionInvocation<>());
        });
    }
}
