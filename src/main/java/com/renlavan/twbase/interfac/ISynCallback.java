/*
 * Receives a sync notification as an int type code plus a SyncParam.
 */
package com.renlavan.twbase.interfac;

import com.renlavan.twbase.bean.SyncParam;

public interface ISynCallback {
    void onSynCalled(int syncType, SyncParam syncParam);
}
