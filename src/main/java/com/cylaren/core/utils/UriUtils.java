/*
 * Turns a Uri from a picker or gallery into a file-system path. getPath returns the path of file
 * Uris directly and maps media-provider document Uris to the matching MediaStore collection and
 * row id. It sends those, and any other content Uri, to queryData, which reads the DATA column of
 * the first row.
 */
package com.cylaren.core.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Uri相关工具类
 */
public class UriUtils {

    private UriUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 把相册等返回的Uri转为文件路径：file://直接取路径，媒体库的content://（包括媒体文档）查询DATA列。
     * 无法解析时返回null。
     */
    public static String getPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Document id is "<type>:<row id>", e.g. "image:42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri;
            // Any type other than video or audio, including "image", falls through to the images
            // collection; e.g. "image:42" queries row 42 of MediaStore.Images.
            if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // A document id without a colon, or with an id that is not numeric, makes split[1] or
            // parseLong throw, and neither exception is caught here.
            return queryData(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryData(context, uri);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks
                // DATA, and the catch below turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
