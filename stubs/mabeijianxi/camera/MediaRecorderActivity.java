/*
 * Stand-in for the mabeijianxi small-video recorder SDK's MediaRecorderActivity
 * (mabeijianxi.camera), a camera device that is not rebuilt: there is no camera to record with, so
 * no recorder screen opens. VideoResult is the result code a finished recording comes back with.
 */
package mabeijianxi.camera;

import android.app.Activity;

import mabeijianxi.camera.model.MediaRecorderConfig;

public class MediaRecorderActivity {

    public static final int VideoResult = 0x1001;

    public static void goSmallVideoRecorder(Activity activity, String overGOActivityName,
                                            MediaRecorderConfig config) {
    }
}
