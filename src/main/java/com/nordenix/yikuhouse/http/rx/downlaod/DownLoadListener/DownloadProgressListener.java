/*
 * Callback contract for download progress: bytes read so far, total length, and whether the
 * download has finished.
 */
package com.nordenix.yikuhouse.http.rx.downlaod.DownLoadListener;

/**
 * 监听下载进度
 */
public interface DownloadProgressListener {

    void update(long bytesRead, long contentLength, boolean done);
}
