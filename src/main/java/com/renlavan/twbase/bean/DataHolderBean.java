/*
 * Groups a flat list into rows of two items for display. getHolderList does the pairing and each
 * holder exposes its two halves.
 */
package com.renlavan.twbase.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行所展示的两条数据
 */
public class DataHolderBean<T> {
    private T t1;
    private T t2;

    /**
     * Walks the list once, filling t1 and then t2 of a holder before adding it. Five items give
     * three holders, the last with only t1 set and t2 null. An empty list gives an empty result.
     */
    public static <T> List<DataHolderBean<T>> getHolderList(List<T> list) {
        List<DataHolderBean<T>> postVOListHolder = new ArrayList<>();
        DataHolderBean<T> _dataHolder = null;
        for(T t : list){
            if(_dataHolder == null){
                _dataHolder = new DataHolderBean<T>();
                _dataHolder.setData1(t);
            }else {
                _dataHolder.setData2(t);
                postVOListHolder.add(_dataHolder);
                _dataHolder = null;
            }
        }
        if(_dataHolder!=null){
            postVOListHolder.add(_dataHolder);
        }
        return postVOListHolder;
    }

    private int getCount(){
        int count = 1;
        if(t2==null){
            count=0;
        }else if(t2 !=null)
            count = 2;
        return count;
    }

    public void setData1(T data1) {
        this.t1 = data1;
    }

    public void setData2(T data2) {
        this.t2 = data2;
    }

    public T getT1() {
        return t1;
    }

    public T getT2() {
        return t2;
    }
}
