package com.renlavan.xunbaozl.base.interfac;

import android.os.Bundle;

/**
 * Callback for string-keyed events, such as BROADCAST_NETWORK_CHANGE, from TWHandler (the
 * twbase one, which calls it under the same signature).
 */
public interface TWSyncCallback extends com.renlavan.twbase.interfac.TWSyncCallback {
	public void onTWSyncCalled(String ulID, Bundle value);
}
