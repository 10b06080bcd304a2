/*
 * Receives the search text as it changes and when search is clicked.
 */
package com.nordenix.yikuhouse.improve.search.listener;

public interface OnSearchTextChangeListener {
    void onTextChange(CharSequence text);
    void onSearchClick(String text);
}
