/*
 * Lets an adapter that wraps another expose the inner RecyclerView adapter.
 */
package com.nordenix.yikuhouse.improve.widget.refresh;

import android.support.v7.widget.RecyclerView;

public interface WrapperAdapter {
	RecyclerView.Adapter getWrappedAdapter();
}
