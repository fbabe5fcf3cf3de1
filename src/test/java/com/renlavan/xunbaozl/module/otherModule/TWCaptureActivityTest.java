package com.renlavan.xunbaozl.module.otherModule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.renlavan.ordermodule.activity.SendGoodsActivity;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 扫一扫 on a photo of the album (the camera is a device): the code read is an app action, a web
 * link or, from the delivery screen, a courier number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TWCaptureActivityTest {

    /** A photo of the code (QR or, for a courier slip, a bar code) in the app's files. */
    private static String photoOf(String text, BarcodeFormat format) throws Exception {
        BitMatrix m = new MultiFormatWriter().encode(text, format, 300, format == BarcodeFormat.QR_CODE ? 300 : 120);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File f = File.createTempFile("code", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getAbsolutePath();
    }

    /** On the scan screen just opened, taps 相册 and picks the photo there. */
    private static TWCaptureActivity scanPhoto(String photo) {
        TWCaptureActivity scan = start(TWCaptureActivity.class, started(TWCaptureActivity.class));
        scan.findViewById(R.id.llPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> list = new ArrayList<>();
        list.add(photo);
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", list));
        settle();
        return scan;
    }

    @Test
    public void aCodeOpensItsActionItsWebPageOrFillsTheCourierNumber() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        IntentManager.toTWCaptureActivity(host, 0);
        TWCaptureActivity scan = scanPhoto(photoOf(ActionBuildUtils.getToPostAction("p1"), BarcodeFormat.QR_CODE));
        Intent post = shadowOf(scan).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p1", post.getStringExtra("babyId"));
        assertTrue(scan.isFinishing());

        IntentManager.toTWCaptureActivity(host, 0);
        scan = scanPhoto(photoOf("https://m.shop.example/goods/7", BarcodeFormat.QR_CODE));
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.shop.example/goods/7", web.getStringExtra("url"));
        assertTrue(scan.isFinishing());

        ShadowToast.reset();
        IntentManager.toTWCaptureActivity(host, 0);
        scan = scanPhoto(photoOf("no link here", BarcodeFormat.QR_CODE));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(!scan.isFinishing());

        AccountTestSupport.signIn(AccountTestSupport.SELLER_PHONE);
        SendGoodsActivity.toThisActivity(host, "o-scan");
        SendGoodsActivity send = start(SendGoodsActivity.class, started(SendGoodsActivity.class));
        send.findViewById(R.id.iv_scan).performClick();
        TWCaptureActivity courier = scanPhoto(photoOf("9876543210123", BarcodeFormat.CODE_128));
        waitFor(courier::isFinishing);
        assertEquals("9876543210123", ((EditText) send.findViewById(R.id.et_num)).getText().toString());
    }

    @After
    public void tearDown() {
        closeScreens();
    }
}
