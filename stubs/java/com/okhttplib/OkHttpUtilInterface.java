// Stand-in for the okhttplib wrapper's request interface (the library is not served);
// the calls are carried out by OkHttpUtil over OkHttp.
package com.okhttplib;

import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

/**
 * The requests callers make through an OkHttpUtilInterface reference.
 */
public interface OkHttpUtilInterface {

    /** Sends the request in the background; the reply goes to callback on the main thread. */
    void doPostAsync(HttpInfo info, Callback callback);

    /** Sends the upload files and form fields of info as one multipart POST. */
    void doUploadFileAsync(HttpInfo info, ProgressCallback callback);
}
