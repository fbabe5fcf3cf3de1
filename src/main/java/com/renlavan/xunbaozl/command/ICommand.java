/*
 * Declares the single no-argument, no-result operation that every command type implements.
 */
package com.renlavan.xunbaozl.command;

public interface ICommand {
    
    void execute();
}
