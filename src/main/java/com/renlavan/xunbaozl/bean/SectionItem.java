/*
 * List entry typed as SECTION (1) or ITEM (0), with outer and inner positions and its text.
 */
package com.renlavan.xunbaozl.bean;

public class SectionItem {
    static public final int SECTION = 1;
    static public final int ITEM = 0;
   public int type;
    /**
     * 列表数据 最外面的下标
     */
    public int sectionPosition;
    /**
     * 列表数据 里面的下标
     */
   public int listPosition;

   public String text;


    @Override
    public String toString() {
        // Returns null when text is unset.
        return text;
    }
}
