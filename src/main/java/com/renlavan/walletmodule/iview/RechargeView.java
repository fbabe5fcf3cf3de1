package com.renlavan.walletmodule.iview;

import com.renlavan.twbase.interfac.MvpView;

/**
 * 充值view接口
 */
public interface RechargeView extends MvpView{

    
    
}
