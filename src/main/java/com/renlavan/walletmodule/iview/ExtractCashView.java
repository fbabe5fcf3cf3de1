/*
 * Withdrawal view contract with one callback that receives a string result on success.
 */
package com.renlavan.walletmodule.iview;

import com.renlavan.twbase.interfac.MvpView;

/**
 * ExtractCash提现project 接口负责ExtractCash的结果
 *
 */
public interface ExtractCashView extends MvpView{
    
    void afterSuccess(String data);
}
