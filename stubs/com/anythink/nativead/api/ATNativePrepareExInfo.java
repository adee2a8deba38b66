// Stands in for the ad SDK: extra views to prepare (the stand-in has none).
package com.anythink.nativead.api;

public class ATNativePrepareExInfo {
}
