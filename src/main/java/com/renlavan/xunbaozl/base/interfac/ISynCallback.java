package com.renlavan.xunbaozl.base.interfac;

import com.renlavan.xunbaozl.bean.SyncParam;

/**
 * Callback for integer-coded events registered with UIHandler.
 */
public interface ISynCallback extends com.renlavan.twbase.interfac.ISynCallback {
	public void onSynCalled(int ulID, SyncParam value);

	/**
	 * The twbase UIHandler hands on a twbase SyncParam; one posted by current code gets an older
	 * copy of its shared fields.
	 */
	@Override
	default void onSynCalled(int ulID, com.renlavan.twbase.bean.SyncParam value) {
		SyncParam param = value == null || value instanceof SyncParam ? (SyncParam) value : new SyncParam(value.data);
		if (param != value) {
			param.content = value.content;
			param.isLast = value.isLast;
			param.level = value.level;
			param.flag = value.flag;
			param.flag2 = value.flag2;
			param.objectId = value.objectId;
		}
		onSynCalled(ulID, param);
	}
}
