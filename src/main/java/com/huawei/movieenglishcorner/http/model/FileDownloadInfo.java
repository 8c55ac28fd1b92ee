/*
 * Carries the name, save path, URL and expected size of one download; all four are fixed at
 * construction, since there are no setters.
 */
package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: what FileDownloadManager downloads, and where to.
 */
public class FileDownloadInfo {
    private String fileName;
    private String savePath;
    private String downloadUrl;
    private long fileSize;

    /**
     * The values are stored as given, with no null or range checks.
     */
    public FileDownloadInfo(String fileName, String savePath, String downloadUrl, long fileSize) {
        this.fileName = fileName;
        this.savePath = savePath;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }
}
