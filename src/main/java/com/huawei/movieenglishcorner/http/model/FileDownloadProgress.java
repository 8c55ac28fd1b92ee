package com.huawei.movieenglishcorner.http.model;

import java.io.File;

/**
 * Written for the missing model: one step of a FileDownloadManager download; file is set once done.
 */
public class FileDownloadProgress {
    private boolean done;
    private int progress;
    private File file;

    public FileDownloadProgress(boolean done, int progress, File file) {
        this.done = done;
        this.progress = progress;
        this.file = file;
    }

    public boolean isDone() {
        return done;
    }

    public int getProgress() {
        return progress;
    }

    public File getFile() {
        return file;
    }
}
