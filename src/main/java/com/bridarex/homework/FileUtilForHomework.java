/*
 * Stores one text cache file per baby under the app's external cache directory, in a
 * cache_homework subfolder. getDataPath supplies the base directory and getFileName the per-baby
 * name. write, read and clearCache each rebuild the full path from both, so all three act on the
 * same file for the current baby. Failures are printed and swallowed: write leaves the file as it
 * was or partly written, and read returns an empty string.
 */
package com.bridarex.homework;

import com.bridarex.base.SBApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Scanner;

public class FileUtilForHomework {
    /**
     * 获取缓存文件的文件名,babyid+homework.txt
     */
    public static String getFileName(){
        // For a babyid of "42" the name becomes "42homework.txt".
        String phone = SBApplication.getUserManager().getBabyInfo().getBabyid();

        return phone +"homework.txt";
    }

    public  static void write(String content) {
        File file = new File(getDataPath()+File.separator+"cache_homework"+File.separator+getFileName());
        // The cache_homework folder may not exist yet, and the FileOutputStream below would fail
        // without it.
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }

        PrintStream out = null;
        try {
            // false means truncate, so each write replaces the whole previous content.
            out = new PrintStream(new FileOutputStream(file,false));
            out.write(content.getBytes());
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public static String read() {

        File file = new File(getDataPath()+File.separator+"cache_homework"+File.separator+getFileName());
        // A missing file counts as an empty cache, the same result as a read error.
        if (!file.exists()){
            return "";
        }

        Scanner scan = null;
        StringBuilder sb = new StringBuilder();
        try {
            scan = new Scanner(new FileInputStream(file));
            // read the whole file as one token so whitespace is kept
            scan.useDelimiter("\\A");
            while (scan.hasNext()) {
                sb.append(scan.next());
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (scan != null) {
                scan.close();
            }
        }
        return "";
    }

    public static void clearCache() {
        File file = new File(getDataPath()+File.separator+"cache_homework"+File.separator+getFileName());
        if (file.exists()){
            file.delete();
        }
    }

    public static String getDataPath(){
        String path = "";

        try {
            // If fetching or creating the directory throws, the method returns "".
            File file = SBApplication.getInstance().getExternalCacheDir();
            if (!file.exists()) {
                file.mkdirs();
            }
            path = file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
