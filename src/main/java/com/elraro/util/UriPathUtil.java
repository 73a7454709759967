/*
 * Turns whatever a picker hands back into a readable file path, and decodes a picture uri into a
 * bitmap. getPath chooses a branch by the uri's form. A file uri gives its own path. A document
 * uri is resolved by its provider authority. A plain content uri is asked directly for its data
 * column. The downloads, media and content branches all end in queryData, which reads the first
 * row's DATA column and always closes its cursor. Unknown forms and read failures come back as
 * null rather than as exceptions.
 */
package com.elraro.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * Turns what the gallery hands back (a file, media or document uri) into a file path, and reads a
 * picture uri into a bitmap.
 */
public class UriPathUtil {

    /** The file path of the uri, or null when it has none that can be read. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Checked before the plain content scheme, because document uris are content uris too and
        // their id has to be taken apart first.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // External storage ids look like "primary:DCIM/a.jpg". The split gives ["primary",
                // "DCIM/a.jpg"], so the result is the external storage directory plus
                // "/DCIM/a.jpg". Ids on any other volume give null.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The download id must be numeric; an id that is not makes parseLong throw,
                    // which is caught below and gives null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "image:42": the part before the colon picks the image, video
                // or audio table, and "42" is matched against _id.
                String[] split = docId.split(":");
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return queryData(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // Any other content uri is queried as it stands.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /** The picture the uri names, or null when it can't be read. */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        // Declared outside the try so that finally can close the stream even when decoding throws.
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream may return null; that case, an exception and an undecodable picture
            // all give a null bitmap.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, and getColumnIndexOrThrow throws when the
            // provider has no such column; the catch turns that into null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, args, null);
            // An empty cursor makes moveToFirst false, so control falls through to the null at the
            // end.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
