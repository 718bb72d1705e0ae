/*
 * Response holder for the policy request with public fields: code, msg and an Obj holding
 * privContent. It uses the same status constants as AdConfigModel.
 */
package com.image.edit.mten.entity;

public class PolicyModel {

    public int code;
    public String msg;
    public Obj obj;

    //请求成功
    public static final int SUCCESSCODE = 200;

    //账号冲突
    public static final int USEREXISTCODE = 1;

    //请求错误
    public static final int ERRORCODE = 0;

    public static class Obj {

        public String privContent;
    }


}
