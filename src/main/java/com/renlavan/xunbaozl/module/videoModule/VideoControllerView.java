/*
 * A MediaController whose built-in control bar is replaced by an empty view. It also reads the
 * superclass's private mRoot field through reflection and keeps the result.
 */
package com.renlavan.xunbaozl.module.videoModule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import java.lang.reflect.Field;

/**
 * 视频控制view
 *
 */
public class VideoControllerView extends MediaController {

	private View mRoot;

	public VideoControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoControllerView(Context context) {
		super(context);
	}

	@Override
	protected View makeControllerView() {
		mRoot = (View) getSelfPrivateObject("mRoot");
		// 用空view代替默认的控制栏
		return new View(getContext());
	}

	/**
	 * 获取私有对象,通过反射
	 *
	 * @param fieldName 对象名
	 * @return 获取到的私有对象
	 */
	Object getSelfPrivateObject(String fieldName) {
		// This stays null when the field lookup or the read throws, because the exception is only
		// printed.
		Object value = null;
		try {
			// 获取属性
			Field field = MediaController.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			// 读取属性的值
			value = field.get(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

}
