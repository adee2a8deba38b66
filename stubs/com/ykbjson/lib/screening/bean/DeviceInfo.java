// Stand-in for the DLNA control library's device entry.
package com.ykbjson.lib.screening.bean;

import org.fourthline.cling.model.meta.Device;

public class DeviceInfo {
    private final Device device;

    public DeviceInfo(Device device) {
        this.device = device;
    }

    public String getName() {
        return device.getDisplayString();
    }

    public Device getDevice() {
        return device;
    }
}
