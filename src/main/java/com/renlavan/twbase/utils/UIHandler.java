/*
 * Keeps ISynCallback listeners per integer id in weak lists and delivers SyncParam messages to
 * them on one Looper thread. Registration, removal and lookup lock the instance; dispatch fetches
 * the list under the lock but walks it without the lock. runOnUiThread builds on this. It takes a
 * fresh id, registers a one-shot callback that runs the action and removes its id, then sends a
 * message for that id.
 */
package com.renlavan.twbase.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.renlavan.common.utils.collection.WeakArrayList;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.interfac.ISynCallback;

public class UIHandler {

	private static final String TAG = "UIHandler";

	/**
	 * runOnUiThread ids start at 10001, and the Integer wraps to negative after Integer.MAX_VALUE.
	 */
	private Integer nFlag = 10000;

	private SparseArray<WeakArrayList<ISynCallback>> mapCallback = new SparseArray<WeakArrayList<ISynCallback>>();


	public class SimpleSynCallback implements ISynCallback {
		private Runnable action;

		public SimpleSynCallback(Runnable action) {
			this.action = action;
		}

		@Override
		public void onSynCalled(int ulID, SyncParam param) {
			if (action != null) {
				action.run();
			}
			// Removes the whole id, not only this callback, which is what makes the callback
			// one-shot.
			dischargeCallback(ulID);
		}
	}

	public Handler getHandler() {
		return handler;
	}

	protected Handler handler;

	public UIHandler(Looper looper) {
		super();
		handler = new Handler(looper, callback);
	}

	public UIHandler() {
		// Binds to the calling thread's Looper, so that thread must have one.
		this(Looper.myLooper());
	}

	protected Handler.Callback callback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Log.i("test", "sync:" + Thread.currentThread().getName() + ":" +msg.what);
			SyncParam param = (SyncParam) msg.obj;
			WeakArrayList<ISynCallback> list = getCallbacks(msg.what);
			if(list != null){
				Log.i("test", "sync:" + Thread.currentThread().getName() + ":" + list);
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						ISynCallback synCallback = list.get(i);
						if (synCallback != null && msg != null) {
							synCallback.onSynCalled(msg.what, param);
						}
					}
				}
			}
			
			if (param != null) {
				// data is cleared only after all listeners have run, so a listener must take what
				// it needs from data during its call.
				param.data = null;
			}
			return false;
		}
	};
	
	public void init(){};
	
	private synchronized WeakArrayList<ISynCallback> getCallbacks(int id) {
		return mapCallback.get(id);
	}
	
	
	public synchronized void registerCallback(ISynCallback pCallback, int pulId) {
		if(mapCallback.indexOfKey(pulId) >=0 ){
			WeakArrayList<ISynCallback> list = mapCallback.get(pulId);
			// contains keeps one entry per callback under each id.
			if(list != null && !list.contains(pCallback)){
				list.add(pCallback);
			}
		}else{
			WeakArrayList<ISynCallback> list = new WeakArrayList<ISynCallback>();
			list.add(pCallback);
			mapCallback.put(pulId, list);
		}
	}

	
	public synchronized void dischargeCallback(ISynCallback pCallback, int ulId) {
		if(mapCallback.indexOfKey(ulId) >= 0){
			WeakArrayList<ISynCallback> list = mapCallback.get(ulId);
			if (list != null) {
				if (pCallback != null) {
					list.remove(pCallback);
				}

				// An id with no callbacks left is dropped from the map.
				if (list.size() == 0) {
					mapCallback.remove(ulId);
				}
			}
		}
	}
	
	public synchronized void dischargeCallback( int ulId) {
		if(mapCallback != null && mapCallback.indexOfKey(ulId) >= 0){
			mapCallback.remove(ulId);
		}
	}
	 
	public void postCallback(int ulId) {
		postCallback(ulId, null);
	}

	/**
	 * Dispatched by a posted Runnable, so the Message is not queued itself but still runs on the
	 * looper thread in post order.
	 */
	public void postCallback(final int ulId, SyncParam param) {
		final Message msg = new Message();
		msg.what = ulId;
		msg.obj = param;
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				handler.dispatchMessage(msg);
			}
		};
		handler.post(runnable);
	}
	
	public void postDelayCallback(final int ulId, SyncParam param, long delayMillis) {
		final Message msg = new Message();
		msg.what = ulId;
		msg.obj = param;
		
		Runnable runnable = new Runnable() {
			
			@Override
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
	
	public void sendCallback( int ulId, SyncParam param ){
		Message msg = new Message();
		msg.what = ulId;
		msg.obj = param;
		// Unlike postCallback, here the Message itself is queued and reaches the callback through
		// the Handler's normal delivery.
		handler.sendMessage( msg );
	}
	
	/**
	 * 以一次性回调的方式把 action 发送到 handler 所在线程执行
	 */
	public void runOnUiThread(final Runnable action){
		SimpleSynCallback callBack = new SimpleSynCallback(action);
		int id;
		synchronized (this) {
			// Taking the id under the lock gives concurrent callers distinct ids.
			nFlag +=1;
			id = nFlag;
		}
		// Registering before sending means the message never arrives ahead of its callback. When
		// called on the handler's own thread, the action still runs later, not inline.
		registerCallback(callBack, id);
		// The list keeps callbacks weakly: the queued message holds this one until it runs.
		sendCallback(id, new SyncParam(callBack));
	}
}
