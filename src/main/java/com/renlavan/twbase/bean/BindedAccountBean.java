/*
 * Holds a bind count and a list of per-account bind statuses; the count is stored separately and
 * is not derived from the list size.
 */
package com.renlavan.twbase.bean;

import java.util.ArrayList;
import java.util.List;

public class BindedAccountBean extends BaseBean{

    private int bindCount;
    /**
     * Starts as an empty list, so the getter returns non-null unless a setter stores null.
     */
    private List<BindStatusBean> accoutBoundStatus = new ArrayList<BindStatusBean>();

    public int getBindCount() {
        return bindCount;
    }

    public void setBindCount(int bindCount) {
        this.bindCount = bindCount;
    }

    public List<BindStatusBean> getAccountBoundStatus() {
        return accoutBoundStatus;
    }

    public void setAccountBoundStatus(List<BindStatusBean> accoutBoundStatus) {
        this.accoutBoundStatus = accoutBoundStatus;
    }
}
