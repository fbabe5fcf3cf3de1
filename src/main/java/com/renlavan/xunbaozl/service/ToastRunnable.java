/*
 * Runnable that, when run, shows the message of the IOException given at construction as a toast
 * through ToastUtil; it also keeps a reference to another Runnable.
 */
package com.renlavan.xunbaozl.service;

import com.renlavan.xunbaozl.base.utils.ToastUtil;

import java.io.IOException;

class ToastRunnable implements Runnable {

    ToastRunnable(Runnable outerRunnable, IOException exception) {
        this.outerRunnable = outerRunnable;
        this.exception = exception;
    }

    final Runnable outerRunnable;

    final IOException exception;

    @Override
    public void run() {
        ToastUtil.showToast(exception.getMessage());
    }
}
