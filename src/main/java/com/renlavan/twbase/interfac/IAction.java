/*
 * Subtype of ICommand that adds no methods to the parameterless execute.
 */
package com.renlavan.twbase.interfac;

public interface IAction extends ICommand {
}
