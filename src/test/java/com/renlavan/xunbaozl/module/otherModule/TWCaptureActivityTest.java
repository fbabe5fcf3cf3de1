/*
 * Feeds barcodes to the scan screen without a real camera. frameOf renders text with ZXing into a
 * YUV preview frame. scan opens the screen, fires its surface callbacks, reads the Camera that
 * CameraManager holds by reflection and hands it that frame. The single test runs four scans in
 * order from one host activity: a QR app action opens the post page, a QR web link opens the web
 * screen, plain text shows a toast and keeps the screen open, and a CODE_128 number scanned from
 * the delivery screen fills its courier field.
 */
package com.renlavan.xunbaozl.module.otherModule;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.jalredex.scancode.camera.CameraManager;
import com.renlavan.ordermodule.activity.SendGoodsActivity;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 扫一扫 (the camera is a device: Robolectric's camera hands the screen preview frames with the
 * code in them): the code read is an app action, a web link or, from the delivery screen, a
 * courier number.
 */
@RunWith(RobolectricTestRunner.class)
public class TWCaptureActivityTest {

    /** A preview frame (YUV, the luminance plane first) of the camera's preview size with the code in it. */
    private static byte[] frameOf(String text, BarcodeFormat format, Camera.Size size) throws Exception {
        // The code is asked for 40 px smaller than the frame's shorter side so it sits inside with
        // a margin. A one-dimensional code is asked for half that height; e.g. a 640x480 preview
        // asks for a 440x440 QR or a 440x220 CODE_128.
        int side = Math.min(size.width, size.height) - 40;
        BitMatrix m = new MultiFormatWriter().encode(text, format, side, format == BarcodeFormat.QR_CODE ? side : side / 2);
        // width×height luminance bytes followed by half as many chroma bytes (the 4:2:0 layout);
        // filling everything with 0xff gives a white background.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        int left = (size.width - m.getWidth()) / 2;
        int top = (size.height - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    // Only the luminance plane is written: each set module turns black at its
                    // centred position, row-major with a stride of size.width.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    /** The scan screen just asked for: its surface comes up, the camera previews, the code is held before it. */
    private static TWCaptureActivity scan(String text, BarcodeFormat format) throws Exception {
        TWCaptureActivity scan = start(TWCaptureActivity.class, started(TWCaptureActivity.class));
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // The fake surface holder does not announce a surface by itself, so each registered
        // callback is told one was created, as the device would do.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // the camera the scan screen opened (held by CameraManager, the device's stand-in here)
        Field opened = CameraManager.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(CameraManager.get());
        // The frame is sized from the camera's own preview size so its layout matches what the
        // decoder is given.
        shadowOf(camera).invokePreviewCallback(frameOf(text, format, camera.getParameters().getPreviewSize()));
        return scan;
    }

    @Test
    public void aCodeOpensItsActionItsWebPageOrFillsTheCourierNumber() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        IntentManager.toTWCaptureActivity(host, 0);
        TWCaptureActivity action = scan(ActionBuildUtils.getToPostAction("p1"), BarcodeFormat.QR_CODE);
        // The screen finishes after a recognised code, so isFinishing is the signal that the next
        // started intent can be read.
        waitFor(action::isFinishing);
        Intent post = shadowOf(action).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p1", post.getStringExtra("babyId"));

        IntentManager.toTWCaptureActivity(host, 0);
        TWCaptureActivity link = scan("https://m.shop.example/goods/7", BarcodeFormat.QR_CODE);
        waitFor(link::isFinishing);
        Intent web = shadowOf(link).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.shop.example/goods/7", web.getStringExtra("url"));

        ShadowToast.reset();
        IntentManager.toTWCaptureActivity(host, 0);
        TWCaptureActivity other = scan("no link here", BarcodeFormat.QR_CODE);
        // Unrecognised text gives only a toast; the screen stays open for another try.
        waitFor(() -> "未识别到二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!other.isFinishing());

        AccountTestSupport.signIn(AccountTestSupport.SELLER_PHONE);
        // The delivery screen needs a signed-in seller; its scan button opens the scan screen, and
        // the decoded number must end up in the et_num field.
        SendGoodsActivity.toThisActivity(host, "o-scan");
        SendGoodsActivity send = start(SendGoodsActivity.class, started(SendGoodsActivity.class));
        send.findViewById(R.id.iv_scan).performClick();
        TWCaptureActivity courier = scan("9876543210123", BarcodeFormat.CODE_128);
        waitFor(courier::isFinishing);
        assertEquals("9876543210123", ((EditText) send.findViewById(R.id.et_num)).getText().toString());
    }

    @After
    public void tearDown() {
        closeScreens();
    }
}
