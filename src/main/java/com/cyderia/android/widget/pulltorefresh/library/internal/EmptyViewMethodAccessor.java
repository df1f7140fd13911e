/*
 * Declares the two ways to attach an empty-state view.
 */
package com.cyderia.android.widget.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
