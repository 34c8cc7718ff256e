/*
 * Shrinks an image file in two stages and can also save a bitmap as JPEG. comp reads only the
 * file's bounds to choose a sample size, then decodes at that reduced size. It passes the bitmap
 * to compressImage, which re-encodes it at falling JPEG quality and decodes the final bytes back.
 * saveBitmapFile is separate from that path and writes at full quality.
 */
package com.cylaren.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片相关工具类
 */
public class ImageUtils {

    /**
     * 压缩后的目标尺寸（长边 x 短边，像素）和目标大小（KB）
     */
    private static final float MAX_LONG_SIDE = 800f;
    private static final float MAX_SHORT_SIDE = 480f;
    /**
     * Compared against whole kibibytes from integer division, so anything up to 103423 bytes
     * counts as within 100.
     */
    private static final int MAX_SIZE_KB = 100;

    private ImageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 压缩图片：先按尺寸采样（不超过800x480），再按质量压缩到约100KB以内。读取失败时返回null。
     */
    public static Bitmap comp(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        if (longSide > MAX_LONG_SIDE || shortSide > MAX_SHORT_SIDE) {
            // Takes the larger ratio so that both sides fit; e.g. 1600x1200 gives max(2.0, 2.5) =
            // 2.5, which rounds up to 3.
            sampleSize = (int) Math.ceil(Math.max(longSide / MAX_LONG_SIDE, shortSide / MAX_SHORT_SIDE));
        }
        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return compressImage(bitmap);
    }

    /**
     * 质量压缩，每次降低10，直到小于MAX_SIZE_KB或质量降到10
     */
    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The quality floor ends the loop after at most nine re-encodes, even if the output is
        // still over the limit.
        while (baos.toByteArray().length / 1024 > MAX_SIZE_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 把Bitmap以JPEG格式保存到path（覆盖已有文件）
     */
    public static void saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        FileUtils.createOrExistsDir(file.getParentFile());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIOQuietly(fos);
        }
    }
}
