/*
 * Marker view contract for the bill list that adds nothing to MvpView.
 */
package com.renlavan.billmodule.iview;

import com.renlavan.twbase.interfac.MvpView;

public interface BillRecyclerView extends MvpView {
}
