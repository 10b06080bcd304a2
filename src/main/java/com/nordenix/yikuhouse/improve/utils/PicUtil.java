/*
 * Helpers for choosing and uploading photos. getCanUploadList filters local paths through
 * isPhotoCanUpload, wraps each accepted path in a PicUrlBean tagged 101 or 102 by network state,
 * and shows one dialog with the count of rejected files. uploadHeadPic shows a loading dialog and
 * sends the avatar through HttpServerManager. On a zero result it stores the returned URL in the
 * global user info, saves it with SPUtils and sends the "head_pic_url" notice.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.content.Context;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.PicUrlBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.improve.common.api.HttpServerManager;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.bean.base.BaseResultEntity;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

/**
 * 有关图片上传的一些工具类
 *
 */

public class PicUtil {

    /**
     * 获取可以上传的PicUrlBean的集合，不能上传的会弹窗提示数量
     *
     * @param pathList
     * @return
     */
    public static List<PicUrlBean> getCanUploadList(Context context, List<String> pathList) {
        List<PicUrlBean> mTempUrlBeans = new ArrayList<>();
        int type;
        // The type is decided once for the whole batch, so all beans from one call share 101 or
        // 102.
        if (TDevice.isHasNetwork()) {
            type = 101;
        } else {
            type = 102;
        }
        int noUploadNum = 0;
        for (int i = 0; i < pathList.size(); i++) {
            if (isPhotoCanUpload(pathList.get(i))) {
                // -1 is passed as the room id, the value newPicUrlBean's docs give for pictures
                // not tied to a room.
                mTempUrlBeans.add(newPicUrlBean(pathList.get(i), -1, type));
            } else {
                noUploadNum++;
            }
        }

        // For example, 5 paths with 2 rejected return 3 beans and show a dialog whose tip is
        // formatted with 2; with no rejects no dialog appears.
        if (noUploadNum > 0) {
            String tempTip = context.getResources().getString(R.string.no_upload_photo_tip);
            String tip = String.format(tempTip, noUploadNum);
            AppDialog.showSingleNormalDialog(context,
                    context.getResources().getString(R.string.reminder),
                    tip,
                    context.getResources().getString(com.hyphenate.easeui.R.string.ok), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }

                    });
        }
        return mTempUrlBeans;
    }

    /**
     * 快捷化生成图片bean
     *
     * @param picUrl 上传图片的地址
     * @param roomId 如果是房间的图片，那么就是房间的id。如果不是，自己填-1
     * @param type   图片的类型，用于在show的时候的判断
     * @return
     */
    public static PicUrlBean newPicUrlBean(String picUrl, int roomId, int type) {
        PicUrlBean mTempUrlBean = new PicUrlBean();
        mTempUrlBean.setPicUrl(picUrl);
        mTempUrlBean.setRoomPicID(roomId);
        mTempUrlBean.setType(type);
        return mTempUrlBean;
    }


    /**
     * 是否可以上传的照片,格式合格，大小合格才可以上传
     *
     * @param picPath 图片本地的地址
     * @return
     */
    public static boolean isPhotoCanUpload(String picPath) {
        try {
            //图片后缀
            boolean jpg_suffix = picPath.toLowerCase(Locale.ROOT).endsWith(".jpg");
            boolean jpeg_suffix = picPath.toLowerCase(Locale.ROOT).endsWith(".jpeg");
            boolean png_suffix = picPath.toLowerCase(Locale.ROOT).endsWith(".png");
            // The suffix test is case-insensitive, so "PHOTO.JPG" passes while any suffix other
            // than .jpg, .jpeg or .png is rejected.
            if (!(jpg_suffix || jpeg_suffix || png_suffix)) {
                return false;
            }
            File file = new File(picPath);

            // File.length gives 0 for a file that does not exist, so a missing file with a good
            // suffix still passes the size check.
            long fileSize = file.length();
            // The limit is 20 MiB, 20,971,520 bytes; a file of exactly that size still passes.
            long maxFileSize = 20 * 1024 * 1024;
            if (fileSize > maxFileSize) {
                return false;
            }

            ILog.e("PicUpload", "" + file.getAbsolutePath() + "   exist   ： " + file.exists());

        } catch (Exception e) {
            // Any exception, such as one from a null path, is only printed, and the method then
            // goes on to return true.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 直接上传头像图片
     *
     * @param path 要上传的图像的url
     */
    public static void uploadHeadPic(final String path, final DialogLoading dialogLoading, final BaseActivity activity) {
        // The loading dialog opens before the request and is closed in both onCompleted and
        // onError.
        dialogLoading.showLoading(activity, "头像上传中...");
        HttpServerManager.getInstance().uploadHeadPic(path, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                dialogLoading.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dialogLoading.dismissLoading();
                ToastTools.showToast(activity, "头像修改失败");
            }

            @Override
            public void onNext(String s) {
                // The response is parsed with fastjson; a result of 0 counts as success, and the
                // new picture URL is read from the error field.
                BaseResultEntity subjectResult = JSONObject.parseObject(s,
                        new TypeReference<BaseResultEntity>() {
                        });
                if (subjectResult.getResult() == 0) {
                    // Updete local userinfo in this page.
                    AppContext.userinfo.setUserPicUrl(subjectResult.getError());
                    // The updated global user object is written back through SPUtils under "yiku"
                    // and "userinfo" before the notice goes out.
                    SPUtils.saveObject(activity, "yiku", "userinfo",
                            AppContext.userinfo);
                    //发送了就不必特意去拿user进行刷新了。
                    activity.sendNotice("head_pic_url");
                    ToastTools.showToast(activity, "头像修改成功");
                } else {
                    ToastTools.showToast(activity, "头像修改失败");
                }
            }
        });
    }
}
