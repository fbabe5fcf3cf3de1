/*
 * Checks that each text block of the goods form's 图文详情 editor keeps its own paragraph. The test
 * signs in as the seller and opens the release form. It then opens the media editor, adds two text
 * blocks one after another, types into the newest one each time, and reads the preview screen.
 * lastTextBlock finds the newest block by walking the editor's list depth-first and taking the
 * last shown et_content field. tearDown closes the screens and resets the ReleaseService data, so
 * the blocks typed here do not reach the next test.
 */
package com.renlavan.xunbaozl.module.snapModule.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.xunbaozl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.xunbaozl.module.PostsTestSupport.tapGuides;
import static org.junit.Assert.assertTrue;

/** 图文详情 of the goods form: each text block keeps the paragraph typed into it, as the preview shows. */
@RunWith(RobolectricTestRunner.class)
public class EditMediaActivityTest {

    @Test
    public void eachTextBlockKeepsItsParagraphInThePreview() {
        signIn(AccountTestSupport.SELLER_PHONE);
        // Release type 2 is the type the fixed-price goods tests in ReleaseActivityTest also open;
        // the throwaway Activity only serves as the context that records the started intent.
        ReleaseActivity.toThisActivity(Robolectric.buildActivity(Activity.class).setup().get(), 2, 0);
        ReleaseActivity form = start(ReleaseActivity.class, started(ReleaseActivity.class));
        form.findViewById(R.id.addImageTextItemBar).performClick();
        EditMediaActivity media = start(EditMediaActivity.class, started(EditMediaActivity.class));
        // The first-use guides are tapped away before the llText and llPreview buttons are
        // clicked.
        tapGuides(media);

        media.findViewById(R.id.llText).performClick();
        // settle lets the new block be laid out and shown before lastTextBlock searches; the
        // isShown filter in collect would otherwise skip it.
        settle();
        lastTextBlock(media).setText("铜镜背面有铭文");
        media.findViewById(R.id.llText).performClick();
        settle();
        lastTextBlock(media).setText("边缘有一处小磕");

        media.findViewById(R.id.llPreview).performClick();
        String preview = screenText(start(MediaPreviewActivity.class, started(MediaPreviewActivity.class)));
        // The expected text is the first paragraph, a newline, then the second. It fails if the
        // blocks were merged into one field or kept in the other order. The whole preview text is
        // the failure message.
        assertTrue(preview, preview.contains("铜镜背面有铭文\n边缘有一处小磕"));
    }

    /** The text field of the editor's last text block. */
    private static EditText lastTextBlock(Activity media) {
        List<View> fields = new ArrayList<>();
        collect(media.findViewById(R.id.recyclerEditMedia), fields);
        // The last field in depth-first order is the block added most recently. With no shown
        // field, get(-1) throws IndexOutOfBoundsException.
        return (EditText) fields.get(fields.size() - 1);
    }

    private static void collect(View view, List<View> fields) {
        // A matching EditText is added and its children are not searched. Any other ViewGroup is
        // searched child by child, so fields nested at any depth are found.
        if (view instanceof EditText && view.getId() == R.id.et_content && view.isShown()) {
            fields.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    @After
    public void tearDown() {
        closeScreens();
        ServiceLocator.GetInstance().getInstance(ReleaseService.class).resetData();
    }
}
