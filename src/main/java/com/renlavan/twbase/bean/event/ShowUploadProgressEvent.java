package com.renlavan.twbase.bean.event;

/**
 * 显示上传进度事件
 */
public class ShowUploadProgressEvent {

}
