package com.renlavan.xunbaozl.module.snapModule;

/**
 * A suggestion row of the tag input (ChipsMultiAutoCompleteTextview); picking one turns the typed
 * text into chips.
 */
public class ChipsItem {
}
