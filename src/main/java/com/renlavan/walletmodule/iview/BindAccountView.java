/*
 * MVP view contract for account binding; it adds no methods beyond MvpView.
 */
package com.renlavan.walletmodule.iview;

import com.renlavan.twbase.interfac.MvpView;

public interface BindAccountView extends MvpView{
    
}
