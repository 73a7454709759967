/*
 * Builds a form POST. Params and file parts collect here, and build() passes them with url, tag
 * and headers to PostFormRequest, which picks a plain form body or a multipart body depending on
 * whether any file was added.
 */
package com.calvorix.net.builder;

import com.calvorix.net.request.PostFormRequest;
import com.calvorix.net.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A form POST, multipart when files are added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    /**
     * Starts empty and is never null, so PostFormRequest always gets a list. Each addFile appends,
     * including repeats of the same name.
     */
    private final List<FileInput> files = new ArrayList<>();

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, files).build();
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        // The file is neither opened nor checked here; OkHttp reads it when the request body is
        // written.
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public static class FileInput {
        /**
         * The form field name of the part; filename is the name sent in the part's header.
         */
        public final String key;
        public final String filename;
        public final File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
