/*
 * Reads a whole text file into memory and writes a string to a file. Reading reports failure by
 * returning null, while writing throws.
 */
package com.trainingapp.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class FileUtils {

    /**
     * The whole file as text in the given charset (UTF-8 when null), or null when the file is
     * missing or cannot be read.
     */
    public static StringBuffer readText(String path, String charset) {
        File file = new File(path);
        // isFile is false for a directory as well as for a missing path, so both give null.
        if (!file.isFile()) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        Reader reader = null;
        try {
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also gives null.
            reader = new InputStreamReader(new FileInputStream(file), charset == null ? "UTF-8" : charset);
            char[] buf = new char[1024];
            int len;
            while ((len = reader.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
            return sb;
        } catch (IOException e) {
            return null;
        } finally {
            // A failing close is ignored, since the text has already been read by then.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Replaces the file with content in UTF-8, creating the missing parent directories.
     */
    public static void writeString(String path, String content) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // FileOutputStream truncates an existing file, so no old content survives past the new
        // end.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(content == null ? "" : content);
        } finally {
            // Closing flushes the writer's buffered characters; without it the file could stay
            // empty or come out short.
            writer.close();
        }
    }
}
