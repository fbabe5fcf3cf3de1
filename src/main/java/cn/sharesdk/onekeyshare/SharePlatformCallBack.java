/*
 * For QQ only, appends a share-type parameter to the share link and reuses that one link as the
 * site and title URL.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

import com.renlavan.twbase.utils.StringUtils;

public class SharePlatformCallBack implements  ShareContentCustomizeCallback {
	private static final String TAG = "SharePlatfromCallBack";
	 
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if(platform.getName().equals(QQ.NAME)){
			String url = paramsToShare.getUrl();
			// An empty link leaves the parameters untouched.
			if(StringUtils.isEmpty(url)){
				return;
			}
			url = url + "&shareType=1";
			paramsToShare.setUrl(url) ;
			paramsToShare.setSiteUrl(url);
			paramsToShare.setTitleUrl(url);	
		}
			
		}

	}
