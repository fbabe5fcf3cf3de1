/*
 * Attaches an MvpView to a presenter and later detaches it.
 */
package com.renlavan.twbase.presenter;

import com.renlavan.twbase.interfac.MvpView;

public interface Presenter<V extends MvpView> {

    public void attchView(V view);

    public void detachView();
}
