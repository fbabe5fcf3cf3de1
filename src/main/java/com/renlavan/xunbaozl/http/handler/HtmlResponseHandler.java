/*
 * Adds nothing to HttpResponseHandler, so its response and error callbacks stay empty.
 */
package com.renlavan.xunbaozl.http.handler;

public class HtmlResponseHandler extends HttpResponseHandler {
}
