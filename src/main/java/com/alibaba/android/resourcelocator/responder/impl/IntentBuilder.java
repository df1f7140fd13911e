/*
 * Writes typed values and flags onto an Intent for DefaultActivityResponder. putParameter converts
 * a query value through its IAttributeType and picks the putExtra overload that matches the
 * resulting boxed type. setFlagParameters turns recognised flag names into Intent flags.
 */
package com.alibaba.android.resourcelocator.responder.impl;

import android.content.Intent;

import com.alibaba.android.resourcelocator.responder.IAttributeType;
import com.alibaba.android.resourcelocator.responder.IIntentBuilder;

import java.util.List;

public class IntentBuilder implements IIntentBuilder {

    @Override
    public Intent putParameter(Intent intent, String name, IAttributeType type, String value) {

        if (intent != null) {
            // Conversion is done by the attribute type, so a failed numeric parse arrives here as
            // a String.
            Object result = type.getValue(value);
            if (result != null) {
                // The instanceof chain selects the primitive putExtra overload, so Integer 42 is
                // stored as an int extra that getIntExtra can read. A result of any other type is
                // not added.
                if (result instanceof Integer) {
                    intent.putExtra(name, (int) result);
                } else if (result instanceof Long) {
                    intent.putExtra(name, (long) result);
                } else if (result instanceof String) {
                    intent.putExtra(name, (String) result);
                } else if (result instanceof Boolean) {
                    intent.putExtra(name, (boolean) result);
                } else if (result instanceof Double) {
                    intent.putExtra(name, (double) result);
                } else if (result instanceof Float) {
                    intent.putExtra(name, (float) result);
                }
            }
        }
        return intent;
    }

    @Override
    public Intent setFragmentParameters(Intent intent, String value) {
        return null;
    }

    /**
     * Only "clear_top" is recognised and becomes FLAG_ACTIVITY_CLEAR_TOP; ["clear_top","other"]
     * adds that single flag and ignores the rest.
     */
    @Override
    public Intent setFlagParameters(Intent intent, List<String> flags) {
        if (flags != null && flags.size() > 0) {
            for (String flag : flags) {
                if (flag.equals("clear_top")) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }
        return intent;
    }

    @Override
    public Intent setExternalData(Intent intent, Object payload) {
        return null;
    }
}
