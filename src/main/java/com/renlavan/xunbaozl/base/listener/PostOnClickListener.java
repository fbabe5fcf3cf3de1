/*
 * Opens PostDetailActivity for a fixed post id using the clicked view's Context. isCommit is
 * forwarded unchanged and defaults to false in the one-argument constructor.
 */
package com.renlavan.xunbaozl.base.listener;

import android.view.View;

import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

public class PostOnClickListener implements View.OnClickListener {

    private String postId;
    private boolean isCommit;

    public PostOnClickListener(String postId) {
        this.postId = postId;
        this.isCommit = false;
    }

    public PostOnClickListener(String postId, boolean isCommit) {
        this.postId = postId;
        this.isCommit = isCommit;
    }

    @Override
	public void onClick(View v) {
		PostDetailActivity.toThisActivity(v.getContext(),postId,this.isCommit);
	}

	

	
	
}
