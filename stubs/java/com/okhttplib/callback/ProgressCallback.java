// Stand-in for the okhttplib upload/download progress callback (the library is not served).
package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

/**
 * Progress and result of an upload or a download. The *Async methods run on OkHttp's thread,
 * the *Main methods afterwards on the main thread. The response methods are called on success
 * and on failure alike: info.isSuccessful() tells them apart.
 */
public abstract class ProgressCallback {

    /**
     * @param percent      0-100
     * @param bytesWritten bytes sent or received so far
     * @param contentLength total bytes, -1 when the server does not say
     * @param done         true on the last call
     */
    public void onProgressAsync(int percent, long bytesWritten, long contentLength, boolean done) {
    }

    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
    }

    /**
     * @param filePath the uploaded file (the first one when several) or the saved download
     */
    public void onResponseSync(String filePath, HttpInfo info) {
    }

    public void onResponseMain(String filePath, HttpInfo info) {
    }
}
