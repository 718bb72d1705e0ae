/*
 * Base URL taken from the api.base.url system property, falling back to a fixed address, plus
 * relative endpoint paths.
 */
package com.image.edit.mten.entity;

public  class ApiConfig {
    public static final String  baseUrl=System.getProperty("api.base.url", "http://203.0.113.10/m/");
    public static final String  queryConfigByKey="api/queryConfigByKey";
    public static final String  getPolicy="api/getPolicy";
}
