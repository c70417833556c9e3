// Stand-in for the okhttplib request callback (the library is not served).
package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

import java.io.IOException;

/**
 * Result of an asynchronous request, called on the main thread.
 */
public interface Callback {

    /** A 2xx reply; info.getRetDetail() is the body text. */
    void onSuccess(HttpInfo info) throws IOException;

    /** A non-2xx reply or an IO error; info.getRetDetail() is an error text. */
    void onFailure(HttpInfo info) throws IOException;
}
