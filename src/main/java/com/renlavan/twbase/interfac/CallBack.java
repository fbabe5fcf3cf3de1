/*
 * Empty marker interface extended by the click, dialog, list-dialog and method callbacks.
 */
package com.renlavan.twbase.interfac;

public interface CallBack {

}
