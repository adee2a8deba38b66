// Stand-in for the DLNA stack's device type.
package org.fourthline.cling.model.meta;

public class Device {
    private final String displayString;

    public Device(String displayString) {
        this.displayString = displayString;
    }

    public String getDisplayString() {
        return displayString;
    }
}
