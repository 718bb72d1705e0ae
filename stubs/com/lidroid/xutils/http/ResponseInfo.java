/*
 * Stand-in for xUtils (com.lidroid.xutils, not served): an answer's body and status code.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
