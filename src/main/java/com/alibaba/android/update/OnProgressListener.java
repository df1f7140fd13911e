package com.alibaba.android.update;

/**
 * Told of a download's progress; the update states hold one.
 */
public interface OnProgressListener {
}
