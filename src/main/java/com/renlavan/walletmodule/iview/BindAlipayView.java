/*
 * MVP view contract through which the Alipay binding screen receives bill account data and the
 * success notice.
 */
package com.renlavan.walletmodule.iview;

import com.renlavan.twbase.bean.BillAccountVO;
import com.renlavan.twbase.interfac.MvpView;

/**
 * 绑定支付宝view接口类
 */
public interface BindAlipayView extends MvpView{

    /**
     * 初始化账号数据
     * @param data
     */
    void initWithData(BillAccountVO data);

    void afterSuccess();
}
