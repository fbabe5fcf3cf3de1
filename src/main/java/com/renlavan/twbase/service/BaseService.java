/*
 * Serves as the base for services that turn server JSON replies into model objects and pass them
 * to the UI handler. Subclasses set type, listType or both; BaseResponseListener, used as a Volley
 * listener, unwraps the reply envelope, checks its error code, picks model or list parsing from
 * the shape of the data and hands the result to onSuccess. DefaultResponseListener forwards that
 * result to the UI handler under a caller-chosen code, while replies the server marks as errors go
 * to a FailedListener.
 */
package com.renlavan.twbase.service;

import android.util.Log;
import android.util.SparseArray;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.constant.ErrorCode;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.listener.DefaultFailedListener;
import com.renlavan.twbase.listener.FailedListener;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.ResponseUtils;
import com.renlavan.twbase.utils.UIHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService<E> {

	private static final String TAG = BaseService.class.getSimpleName();

	/**
	 * 设置图像相关常量 <br/>
	 */
	public static final int UPLOAD_IMAGE_SUCCESS = 0x150001;

	public static final int UPLOAD_IMAGE_MULTISELECT = 0x150004;

	/**
	 * 系列操作成功，返回视图。
	 */
	public static final int CUSTOM_MENU = 0x140001;

	/**
	 * 改变选择的图片
	 */
	public static final int CHOOSE_PICS_CHANGE = 0x150002;
	
	/**
	 * 编辑后返回选图时
	 */
	public static final int CHOOSE_PICS_EDIT = 0x150003;

	/**
	 * 保存选图时
	 */
	public static final int SAVE_MENU = 0x140002;

	/**
	 * 用户搜索
	 */
	public static final int USER_SEARCH = 0x010004;
	/**
	 * 融云消息团.
	 */
	public static final int RongDot = 0x009001;

	/**
	 * 基本的URL路径
	 */
	public static final String BASEURL = UrlConstant.BASEURL;

	/**
	 * 数据处理和显示的Handler
	 */
	protected UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(
			UIHandler.class);

	/**
	 * 所有请求实体类的Type
	 */
	protected Type type;

	/**
	 * 所有的请求实体列表
	 */
	protected SparseArray<E> modelMap = new SparseArray<>();

	/**
	 * 所有的列表请求实体列表
	 */
	protected SparseArray<List<E>> listMap = new SparseArray<>();

	/**
	 * 所以的列表请求实体类的Type
	 */
	protected Type listType;

	/**
	 * Returns null when no type has been set or when Gson throws; the cast to T is unchecked, so
	 * the caller's expected type must match type.
	 */
	public <T> T parseJsonToModel(String jsonString) {
		if (type == null) {
			return null;
		}
		T model = null;
		try {
			model = new Gson().fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * Same contract as parseJsonToModel, but parses with listType and returns null when it is
	 * unset.
	 */
	public <T> T parseJsonToList(String jsonString) {
		if (listType == null) {
			return null;
		}
		T model = null;
		try {
			Log.d("ListType", String.valueOf(listType));
			model = new Gson().fromJson(jsonString, listType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * Returns null when the text is not a JSON object; otherwise whatever ResponseUtils builds
	 * from it.
	 */
	protected ResponseMessageBean getMsgBean(String jsonString) {
		ResponseMessageBean msgBean = null;
		try {
			msgBean = ResponseUtils.analyseReponse(new JSONObject(jsonString));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgBean;
	}

	public class DefaultResponseListener extends BaseResponseListener {

		/**
		 * The what-code passed to postCallback together with the parsed result.
		 */
		private int uid;

		public DefaultResponseListener(int uid) {
			super();
			this.uid = uid;
		}

		/**
		 * super() first installs a DefaultFailedListener, which the given listener then replaces.
		 */
		public DefaultResponseListener(int uid, FailedListener failedListener) {
			super();
			this.uid = uid;
			this.failedListener = failedListener;
		}

		@Override
		public void onSuccess(Object obj) {
			super.onSuccess(obj);
			uiHandler.postCallback(uid, new SyncParam(obj));
		}
	}

	class BaseResponseListener implements Response.Listener<String> {

		protected FailedListener failedListener;

		public BaseResponseListener() {
			super();
			failedListener = new DefaultFailedListener();
		}

		public BaseResponseListener(FailedListener failedListener) {
			super();
			this.failedListener = failedListener;
		}

		/**
		 * No-op hook; subclasses receive the parsed model, the parsed list or null here.
		 */
		public void onSuccess(Object obj) {
		}

		@Override
		public void onResponse(String jsonStr) {
			IntegralUtils.showIntegralUpdate(jsonStr);
			ResponseMessageBean msgBean = getMsgBean(jsonStr);
			// Success needs a parsed envelope whose error code equals ErrorCode.SUCCESS; a reply
			// that could not be parsed at all is also handed on as a null success, and only a
			// parsed envelope with another code reaches failedListener.
			if (msgBean != null && msgBean.errorCode != null
					&& msgBean.errorCode == ErrorCode.SUCCESS) {
				HttpUtils.setShowError(true);
				if (msgBean.data != null) {
					// Data whose text starts with '{' is parsed as one model, anything else (such
					// as a JSON array) as a list; if the matching type is unset, onSuccess is not
					// called at all.
					if (msgBean.data.toString().trim().startsWith("{")) {
						if (type != null) {
							onSuccess(parseJsonToModel(msgBean.data.toString()));
						}
					} else if (listType != null) {
						onSuccess(parseJsonToList(msgBean.data.toString()));
					}
				} else {
					onSuccess(null);
				}
			} else if (msgBean == null) {
				HttpUtils.setShowError(true);
				onSuccess(null);
			} else {
				failedListener.onFailed(msgBean);
			}
		}
	}
}
