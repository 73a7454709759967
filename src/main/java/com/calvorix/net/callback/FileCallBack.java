/*
 * Streams a response body into a file and returns that file. parseNetworkResponse copies the body
 * in 2 KB reads, and after each read posts a progress update through OkHttpUtils' delivery, where
 * both inProgress overloads run. Subclasses still supply onResponse and onError.
 */
package com.calvorix.net.callback;

import com.calvorix.net.tools.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the response body as destFileDir/destFileName and hands on the file, reporting the
 * progress as it writes.
 */
public abstract class FileCallBack extends Callback<File> {

    protected String destFileDir;
    protected String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * Progress (0 to 1) and the total length in bytes.
     */
    public void inProgress(float progress, long total) {
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            // The result of mkdirs is not used; if the folder is missing, opening the file below
            // throws and the exception leaves this method.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // contentLength is -1 when the length is unknown, and then the reported progress stays 0.
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // An existing file of the same name is overwritten.
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Example: a total of 10000 bytes after three 2048-byte reads gives 6144 / 10000 =
                // 0.6144.
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                // The Runnable captures this read's final progress and total; one update is posted
                // per read.
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total);
                        inProgress(progress);
                    }
                });
            }
            fos.flush();
        } finally {
            // Both streams are closed even when a read or write throws, and the exception still
            // leaves the method.
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return file;
    }
}
