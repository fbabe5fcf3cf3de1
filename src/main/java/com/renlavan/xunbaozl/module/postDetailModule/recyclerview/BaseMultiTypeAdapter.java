package com.renlavan.xunbaozl.module.postDetailModule.recyclerview;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

/**
 * Base of the lists made of several row kinds: each kind (an enum) has its DataBinder, put with
 * putBinder; the subclass tells which kind stands at each position.
 */
public abstract class BaseMultiTypeAdapter extends UltimateDifferentViewTypeAdapter {
}
