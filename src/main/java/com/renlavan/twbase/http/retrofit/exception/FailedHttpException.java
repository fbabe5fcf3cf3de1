/*
 * Unchecked exception with a no-argument and a message constructor, so code that throws it needs
 * no throws clause.
 */
package com.renlavan.twbase.http.retrofit.exception;

/**
 * 根据返回内容判断是否为失败http
 */
public class FailedHttpException extends RuntimeException{

    public FailedHttpException() {
        super();
    }

    public FailedHttpException(String detailMessage) {
        super(detailMessage);
    }
}
