// Stand-in for the okhttplib request/response holder (the library is not served);
// OkHttpUtil fills in the reply it gets from OkHttp.
package com.okhttplib;

import com.google.gson.Gson;
import com.okhttplib.bean.DownloadFileInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Response;

/**
 * One request (url, method, headers, body) and, once it has run, its reply.
 */
public class HttpInfo {

    /** setRequestType value for a POST. */
    static final int POST = 1;
    /** setRequestType value for a GET. */
    static final int GET = 2;

    final String url;
    final int requestType;
    final Map<String, String> requestHeads;
    final Map<String, String> params;
    final String paramJson;
    /** Pairs of form field name and file path, in the order added. */
    final List<String[]> uploadFiles;
    final String contentType;
    final List<DownloadFileInfo> downloadFiles;

    private boolean successful;
    private String retDetail;
    private Map<String, String> heads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private Response response;

    private HttpInfo(Builder builder) {
        url = builder.url;
        requestType = builder.requestType;
        requestHeads = builder.heads;
        params = builder.params;
        paramJson = builder.paramJson;
        uploadFiles = builder.uploadFiles;
        contentType = builder.contentType;
        downloadFiles = builder.downloadFiles;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /** Body text of a successful reply (for a download the saved path), else an error text. */
    public String getRetDetail() {
        return retDetail;
    }

    /** The body text parsed with Gson into clazz. */
    public <T> T getRetDetail(Class<T> clazz) {
        return new Gson().fromJson(retDetail, clazz);
    }

    /** Reply headers, looked up without regard to case (e.g. "Authorization"). */
    public Map<String, String> getHeads() {
        return heads;
    }

    /** The OkHttp reply; after an IO error, one carrying code 0 and the error text as message. */
    public Response getResponse() {
        return response;
    }

    /** True for a 2xx reply (and a saved download). */
    public boolean isSuccessful() {
        return successful;
    }

    void setResult(boolean successful, String retDetail, Response response) {
        this.successful = successful;
        this.retDetail = retDetail;
        this.response = response;
        Map<String, String> replyHeads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (response != null) {
            for (String name : response.headers().names()) {
                replyHeads.put(name, response.header(name));
            }
        }
        heads = replyHeads;
    }

    @Override
    public String toString() {
        return "HttpInfo{url=" + url + ", successful=" + successful + ", retDetail=" + retDetail + "}";
    }

    /**
     * Builds an HttpInfo. setRequestType: 1 POST, 2 GET; left unset, doPostAsync posts and
     * doGetAsync gets.
     */
    public static class Builder {
        private String url;
        private int requestType;
        private final Map<String, String> heads = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();
        private String paramJson;
        private final List<String[]> uploadFiles = new ArrayList<>();
        private String contentType;
        private final List<DownloadFileInfo> downloadFiles = new ArrayList<>();

        public Builder() {
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** 1 = POST, 2 = GET. */
        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder addHead(String name, String value) {
            heads.put(name, value);
            return this;
        }

        /** Form field of a POST (multipart field of an upload), query parameter of a GET. */
        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** Body of a POST sent as application/json; it wins over addParam fields. */
        public Builder addParamJson(String json) {
            this.paramJson = json;
            return this;
        }

        /** A file sent by doUploadFileAsync as the multipart part named field. */
        public Builder addUploadFile(String field, String filePath) {
            uploadFiles.add(new String[]{field, filePath});
            return this;
        }

        /** Media type of the uploaded file parts. */
        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /** A file fetched by doDownloadFileAsync; the request's headers go with it. */
        public Builder addDownloadFile(DownloadFileInfo downloadFile) {
            downloadFiles.add(downloadFile);
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
