/*
 * Checks that the command's request is an HttpCommandRequest with a non-empty URL, and reports a
 * failure message and returns if either check fails. Otherwise it posts the request parameters to
 * that URL through HttpUtils, with an inner listener that hands success data to
 * RawResponseListener.
 */
package com.renlavan.xunbaozl.command.http;

import com.renlavan.xunbaozl.base.listener.RawResponseListener;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.command.base.CommandRequest;
import com.renlavan.xunbaozl.command.base.DefaultCommand;

import java.util.HashMap;

public class HttpCommand extends DefaultCommand{

	@Override
	protected void executeCommand() {
		CommandRequest commandRequest = getRequest();
		// A request of any other CommandRequest type is rejected here, so the cast below cannot
		// fail.
		if(commandRequest == null || !(commandRequest instanceof HttpCommandRequest)){
			LogUtils.e(this,"命令参数错误");
			sendFailureMessage(new String("命令参数错误"));
			return;
		}
		HttpCommandRequest httpCommandRequest = (HttpCommandRequest)commandRequest;
		// An empty URL stops the command before any network call is made.
		if(StringUtils.isEmpty(httpCommandRequest.getUrl())){
			LogUtils.e(this,"http请求地址为空");
			sendFailureMessage(new String("http请求地址为空"));
			return;
		}
		doHttpReuqest(httpCommandRequest.getUrl(),httpCommandRequest.getRequestParams());
	}
	
	private void doHttpReuqest(String url,HashMap<String,Object> requestParams){
		HttpUtils.post(url,requestParams,new HttpResponse());
	}
	/**
	 * Its success callback only delegates to RawResponseListener.onSuccess.
	 */
	class HttpResponse extends RawResponseListener{
		@Override
		public void onSuccess(Object data) {
			super.onSuccess(data);
		}
		
	}

}
