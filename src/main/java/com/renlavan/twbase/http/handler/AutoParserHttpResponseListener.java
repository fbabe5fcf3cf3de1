/*
 * Parses the JSON data string passed to onSuccess(String) into an object of the subclass's type
 * argument using Gson, then hands that object to the typed onSuccess. A failed parse is printed
 * and dropped.
 */
package com.renlavan.twbase.http.handler;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AutoParserHttpResponseListener<T>  extends DefaultHttpResponseHandler{
	private T t;
	
	@Override
	public final void onSuccess(String result) {
		if(result == null) {
			onSuccess(t);
		} else {
			try {
				// T is read from the direct subclass's generic superclass. For example, new
				// AutoParserHttpResponseListener<UserInfo>(){...} yields UserInfo.
				Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
				t = new Gson().fromJson(result, type);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			onSuccess(t);
		}
	}
	
	public abstract void onSuccess(T t);
}
