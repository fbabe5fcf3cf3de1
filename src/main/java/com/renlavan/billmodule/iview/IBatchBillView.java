/*
 * Marker view contract for the batch bill screen, with no methods beyond MvpView.
 */
package com.renlavan.billmodule.iview;

import com.renlavan.twbase.interfac.MvpView;

public interface IBatchBillView extends MvpView {

}
