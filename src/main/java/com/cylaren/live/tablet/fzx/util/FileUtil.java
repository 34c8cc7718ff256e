/*
 * Copies a file byte for byte, using an 8 KB buffer. Nested try/finally blocks close the output
 * and then the input, even when a read or write throws. FileOutputStream truncates an existing
 * destination.
 */
package com.cylaren.live.tablet.fzx.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtil {

    public static void copyFile(String srcPath, String dstPath) throws IOException {
        InputStream in = new FileInputStream(srcPath);
        try {
            OutputStream out = new FileOutputStream(dstPath);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Writes only len bytes, because the last read usually fills only part of the
                    // buffer.
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
