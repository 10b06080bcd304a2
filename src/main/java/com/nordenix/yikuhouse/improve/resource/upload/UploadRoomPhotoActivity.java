/*
 * Lets a user see a room's existing photos, add new ones from camera or album, upload them one at
 * a time, reorder them by drag, delete them, and submit the final order. initData loads the room's
 * photos. Picked images are appended to mPhotoUrlList and uploaded in a chain, where each
 * successful reply in netResultOnSuccess starts the next upload while dragging and deleting stay
 * blocked. Each item's type tracks its state: 100 for a photo already on the server, 104 while
 * uploading, 103 after a successful upload and 102 after a failed one, which a tap retries. Adds,
 * deletes and moves raise mOperateCount, which enables the confirm button that submits ids and
 * positions and makes back ask before discarding.
 */
package com.nordenix.yikuhouse.improve.resource.upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.ChangeBitmapBean;
import com.nordenix.yikuhouse.bean.PicUrlBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.callback.ItemDragAndSwipeCallback;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.listener.OnItemDragListener;
import com.nordenix.yikuhouse.improve.utils.PermissionUtil;
import com.nordenix.yikuhouse.improve.utils.PicUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 去使用图片和上传图片
 * </p>
 */
public class UploadRoomPhotoActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, ItemDragAdapter.OnItemClickDeleteListener, OnItemDragListener, View.OnClickListener {

    private CommonTopView mCtvTitle;
    private RecyclerView mRvUploadPhoto;
    private ItemDragAdapter mAdapter;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    private ImageView mIvHead;
    private TextView mTvSure;
    private DialogLoading mDialogLoading;

    /**
     * Backs the adapter directly, so changes here appear only after a notify call. Adapter
     * positions are list index plus one because a header view sits at position 0.
     */
    private List<PicUrlBean> mPhotoUrlList = new ArrayList<>();
    /**
     * Pictures whose upload succeeded; deleting one of these steps mUploadIndex back.
     */
    private List<PicUrlBean> mUploadSuccessBeans = new ArrayList<>();
    /**
     * Adapter position where the current drag began, compared in onItemDragEnd.
     */
    private int mStartDrag;
    /**
     * 记录添加、删除或拖动的操作次数，大于0时才能提交修改
     */
    private int mOperateCount;
    private boolean isFinishLoad = true;
    /**
     * Offset past mInitPicCount of the next picture to upload, so mInitPicCount + mUploadIndex is
     * the list index the chain sends. Example: 3 server photos and 2 picked give index 3, then 4
     * after the first success, and at 5 the chain stops because it has reached the list size.
     */
    private int mUploadIndex;
    /**
     * Number of photos loaded from the server, lowered when one of them is deleted.
     */
    private int mInitPicCount;
    private int mRoomId;
    private boolean isNetError;
    /**
     * 图片上传状态，若为正在上传（true）无法删除
     */
    private boolean mIsUpload;
    /**
     * Last picked batch that PicUtil.getCanUploadList returned.
     */
    private List<PicUrlBean> mTempUrlBeans;
    /**
     * Set when the cover (item 0) may have changed; a successful save then sends the
     * "update_room_msg" notice once and clears it.
     */
    private boolean changeFirst;
    /*是否刚初始化*/
    private boolean isInit;

    @Override
    protected int getContentView() {
        return R.layout.activity_upload_room_photo;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRvUploadPhoto = (RecyclerView) findViewById(R.id.rv_upload_photo);
        mCtvTitle = (CommonTopView) findViewById(R.id.ctv_title_bar);
        mTvSure = (TextView) findViewById(R.id.tv_sure_upload);

    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras() must be non-null; this room id is used by the load, every upload and the
        // final save.
        mRoomId = getIntent().getExtras().getInt("RoomID");
        mDialogLoading = new DialogLoading();
        isInit = true;
        // Without network no load runs, so isInit stays true and the add button in the title does
        // nothing.
        if(TDevice.isHasNetwork()){
            mDialogLoading.showLoading(this, "正在加载数据...");
            YikApi.getRoomPhoto(this, mRoomId, netCallBack);
        }
        initRecyclerView();

        mCtvTitle.setBackText("取消");
        mCtvTitle.setBackTextColor(getResources().getColor(R.color.color_white));
        mCtvTitle.setBackDrawableLeft(0);
        mCtvTitle.setTitleText("添加图片");
    }

    private void initRecyclerView() {
        mRvUploadPhoto.setHasFixedSize(true);
        // Photos are laid out in three columns.
        mRvUploadPhoto.setLayoutManager(new GridLayoutManager(this, 3));

        mAdapter = new ItemDragAdapter(mPhotoUrlList);
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        // The helper stays attached, and dragging is toggled with enableDragItem and
        // disableDragItem around uploads.
        mItemTouchHelper.attachToRecyclerView(mRvUploadPhoto);

        mAdapter.setOnItemDragListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemClickDeleteListener(this);
        mAdapter.enableDragItem(mItemTouchHelper);

        mRvUploadPhoto.setAdapter(mAdapter);

        // 添加头部
        mAdapter.addHeaderView(getHeaderView(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }), 0);

    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCtvTitle.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                close();
            }

            @Override
            public void onNextClick() {
                // isInit turns false only when the first reply reaches setInitAddAndDialogDis, so
                // adding waits until the photo load has answered.
                if (!isInit) {
                    PermissionUtil.openCameraAndAlbum(UploadRoomPhotoActivity.this, 1, 20);
                }

            }
        });

        mTvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_upload://提交修改
                // With no edits the button does nothing.
                if(mOperateCount > 0){
                    submitChange();
                }
                break;
        }

    }

    private void close(){
        // Unsaved edits get a confirm dialog, whose second button only dismisses it.
        if(mOperateCount > 0){
            AppDialog.showNoTitleDialog(this, "退出此次编辑？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else {
            finish();
        }

    }

    private void submitChange(){
        // 修改图片
        if(TDevice.isHasNetwork()){
            mDialogLoading.showLoading(this,"正在提交修改...");
            modPics();
        } else {
            // When offline, the edits are dropped and the screen closes instead of waiting.
            ToastTools.showToast(this,"请检查网络连接，提交修改失败。");
            finish();
        }
    }

    private View getHeaderView(int type, View.OnClickListener onClick) {
        View view = getLayoutInflater().inflate(R.layout.head_upload_recycler, (ViewGroup)mRvUploadPhoto.getParent(), false);
        if(type == 1){
            ViewFlipper vf = (ViewFlipper) view.findViewById(R.id.vf);
            vf.addView(View.inflate(this,R.layout.view_advertisement01,null));
            vf.addView(View.inflate(this,R.layout.view_advertisement02,null));
            vf.addView(View.inflate(this,R.layout.view_advertisement03,null));

            mIvHead = (ImageView) view.findViewById(R.id.iv_head);
            ViewGroup.LayoutParams layoutParams = mIvHead.getLayoutParams();
            // Integer math makes the cover four fifths of the width: 1080 gives 1080 / 5 * 4 = 864
            // pixels. The params object is changed in place before layout.
            layoutParams.height = AppContext.photoScreenWidth / 5 * 4;
        }
        view.setOnClickListener(onClick);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Get the result list of select image paths
            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            // whether select original photo
            data.getBooleanExtra("EXTRA_RESULT_ORIGINAL", false);
            uploadRoomPhoto(pathList);
        }
    }

    private void modPics(){
        StringBuilder sbPics = new StringBuilder();
        StringBuilder sbNewPics = new StringBuilder();
        // Each entry becomes "id,index;", where index is the current list position, so the order
        // after drags is sent. Server photos (type 100) go into the first string and all others
        // into the second. Example: [server 7, new 12] gives "7,0;" and "12,1;".
        for (int i = 0; i < mPhotoUrlList.size(); i++) {
            PicUrlBean urlBean = mPhotoUrlList.get(i);
            // 100：服务器上已有的图片
            if(100 == urlBean.getType()){
                sbPics.append(urlBean.getRoomPicID()).append(",").append(i).append(";");
            } else {
                sbNewPics.append(urlBean.getRoomPicID()).append(",").append(i).append(";");
            }
        }

        // The reply is expected in the last branch of netResultOnSuccess, which shows the toast
        // and closes the screen.
        YikApi.modRoomPics(this, mRoomId+"", sbPics.toString(), sbNewPics.toString(), netCallBack);

    }

    /**
     * 将图片上传到服务器
     */
    private void uploadRoomPhoto(ArrayList<String> pathList){
        isNetError = TDevice.isHasNetwork();
        mTempUrlBeans = PicUtil.getCanUploadList(this,pathList);
        // An empty batch changes nothing and is not counted as an edit.
        if(mTempUrlBeans.size() != 0){
            mOperateCount++;
            mTvSure.setBackgroundColor(getResources().getColor(R.color.color_theme));
            mPhotoUrlList.addAll(mTempUrlBeans);
            mAdapter.notifyDataSetChanged();
            mRvUploadPhoto.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            // A chain starts only when none is running. Otherwise the new items are just appended,
            // and the running chain reaches them because it checks the list size after each
            // success.
            if(isFinishLoad && TDevice.isHasNetwork()){
                isFinishLoad = false;
                // The index points at the first picture not yet uploaded.
                YikApi.uploadRoomPhoto(this, mPhotoUrlList.get(mInitPicCount+mUploadIndex).getPicUrl(), mRoomId, netCallBack);
                notifyItemChanged(104, mInitPicCount+mUploadIndex, true);
                // Drag is turned off so list indexes stay fixed while the chain uses them.
                mAdapter.disableDragItem();
                mIsUpload = true;
            }
        }
    }

    @Override
    protected void netResultOnError(int errorCode, String errorText) {
        super.netResultOnError(errorCode, errorText);
        deleteTempPic();
        // Error code 10 also marks the cover changed, so the next successful save sends the
        // notice.
        if(errorCode == 10){
            changeFirst = true;
        }
        setInitAddAndDialogDis();
        // Only a running chain is reset: isFinishLoad lets the next pick start a new chain, and
        // uploadError marks the remaining pictures as failed.
        if(mIsUpload){
            isNetError = true;
            isFinishLoad = true;
            mAdapter.enableDragItem(mItemTouchHelper);
            uploadError();
        }
    }

    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        deleteTempPic();
        if(mDialogLoading!=null){
            mDialogLoading.dismissLoading();
        }
        if(mIsUpload){
            isNetError = true;
            isFinishLoad = true;
            mAdapter.enableDragItem(mItemTouchHelper);
            uploadError();
        }
        ToastTools.showToast(this,"网络连接不可用，请稍后再试");
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
        // Every reply closes the loading dialog, and the first reply also activates the add
        // button.
        setInitAddAndDialogDis();
        // Replies are told apart by shape: a ChangeBitmapBean is the initial photo list, a reply
        // with a picture url and a non-zero id is one finished upload, and anything else is the
        // saved changes.
        if(result instanceof ChangeBitmapBean){
            ChangeBitmapBean bean = (ChangeBitmapBean) result;
            List<PicUrlBean> urlBeans = bean.getPicUrlBeans();
            mPhotoUrlList.addAll(urlBeans);
            // Read after addAll, so it counts every loaded photo.
            mInitPicCount = mPhotoUrlList.size();

            if(mInitPicCount >0){
                mIvHead.setVisibility(View.VISIBLE);
                // Server photo urls are joined to the image host path before loading.
                setImageFromNet(mIvHead, "http://www.hostdomain.example/AppImage/" + mPhotoUrlList.get(0).getPicUrl(), R.drawable.pic);
            } else {
                mIvHead.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        } else if(!TextUtils.isEmpty(result.getPicurl()) && result.getRoomPicId() != 0) {//上传图片成功
            deleteTempPic();
            mIsUpload = false;
            // Marks the picture just sent, at the same index used to send it, as uploaded, and
            // keeps the server id returned for it.
            PicUrlBean urlBean = notifyItemChanged(103, mInitPicCount+mUploadIndex, true);
            if(urlBean != null){
                urlBean.setRoomPicID(result.getRoomPicId());
                //将上传成功的对象赋值，用来删除
                mUploadSuccessBeans.add(urlBean);
            }

            // With no server pictures, the first uploaded picture becomes the header cover, and
            // the save tells the listing hub ("update_room_msg").
            if(mInitPicCount == 0){
                mIvHead.setVisibility(View.VISIBLE);
                setImageFromNet(mIvHead, mPhotoUrlList.get(0).getPicUrl(), R.drawable.pic);
                changeFirst = true;
            }
            mUploadIndex++;
            // A final copy is needed for the worker runnable.
            final int index = mInitPicCount + mUploadIndex;
            if(index < mPhotoUrlList.size()){
                // The next upload starts from a worker thread, so the item refresh uses nowRefresh
                // false. mIsUpload stays true while the chain runs.
                Executors.newCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        YikApi.uploadRoomPhoto(UploadRoomPhotoActivity.this, mPhotoUrlList.get(index).getPicUrl(), mRoomId, netCallBack);
                        notifyItemChanged(104, index, false);
                    }
                });
                mIsUpload = true;
            } else {
                // The chain has ended, so drag is re-enabled and the next pick may start a new
                // chain.
                mAdapter.enableDragItem(mItemTouchHelper);
                isFinishLoad = true;
            }


        } else {//提交修改后返回信息
            ToastTools.showToast(this,"修改成功");
            if(changeFirst){
                sendNotice("update_room_msg");
                changeFirst = false;
            }
            finish();
        }

    }

    /**
     * Removes the temporary file named by AppContext.uploadPicTempUrl, but only when its name
     * starts with "Tao". The delete runs on an io thread and its result is ignored.
     */
    private void deleteTempPic() {
        if (!TextUtils.isEmpty(AppContext.uploadPicTempUrl)) {
            final File file = new File(AppContext.uploadPicTempUrl);
            if (!TextUtils.isEmpty(file.getName()) && file.getName().startsWith("Tao")) {
                if (file.exists() && file.isFile()) {
                    Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {
                            file.delete();
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
            }
        }
    }

    private void setInitAddAndDialogDis(){
        // The title's right text is set once, on the first reply, which also clears isInit.
        if(isInit){
            mCtvTitle.setNextText("添加");
            isInit = false;
        }
        if(mDialogLoading != null){
            mDialogLoading.dismissLoading();
        }
    }

    private void uploadError() {
        // Marks the chain's current picture and every later one as failed (102) so each can be
        // retried by a tap. The index is clamped at 0.
        if (mIsUpload) {
            int index = mInitPicCount + mUploadIndex;
            if(index < 0){
                index = 0;
            }
            for (int i = index; i < mPhotoUrlList.size(); i++) {
                notifyItemChanged(102, i, true);
            }
            mIsUpload = false;
        }
    }

    /**
     * Sets the item's type and refreshes its row at position + 1. With nowRefresh false, the
     * refresh is posted to the RecyclerView for callers on other threads. An out-of-range index is
     * swallowed and null is returned, which callers check.
     */
    private PicUrlBean notifyItemChanged(final int type, final int position, boolean nowRefresh){
        PicUrlBean urlBean = null;
        try {
            ILog.e("UploadPhoto", position + "  m :  " + mPhotoUrlList.size());
            urlBean = mPhotoUrlList.get(position);
            urlBean.setType(type);
            if (nowRefresh) {
                mAdapter.notifyItemChanged(position + 1);
            } else {
                mRvUploadPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemChanged(position + 1);
                    }
                });
            }
        } catch (Exception ignore){
        }
        return urlBean;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only failed pictures react to taps. A tap retries that single upload with its own
        // callback, apart from the chain, so mUploadIndex and mIsUpload stay unchanged.
        if(102 == mPhotoUrlList.get(position).getType()){
            int temp;
            // Clamps the position to the last list index.
            if(position>mPhotoUrlList.size()-1){
                temp = mPhotoUrlList.size()-1;
            } else {
                temp = position;

            }
            if(!TDevice.isHasNetwork()){
                ToastTools.showToast(this,getResources().getString(R.string.network_no_connect));
            } else {
                notifyItemChanged(104, temp, true);
                final int i = temp;
                YikApi.uploadRoomPhoto(this, mPhotoUrlList.get(position).getPicUrl(), mRoomId, new NetworkManager.NetResultCallBack() {
                    @Override
                    public void onResult(ParserResult result) {
                        PicUrlBean urlBean = notifyItemChanged(103, i, false);
                        if(urlBean != null){
                            urlBean.setRoomPicID(result.getRoomPicId());
                            mUploadSuccessBeans.add(urlBean);
                        }
                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {
                        notifyItemChanged(102, i, false);
                    }

                    @Override
                    public void onResultFailed() {
                        notifyItemChanged(102, i, false);
                    }
                });


            }
        }
    }

    @Override
    public void onItemClickDelete(int position, PicUrlBean item) {
        // Deleting is ignored while a chain upload runs, because removing an item would shift the
        // indexes the chain uses.
        if(!mIsUpload ){
            if(100 == item.getType()){
                // Lowering the counts keeps mInitPicCount + mUploadIndex pointing at the next
                // picture to upload; both are kept at 0 or above.
                mInitPicCount--;
                mInitPicCount = mInitPicCount<0?0:mInitPicCount;
            }
            mAdapter.remove(position);
            if(mUploadSuccessBeans.contains(item)){
                mUploadIndex--;
                mUploadIndex = mUploadIndex>=0?mUploadIndex:0;
                mUploadSuccessBeans.remove(item);
            }
            if (mPhotoUrlList.size() == 0){
                mIvHead.setVisibility(View.GONE);
            }
            mTvSure.setBackgroundColor(getResources().getColor(R.color.color_theme));
            // Removing the first item changes the cover.
            if(position == 0){
                changeFirstPic();
            }
            mOperateCount++;
        }
            ILog.e("UploadPhoto",mRvUploadPhoto.getHeight()+"   ");

    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        mStartDrag = pos;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // A drop at its start position is not an edit.
        if(mStartDrag != pos){
            mOperateCount++;
            mTvSure.setBackgroundColor(getResources().getColor(R.color.color_theme));
        }
        // A move into or out of slot 0 changes the cover.
        if (pos == 0 || mStartDrag ==0) {
            changeFirstPic();
        }
    }

    /**
     * Shows list item 0 in the header: server photos (type 100) need the host path, and picked
     * ones use their own path. changeFirst is set even when the list is empty.
     */
    private void changeFirstPic(){
        if(mPhotoUrlList.size()>0){
            int type = mPhotoUrlList.get(0).getType();
            if(100 == type){
                setImageFromNet(mIvHead, "http://www.hostdomain.example/AppImage/" + mPhotoUrlList.get(0).getPicUrl(), R.drawable.pic);
            }else {
                setImageFromNet(mIvHead, mPhotoUrlList.get(0).getPicUrl(), R.drawable.pic);
            }
        }
        changeFirst = true;
    }

    @Override
    public void onNoticeArrived(Bundle extra, String flag) {
    }

    @Override
    public String getFlagName() {
        return null;
    }

}
