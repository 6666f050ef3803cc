/*
 * Sends form fields and files in one blocking request over HttpURLConnection. The constructor
 * stores the target and the two maps, and connPost writes the whole multipart body, then reads the
 * status. Network and file I/O run on the calling thread, so it cannot be called on the Android
 * main thread.
 */
package com.ky.minetrainingapp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One multipart/form-data POST: each param as a text part, then each file (name to path) as a
 * file part. Paths that are not files are skipped.
 */
public class HttpPostUtils {

    private static final String LINE_END = "\r\n";

    private String url;
    private Map<String, String> params;
    private Map<String, String> filepaths;

    public HttpPostUtils(String url, Map<String, String> params, Map<String, String> filepaths) {
        this.url = url;
        this.params = params;
        this.filepaths = filepaths;
    }

    /**
     * Sends the post; true on a 2xx status, false on any other status or error.
     */
    public boolean connPost() {
        // The boundary is four dashes and the current time in ms; the same value goes into the
        // Content-Type header and every part separator.
        String boundary = "----" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 5 s to connect and 10 s per read, which includes waiting for the status after
            // the upload.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // setDoOutput lets the connection send a body; getOutputStream below opens the
            // connection.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            try {
                // If either map is null, no parts of that kind are sent.
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Each text part is a boundary line, a disposition header, a blank line,
                        // the value and CRLF; a null value becomes an empty field.
                        write(out, "--" + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                                + LINE_END
                                + (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                    }
                }
                if (filepaths != null) {
                    for (Map.Entry<String, String> entry : filepaths.entrySet()) {
                        // A null path, a missing path or a directory is skipped without notice, so
                        // the server may receive fewer files than the map lists.
                        File file = entry.getValue() == null ? null : new File(entry.getValue());
                        if (file == null || !file.isFile()) {
                            continue;
                        }
                        // The map key becomes the form field name, while the file name sent is the
                        // file's own name.
                        write(out, "--" + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + entry.getKey()
                                + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                                + "Content-Type: application/octet-stream" + LINE_END
                                + LINE_END);
                        // The file's raw bytes follow the blank line, and the CRLF written next
                        // ends the part.
                        copy(file, out);
                        write(out, LINE_END);
                    }
                }
                // A boundary with a trailing -- closes the multipart body.
                write(out, "--" + boundary + "--" + LINE_END);
                out.flush();
            } finally {
                // The stream is closed even when a write fails; the status is read only after the
                // whole body has been sent.
                out.close();
            }
            // getResponseCode waits for the server's reply; a 4xx or 5xx status returns false, the
            // same as a connection or write failure.
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) {
                // The connection is released in every outcome, including a failure before any
                // status was read.
                conn.disconnect();
            }
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(File file, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The file is copied in 4096-byte chunks until read returns -1 at end of file.
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
        }
    }
}
