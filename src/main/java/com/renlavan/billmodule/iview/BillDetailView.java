/*
 * View contract for the bill detail screen: show the loaded details, hide the bottom buttons and
 * open a deal's batch list.
 */
package com.renlavan.billmodule.iview;

import com.renlavan.twbase.bean.BillDetailVO;
import com.renlavan.twbase.interfac.MvpView;

public interface BillDetailView extends MvpView {
    void initWithData(BillDetailVO billDetailVO);
    void hideBottomBtn();
    void toBatchBill(String dealNum, int type);
}
