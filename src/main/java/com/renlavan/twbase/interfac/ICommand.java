/*
 * Command with one parameterless execute method; IAction extends it.
 */
package com.renlavan.twbase.interfac;

public interface ICommand {
	/**
	 * 执行无参命令
	 */
	void execute();
}
