/*
 * Wraps a list of user orders on top of BaseBean.
 */
package com.renlavan.twbase.bean;

import com.renlavan.twbase.bean.payModule.UserOrderVO;

import java.util.List;

public class OrderList extends BaseBean {

    /**
     * Null until setList is called; the setter stores the given list object itself.
     */
    private List<UserOrderVO> list;

    public List<UserOrderVO> getList() {
        return list;
    }

    public void setList(List<UserOrderVO> list) {
        this.list = list;
    }
}
