/*
 * Shop deposit view contract: a success callback and initial money plus state.
 */
package com.renlavan.walletmodule.iview;

import com.renlavan.twbase.interfac.MvpView;

public interface ShopDepositView extends MvpView{


    
    void afterSuccess(String returnData);

    void initWithData(String money, Integer state);
}
