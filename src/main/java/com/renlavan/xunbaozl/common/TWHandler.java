/*
 * Routes string-keyed notifications to registered TWSyncCallback listeners on one Looper's thread.
 * Callers register listeners under an id. postCallback and postDelayCallback put that id and an
 * optional Bundle into a Message and run dispatchMessage from a posted Runnable. The shared
 * Handler.Callback then looks up the id and calls each listener's onTWSyncCalled in registration
 * order. The listener map is a plain HashMap with no locking.
 */
package com.renlavan.xunbaozl.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renlavan.xunbaozl.base.interfac.TWSyncCallback;
import com.renlavan.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TWHandler {
    private HashMap<String,List<TWSyncCallback>> mapCallback = new HashMap<String,List<TWSyncCallback>>();

    protected Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (mapCallback.containsKey(msg.obj)) {
                List<TWSyncCallback> lst = mapCallback.get(msg.obj);
                if (lst != null) {
                    TWSyncCallback listener = null;
                    // Indexed loop over a snapshot, so listeners may unregister mid-dispatch
                    // without ConcurrentModificationException or skipping the next listener.
                    List<TWSyncCallback> snapshot = new ArrayList<TWSyncCallback>(lst);
                    for (int i = 0; i < snapshot.size(); i++) {
                        listener = ListUtils.getSafeItem(snapshot, i);
                        if (listener != null&&msg!=null) {
                            // Listeners get the id back as a String. If postCallback(ulId) passed
                            // a null Bundle, Message.getData creates an empty one, so listeners
                            // receive an empty Bundle, never null.
                            listener.onTWSyncCalled(msg.obj.toString(), msg.getData());
                        }
                    }
                }
            }
            // Returning false lets Handler go on to its own handleMessage, which a plain Handler
            // leaves empty.
            return false;
        }
    };

    protected Handler handler;

    /**
     * 创建Handler，绑定当前线程的Looper
     */
    public TWHandler() {
        // On a thread with no Looper, myLooper returns null and building the Handler fails.
        this(Looper.myLooper());
    }

    /**
     * 获取真实的Handler
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 创建Handler，绑定指定线程的Looper
     */
    public TWHandler(Looper looper) {
        // callback is set by a field initializer, which has already run before this constructor
        // body, so the Handler receives a non-null callback.
        this.handler = new Handler(looper, this.callback);
    }

    /**
     * 注册Sync回调
     */
    public void registerCallback(TWSyncCallback pCallback, String pulId) {
        // A listener already in the list is ignored, judged by equals, so registering it twice
        // still calls it once. A null listener is added, but dispatch skips it.
        if (mapCallback.containsKey(pulId)) {
            List<TWSyncCallback> lst = mapCallback.get(pulId);
            if (lst != null) {
                if (!lst.contains(pCallback))
                    lst.add(pCallback);
            }
        } else {
            List<TWSyncCallback> lstNew = new ArrayList<TWSyncCallback>();
            lstNew.add(pCallback);
            mapCallback.put(pulId, lstNew);
        }
    }

    /**
     * 注销Sync回调
     */
    public void unRegisterCallback(TWSyncCallback pCallback, String ulId) {
        // Removes one listener and drops the id once its list is empty, so the next registration
        // under that id starts a new list.
        if (mapCallback.containsKey(ulId)) {
            List<TWSyncCallback> lst = mapCallback.get(ulId);
            if (lst != null) {
                if (pCallback != null)
                    lst.remove(pCallback);
                if (lst.isEmpty())
                    mapCallback.remove(ulId);
            }
        }
    }

    /**
     * 注销该ID下的所有Sync回调
     */
    public void unRegisterCallback(String ulId) {
        if (mapCallback != null && mapCallback.containsKey(ulId)) {
            List<TWSyncCallback> lst = mapCallback.get(ulId);
            if (lst != null) {
                // Clearing the live list does not stop a dispatch already in progress, because
                // that dispatch walks its own snapshot.
                lst.clear();
                mapCallback.remove(ulId);
            }
        }
    }

    public void postCallback(String ulId) {
        postCallback(ulId, null);
    }


    public void postCallback(String ulId, Bundle bundle) {
        final Message msg = new Message();
        msg.obj = ulId;
        msg.setData(bundle);

        // Posting defers delivery to the looper thread even when the caller is already on it, so
        // listeners never run inside the caller's stack. The Message itself is never queued; only
        // the Runnable is.
        handler.post(new Runnable() {

            @Override
            public void run() {
                handler.dispatchMessage(msg);
            }
        });
    }

    public void postDelayCallback(String ulId, Bundle bundle, long delayMillis) {
        final Message msg = new Message();
        msg.obj = ulId;
        msg.setData(bundle);

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                handler.dispatchMessage(msg);
            }
        };
        // The Runnable is not returned, so a delayed delivery cannot be cancelled through this
        // class.
        handler.postDelayed(runnable, delayMillis);
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }
}
