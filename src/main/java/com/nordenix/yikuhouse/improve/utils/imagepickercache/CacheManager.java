/*
 * Lazily creates one process-wide cache for picked images, backed by an "image" folder under the
 * application cache directory. Each entry is a file named after the last path segment of its url,
 * so callers can check, locate or delete a cached image by url.
 */
package com.nordenix.yikuhouse.improve.utils.imagepickercache;

import com.nordenix.yikuhouse.improve.common.base.BaseApplication;

import java.io.File;

/**
 * 图片选择用到的缓存目录
 */
public class CacheManager {
    private static CacheManager instance;
    private Cache imageInnerCache;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /** 应用内部缓存下的 image 目录 */
    public synchronized Cache getImageInnerCache() {
        if (imageInnerCache == null) {
            imageInnerCache = new DirCache(new File(BaseApplication.context().getCacheDir(), "image"));
        }
        return imageInnerCache;
    }

    /** 一个目录，按 url 的文件名存放 */
    private static class DirCache extends Cache {
        private File dir;

        DirCache(File dir) {
            this.dir = dir;
        }

        @Override
        public File getDirectory() {
            // The folder is created again on any access where it is missing, so deleting it while
            // the app runs is tolerated.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }

        private File getFile(String url) {
            // Only the text after the last '/' names the file, e.g. "a/b/photo.jpg" gives
            // "photo.jpg"; a url with no '/' uses the whole string, and two urls ending in the
            // same name share one file.
            return new File(getDirectory(), url.substring(url.lastIndexOf('/') + 1));
        }

        @Override
        public boolean exist(String url) {
            return getFile(url).exists();
        }

        @Override
        public boolean deleteCacheItem(String url) {
            return getFile(url).delete();
        }

        @Override
        public String getAbsolutePath(String url) {
            return getFile(url).getAbsolutePath();
        }
    }
}
