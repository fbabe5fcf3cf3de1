package com.renlavan.xunbaozl.module.cartModule.event;

/**
 * 计算价格事件
 */
public class CartCalculatePriceEvent {

}
