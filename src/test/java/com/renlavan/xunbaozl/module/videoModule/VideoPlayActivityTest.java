/*
 * Opens the page of post p6 and taps its video, then starts VideoPlayActivity from the intent that
 * tap produced. The test then checks through Robolectric's ShadowVideoView which address is played
 * and how the play state changes. A tap pauses and a second tap resumes. Firing the completion
 * listener finishes the activity.
 */
package com.renlavan.xunbaozl.module.videoModule;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.PostsTestSupport;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's video, opened from its page (the goods p6): it plays at once, a tap pauses or goes on, the end closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /**
     * Sends a press and release at the same instant and point (10, 10), which the video view
     * receives as a tap.
     */
    private static void tap(VideoView video) {
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void playsPausesOnATapAndClosesAtTheEnd() {
        PostDetailActivity page = PostsTestSupport.openPost("p6");
        PostsTestSupport.tap(page.findViewById(R.id.video));
        VideoPlayActivity play = start(VideoPlayActivity.class, started(VideoPlayActivity.class));
        VideoView video = play.findViewById(R.id.videoView);
        ShadowVideoView player = shadowOf(video);
        // The address is the QINIU_URL_HEADER prefix followed by `video/p6.mp4`.
        assertEquals(UrlConstant.QINIU_URL_HEADER + "video/p6.mp4", player.getVideoURIString());
        // START right after launch shows that playback began without any tap.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        tap(video);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        tap(video);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // The shadow never reaches the end by itself, so its completion listener is called
        // directly, with null for the player.
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(play.isFinishing());
    }

    @After
    public void tearDown() {
        closeScreens();
    }
}
