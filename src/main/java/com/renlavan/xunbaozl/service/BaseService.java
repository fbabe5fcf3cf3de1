/*
 * Generic base for network-backed services that turns JSON responses into model objects of type E
 * and keeps them in two int-keyed caches, one for single models and one for lists. Subclasses set
 * type and listType so Gson can parse the data part of a response. The inner Volley listeners read
 * each response string and treat error code 200 as success. They parse the data as an object or as
 * a list depending on whether it starts with a brace, store the result in a cache or a Data slot,
 * and post it to the UIHandler under a caller-given uid. Responses with any other code, or that
 * cannot be read, go to a FailedListener instead.
 */
package com.renlavan.xunbaozl.service;

import android.util.Log;
import android.util.SparseArray;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.xunbaozl.base.listener.DefaultFailedListener;
import com.renlavan.xunbaozl.base.listener.FailedListener;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.ResponseUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.Data;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.IntegralUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService<E> {

	//USER LOGIN
	public static final int USER_SIGNINED			                = 0x10000;
	/**
	 * The high hex digits group these codes by feature, e.g. the 0x1000x range for user actions
	 * and 0x2000x for the home list.
	 */
	public static final int USER_LOGIN				                = 0x10001;
	public static final int USER_THREE_LOGIN		                = 0x10002;
	public static final int USER_FORGET				                = 0x10003;
	public static final int USER_SEARCH				                = 0x10004;
	public static final int LOAD_REMINDUSER			                = 0x100000;                                               // 循环获取当前用户的userIO
	public static final int GET_USERIO_BY_USERID	                = 0x100001;											// 获取用户的io信息根据userid
	public static final int CROP_IMAGE_FINISH                       = 0x150000;                                         // 剪切图片完成
	public static final int UPLOAD_IMAGE_SUCCESS                    = 0x150001;
	public static final int CHOOSE_PICS_CHANGE                      = 0x150002;
	public static final int CHOOSE_PICS_EDIT                              = 0x150003;
	public static final int UPLOAD_IMAGE_MULTISELECT    = 0x150004;    //多选修改
	public static final int CUSTOM_MENU				                = 0x140001;
	public static final int SELECT_MENU				                = 0x140000;
	public static final int SAVE_MENU				                = 0x140002;
	public static final int MENU_OPERATION	                        = 0x140003;
	public static final int LOAD_CONFIG				                = 0x130000;
	public static final int LOAD_HOST_SEARCH                        = 0x160000;                                            // 获取最新的关键字搜索

	//HOME-
	public static final int POST_HOME_LIST			                = 0x20000;                                          // 首页列表
	public static final int POST_SEARCH				                = 0x20001;											// 依据key获取当前帖子列表
	
	
	//DISCOVER-
	public static final int  DISCOVER_TAG		                    = 0x60000;											// 发现-标签
	public static final int  MYLOCAL_TAG		                    = 0x60001;											// 更多-标签
	public static final int  OTHER_TAG			                    = 0x60002;											// 更多-他的标签
	public static final int  DISCOVER_USER		                    = 0x70000;											// 发现-良仓团
	public static final int  DISCOVER_POST		                    = 0x80000;											// 发现-分类
	
	
	//MYLOCAL
	public static final int MYLOCAL_POST			                = 0x120000;
	public static final int MYLOCAL_LIKE		                    = 0x120001;											// 我喜欢

	//DYNAMIC
	public static final int DYNAMIC_NEW_FANS		                = 0x90003;											// 新粉丝
	public static final int DYNAMIC_FRIENDS			                = 0x90004;											// 好友动态
	public static final int DYNAMIC_COMMITS			                = 0x90005;									        // 评论
	public static final int DYNAMIC_PRAISE			                = 0x90007;									        // 赞

	//RONGCLOUD
	public static final int RongDot			                        = 0x9001;                                          // 融云圆点
	
	//others
    public static final int PHONE_NUMBER                            = 0x170000;                                         // 用户手机号
	public final static String BASEURL		                         = UrlConstant.BASEURL;

	private static final String TAG = "BaseService";

    
    /**
     * Looked up once per service instance; every listener below posts its results through this
     * handler.
     */
    protected UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
    
    //存放所有的model数据，根据hashcode对应存储
    protected SparseArray<E> modelMap = new SparseArray<E>();
    
    //存放所有的list数据，根据hashcode对应存储
    protected SparseArray<List<E>> listMap = new SparseArray<List<E>>();

    /**
     * Gson target for object data; while it is null, parseJsonToModel returns null and
     * BaseResponseListener skips onSuccess for object data.
     */
    protected Type type;
    /**
     * Gson target for array data, with the same null behaviour as type for list responses.
     */
    protected Type listType;
    
    /**
     * Parses with a fresh Gson against type; any parse exception is printed and turned into null,
     * and the result is cast unchecked to whatever T the caller expects.
     */
    @SuppressWarnings("unchecked")
	public <T> T parseJsonToModel(String jsonString){
    	if (null != type) {
			try {
				return (T) new Gson().fromJson(jsonString, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
		return null;
    }
    
    /**
     * Same as parseJsonToModel but against listType, logging the type before each parse.
     */
    @SuppressWarnings("unchecked")
	public <T> T parseJsonToList(String jsonString){
    	if(null != listType){
    		try {
        		Log.d("ListType", String.valueOf(listType));
        		return (T) new Gson().fromJson(jsonString, listType);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return null;
    }

	/**
	 * Returns the parsed model only when the envelope is readable, its error code is 200 and it
	 * carries data; malformed JSON or any other code yields null.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T parseResponseStr(String jsonStr) {
        try {
			JSONObject json = new JSONObject(jsonStr);
			ResponseMessageBean msgBean = ResponseUtils.analyseReponse(json);
			if (msgBean != null && msgBean.errorCode == 200 && msgBean.data != null) {
				return (T) parseJsonToModel(msgBean.data.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return null;
    }

    /**
     * Yields -1 when the string is not valid JSON, otherwise the envelope's error code.
     */
    protected int getErrorCode(String jsonStr) {
        int errorCode = -1;
        try {
			JSONObject json = new JSONObject(jsonStr);
			ResponseMessageBean msgBean = ResponseUtils.analyseReponse(json);
            errorCode = msgBean.errorCode;
		} catch (JSONException e) {
            errorCode = -1;
			e.printStackTrace();
		}
        return errorCode;
    }

    /**
     * Null on malformed JSON; otherwise whatever ResponseUtils.analyseReponse builds from the
     * object.
     */
    protected ResponseMessageBean getMsgBean(String jsonStr) {
    	ResponseMessageBean msgBean = null;
    	try {
			JSONObject json = new JSONObject(jsonStr);
			msgBean = ResponseUtils.analyseReponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return msgBean;
    }


    /**
     * Null when nothing is stored under this key, e.g. before a SaveModelResponseListener for it
     * has succeeded.
     */
    public E getVOByHashCode(int hashCode) {
		return modelMap.indexOfKey(hashCode) >= 0 ? modelMap.get(hashCode) : null;
	}
	
	public void removeVOByHashCode(int hashCode) {
		if (modelMap.indexOfKey(hashCode) >= 0) {
			modelMap.remove(hashCode);
		}
	}

    /**
     * Never returns null: a missing key gets a new empty list stored under it, so the caller and
     * later appends by SaveListResponseListener share the same list object.
     */
    public List<E> getListByHashCode(int key) {
    	List<E> ret;
        if (listMap.indexOfKey(key) >= 0) {
            ret = listMap.get(key);
        }
        else {
        	ret = new ArrayList<E>();
            listMap.put(key, ret);
        }
        return ret;
    }

	/**
	 * Empties the list before dropping the key, so a caller still holding it from
	 * getListByHashCode sees it become empty.
	 */
	public void removeListByHashCode(int key) {
        if (listMap.indexOfKey(key) >= 0) {
        	List<E> list = listMap.get(key);
        	if(list != null){
        		list.clear();
        		listMap.remove(key);
        	}
        }
    }
	
	/**
	 * Keeps the key and the same list object and only removes its items; PageListResponseListener
	 * relies on this to restart at page 0.
	 */
	public void clearListByHashCode(int key) {
        if (listMap.indexOfKey(key) >= 0) {
        	List<E> list = listMap.get(key);
        	if(list != null){
        		list.clear();
        	}
        }
    }
    
    /**
     * 0 both for a missing key and for an empty list.
     */
    public int getListCountByHashCode(int key) {
        if (listMap.indexOfKey(key) >= 0) {
        	List<E> list = listMap.get(key);
        	if(list != null){
        		return list.size();
        	}
        }
        return 0;
    }
	/**
	 * Posts every successful result, parsed or null, to the UIHandler under uid without caching
	 * it; the one-argument constructor gets a DefaultFailedListener from BaseResponseListener.
	 */
	public class DefaultResponseListener extends BaseResponseListener {
		private int uid;
		
		public DefaultResponseListener(int uid){
			this.uid = uid;
		}
		
		public DefaultResponseListener(int uid, FailedListener failedListener) {
			this.uid = uid;
			this.failedListener = failedListener;
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			uiHandler.postCallback(uid, new SyncParam(t));
		}
	}

    /**
     * Base Volley listener: subclasses override onSuccess to receive the parsed data, while
     * failures go to failedListener, which is a DefaultFailedListener unless one is passed in.
     */
    class BaseResponseListener implements Response.Listener<String> {
    	protected FailedListener failedListener;
    	
    	public BaseResponseListener() {
    		failedListener = new DefaultFailedListener();
		}
    	
    	public BaseResponseListener(FailedListener failedListener) {
			this.failedListener = failedListener;
		}
    	
    	public void onSuccess(Object s){}
    	
		@Override
		public void onResponse(String jsonStr) {
			// Runs on every raw response, before the envelope is examined or success is decided.
			IntegralUtils.showIntegralUpdate(jsonStr);
			ResponseMessageBean msgBean = getMsgBean(jsonStr);
			// 后台返回码:200的全部判定为成功 反之为失败
			if ((msgBean != null && msgBean.errorCode != null && msgBean.errorCode==200)) {
				HttpUtils.setShowError(true);
			    if (msgBean.data != null) {
			    	// Example: data such as {"id":1} is parsed with type, while data such as [1,2]
			    	// is parsed with listType; when the matching type is null, onSuccess is not
			    	// called at all.
			    	if(msgBean.data.toString().trim().startsWith("{")){ //非集合
			    		if(null != type) { 
			    			onSuccess(parseJsonToModel(msgBean.data.toString()));
			    		}
			    	}else{
			    		if(null != listType){//集合
			    			onSuccess(parseJsonToList(msgBean.data.toString()));
			    		}
			    	}
		    	} else {
		    		onSuccess(null);
		    	}
		    }else if(msgBean!=null && msgBean.errorCode != null && msgBean.errorCode == 200){
				HttpUtils.setShowError(true);
				onSuccess(null);
			} else{
			    // msgBean may be null here when the body was not valid JSON.
			    failedListener.onFailed(msgBean);
			}
		}
	}

    /**
     * Delivers the data part unparsed, so no type or listType is needed; a 200 response without
     * data calls neither onSuccess nor failedListener.
     */
    @SuppressWarnings("hiding")
	public abstract class RawResponseListener implements Response.Listener<String> {
    	protected FailedListener failedListener;
    	
    	public RawResponseListener() {
    		failedListener = new DefaultFailedListener();
		}
    	
    	public RawResponseListener(FailedListener failedListener) {
			this.failedListener = failedListener;
		}
    	
    	public void onSuccess(Object s) {};
    	
		@Override
		public void onResponse(String jsonStr) {
			ResponseMessageBean msgBean = getMsgBean(jsonStr);
			// 后台返回码:200的全部判定为成功 反之为失败
			if ((msgBean != null && msgBean.errorCode==200)) {
				HttpUtils.setShowError(true);
			    if (msgBean.data != null) {
				    onSuccess(msgBean.data);
			    }
			}else{
			    failedListener.onFailed(msgBean);
			}
		}
	}

	/**
	 * Caches the parsed model in modelMap under hashCode, replacing any earlier value, then posts
	 * it under uid; any exception inside is only logged, and the callback is then skipped.
	 */
	class SaveModelResponseListener extends BaseResponseListener {
		private int hashCode;
		private int uid;
		
		public SaveModelResponseListener(int hashCode, int uid){
			this.hashCode = hashCode;
			this.uid = uid;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			try {
				modelMap.put(hashCode, (E) t);
				
				uiHandler.postCallback(uid, new SyncParam(t));
				
			} catch (Exception e) {
				Log.v("BaseService",e.getMessage());
			}
		}
	}

	/**
	 * Appends results to the list stored under hashCode, or stores the received list itself when
	 * the key is new, then posts the received page, not the accumulated list, under uid.
	 */
	class SaveListResponseListener extends BaseResponseListener {
		protected int hashCode;
		protected int uid;
		
		public SaveListResponseListener(int hashCode, int uid){
			this.hashCode = hashCode;
			this.uid = uid;
		}
		
        /**
         * Hook run before the items are merged; subclasses use it to reset the cached list.
         */
        public void onPreAddList() {}
		
		
		
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object list) {
			super.onSuccess(list);
			// Any exception from the hook, the merge or the post is logged here and not rethrown.
			try {

				onPreAddList();

				if (listMap.indexOfKey(hashCode) >= 0) {
					listMap.get(hashCode).addAll((List<E>)list);
				}else{
					listMap.append(hashCode, (List<E>)list);
				}
				uiHandler.postCallback(uid, new SyncParam(list));

			} catch (Exception e) {
			    if(e != null) {
					LogUtils.v("BaseService", e.getMessage());
				}
			}
		}
	}

	/**
	 * Paged variant in which page 0 empties the cached list first so it is replaced, while later
	 * pages append. Example: page 0 with 20 items leaves 20, and page 1 with 20 more leaves 40.
	 */
	class PageListResponseListener extends SaveListResponseListener {
        private int page;

        @Override
        public void onPreAddList() {
            super.onPreAddList();
            if(page == 0) {
            	clearListByHashCode(hashCode);
			}
        }

        public PageListResponseListener(int page, int hashCode, int uid) {
			super(hashCode, uid);
            this.page = page;
		}
	}
	
	/**
	 * Registers the parsed result in the shared Data registry under dataType instead of the
	 * service caches, then posts it under uid.
	 */
	class SaveDataResponseListener extends BaseResponseListener {
		private Data.DataType dataType;
		private int  uid;
		
		public SaveDataResponseListener(Data.DataType dataType, int uid){
			this.dataType = dataType;
			this.uid = uid;
		}
		
		/**
		 * False unless the three-argument constructor sets it, so the two-argument form registers
		 * the result as a single object.
		 */
		private boolean isList;
		
		public SaveDataResponseListener(Data.DataType dataType, int uid, boolean isList){
			this.dataType = dataType;
			this.uid = uid;
			this.isList = isList;
		}
		
		@SuppressWarnings({"unchecked", "rawtypes"})
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			try {
				if(isList){
					Data.registerData(dataType, (List)t);
				}else{
					Data.registerData(dataType, t);
				}
				uiHandler.postCallback(uid, new SyncParam(t));
				
			} catch (Exception e) {
				Log.v("BaseService",e.getMessage());
			}
		}
	}
	

	
	
}
