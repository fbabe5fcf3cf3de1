package com.renlavan.walletmodule.iview;

import com.renlavan.twbase.bean.UserAccountVO;
import com.renlavan.twbase.interfac.MvpView;

/**
 * 钱包主页面接口类
 *
 */
public interface WalletView extends MvpView{

    /**
     * 初始化账号数据
     * @param data
     */
    void initWithData(UserAccountVO data);

}
