/*
 * Empty presenter typed to BillRecyclerView that adds nothing to BasePresenter.
 */
package com.renlavan.billmodule.presenter;

import com.renlavan.billmodule.iview.BillRecyclerView;
import com.renlavan.twbase.presenter.BasePresenter;

public class BillRecyclerPresenter extends BasePresenter<BillRecyclerView> {

}
