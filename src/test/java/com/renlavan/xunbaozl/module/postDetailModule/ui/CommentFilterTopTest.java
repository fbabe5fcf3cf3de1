/*
 * Tests the comment header of a post on its own: CommentFilterTop wraps the inflated
 * ui_comment_head layout. A click on the filter row reports the new filter state to the listener
 * and relabels the filter text with the filtered count. After that click, setCommentCount(20)
 * still leaves the comment label at its earlier count of 12.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentFilterTopTest {

    @Test
    public void filterRowTogglesBidRecordsAndFreezesCommentCount() {
        View head = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.ui_comment_head, null);
        CommentFilterTop top = new CommentFilterTop(head);
        final boolean[] filtered = new boolean[1];
        // A one-element array lets the lambda keep the state the listener receives.
        top.setOnFilterListener(isFilter -> filtered[0] = isFilter);
        top.setCommentAdnFilterCount(12, 3);
        TextView comment = head.findViewById(R.id.tv_comment);
        TextView filter = head.findViewById(R.id.tv_filter);
        assertEquals("最近评论(12)", comment.getText().toString());

        head.findViewById(R.id.ll_filter).performClick();
        assertTrue(filtered[0]);
        assertEquals("取消筛选(3)", filter.getText().toString());
        top.setCommentCount(20);
        assertEquals("最近评论(12)", comment.getText().toString());
    }
}
