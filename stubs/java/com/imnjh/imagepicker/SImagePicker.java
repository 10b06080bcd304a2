// Stand-in for the SImagePicker photo picker (com.imnjh.imagepicker), written from the app's calls. There is no
// picking screen: forResult(requestCode) offers the image files of the device's Pictures folder (newest first,
// at most maxCount; one in pickMode 2, copied to cropFilePath when set) and hands their paths to the
// activity's onActivityResult(requestCode, RESULT_OK, data) under "EXTRA_RESULT_SELECTION"
// (RESULT_CANCELED when the folder holds no image).
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.nordenix.yikuhouse.improve.utils.StreamUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class SImagePicker {

    public static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";
    private static final int MODE_SINGLE_CROP = 2;

    private final Activity activity;
    private int pickMode = 1;
    private int maxCount = 1;
    private String cropFilePath;

    private SImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    /**
     * The argument is ignored in this stub. In the SImagePicker library it decides whether the
     * picker grid offers a camera tile.
     */
    public SImagePicker showCamera(boolean showCamera) {
        return this;
    }

    /**
     * The argument is ignored in this stub. In the library it sets how many columns the picker
     * grid shows.
     */
    public SImagePicker rowCount(int rowCount) {
        return this;
    }

    public SImagePicker pickMode(int mode) {
        this.pickMode = mode;
        return this;
    }

    public SImagePicker maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * The argument is ignored in this stub. In the library it gives the text of the picker's
     * confirm button.
     */
    public SImagePicker pickText(int textRes) {
        return this;
    }

    public SImagePicker cropFilePath(String cropFilePath) {
        this.cropFilePath = cropFilePath;
        return this;
    }

    public void forResult(final int requestCode) {
        ArrayList<String> paths = new ArrayList<>();
        int limit = pickMode == MODE_SINGLE_CROP || maxCount <= 0 ? 1 : maxCount;
        for (File file : listImages()) {
            if (paths.size() >= limit) {
                break;
            }
            paths.add(file.getAbsolutePath());
        }
        if (pickMode == MODE_SINGLE_CROP && cropFilePath != null && !paths.isEmpty()
                && StreamUtil.copyFile(new File(paths.get(0)), new File(cropFilePath))) {
            paths.set(0, cropFilePath);
        }
        final int resultCode = paths.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        final Intent data = paths.isEmpty() ? null : new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION, paths);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static List<File> listImages() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        List<File> images = new ArrayList<>();
        if (files == null) {
            return images;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp"))) {
                images.add(f);
            }
        }
        File[] sorted = images.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return Arrays.asList(sorted);
    }
}
