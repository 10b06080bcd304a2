/*
 * Closes streams without throwing and copies a file byte for byte. copyFile creates missing parent
 * directories and streams the source through a 4 KB buffer into the target. It closes both streams
 * with close in its finally block and reports failure as false instead of throwing.
 */
package com.nordenix.yikuhouse.improve.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 流的工具类
 */

public class StreamUtil {

    /**
     * 關閉多個close的對象
     *
     * @param closeables 要關閉的對象隊列
     */
    public static void close(final Closeable... closeables) {
        // A null array, an empty array and null entries are all skipped; an IOException on one
        // stream is printed and the rest are still closed.
        if (closeables == null || closeables.length == 0) {
            return;
        }
        for (Closeable stream : closeables) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File oldFile, File newFile) {
        // getParentFile is null for a bare name with no directory part, so newFile needs a parent
        // path here.
        File parentFile = newFile.getParentFile();
        //判断是否有目录，如果没有就创建，如果创建了就去操作啊
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                return false;
            }
        }

        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(oldFile));
            // FileOutputStream truncates an existing target, so the copy replaces its old content.
            outputStream = new BufferedOutputStream(new FileOutputStream(newFile));
            // 緩存數組
            byte[] bs = new byte[1024 * 4];
            int len = -1;
            while ((len = inputStream.read(bs)) != -1) {
                outputStream.write(bs, 0, len);
            }
            outputStream.flush();
            // The finally block still runs after this return, closing both streams.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.close(inputStream, outputStream);
        }

        return false;

    }
}
