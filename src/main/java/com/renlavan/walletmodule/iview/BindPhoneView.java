package com.renlavan.walletmodule.iview;

import com.renlavan.twbase.interfac.MvpView;

/**
 * 用户手机号绑定view
 *
 */
public interface BindPhoneView extends MvpView{


}
