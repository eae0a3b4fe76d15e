// Stand-in for NoHttp's DownloadRequest: a GET of url saved as fileFolder/fileName. With
// isDeleteOld false an existing file is kept and reported as finished; isRange (resuming a partial
// download) is accepted but every download starts from the first byte.
package com.yanzhenjie.nohttp.download;

public class DownloadRequest {

    final String url;
    final String fileFolder;
    final String fileName;
    final boolean isDeleteOld;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isDeleteOld = isDeleteOld;
    }
}
