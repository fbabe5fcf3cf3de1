/*
 * Receives a sync event identified by a string tag, with a Bundle payload.
 */
package com.renlavan.twbase.interfac;

import android.os.Bundle;

public interface TWSyncCallback {
    void onTWSyncCalled(String tag, Bundle data);
}
