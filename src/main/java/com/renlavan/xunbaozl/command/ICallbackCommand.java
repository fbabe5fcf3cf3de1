/*
 * Extends the command contract with three separate hooks, one each for finish, success and failure
 * notification.
 */
package com.renlavan.xunbaozl.command;

public interface ICallbackCommand extends ICommand{
    
    void execFinished();
    
    void execSuccess();
    
    void execFailed();
}
