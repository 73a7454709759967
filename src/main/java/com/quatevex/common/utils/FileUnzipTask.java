/*
 * Extracts a zip archive into a target directory on an AsyncTask background thread, then reports
 * success or failure to the listener from onPostExecute on the UI thread. Each entry path is built
 * under the target directory, re-decoded, made canonical and checked against the canonical target.
 * An entry that resolves outside the target stops the whole extraction as a failure, leaving
 * already-written files in place. cancel sets a flag read between entries and cancels the
 * AsyncTask, after which AsyncTask calls onCancelled instead of onPostExecute, so the listener
 * hears nothing.
 */
package com.quatevex.common.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <h2>解压文件</h2>
 */
public class FileUnzipTask {
    public static final String TAG = "FileUnzipTask";

    private FileUnzipListener listener;
    private AsyncTask task;
    private boolean cancelled;
    private String targetDir;
    private String zipPath;

    private static final int BUFFER_SIZE = 2048;

    public interface FileUnzipListener {
        public void onUnzipError(int errorCode, String srcZipFile, String targetDir);

        public void onUnzipSuccess(String srcZipFile, String targetDir);
    }

    /**
     * Only stores the arguments; nothing is read or written until execute.
     */
    public FileUnzipTask(String srcZipFile, String targetDir, FileUnzipListener listener) {
        this.listener = listener;
        this.targetDir = targetDir;
        this.zipPath = srcZipFile;
    }

    /**
     * Builds a new AsyncTask on each call; AsyncTask.execute is meant to be called on the main
     * thread.
     */
    public void execute() {
        cancelled = false;

        task = new AsyncTask() {
            protected void onPostExecute(Object result) {
                handleResult((Boolean) result);
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                return doUnzip(objects);
            }

            protected Boolean doUnzip(Object... params) {
                Boolean result = true;
                ZipFile zipFile = null;
                try {
                    File dir = new File(targetDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // Re-decodes the path's ISO-8859-1 bytes as GB2312. The same step is applied
                    // to every entry path, so both sides of the containment check are in the same
                    // form.
                    String baseLoc = new String((targetDir + File.separator).getBytes("8859_1"), "GB2312");
                    String basePath = new File(baseLoc).getCanonicalPath();
                    // The trailing separator stops a sibling such as /data/out2 from passing a
                    // startsWith check against /data/out.
                    if (!basePath.endsWith(File.separator)) {
                        basePath = basePath + File.separator;
                    }

                    zipFile = new ZipFile(zipPath);

                    Enumeration entryEnum = zipFile.entries();

                    // Cancellation is seen only between entries; an entry already being copied is
                    // finished first.
                    while (entryEnum.hasMoreElements() && !cancelled) {
                        ZipEntry zipEntry = (ZipEntry) entryEnum.nextElement();
                        InputStream inputStream = zipFile.getInputStream(zipEntry);

                        String zipEntryName = zipEntry.getName();
                        String outPath = (targetDir + File.separator + zipEntryName);
                        String loc = new String(outPath.getBytes("8859_1"), "GB2312");

                        File file = new File(loc);
                        String filePath = file.getCanonicalPath();
                        // Accepts paths under the base or equal to the target itself. An entry
                        // ../x under /data/out resolves to /data/x and throws, which the outer
                        // catch turns into a false result.
                        if (!filePath.startsWith(basePath)
                                && !(filePath + File.separator).equals(basePath)) {
                            inputStream.close();
                            throw new IOException("Zip entry is outside of the target dir: " + zipEntryName);
                        }
                        // A path that already exists as a directory on disk is skipped; an
                        // existing file is truncated and rewritten by the FileOutputStream below.
                        if (!file.isDirectory()) {
                            if (!file.exists()) {
                                File parent = file.getParentFile();
                                if (!parent.exists()) {
                                    parent.mkdirs();
                                }

                                if (zipEntry.isDirectory()) {
                                    file.mkdirs();
                                    inputStream.close();
                                    continue;
                                } else {
                                    file.createNewFile();
                                }
                            }

                            OutputStream outputStream = new FileOutputStream(file);
                            try {
                                int length;
                                byte[] buffer = new byte[BUFFER_SIZE];
                                // read returns -1 at end of stream, which ends the loop.
                                while ((length = inputStream.read(buffer)) > 0) {
                                    outputStream.write(buffer, 0, length);
                                }
                            } finally {
                                // The nested finally closes the input even if closing the output
                                // throws.
                                try {
                                    outputStream.close();
                                } finally {
                                    inputStream.close();
                                }
                            }
                        } else {
                            inputStream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                } finally {
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return result;
            }

            // Runs on the UI thread, and every failure is reported with code -1.
            protected void handleResult(Boolean result) {
                LogUtil.debug(TAG, "unzip task onPostExecute result="+result);
                //返回最终的结果
                if (result) {
                    listener.onUnzipSuccess(zipPath, targetDir);
                } else {
                    listener.onUnzipError(-1, zipPath, targetDir);
                }
            }
        };
        task.execute();
    }

    public void cancel() {
        if (task != null) {
            cancelled = true;
            task.cancel(true);
        }
    }
}
