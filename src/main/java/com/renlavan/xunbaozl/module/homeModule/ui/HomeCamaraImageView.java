/*
 * Image button that starts publishing a post. A tap by a logged-in user opens the camera dialog,
 * unless the release service still holds a media adapter; in that case a toast reports that a
 * release is already in progress. The tab-click and release statistics are recorded on every tap,
 * whether or not the user is logged in.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.startModule.ui.MainCamaraDialog;

public class HomeCamaraImageView extends ImageView{

	
	public static final String TAG = HomeCamaraImageView.class.getSimpleName();
	/**
	 * Created on the first tap that needs it and reused on later taps.
	 */
	private MainCamaraDialog dialog;
	public HomeCamaraImageView(Context context) {
		super(context);
		init();
	}

	public HomeCamaraImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(UserUtils.checkUserLogin(getContext())) {
					LogUtils.d(TAG, "show Dialog().");
					
					// A non-null media adapter is treated as an upload that is still running, so
					// no new dialog is opened.
					ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
					if(releaseService.getMediaAdapter() != null) {
						ToastUtil.showToast("正在发布中，请耐心等待哦~");
					} else {
						if(dialog == null) {
							dialog = new MainCamaraDialog(getContext());
						}
						dialog.show();
					}
				}
				StatisticsApi.tabBarClick("2501");
				StatisticsApi.postRelease("1", "1", null);
				DataLocator.GetInstance().register(R.string.data_statictics_type_post_elease, "1");
			}
		});
	}

}
