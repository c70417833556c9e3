// Stand-in for the okhttplib download description (the library is not served).
package com.okhttplib.bean;

import com.okhttplib.callback.ProgressCallback;

/**
 * One file to download: where from, where to and who hears of its progress.
 */
public class DownloadFileInfo {

    private final String url;
    private final String saveFileDir;
    private final String saveFileName;
    private final ProgressCallback progressCallback;

    /**
     * @param saveFileDir  target directory; empty means the download dir set in OkHttpUtil.init
     * @param saveFileName target file name; empty means the last segment of the url
     */
    public DownloadFileInfo(String url, String saveFileDir, String saveFileName,
                            ProgressCallback progressCallback) {
        this.url = url;
        this.saveFileDir = saveFileDir;
        this.saveFileName = saveFileName;
        this.progressCallback = progressCallback;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveFileDir() {
        return saveFileDir;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }
}
