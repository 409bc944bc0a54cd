/*
 * Reads a bundled asset into a string. It copies the stream in 4 KB chunks into memory and decodes
 * the result as UTF-8. If opening or reading fails, it prints the error and returns an empty
 * string.
 */
package com.talletec.resume.make.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The asset's text as UTF-8, or "" when it can't be read.
     */
    public static String readFile(Context context, String asset) {
        // try-with-resources closes the stream on both the return path and the error path.
        try (InputStream in = context.getAssets().open(asset)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
