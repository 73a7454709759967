/*
 * The POST form of OkHttpRequest. Without files the params become a URL-encoded form body; with
 * files the body is multipart/form-data, with one text part per param followed by one octet-stream
 * part per file.
 */
package com.calvorix.net.request;

import com.calvorix.net.builder.PostFormBuilder;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of the params as a form; with files, as multipart form data.
 */
public class PostFormRequest extends OkHttpRequest {

    private final List<PostFormBuilder.FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                           List<PostFormBuilder.FileInput> files) {
        super(url, tag, params, headers);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // A null or empty file list selects the plain form, which is built even when params are
        // null, giving an empty body rather than none.
        if (files == null || files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            // Params come first in map order, then the files in the order addFile added them.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (PostFormBuilder.FileInput input : files) {
            // Each file is sent as application/octet-stream whatever its type, under the filename
            // given to addFile rather than its name on disk.
            builder.addFormDataPart(input.key, input.filename,
                    RequestBody.create(MediaType.parse("application/octet-stream"), input.file));
        }
        return builder.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // buildRequestBody here never returns null, and its body is posted after any wrapping by
        // wrapRequestBody.
        return builder.post(requestBody).build();
    }
}
