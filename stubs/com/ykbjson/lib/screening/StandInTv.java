// Stand-in for a DLNA renderer (a TV) on the local network. Not a library class: a run or a test
// puts TVs on the in-process "network" with up(name), takes them off with down(), and reads what
// each was told to play.
package com.ykbjson.lib.screening;

import com.ykbjson.lib.screening.bean.DeviceInfo;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.fourthline.cling.model.meta.Device;

public class StandInTv extends Device {
    /** The TVs on the network now, in the order they came up. */
    static final List<StandInTv> NETWORK = new CopyOnWriteArrayList<>();
    final DeviceInfo info = new DeviceInfo(this);
    /** uri, mediaType and mediaName of the last MediaInfo started. */
    public volatile String uri, name;
    public volatile int type;
    /** true after start, false after stop. */
    public volatile boolean playing;

    private StandInTv(String tvName) {
        super(tvName);
    }

    /** Puts a TV named tvName (its getDisplayString()) on the network. */
    public static StandInTv up(String tvName) {
        StandInTv tv = new StandInTv(tvName);
        NETWORK.add(tv);
        DLNAManager.getInstance().changed();
        return tv;
    }

    public void down() {
        NETWORK.remove(this);
        DLNAManager.getInstance().changed();
    }

    /** For tests: an empty network, no listeners, DLNAManager not initialised; tells no one. */
    public static void downAll() {
        NETWORK.clear();
        DLNAManager.getInstance().reset();
    }
}
