/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. What a fetch tells of the device.
 */
package com.revmob.android;

import android.app.Activity;
import android.os.Build;

public class DeviceInformation {
    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;

    public DeviceInformation(Activity activity) {
    }
}
