/*
 * View side of an MVP pair: progress dialog, toast and context access.
 */
package com.renlavan.twbase.interfac;

import android.content.Context;

public interface MvpView {

    void showProgressDialog();

    void hideProgressDialog();

    void showToast(String msg);

    Context getContext();
}
