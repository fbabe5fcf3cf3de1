/*
 * Click callback that carries the PostReplyVO item that was clicked.
 */
package com.renlavan.twbase.listener;

import com.renlavan.twbase.bean.PostReplyVO;

public interface OnItemClickListener{
    void onClick(PostReplyVO item);
}
