/*
 * Response holder for the ad configuration query. It carries a status code compared against the
 * constants below, a message, the closeAd and vacation integers and a string-to-string map, all
 * through plain getters and setters.
 */
package com.image.edit.mten.entity;

import java.util.Map;

public class AdConfigModel {

    /**
     * An unset code stays 0, which equals ERRORCODE, so a model without a code reads as an error.
     */
    private int code;
    private String msg;
    private int closeAd;
    private int vacation;
    private Map<String, String> obj;

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }

    //请求成功
    public static final int SUCCESSCODE = 200;

    //账号冲突
    public static final int USEREXISTCODE = 1;

    //请求错误
    public static final int ERRORCODE = 0;
}
