/*
 * Plain mutable holder pairing a TextType with an id and a text string.
 */
package com.renlavan.twbase.bean.local;

import com.renlavan.twbase.bean.enu.TextType;

public class Text {
    public TextType type;
    public String id;
    public String text;
}
