// Stand-in for the DLNA control library's discovery listener.
package com.ykbjson.lib.screening.listener;

import com.ykbjson.lib.screening.bean.DeviceInfo;
import java.util.List;

public interface DLNARegistryListener {
    /** The devices on the network now. */
    void onDeviceChanged(List<DeviceInfo> deviceInfoList);
}
