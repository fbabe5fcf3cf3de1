/*
 * Release contract: save current content, validate, publish and upload images in the background.
 */
package com.renlavan.xunbaozl.module.snapModule;

import com.renlavan.twbase.helper.UploadHelp;

public interface  IRelease{
	/**保存当前内容*/
	void saveCurrentData();
	/**发布*/
	void release();
	/**发布的时候的检查*/
	boolean checkParams();
	/**上传图片*/
	void uploadImageBackground(UploadHelp uploadHelp);
}
