/*
 * Dispatches int-keyed SyncParam notifications to ISynCallback listeners on one Looper's thread,
 * and runOnUiThread runs a Runnable there once. Listeners are kept per id in a SparseArray guarded
 * by the instance lock. postCallback, postDelayCallback and sendCallback each deliver a Message
 * whose what is the id and whose obj is the SyncParam. The shared Handler.Callback calls each
 * listener's onSynCalled in registration order, then clears the SyncParam's data field.
 */
package com.renlavan.xunbaozl.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.bean.SyncParam;

import java.util.ArrayList;
import java.util.List;

public class UIHandler {
    /**
     * The counter behind runOnUiThread's one-off ids. It is pre-incremented under the lock, so the
     * first key is 10001, then 10002, and so on.
     */
    private Integer nFlag = 10000;
    private SparseArray<List<ISynCallback>> mapCallback = new SparseArray<List<ISynCallback>>();

    protected Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            Log.v("test", "sync:" + Thread.currentThread().getName() + ":" + msg.what);

            SyncParam data = (SyncParam) msg.obj;
            List<ISynCallback> lst;
            // Only the lookup is locked; the loop below walks the live list. SimpleSynCallback
            // clears that list from inside onSynCalled: with i at 0 the size drops to 0, so the
            // loop ends after that one call.
            synchronized (UIHandler.this) {
                lst = mapCallback.get(msg.what);
            }
            if (lst != null) {
                Log.v("test", "sync:" + Thread.currentThread().getName() + ":" + lst);
                if (lst != null) {
                    ISynCallback listener = null;
                    for (int i = 0; i < lst.size(); i++) {
                        listener = ListUtils.getSafeItem(lst, i);
                        if (listener != null && msg != null) {

                            listener.onSynCalled(msg.what, data);
                        }
                    }
                }
            }
            if (data != null) {
                // The payload is cleared after every listener has run. A listener must take what
                // it needs from data.data during its call, and if the same SyncParam is delivered
                // again, the later dispatch sees null.
                data.data = null;
            }

            // Returning false lets Handler go on to its empty default handleMessage.
            return false;
        }
    };

    protected Handler handler;

    public UIHandler(Looper looper) {
        handler = new Handler(looper, callback);
    }

    public UIHandler() {
        // Binds to the calling thread's Looper; on a thread without one, construction fails.
        this(Looper.myLooper());
    }

    /**
     * 获取真实的Handler
     */
    public Handler getHandler() {
        return handler;
    }

    public void init() {
    }

    /**
     * 注册Sync回调
     */
    public synchronized void registerCallback(ISynCallback pCallback, int pulId) {
        // A listener already registered under this id is ignored, judged by equals. A new id gets
        // a fresh list containing just this listener.
        if (mapCallback.indexOfKey(pulId) >= 0) {
            List<ISynCallback> lst = mapCallback.get(pulId);
            if (lst != null) {
                if (!lst.contains(pCallback))
                    lst.add(pCallback);
            }
        } else {
            List<ISynCallback> lstNew = new ArrayList<ISynCallback>();
            lstNew.add(pCallback);
            mapCallback.put(pulId, lstNew);
        }
    }

    /**
     * 注销Sync回调
     */
    public synchronized void dischargeCallback(ISynCallback pCallback, int ulId) {
        // Removes one listener and drops the id once its list is empty.
        if (mapCallback.indexOfKey(ulId) >= 0) {
            List<ISynCallback> lst = mapCallback.get(ulId);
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
    public synchronized void dischargeCallback(int ulId) {
        if (mapCallback != null && mapCallback.indexOfKey(ulId) >= 0) {
            List<ISynCallback> lst = mapCallback.get(ulId);
            if (lst != null) {
                // Clearing the live list, not just removing the key, is what ends a dispatch loop
                // that is already running over this id.
                lst.clear();
                mapCallback.remove(ulId);
            }
        }
    }

    public void postCallback(int ulId) {
        postCallback(ulId, null);
    }

    public void postCallback(int ulId, SyncParam data) {
        final Message msg = new Message();
        msg.what = ulId;
        msg.obj = data;

        handler.post(new Runnable() {

            @Override
            public void run() {
                // Runs dispatchMessage on the handler's thread from a posted Runnable, so the
                // Message never enters the queue and handler.removeMessages cannot cancel it.
                handler.dispatchMessage(msg);
            }
        });
    }

    public void postDelayCallback(int ulId, SyncParam data, long delayMillis) {
        final Message msg = new Message();
        msg.what = ulId;
        msg.obj = data;

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                handler.dispatchMessage(msg);
            }
        };
        handler.postDelayed(runnable, delayMillis);
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public void sendCallback(int ulId, SyncParam data) {
        Message msg = new Message();
        msg.what = ulId;
        msg.obj = data;
        // Unlike postCallback, this queues the Message itself. The looper dispatches it to the
        // same callback, and it can be removed through getHandler().removeMessages(ulId) before it
        // runs.
        handler.sendMessage(msg);

    }

    /**
     * Runs the action on this handler's Looper thread, which is the UI thread only if the handler
     * was built on the main Looper; for example, getLogicHandler().runOnUiThread(r) runs r on
     * logicThread. The key is taken and registered under one lock so it is unique and registered
     * before the message is sent.
     */
    public void runOnUiThread(Runnable action) {
        ISynCallback callBack = new SimpleSynCallback(action);
        int key;
        synchronized (this) {
            key = ++nFlag;
            registerCallback(callBack, key);
        }
        sendCallback(key, null);
    }

    /**
     * An inner class, not a static one, so it can discharge its id on the UIHandler that created
     * it.
     */
    public class SimpleSynCallback implements ISynCallback {

        private Runnable action;

        public SimpleSynCallback(Runnable action) {
            this.action = action;
        }

        @Override
        public void onSynCalled(int ulID, SyncParam data) {
            if (action != null) {
                action.run();
            }
            // Discharging the whole id removes this one-shot entry. The id came fresh from nFlag,
            // so no other listener is registered under it; with a null action, the callback still
            // discharges.
            dischargeCallback(ulID);
        }
    }
}
