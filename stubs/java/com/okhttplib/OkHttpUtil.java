// Stand-in for the okhttplib OkHttpUtil wrapper (the library is not served): a thin layer that
// does the real HTTP work over com.squareup.okhttp3:okhttp.
package com.okhttplib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;
import com.okhttplib.cookie.PersistentCookieJar;
import com.okhttplib.interceptor.ExceptionInterceptor;
import com.okhttplib.interceptor.ResultInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Runs HttpInfo requests on OkHttp's threads and reports on the main thread. Settings come from
 * OkHttpUtil.init(context)...build(); OkHttpUtil.Builder() starts from those and may change them
 * for one instance.
 */
public class OkHttpUtil implements OkHttpUtilInterface {

    /** getDefault's instance; after init(...).build() its config holds the global settings. */
    private static OkHttpUtil defaultInstance;

    private final Builder config;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtil(Builder config) {
        this.config = config;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(config.retryOnConnectionFailure);
        if (config.cachedDir != null && config.maxCacheSize > 0) {
            // The HTTP cache follows the server's cache headers.
            clientBuilder.cache(new Cache(config.cachedDir, config.maxCacheSize));
        }
        if (config.cookieJar != null) {
            clientBuilder.cookieJar(config.cookieJar);
        }
        client = clientBuilder.build();
    }

    /** Starts the global settings; build() makes them the default instance's. */
    public static Builder init(Context context) {
        Builder builder = new Builder(null);
        builder.global = true;
        return builder;
    }

    /** Settings for a separate instance, starting from the global ones. */
    public static Builder Builder() {
        return new Builder(defaultInstance == null ? null : defaultInstance.config);
    }

    /**
     * The instance configured by init(...).build().
     *
     * @param requestTag the caller (an Activity or Context); all callers share the instance
     */
    public static OkHttpUtil getDefault(Object requestTag) {
        // This stub never reads requestTag, so a caller's requests keep running after it ends;
        // okhttplib records the tag and cancels that caller's requests when its Activity is
        // destroyed.
        if (defaultInstance == null) {
            defaultInstance = new OkHttpUtil(new Builder(null));
        }
        return defaultInstance;
    }

    @Override
    public void doPostAsync(HttpInfo info, Callback callback) {
        doAsync(info, HttpInfo.POST, callback);
    }

    public void doGetAsync(HttpInfo info, Callback callback) {
        doAsync(info, HttpInfo.GET, callback);
    }

    private void doAsync(final HttpInfo info, int defaultType, final Callback callback) {
        Request request;
        try {
            int type = info.requestType == HttpInfo.GET || info.requestType == HttpInfo.POST
                    ? info.requestType : defaultType;
            Request.Builder builder = newRequest(info, type == HttpInfo.GET);
            if (type == HttpInfo.POST) {
                builder.post(gzip(postBody(info)));
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            deliver(fail(info, null, "Request failed: " + e.getMessage(), null), callback);
            return;
        }
        log(request.method() + " " + request.url());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(fail(info, call.request(), "Request failed: " + e, null), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                deliver(readReply(info, call.request(), response), callback);
            }
        });
    }

    @Override
    public void doUploadFileAsync(final HttpInfo info, final ProgressCallback callback) {
        final String filePath = info.uploadFiles.isEmpty() ? null : info.uploadFiles.get(0)[1];
        Request request;
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : info.params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            MediaType fileType = MediaType.parse(TextUtils.isEmpty(info.contentType)
                    ? "application/octet-stream" : info.contentType);
            for (String[] upload : info.uploadFiles) {
                File file = new File(upload[1]);
                body.addFormDataPart(upload[0], file.getName(), RequestBody.create(file, fileType));
            }
            RequestBody progressBody = new ProgressRequestBody(body.build(), callback);
            request = newRequest(info, false).post(gzip(progressBody)).build();
        } catch (IllegalArgumentException e) {
            respond(callback, filePath, fail(info, null, "Request failed: " + e.getMessage(), null));
            return;
        }
        log(request.method() + " " + request.url());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                respond(callback, filePath, fail(info, call.request(), "Request failed: " + e, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                respond(callback, filePath, readReply(info, call.request(), response));
            }
        });
    }

    /**
     * Fetches every DownloadFileInfo of info (with info's headers) into its file, reporting
     * progress and the saved path to its ProgressCallback.
     */
    public void doDownloadFileAsync(final HttpInfo info) {
        for (final DownloadFileInfo download : info.downloadFiles) {
            final ProgressCallback callback = download.getProgressCallback();
            String dir = TextUtils.isEmpty(download.getSaveFileDir())
                    ? config.downloadFileDir : download.getSaveFileDir();
            Request request;
            final File target;
            try {
                request = newRequest(download.getUrl(), info, true).build();
                String name = TextUtils.isEmpty(download.getSaveFileName())
                        ? request.url().pathSegments().get(request.url().pathSize() - 1)
                        : download.getSaveFileName();
                target = new File(dir, name);
            } catch (IllegalArgumentException e) {
                respond(callback, null, fail(info, null, "Download failed: " + e.getMessage(), null));
                continue;
            }
            log("GET " + request.url() + " -> " + target);
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    respond(callback, target.getPath(),
                            fail(info, call.request(), "Download failed: " + e, null));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    HttpInfo result;
                    try {
                        if (!response.isSuccessful()) {
                            result = fail(info, call.request(), "Download failed: HTTP "
                                    + response.code() + " " + response.message(), response);
                        } else {
                            save(response.body(), target, callback);
                            info.setResult(true, target.getPath(), response);
                            result = intercept(info);
                        }
                    } catch (IOException e) {
                        target.delete();
                        result = fail(info, call.request(), "Download failed: " + e, response);
                    } finally {
                        response.close();
                    }
                    respond(callback, target.getPath(), result);
                }
            });
        }
    }

    /** Streams body into target, reporting progress as the percentage grows. */
    private void save(ResponseBody body, File target, ProgressCallback callback) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long total = body.contentLength();
        long loaded = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                loaded += n;
                int percent = total > 0 ? (int) (loaded * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress(callback, percent, loaded, total, false);
                }
            }
        }
        progress(callback, 100, loaded, total, true);
    }

    private Request.Builder newRequest(HttpInfo info, boolean get) {
        return newRequest(info.url, info, get);
    }

    /** Url (with addParam fields as query for a GET) and headers of info. */
    private Request.Builder newRequest(String url, HttpInfo info, boolean get) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        if (get && !info.params.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : info.params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> head : info.requestHeads.entrySet()) {
            // A header without a value cannot be sent.
            if (head.getValue() != null) {
                builder.header(head.getKey(), head.getValue());
            }
        }
        return builder;
    }

    /** JSON body from addParamJson, else the addParam fields as a form. */
    private RequestBody postBody(HttpInfo info) {
        Charset charset = Charset.forName(config.requestEncoding);
        if (info.paramJson != null) {
            return RequestBody.create(info.paramJson.getBytes(charset),
                    MediaType.parse("application/json; charset=" + config.requestEncoding));
        }
        FormBody.Builder form = new FormBody.Builder(charset);
        for (Map.Entry<String, String> param : info.params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return form.build();
    }

    /** Compresses the request body when setIsGzip(true) was set. */
    private RequestBody gzip(final RequestBody body) {
        if (!config.isGzip) {
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }

    /** Reads status, headers and body of the reply into info; returns the info to hand on. */
    private HttpInfo readReply(HttpInfo info, Request request, Response response) {
        try {
            String text = new String(response.body().bytes(), Charset.forName(config.responseEncoding));
            log(response.code() + " " + request.url() + " " + text);
            if (response.isSuccessful()) {
                info.setResult(true, text, response);
                return intercept(info);
            }
            return fail(info, request, "Request failed: HTTP " + response.code() + " "
                    + response.message(), response);
        } catch (IOException e) {
            return fail(info, request, "Request failed: " + e, response);
        } finally {
            response.close();
        }
    }

    /**
     * Marks info failed with errorText. Without a reply, getResponse() gives one with code 0
     * and errorText as its message. Returns the info the exception interceptors hand on.
     */
    private HttpInfo fail(HttpInfo info, Request request, String errorText, Response response) {
        log(errorText);
        if (response == null && request != null) {
            response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(0).message(errorText).build();
        }
        info.setResult(false, errorText, response);
        for (ExceptionInterceptor interceptor : config.exceptionInterceptors) {
            info = interceptor.intercept(info);
        }
        return info;
    }

    /** Passes a successful info through the result interceptors. */
    private HttpInfo intercept(HttpInfo info) {
        for (ResultInterceptor interceptor : config.resultInterceptors) {
            info = interceptor.intercept(info);
        }
        return info;
    }

    private void deliver(final HttpInfo info, final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (info.isSuccessful()) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailure(info);
                    }
                } catch (IOException e) {
                    Log.e(config.httpLogTAG, "callback failed", e);
                }
            }
        });
    }

    private void respond(final ProgressCallback callback, final String filePath, final HttpInfo info) {
        if (callback == null) {
            return;
        }
        callback.onResponseSync(filePath, info);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponseMain(filePath, info);
            }
        });
    }

    private void progress(final ProgressCallback callback, final int percent,
                          final long done, final long total, final boolean finished) {
        if (callback == null) {
            return;
        }
        callback.onProgressAsync(percent, done, total, finished);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgressMain(percent, done, total, finished);
            }
        });
    }

    private void log(String message) {
        if (config.showHttpLog) {
            Log.d(config.httpLogTAG, message);
        }
    }

    /** Reports the bytes of an upload as they are written. */
    private class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressCallback callback;

        ProgressRequestBody(RequestBody body, ProgressCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(callback, percent, written, total, written == total);
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }

    /**
     * Settings of an OkHttpUtil. Timeouts are in seconds.
     */
    public static class Builder {
        private boolean global;
        private int connectTimeout = 30;
        private int writeTimeout = 30;
        private int readTimeout = 30;
        private int maxCacheSize;
        private File cachedDir;
        private String downloadFileDir;
        private String httpLogTAG = "HttpLog";
        private boolean isGzip;
        private boolean showHttpLog;
        private boolean retryOnConnectionFailure = true;
        private String requestEncoding = "UTF-8";
        private String responseEncoding = "UTF-8";
        private final List<ResultInterceptor> resultInterceptors = new ArrayList<>();
        private final List<ExceptionInterceptor> exceptionInterceptors = new ArrayList<>();
        private PersistentCookieJar cookieJar;

        private Builder(Builder from) {
            if (from == null) {
                return;
            }
            connectTimeout = from.connectTimeout;
            writeTimeout = from.writeTimeout;
            readTimeout = from.readTimeout;
            maxCacheSize = from.maxCacheSize;
            cachedDir = from.cachedDir;
            downloadFileDir = from.downloadFileDir;
            httpLogTAG = from.httpLogTAG;
            isGzip = from.isGzip;
            showHttpLog = from.showHttpLog;
            retryOnConnectionFailure = from.retryOnConnectionFailure;
            requestEncoding = from.requestEncoding;
            responseEncoding = from.responseEncoding;
            resultInterceptors.addAll(from.resultInterceptors);
            exceptionInterceptors.addAll(from.exceptionInterceptors);
            cookieJar = from.cookieJar;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /** Size in bytes of the HTTP cache in setCachedDir. */
        public Builder setMaxCacheSize(int maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        /** Not used; the cache follows the server's cache headers. */
        public Builder setCacheType(int cacheType) {
            // okhttplib applies this cache type to each request, for example forcing the network
            // or the cache. This stub drops the value and leaves caching to OkHttp's own rules.
            return this;
        }

        public Builder setHttpLogTAG(String httpLogTAG) {
            this.httpLogTAG = httpLogTAG;
            return this;
        }

        /** Gzip the request bodies (the server must accept Content-Encoding: gzip). */
        public Builder setIsGzip(boolean isGzip) {
            this.isGzip = isGzip;
            return this;
        }

        /** Log each request and reply under the log tag. */
        public Builder setShowHttpLog(boolean showHttpLog) {
            this.showHttpLog = showHttpLog;
            return this;
        }

        /** Not used; this stand-in does not follow the callers' lifecycles. */
        public Builder setShowLifecycleLog(boolean showLifecycleLog) {
            return this;
        }

        public Builder setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        public Builder setCachedDir(File cachedDir) {
            this.cachedDir = cachedDir;
            return this;
        }

        /** Directory for downloads whose DownloadFileInfo names none. */
        public Builder setDownloadFileDir(String downloadFileDir) {
            this.downloadFileDir = downloadFileDir;
            return this;
        }

        /** Charset of the replies' text. */
        public Builder setResponseEncoding(String responseEncoding) {
            this.responseEncoding = responseEncoding;
            return this;
        }

        /** Charset of the JSON and form bodies. */
        public Builder setRequestEncoding(String requestEncoding) {
            this.requestEncoding = requestEncoding;
            return this;
        }

        public Builder addResultInterceptor(ResultInterceptor interceptor) {
            resultInterceptors.add(interceptor);
            return this;
        }

        public Builder addExceptionInterceptor(ExceptionInterceptor interceptor) {
            exceptionInterceptors.add(interceptor);
            return this;
        }

        public Builder setCookieJar(PersistentCookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        /** The configured OkHttpUtil; after init(...) it also becomes getDefault's instance. */
        public OkHttpUtil build() {
            OkHttpUtil util = new OkHttpUtil(this);
            if (global) {
                defaultInstance = util;
            }
            return util;
        }
    }
}
