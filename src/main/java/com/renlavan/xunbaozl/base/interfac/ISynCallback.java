package com.renlavan.xunbaozl.base.interfac;

import com.renlavan.xunbaozl.bean.SyncParam;

/**
 * Callback for integer-coded events registered with UIHandler.
 */
public interface ISynCallback{
	public void onSynCalled(int ulID, SyncParam value);
}
