/*
 * A plain record of a string, its TextType and an id; all three are public and null until
 * assigned.
 */
package com.renlavan.xunbaozl.base.model.local;

import com.renlavan.xunbaozl.base.model.enu.TextType;

public class Text {

    public String text;
    public TextType type;
    public String id;
}
