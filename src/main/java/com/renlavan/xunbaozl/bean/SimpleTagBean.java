/*
 * A serializable tag with public id, name and pinyin fields; the fixed serialVersionUID stays the
 * same across class edits.
 */
package com.renlavan.xunbaozl.bean;

import java.io.Serializable;

public class SimpleTagBean implements Serializable {

    private static final long serialVersionUID = -3644281183039843582L;

    public String fullPinyin;
    public String id;
    public String name;
}
