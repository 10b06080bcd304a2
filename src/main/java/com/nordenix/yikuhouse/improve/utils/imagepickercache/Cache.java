/*
 * Base for a file cache whose subclasses supply the directory and per-URL lookups, while clear()
 * deletes that whole directory.
 */
package com.nordenix.yikuhouse.improve.utils.imagepickercache;

import com.imnjh.imagepicker.util.FileUtil;

import java.io.File;

public abstract class Cache {

    public abstract File getDirectory();

    public abstract boolean exist(String url);

    public abstract boolean deleteCacheItem(String url);

    public abstract String getAbsolutePath(String url);

    public void clear() {
        FileUtil.deleteDirectory(getDirectory());
    }
}
