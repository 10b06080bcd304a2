// Stands in for the chat SDK's com.hyphenate.EMCallBack (result of login, logout and sending).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
