package com.renlavan.xunbaozl.module.videoModule;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.xunbaozl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's video, opened as the media views open it: it plays at once, a tap pauses or goes on, the end closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    private static void tap(VideoView video) {
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void playsPausesOnATapAndClosesAtTheEnd() {
        IntentManager.toVideoPlayActivity(Robolectric.buildActivity(Activity.class).setup().get(), "https://video.shop.example/p2.mp4");
        VideoPlayActivity play = start(VideoPlayActivity.class, started(VideoPlayActivity.class));
        VideoView video = play.findViewById(R.id.videoView);
        ShadowVideoView player = shadowOf(video);
        assertEquals("https://video.shop.example/p2.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        tap(video);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        tap(video);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        player.getOnCompletionListener().onCompletion(null);
        assertTrue(play.isFinishing());
    }

    @After
    public void tearDown() {
        closeScreens();
    }
}
