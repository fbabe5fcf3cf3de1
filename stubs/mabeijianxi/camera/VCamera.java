/*
 * Stand-in for the mabeijianxi small-video recorder SDK's VCamera (mabeijianxi.camera), a camera
 * device that is not rebuilt: keeps the video cache folder the app sets.
 */
package mabeijianxi.camera;

import android.content.Context;

public class VCamera {

    private static String sVideoCachePath;

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    public static String getVideoCachePath() {
        return sVideoCachePath;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void initialize(Context context) {
    }
}
