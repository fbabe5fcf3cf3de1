/*
 * Callback interface that receives a request's result as a single String when the request
 * finishes.
 */
package com.jalredex.scancode.interfaces;

public interface OnReqFinishedListener {
    void onReqFinished(String strResult);
}
