/*
 * Stand-in for xUtils (com.lidroid.xutils, not served): the request methods.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
