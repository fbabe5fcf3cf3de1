/*
 * Stand-in for the mabeijianxi small-video recorder SDK's DeviceUtils (mabeijianxi.camera): facts
 * about the device.
 */
package mabeijianxi.camera.util;

import android.os.Build;

public class DeviceUtils {

    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
