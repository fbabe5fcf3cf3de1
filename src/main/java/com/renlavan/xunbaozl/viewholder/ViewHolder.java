/*
 * Empty base type extended by most holders in this package; it adds no members.
 */
package com.renlavan.xunbaozl.viewholder;

public class ViewHolder {
}
