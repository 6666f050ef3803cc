/*
 * POST request that chooses its body from the inputs. With no files, no streams and multipart off,
 * it sends either a url-encoded form of params or a JSON string. Otherwise it builds a multipart
 * form of params, file parts and stream parts. When a callback is given, the body is wrapped so
 * that upload progress reaches the callback through the Http delivery executor.
 */
package com.lantatia.request;

import android.text.TextUtils;

import com.lantatia.Http;
import com.lantatia.builder.ExtBuildPar;
import com.lantatia.builder.PostFormBuilder;
import com.lantatia.callback.Callback;
import com.lantatia.callback.IJsonParse;
import com.lantatia.utils.RequestBodyUtil;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * post请求
 */
public class PostFormRequest extends OkHttpRequest {

    /**
     * Content type for the parts built from input streams.
     */
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream;charset=utf-8");

    private List<PostFormBuilder.FileInput> files;

    private List<PostFormBuilder.InputStreamInput> inputStreams = new ArrayList<>();

    /**
     * Forces a multipart body even when there are no files or streams.
     */
    private boolean multipart = false;

    /**
     * Used only on the non-multipart path, where a non-empty value replaces the form params.
     */
    private String json = "";

    public PostFormRequest(String url, String json, Object tag,
                           Map<String, String> headers, Map<String, String> params,
                           List<PostFormBuilder.FileInput> files, List<PostFormBuilder.InputStreamInput> inputStreams,
                           boolean multipart,
                           int id,
                           OkHttpClient client,
                           IJsonParse parse, ExtBuildPar par) {
        super(url, tag, headers, params, id, client, parse, par);
        this.json = json;
        this.files = files;
        this.inputStreams = inputStreams;
        this.multipart = multipart;
    }

    @Override
    protected RequestBody buildRequestBody() {
        //数据上传为空，普通post请求，json数据传递
        if ((files == null || files.isEmpty())//数据上传为空
                && (inputStreams == null || inputStreams.isEmpty())//数据流上传为空
                && !multipart)//是否是多类型数据为false
        {
            // Example: params {a=1} and empty json give the form body "a=1". With json "{}", the
            // params are dropped and only "{}" is sent.
            if (TextUtils.isEmpty(json)) {
                FormBody.Builder builder = new FormBody.Builder();
                addParams(builder);//绑定请求数据
                return builder.build();
            } else {
                //传递json字符串
                return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            }
        }

        //需要编码的请求体只支持指定的这几个FormBody和MultipartBody.
        //文件上传方式
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Params come before file and stream parts in the multipart body.
        addParams(builder);//绑定请求数据

        //绑定传输文件
        for (int i = 0; files != null && i < files.size(); i++) {
            PostFormBuilder.FileInput fileInput = files.get(i);
            // The content type is guessed from the file name, not the file's contents.
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileInput.filename)), fileInput.file);
            builder.addFormDataPart(fileInput.key, fileInput.filename, fileBody);
        }

        //设备stream
        for (int i = 0; inputStreams != null && i < inputStreams.size(); i++) {
            PostFormBuilder.InputStreamInput fileInput = inputStreams.get(i);
            // RequestBodyUtil streams the input at write time under the fixed octet-stream type.
            RequestBody streamBody = RequestBodyUtil.create(MEDIA_TYPE_STREAM, fileInput.is);
            builder.addFormDataPart(fileInput.key, fileInput.filename, streamBody);
        }
        return builder.build();
    }

    /**
     * 获取body
     *
     * @param requestBody
     * @param callback
     * @return
     */
    @Override
    protected RequestBody wrapRequestBody(RequestBody requestBody, final Callback callback) {
        // Without a callback there is no one to report progress to, so the body is sent unwrapped.
        if (callback == null) return requestBody;
        return new CountingRequestBody(requestBody, new CountingRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength) {
                // Progress events arrive on the writing thread and are posted to the delivery
                // executor before the callback runs.
                Http.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The fraction is written over the total, e.g. 512 of 2048 bytes gives
                        // 0.25.
                        callback.inProgress(bytesWritten * 1.0f / contentLength, contentLength, id);
                    }
                });
            }
        });
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }


    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            // The path is URL-encoded before the lookup, so the extension in the encoded name
            // decides the type.
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Unknown extensions fall back to a generic binary type.
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }



    /**
     * 添加请求参数
     *
     * @param builder
     */
    private void addParams(MultipartBody.Builder builder) {
        // Each param becomes its own part, carrying a form-data Content-Disposition header with
        // the key and a body with no media type.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null, params.get(key)));
            }
        }
    }

    /**
     * 添加请求参数
     *
     * @param builder
     */
    private void addParams(FormBody.Builder builder) {
        // Unlike the multipart overload, this one does not check for an empty map, and an empty
        // map simply adds nothing.
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
    }

}
