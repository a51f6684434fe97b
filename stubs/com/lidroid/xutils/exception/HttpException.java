/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.exception.HttpException), which no registry here
 * serves: the failure handed to RequestCallBack.onFailure, with the HTTP status code when the
 * server answered (0 when the request did not get an answer).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    /**
     * This stub has no getter for the code, unlike xUtils, which offers getExceptionCode().
     */
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
        this.exceptionCode = 0;
    }

}
