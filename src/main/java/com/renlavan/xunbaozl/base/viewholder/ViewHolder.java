package com.renlavan.xunbaozl.base.viewholder;

/**
 * 所有列表 的 viewHolder
 *
 */
public class ViewHolder {
}
