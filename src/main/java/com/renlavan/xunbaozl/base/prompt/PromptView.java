/*
 * Shows a full-screen guide image over a BaseActivity unless FirstPromptUtil reports that prompt
 * type as already shown. checkPrompt reads that flag and calls showprompt only when it is false.
 * showprompt closes any visible progress dialog and adds the image as a match-parent content view.
 * It then starts a runnable that re-requests focus for the image every DELAY_TIME. A click on the
 * image stops that loop, hides the image, saves the flag and forwards the click to the listener,
 * if one is set.
 */
package com.renlavan.xunbaozl.base.prompt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.utils.FirstPromptUtil;
import com.renlavan.twbase.utils.LogUtils;

public class PromptView implements IPrompt {

	private static final String TAG = "PromptView";

	/**
	 * Milliseconds before the first focus request and between repeats.
	 */
	private static final int DELAY_TIME = 200;

	private BaseActivity activity;

	public PromptView(BaseActivity activity) {
		this.activity = activity;
	}

	protected BaseActivity getActivity() {
		return activity;
	}

	@Override
	public boolean checkPrompt(final FirstPromptUtil.Prompt type, int res) {
		LogUtils.d(TAG, "checkPrompt(),type:" + type.name() + ",res:" + res);
		boolean hasShow = FirstPromptUtil.getPrompt(type);
		if (!hasShow) {
			showprompt(type, res);
		}
		// True means the prompt was shown by this call.
		return !hasShow;
	}

	private View.OnClickListener mListener;
	private RequestRunnable requestRunnable;

	public void setOnClickListener(final View.OnClickListener l) {
		this.mListener = l;
	}

	public void removeOnClickListener() {
		this.mListener = null;
	}

	@Override
	public void showprompt(final FirstPromptUtil.Prompt type, int res) {
		LogUtils.d(TAG, "showprompt(),type:" + type.name() + ",res:" + res);
		final ImageView iv = new ImageView(activity);
		final RequestRunnable runnable = new RequestRunnable(iv);
		iv.setImageResource(res);
		iv.setBackgroundColor(0xbb000000);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtils.d(TAG, "onClick()," + v);
				// Stops the focus loop; the runnable reposts itself, so without this it keeps
				// running on the hidden view.
				iv.removeCallbacks(runnable);
				v.setVisibility(View.GONE);
				FirstPromptUtil.setPrompt(type, true);
				// mListener is read at click time, so setting or removing it after showprompt
				// still takes effect.
				if (mListener != null) {
					mListener.onClick(v);
				}
			}
		});

		// 取消动画加载
		if (activity.getProgressDialog().isShowing()) {
			activity.getProgressDialog().dismiss();
		}
		activity.addContentView(iv, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		requestRunnable = runnable;
		iv.postDelayed(requestRunnable, DELAY_TIME);
	}

	/**
	 * 定时轮询，让引导视图View重新获取焦点
	 */
	private class RequestRunnable implements Runnable {
		private View v;

		public RequestRunnable(View v) {
			this.v = v;
		}

		@Override
		public void run() {
			v.requestFocus();
			// Reposting makes this repeat until the click handler removes it.
			v.postDelayed(this, DELAY_TIME);
		}
	}

}
