/*
 * Turns each network outcome into a Message on the given Handler, so the outcome is handled on
 * whatever thread owns that Handler's looper. Success sends the ParserResult as msg.obj. An error
 * sends its code and text in a Bundle under ERROR_CODE and ERROR_TEXT. A failure sends an empty
 * message, so the receiving handleMessage must use those same what codes and keys.
 */
package com.nordenix.yikuhouse.improve.common.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import static com.nordenix.yikuhouse.improve.common.interf.YikNetResultCallBack.*;

/**
 * 把网络结果（io 线程上到达）交给 handler，由基类在主线程分发
 */
public class HandlerNetResultCallBack implements NetworkManager.NetResultCallBack {

    private final Handler handler;

    public HandlerNetResultCallBack(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(ParserResult result) {
        handler.obtainMessage(HANDLER_BASE_SUCCESS, result).sendToTarget();
    }

    @Override
    public void onResultError(int error, String msg) {
        // The code and text go in a Bundle because obj is left free; the receiver reads them back
        // with the same keys.
        Message message = handler.obtainMessage(HANDLER_BASE_ERROR);
        Bundle data = new Bundle();
        data.putInt(ERROR_CODE, error);
        data.putString(ERROR_TEXT, msg);
        message.setData(data);
        message.sendToTarget();
    }

    @Override
    public void onResultFailed() {
        handler.sendEmptyMessage(HANDLER_BASE_FAILED);
    }
}
