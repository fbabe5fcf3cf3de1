package com.renlavan.twbase.listener;

import com.renlavan.twbase.bean.ResponseMessageBean;

/**
 * msgBean may be null, and DefaultFailedListener then does nothing.
 */
public interface FailedListener {
    void onFailed(ResponseMessageBean msgBean);
}
