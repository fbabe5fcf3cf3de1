package com.renlavan.xunbaozl.base.interfac;

import android.os.Bundle;

/**
 * Callback for string-keyed events, such as BROADCAST_NETWORK_CHANGE, from TWHandler.
 */
public interface TWSyncCallback {
	public void onTWSyncCalled(String ulID, Bundle value);
}
