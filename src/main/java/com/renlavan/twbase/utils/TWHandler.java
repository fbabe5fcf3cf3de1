/*
 * Delivers string-keyed notifications to weakly held TWSyncCallback listeners on one Looper
 * thread. Listeners register under a key. postCallback builds a Message carrying the key and a
 * Bundle, and a posted Runnable hands it to dispatchMessage on the looper thread. From there the
 * Handler.Callback calls every live listener for that key. The shared instance binds to the looper
 * of the thread that first calls getInstance.
 */
package com.renlavan.twbase.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.interfac.TWSyncCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TWHandler {

	protected Handler handler;

	/**
	 * Listeners are held weakly. A collected listener's entry stays in its list and is skipped
	 * during dispatch.
	 */
	private HashMap<String, List<WeakReference<TWSyncCallback>>> mapCallback = new HashMap<String, List<WeakReference<TWSyncCallback>>>();
	
	private static volatile TWHandler instance;
	
	private TWHandler() {
		this(Looper.myLooper());
	}
	
	/**
	 * Uses double-checked locking on a volatile field. The first caller's thread must already have
	 * a Looper, because the handler is bound to it.
	 */
	public  static TWHandler getInstance() {
		if(instance == null){
			synchronized(TWHandler.class){
				if(instance == null){
					instance = new TWHandler();
				}
			}
		}
		return instance;
	}
	public TWHandler(Looper looper) {
		handler = new Handler(looper, callback);
	}
	
	

	protected Handler.Callback callback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// msg.obj is the key string, and a key with no listeners is ignored.
			if(mapCallback.containsKey(msg.obj)){
				List<WeakReference<TWSyncCallback>> list = mapCallback.get(msg.obj);
				if(list != null){
					// A snapshot, so a callback that unregisters mid-dispatch does not make the next one skipped.
					list = new ArrayList<WeakReference<TWSyncCallback>>(list);
					for (int i = 0; i < list.size(); i++) {
						WeakReference<TWSyncCallback> weakRef = ListUtils.getSafeItem(list, i);
						TWSyncCallback twSyncCallback = weakRef.get();
						if (twSyncCallback != null && msg != null) {
							// Message.getData never returns null, so a listener gets an empty
							// Bundle when none was posted.
							twSyncCallback.onTWSyncCalled(msg.obj.toString(), msg.getData());
						}
					}
				}
				
			}

			// Returning false lets Handler.dispatchMessage go on to Handler.handleMessage as well.
			return false;
		}
	};
	
	/**
	 * Duplicates are found by equals on the referent, so registering the same listener twice under
	 * one key keeps a single entry.
	 */
	public void registerCallback(TWSyncCallback pCallback, String pulId) {
		if(mapCallback.containsKey(pulId)){
			List<WeakReference<TWSyncCallback>> list = mapCallback.get(pulId);
			if(list != null){
				// 列表中保存的是弱引用，需按引用的对象判断是否已注册
				boolean registered = false;
				for (WeakReference<TWSyncCallback> weakReference : list) {
					if (weakReference != null && pCallback != null
							&& pCallback.equals(weakReference.get())) {
						registered = true;
					}
				}
				if (!registered) {
					list.add(new WeakReference<TWSyncCallback>(pCallback));
				}
			}
		}else{
			List<WeakReference<TWSyncCallback>> list = new ArrayList<WeakReference<TWSyncCallback>>();
			list.add(new WeakReference<TWSyncCallback>(pCallback));
			mapCallback.put(pulId, list);
		}
	}

	/**
	 * Drops the matching entry, then removes the key itself once its list is empty. An unknown key
	 * does nothing.
	 */
	public void unRegisterCallback(TWSyncCallback pCallback, String ulId) {
		if(mapCallback.containsKey(ulId)){
			List<WeakReference<TWSyncCallback>> list = mapCallback.get(ulId);
			if (list != null) {
				if (pCallback != null) {
					WeakReference<TWSyncCallback> twSyncCallbackWeakReference = null;

					for (WeakReference<TWSyncCallback> weakReference : list) {
						if (weakReference != null
								&& pCallback.equals(weakReference.get())) {
							twSyncCallbackWeakReference = weakReference;
						}
					}
					if (twSyncCallbackWeakReference != null) {
						list.remove(twSyncCallbackWeakReference);
					}
				}

				if (list.isEmpty()) {
					mapCallback.remove(ulId);
				}
			}
		}
	}
	
	/**
	 * Removes every listener under the key at once.
	 */
	public void unRegisterCallback( String ulId) {
		if(mapCallback != null && mapCallback.containsKey(ulId)){
			List<WeakReference<TWSyncCallback>> list = mapCallback.get(ulId);
			if(list != null){
				list.clear();
				mapCallback.remove(ulId);
			}
		}
	}
	
	public void postCallback(String ulId) {
		postCallback(ulId, null);
	}

	/**
	 * The Message is never queued itself. The posted Runnable hands it straight to dispatchMessage
	 * on the looper thread, in order with other posts to this handler.
	 */
	public void postCallback(final String ulId, Bundle bundle) {
		final Message msg = new Message();
		msg.obj = ulId;
		msg.setData(bundle);
		Runnable runnable = new Runnable() {
			public void run() {
				handler.dispatchMessage(msg);
			}
		};
		handler.post(runnable);
	}
	
	public void postDelayCallback(final String ulId, Bundle bundle, long delayMillis) {
		final Message msg = new Message();	
		msg.obj = ulId;
		msg.setData(bundle);
		Runnable runnable = new Runnable() {
			public void run() {
				handler.dispatchMessage(msg);
			}
		};
		handler.postDelayed(runnable, delayMillis);
	}
	
	public void post(Runnable r){
		handler.post(r);
	}
	public void postDelayed(Runnable r, long delayMillis){
		handler.postDelayed(r, delayMillis);
	}

}
