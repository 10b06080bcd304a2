/*
 * Holds a reference to a file to upload; the file is not read here.
 */
package com.nordenix.yikuhouse.http.xutil;

import java.io.File;

/**
 * 请求中要上传的文件
 */
public class FileBody implements ContentBody {

    private final File file;

    public FileBody(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
