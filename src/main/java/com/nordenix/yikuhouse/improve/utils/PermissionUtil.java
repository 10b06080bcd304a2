/*
 * Requests storage-read and camera permissions through RxPermissions and, when they are granted,
 * opens the SImagePicker gallery with a camera tile in rows of three. Mode 2 sets up cropping into
 * an avatar.png path from the CacheManager image cache. Other modes set a pick button text and a
 * maximum count. If the request is denied, a dialog offers to open this app's page in system
 * settings through openAppSettings.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.improve.utils.imagepickercache.CacheManager;
import com.nordenix.yikuhouse.view.AppDialog;
import com.imnjh.imagepicker.SImagePicker;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 权限工具类，一些有关权限的操作的集合
 */

public class PermissionUtil {
    /**
     * 打开本应用在系统设置中的详情页，用户可在那里开启权限
     */
    public static void openAppSettings(Context context) {
        // The package: URI built from the app's own package name selects this app's details page.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    /**
     * 打开摄像机和相册
     *
     * @param activity
     * @param mode     相册模式
     */
    public static void openCameraAndAlbum(final Activity activity, final int mode) {
        // The short form passes 0 as the maximum count, which is used only outside mode 2.
        openCameraAndAlbum(activity, mode, 0);
    }

    /**
     * 打开摄像机和相册
     *
     * @param activity
     * @param mode     相册模式
     * @param number   最多可选择的数量
     */
    public static void openCameraAndAlbum(final Activity activity, final int mode, final int number) {
        RxPermissions rxPermissions =
                new RxPermissions(activity);
        // The request is asynchronous, and RxPermissions emits true only when every listed
        // permission is granted, so one denial is enough to reach the dialog branch.
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            SImagePicker sImagePicker = SImagePicker
                                    .from(activity)
                                    .showCamera(true)
                                    .rowCount(3);
                            // The crop target is a fixed file name, so each new crop writes to the
                            // same avatar.png path.
                            if (2 == mode) {//单一模式的时候，要裁剪，所以要设置裁剪后的图片文件夹图片
                                sImagePicker.pickMode(mode)
                                        .cropFilePath(CacheManager.getInstance().
                                                getImageInnerCache().
                                                getAbsolutePath("avatar.png"));
                            } else {
                                sImagePicker.pickMode(mode)
                                        .pickText(R.string.add)
                                        .maxCount(number);//其他模式下都可以有部分数量显示
                            }
                            // REQUEST_CODE_IMAGE is the request code the calling activity gets
                            // back in onActivityResult.
                            sImagePicker.forResult(Constant.REQUEST_CODE_IMAGE);
                        } else {
                            // On denial a dialog is shown. "取消" only closes it; "去设置" opens this
                            // app's details page in system settings.
                            AppDialog.showNormalDialog(activity, "", "没有权限, 你需要去设置中开启读取手机存储和相机权限", "取消", "去设置", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }

                            }, new View.OnClickListener() {

                                public void onClick(View v) {
                                    openAppSettings(activity);
                                }
                            });
                        }

                    }


                });
    }
}
