/*
 * Steps that DefaultActivityResponder applies to an Intent; each returns the Intent that the
 * caller keeps and uses for the following step.
 */
package com.alibaba.android.resourcelocator.responder;

import android.content.Intent;

import java.util.List;

public interface IIntentBuilder {
    Intent putParameter(Intent intent, String name, IAttributeType type, String value);

    Intent setFragmentParameters(Intent intent, String value);

    Intent setFlagParameters(Intent intent, List<String> flags);

    Intent setExternalData(Intent intent, Object payload);
}
