/*
 * Stand-in for the umeng update SDK's UmengUpdateListener (com.umeng.update).
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
