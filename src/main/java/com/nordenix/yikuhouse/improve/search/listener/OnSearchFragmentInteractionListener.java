/*
 * Callbacks a search fragment calls on its host: text-listener registration, keyboard, title line
 * and history submission.
 */
package com.nordenix.yikuhouse.improve.search.listener;

public interface OnSearchFragmentInteractionListener {
    void setOnTextlistener(OnSearchTextChangeListener listener);
    void closeKeyboard();
    void showTitleLine();
    void hideTitleLine();
    void submitHistory(String s);
}
