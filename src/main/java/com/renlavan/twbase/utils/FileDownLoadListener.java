/*
 * Callback for downloads: it reports progress during the copy, then either success with the saved
 * path or an error message.
 */
package com.renlavan.twbase.utils;

import android.support.annotation.NonNull;

public interface FileDownLoadListener{
    void onError(@NonNull String msg);

    void onProgress(int progress, long max);

    void onSuccess(@NonNull String savePath);
}
