/*
 * Collects plain fields in order, duplicates included, and files by key.
 */
package com.nordenix.yikuhouse.http.xutil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 请求参数：普通键值对与文件
 */
public class RequestParams {

    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    /**
     * The map is created on the first file only, so it stays null when no file is added.
     */
    private HashMap<String, ContentBody> fileParams;

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String key, File file) {
        if (fileParams == null) {
            fileParams = new HashMap<String, ContentBody>();
        }
        // Adding a file under a key already used replaces the earlier file.
        fileParams.put(key, new FileBody(file));
    }

    /**
     * 没有文件参数时返回null
     */
    public HashMap<String, ContentBody> getFileParams() {
        return fileParams;
    }

    public List<NameValuePair> getBodyList() {
        // The list itself is returned, so changes made through it change these params.
        return bodyParams;
    }
}
