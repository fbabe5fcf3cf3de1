/*
 * Receiver of a parameterless onNotify signal.
 */
package com.renlavan.twbase.interfac;

public interface INotify {

    public void onNotify();
}
