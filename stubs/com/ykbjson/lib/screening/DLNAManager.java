// Stand-in for the DLNA control library's manager: discovery of the TVs on the stand-in network
// (StandInTv).
package com.ykbjson.lib.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ykbjson.lib.screening.bean.DeviceInfo;
import com.ykbjson.lib.screening.listener.DLNARegistryListener;
import com.ykbjson.lib.screening.listener.DLNAStateCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DLNAManager {
    private static final DLNAManager INSTANCE = new DLNAManager();
    private final CopyOnWriteArrayList<DLNARegistryListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialized;

    public static DLNAManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in logs nothing, so the switch is ignored. */
    public static void setIsDebugMode(boolean debug) {
    }

    public void init(Context context, DLNAStateCallback callback) {
        initialized = true;
        post(callback::onConnected);
        changed();
    }

    /** Searches again: every listener gets the current list. */
    public void startBrowser(int seconds) {
        changed();
    }

    public void registerListener(DLNARegistryListener listener) {
        listeners.addIfAbsent(listener);
        if (initialized) report(listener);
    }

    public void unregisterListener(DLNARegistryListener listener) {
        listeners.remove(listener);
    }

    void changed() {
        if (initialized) for (DLNARegistryListener l : listeners) report(l);
    }

    void reset() {
        initialized = false;
        listeners.clear();
    }

    private void report(DLNARegistryListener listener) {
        List<DeviceInfo> list = new ArrayList<>();
        for (StandInTv tv : StandInTv.NETWORK) list.add(tv.info);
        post(() -> {
            if (listeners.contains(listener)) listener.onDeviceChanged(list);
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
