/*
 * Two-step initialisation: a parameterless init, then initData taking data of type T.
 */
package com.renlavan.twbase.interfac;

public interface IInit<T> {

    public void init();

    public void initData(T data);

}
