/*
 * Binds BindPhoneView to BasePresenter and adds no logic of its own.
 */
package com.renlavan.walletmodule.presenter;

import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.walletmodule.iview.BindPhoneView;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {


}
