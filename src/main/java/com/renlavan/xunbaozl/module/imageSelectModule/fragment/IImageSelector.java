package com.renlavan.xunbaozl.module.imageSelectModule.fragment;

import java.util.List;

/**
 * 图片选择器
 */
public interface IImageSelector {
    /**
     * 初始化结果集
     */
    void initResultList(List<String> resultList);

    /**
     * 完成本次选择
     */
    void onCompleted(List<String> resultList);

    /**
     * 对返回键的处理
     */
    void onActivityBackPressed();
}
