package com.ralveza.screencast.util;

import com.ykbjson.lib.screening.DLNAPlayer;
import com.ykbjson.lib.screening.bean.DeviceInfo;

/**
 * The device picked on the search screen, handed to Home: flag is true until Home has shown it.
 */
public class DeviceTools {
    public static DeviceInfo device;
    public static DLNAPlayer play;
    public static boolean flag;
}
