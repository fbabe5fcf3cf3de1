/*
 * Declares a single callback that receives a request's result as an untyped object.
 */
package com.renlavan.twbase.http;

public interface HttpListener{
	public void onHttpResult(Object result);

}
