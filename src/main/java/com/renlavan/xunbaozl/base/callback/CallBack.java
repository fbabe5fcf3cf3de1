package com.renlavan.xunbaozl.base.callback;

/**
 * 回调函数接口
 * 1. 有参数回调函数，用 MethodCallBack
 * 2. 确认/取消对话框，用 DialogCallBack
 * 3. 带选择项的对话框，用 ListDialogCallBack
 * 4. 点击事件，用 ClickCallBack
 */
public interface CallBack {

}
