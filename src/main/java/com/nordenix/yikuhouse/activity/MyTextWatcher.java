/*
 * Adds nothing to TextWatcher; subclasses implement every callback themselves.
 */
package com.nordenix.yikuhouse.activity;

import android.text.TextWatcher;

/**
 * 输入框监听基类, 由各界面的内部类实现三个回调
 */
public abstract class MyTextWatcher implements TextWatcher {

    public MyTextWatcher() {
    }
}
