/*
 * Parses the data string of a successful response with Gson into the subclass's type argument T,
 * then hands it to the typed onSuccess. If parsing throws, the stack trace is printed and
 * onSuccess(T) is not called.
 */
package com.renlavan.xunbaozl.http.handler;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

/**
 * 网络请求的默认回调
 * 
 */
public abstract class AutoParserHttpResponseListener<T> extends DefaultHttpResponseHandler{
    
    private T t;
    
    @Override
    public final void onSuccess(String data) {
        if(data == null) {
            // A null data string passes whatever t last held, which is null before any successful
            // parse.
            onSuccess(t);
        } else {
            try {
                t = new Gson().fromJson(data, ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            onSuccess(t);
        }
    }
    
    public abstract void onSuccess(T t);

}
