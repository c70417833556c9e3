// Stand-in for the okhttplib failure interceptor type (the library is not served).
package com.okhttplib.interceptor;

import com.okhttplib.HttpInfo;

/**
 * Sees every failed request before the caller's callback; returns the info handed on.
 */
public interface ExceptionInterceptor {
    HttpInfo intercept(HttpInfo info);
}
