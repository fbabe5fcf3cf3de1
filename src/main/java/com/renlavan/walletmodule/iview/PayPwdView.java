/*
 * Payment password view contract: success, phone display, countdown text and get-code state
 * callbacks.
 */
package com.renlavan.walletmodule.iview;

import com.renlavan.twbase.interfac.MvpView;

public interface PayPwdView extends MvpView{
    
    
    void afterSetSuccess();

    void setUserPhone(String phone);

    void showCountDown(String countDown);

    void showGetCode();

}
