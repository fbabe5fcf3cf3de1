/*
 * Keeps the attached view in a protected field for subclasses; detaching sets it back to null.
 */
package com.renlavan.twbase.presenter;

import com.renlavan.twbase.interfac.MvpView;

public class BasePresenter<T extends MvpView> implements Presenter<T>{
    protected T mvpView;

    @Override
    public void attchView(T view) {
        this.mvpView = view;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }
}
