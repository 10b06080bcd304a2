/*
 * Keeps app settings as key/value strings in one Properties file named config inside the app's
 * private config directory. A lazily created singleton holds the Context used to find that
 * directory. Every read loads the whole file afresh, and every write loads it, changes it in
 * memory and rewrites the whole file, so nothing is cached between calls. Read and write failures
 * are printed and swallowed rather than thrown.
 */
package com.nordenix.yikuhouse.improve;

import android.content.Context;
import android.os.Environment;

import com.nordenix.yikuhouse.improve.utils.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 应用程序配置类：用于保存用户相关信息及设置
 */
public class AppConfig {

    public final static String KEY_LOAD_IMAGE = "KEY_LOAD_IMAGE";
    public final static String KEY_CHECK_UPDATE = "KEY_CHECK_UPDATE";
    public final static String KEY_DOUBLE_CLICK_EXIT = "KEY_DOUBLE_CLICK_EXIT";
    public final static String KEY_NOTIFICATION_DISABLE_WHEN_EXIT = "KEY_NOTIFICATION_DISABLE_WHEN_EXIT";
    //图片保存路径
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "YiKu" + File.separator + "yiku_img" + File.separator;
    //下载文件的地址
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "YiKu" + File.separator + "download" + File.separator;
    /**
     * Created on the first getAppConfig call; the Context passed then is kept and contexts from
     * later calls are ignored.
     */
    private static AppConfig appConfig;
    private static final String APP_CONFIG = "config";
    private Context mContext;

    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    /**
     * 获取指定Key的值
     *
     * @param key
     * @return
     */
    public String get(String key) {
        Properties props = get();
        // props is never null here because get() always returns the object it created, so this
        // yields null only for an absent key.
        return (props != null) ? props.getProperty(key) : null;
    }

    /**
     * 获取Properties
     *
     * @return Properties
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        // 读取config目录下(内部存储空间)的config配置文件
        try {
            // 获取该目录下的config文件路径
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            // On a first run the file does not exist yet, so this throws, the exception is printed
            // and an empty Properties is returned.
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
            props.load(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭文件流操作
            StreamUtil.close(fis);
        }
        return props;
    }

    /**
     * 设置Properties
     *
     * @param ps
     */
    private void setProps(Properties ps) {
        FileOutputStream fos = null;
        try {
            // 把config建在(内部存储空间)的目录
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);
            // Writes the complete property set over the previous file contents; a failure is only
            // printed, so a set can be lost without the caller knowing.
            ps.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭文件流操作
            StreamUtil.close(fos);
        }
    }

    /**
     * 写入指定的属性、数值
     */
    public void set(String key, String value) {
        // The whole file is rewritten, so the current contents are loaded first to keep every
        // other key.
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * 移除指定属性名字
     *
     * @param key
     */
    public void remove(String... key) {
        // Keys that are not present are ignored, and the file is rewritten even if nothing
        // changed.
        Properties props = get();
        for (String k : key)
            props.remove(k);
        setProps(props);
    }

}
