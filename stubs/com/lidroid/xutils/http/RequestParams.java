/*
 * Stand-in for xUtils (com.lidroid.xutils, not served): the form parts of a request (files as multipart parts).
 */
package com.lidroid.xutils.http;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public void addBodyParameter(String name, File file) {
        body.addFormDataPart(name, file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
    }

    public RequestBody toBody() {
        return body.build();
    }
}
