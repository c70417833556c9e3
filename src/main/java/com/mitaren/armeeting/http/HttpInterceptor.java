package com.mitaren.armeeting.http;

import com.mitaren.armeeting.utils.Log;
import com.okhttplib.HttpInfo;
import com.okhttplib.interceptor.ExceptionInterceptor;
import com.okhttplib.interceptor.ResultInterceptor;

/**
 * 网络请求拦截器, registered in MyApplication.initOkHttp. Both only log and hand the info on
 * unchanged, so every callback still sees the reply as the server sent it.
 */
public class HttpInterceptor {
    private static final String TAG = "HttpInterceptor";

    /**
     * 请求结果拦截器
     */
    public static ResultInterceptor ResultInterceptor = new ResultInterceptor() {
        @Override
        public HttpInfo intercept(HttpInfo info) {
            Log.i(TAG, "result: " + info.getRetDetail());
            return info;
        }
    };

    /**
     * 请求结果异常拦截器
     */
    public static ExceptionInterceptor ExceptionInterceptor = new ExceptionInterceptor() {
        @Override
        public HttpInfo intercept(HttpInfo info) {
            Log.e(TAG, "exception: " + info.getRetDetail());
            return info;
        }
    };
}
