/*
 * Contract for anything that can flip and report a checked state.
 */
package com.renlavan.xunbaozl.module.postDetailModule.interfac;

public interface IToggleCheck {

    void toggleCheck();

    boolean isChecked();

}
