/*
 * Callback contract that reports upload progress as current bytes against total bytes.
 */
package com.nordenix.yikuhouse.http.rx.listener.upload;

public interface UploadProgressListener {

    void onProgress(long current, long total);
}
