package com.renlavan.walletmodule.iview;

import com.renlavan.twbase.interfac.MvpView;

/*
 * 支付成功接口类
 */
public interface PaySuccessView extends MvpView{

}
