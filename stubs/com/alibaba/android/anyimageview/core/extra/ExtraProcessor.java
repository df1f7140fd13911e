// Stand-in for AnyImageView's core ExtraProcessor: a processor run on the decoded image.
package com.alibaba.android.anyimageview.core.extra;

public interface ExtraProcessor {
    Object setProcessor(Object processor);
}
