/*
 * Drives the crop screen end to end: a taken photo is marked as picked in the shared
 * ReleaseService, the crop screen is opened through IntentManager and drawn once, then the
 * complete menu action is tapped. One test checks the recorded CropImageVO against the photo's own
 * pixels. The other taps complete twice and checks that the kept crop and thumbnail bitmaps are
 * still usable. ReleaseService comes from ServiceLocator as one shared instance, so tearDown
 * resets it after each test, besides closing the screens.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.enu.CropScaleType;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.ui.ZoomImageView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.PostsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 裁剪: a picked photo opened from the upload list's crop button, drawn on screen (the frame loads
 * the photo on its first draw; real decoding, hence the native graphics mode) and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    @Test
    public void aPickedPhotoIsCroppedToTheChosenRatioOnComplete() throws Exception {
        File photo = PostsTestSupport.takePhotos(1).get(0);
        ReleaseService rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
        CropImageActivity crop = openCropScreen(rService, photo);
        assertNotNull(((ZoomImageView) crop.findViewById(R.id.zoom_view)).getDrawable());

        shadowOf(crop).clickMenuItem(R.id.action_complete);
        settle();

        // the photo's region under the 1:1 frame, recorded in the photo's pixels and handed back
        CropImageVO vo = rService.getSelectedCropImageList().get(0);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(CropScaleType.ONE_ONE, vo.getScaleType());
        assertEquals(240, (int) vo.getWidth());
        assertEquals(240, (int) vo.getHeight());
        Bitmap cut = vo.getCropBitmap();
        assertEquals(cut.getWidth(), cut.getHeight());
        assertEquals(cut.getWidth(), (int) Math.round(vo.getCropWidth()));
        assertEquals(cut.getHeight(), (int) Math.round(vo.getCropHeight()));
        // The cut is compared pixel by pixel with the same rectangle taken from a fresh decode of
        // the file. The offsets are stored as doubles and rounded here the same way as the width
        // and height checks above, so a 0.5 rounding drift would fail the match.
        assertTrue(cut.sameAs(Bitmap.createBitmap(BitmapFactory.decodeFile(photo.getPath()),
                (int) Math.round(vo.getCropx()), (int) Math.round(vo.getCropy()), cut.getWidth(), cut.getHeight())));
    }

    @Test
    public void aSecondTapOnCompleteKeepsTheCrop() throws Exception {
        File photo = PostsTestSupport.takePhotos(1).get(0);
        ReleaseService rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
        CropImageActivity crop = openCropScreen(rService, photo);

        // a double tap: the frame covers the whole photo, so both crops are the photo's own bitmap
        shadowOf(crop).clickMenuItem(R.id.action_complete);
        shadowOf(crop).clickMenuItem(R.id.action_complete);
        settle();

        // Index 0 is the only photo picked, so both taps wrote to the same entry. A recycled
        // bitmap here would mean the second tap released the bitmap the first one stored.
        Bitmap cut = rService.getSelectedCropImageList().get(0).getCropBitmap();
        assertTrue(!cut.isRecycled());
        assertNotNull(rService.getSelectedCropImageList().get(0).getThumbBitmap());
    }

    /** Picks the photo, opens the crop screen from the upload list and draws it once. */
    private static CropImageActivity openCropScreen(ReleaseService rService, File photo) throws Exception {
        // The path must be marked as picked before the screen opens; the picked list built here is
        // what the test later reads at index 0.
        rService.toggleCropImageVo(photo.getPath());
        // A throwaway host activity sends the request; started() then takes the intent Robolectric
        // recorded, and start() opens the crop screen with it.
        IntentManager.toCropImageActivity(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        CropImageActivity crop = start(CropImageActivity.class, started(CropImageActivity.class));
        // Drawing the whole decor view onto an offscreen ARGB_8888 bitmap of the same size acts as
        // the screen's first frame; NATIVE graphics mode makes this draw and the decode real.
        crop.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(
                crop.getWindow().getDecorView().getWidth(), crop.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888)));
        return crop;
    }

    @After
    public void tearDown() {
        closeScreens();
        // Clears the picked and cropped photos so the next test's index 0 is its own photo.
        ServiceLocator.GetInstance().getInstance(ReleaseService.class).resetData();
    }
}
