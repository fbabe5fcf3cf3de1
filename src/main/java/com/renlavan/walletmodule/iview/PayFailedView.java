package com.renlavan.walletmodule.iview;

import com.renlavan.twbase.interfac.MvpView;

/*
 * 支付失败接口类
 */
public interface PayFailedView extends MvpView{

}
