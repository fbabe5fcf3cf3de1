/*
 * Adjusts share parameters before sending. For QQ only, a non-null URL gets "&shareType=1"
 * appended, so "...?id=5" becomes "...?id=5&shareType=1", and the result is written back as the
 * URL, site URL and title URL.
 */
package com.renlavan.share;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;

public class BaseSharingCallBack implements ShareContentCustomizeCallback{
	
	private static final String TAG = "TW_SharingCallBack";

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		Log.d(TAG, "onShare(),platform:" + platform);
		//分享到QQ时，在链接后追加分享类型参数
		if(platform.getName().equals(QQ.NAME)){
			String url = paramsToShare.getUrl();
			if(url != null){
				url += "&shareType=1";
				paramsToShare.setUrl(url);
				paramsToShare.setSiteUrl(url);
				paramsToShare.setTitleUrl(url);
			}
		} 
	}

}
