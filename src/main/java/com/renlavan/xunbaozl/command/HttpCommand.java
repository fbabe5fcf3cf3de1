/*
 * Command that stores a URL and a parameter map, both set once in the constructor, and implements
 * the single-method command contract.
 */
package com.renlavan.xunbaozl.command;

import java.util.Map;

public class HttpCommand implements ICommand{
    
    private String url;
    private Map<String, String> param;
    
    public HttpCommand(String url,Map<String, String> param){
        this.url = url;
        this.param = param;
    }

    @Override
    public void execute() {
        
    }

}
