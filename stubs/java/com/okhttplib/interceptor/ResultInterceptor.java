// Stand-in for the okhttplib result interceptor type (the library is not served).
package com.okhttplib.interceptor;

import com.okhttplib.HttpInfo;

/**
 * Sees every successful reply before the caller's callback; returns the info handed on.
 */
public interface ResultInterceptor {
    HttpInfo intercept(HttpInfo info);
}
