package com.renlavan.twbase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.EditText;

import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.snapModule.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TextMediaViewTest {

    @Test
    public void typedTextGoesToTheBoundMediaOnly() {
        TextMediaView view = new TextMediaView(RuntimeEnvironment.getApplication());
        EditText et = view.findViewById(R.id.et_content);
        Media first = new Media(Media.Type.TEXT.ordinal());
        Media second = new Media(Media.Type.TEXT.ordinal());

        view.initData(first);
        et.setText("老物件");
        assertEquals("老物件", first.getDesc());

        // Rebinding the recycled view shows the other media's (empty) text and leaves both as
        // they were.
        view.initData(second);
        assertEquals("", et.getText().toString());
        assertEquals("老物件", first.getDesc());
        assertNull(second.getDesc());
    }
}
