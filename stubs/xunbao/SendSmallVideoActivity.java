/*
 * Stand-in for the small-video recorder's "send" screen (xunbao.SendSmallVideoActivity, part of
 * the recorder module, not of the app's own packages): the screen the recorder opens, by class
 * name, with a finished recording; it hands the video and thumbnail paths back to the caller
 * under MediaRecorderActivity.VideoResult. The recorder stand-in records nothing, so nothing
 * opens it here.
 */
package xunbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mabeijianxi.camera.MediaRecorderActivity;

public class SendSmallVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("videoPath", getIntent().getStringExtra("videoPath"));
        data.putExtra("imagePath", getIntent().getStringExtra("imagePath"));
        setResult(MediaRecorderActivity.VideoResult, data);
        finish();
    }
}
