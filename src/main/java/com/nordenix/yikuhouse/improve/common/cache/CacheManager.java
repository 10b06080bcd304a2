/*
 * Persists Serializable objects as private files in the app's internal files directory, reads them
 * back, and judges staleness by file age. saveObject writes with MODE_PRIVATE, replacing any
 * earlier file of that name. readObject returns null when the file is absent or unreadable.
 * isCacheDataFailure compares the file's last-modified time with a window picked by network type,
 * and deleteObject removes the same file by path.
 */
package com.nordenix.yikuhouse.improve.common.cache;

import android.content.Context;

import com.nordenix.yikuhouse.improve.utils.StreamUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheManager {

    /**
     * 读取Serializable对象
     *
     * @param fileName
     * @return
     */
    public static Serializable readObject(Context context, String fileName) {
        // A missing file or a null context gives null without opening a stream.
        if (!isExistDataCache(context, fileName)) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Serializable obj = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            obj = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // Only a class-version mismatch deletes the file, so the next read returns null at
            // once instead of failing the same way again.
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(fileName);
                data.delete();
            }
        } finally {
            StreamUtil.close(ois, fis);
        }
        return obj;
    }

    public static boolean isExistDataCache(Context context, String cachefile) {
        boolean exist = false;
        if (context == null)return exist;
        File data = context.getFileStreamPath(cachefile);
        if (data.exists()) {
            exist = true;
        }
        return exist;
    }
    /**
     * 判断缓存是否失效
     *
     * @param cachefile
     * @return
     */
    public static boolean isCacheDataFailure(Context context, String cachefile) {
        boolean failure = false;
        File data = context.getFileStreamPath(cachefile);
        // A missing file counts as not stale. Example: a file written 10 minutes ago is stale when
        // getNetworkType returns 1 (5-minute window) but fresh otherwise (60-minute window).
        if (data.exists()
                && (System.currentTimeMillis() - data.lastModified()) > (TDevice
                .getNetworkType(context) == 1 ? wifi_cache_time
                : other_cache_time)) {
            failure = true;
        }
        return failure;
    }

    public static void deleteObject(Context context, String fileName) {
        // Matches the directory used by openFileOutput, so this deletes the file that saveObject
        // wrote.
        String path = context.getFilesDir().getPath() + "/" + fileName;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 保存Serializable对象
     *
     * @param ser
     * @param file
     * @return 保存成功返回true
     */
    public static boolean saveObject(Context context, Serializable ser,
                                     String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean result = false;
        try {
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            // Set only after writeObject and flush both return, so true means the bytes reached
            // the stream.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            StreamUtil.close(fos, oos);
        }
        return result;
    }

    private static long wifi_cache_time = 5 * 60 * 1000;        //wifi网络 5分钟
    private static long other_cache_time = 60 * 60 * 1000;      //其他网络 60分钟
}
