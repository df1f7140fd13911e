/*
 * Maps a type name from the attribute JSON to a code, then parses query values into the matching
 * boxed type. bindTypeName sets the code, and getValue later uses it for conversion in
 * IntentBuilder.putParameter.
 */
package com.alibaba.android.resourcelocator.responder.impl;

import com.alibaba.android.resourcelocator.responder.IAttributeType;

public class AttributeType implements IAttributeType {

    // 0 string, 1 long, 2 int, 3 boolean, 4 float, 5 double
    private int type;

    @Override
    public boolean bindData(Object data) {
        return bindTypeName((String) data);
    }

    /**
     * Null or unrecognised names fall back to 0, so a spec with "type":"short" or no type at all
     * is treated as a string; matching ignores case.
     */
    private int parseType(String typeString) {
        int type = 0;
        if (typeString != null) {
            if (typeString.equalsIgnoreCase("string")) {
                type = 0;
            } else if (typeString.equalsIgnoreCase("long")) {
                type = 1;
            } else if (typeString.equalsIgnoreCase("int")) {
                type = 2;
            } else if (typeString.equalsIgnoreCase("boolean")) {
                type = 3;
            } else if (typeString.equalsIgnoreCase("float")) {
                type = 4;
            } else if (typeString.equalsIgnoreCase("double")) {
                type = 5;
            }
        }
        return type;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Succeeds for any input, because unknown names map to the string type instead of failing.
     */
    public boolean bindTypeName(String typeName) {
        type = parseType(typeName);
        return true;
    }

    @Override
    public Object getValue(String originData) {
        Object result = originData;
        try {
            // Code 0 has no case, so string attributes pass through unchanged.
            switch (type) {
                case 1:
                    result = Long.valueOf(originData);
                    break;
                case 2:
                    result = Integer.valueOf(originData);
                    break;
                case 3:
                    result = Boolean.valueOf(originData);
                    break;
                case 4:
                    result = Float.valueOf(originData);
                    break;
                case 5:
                    result = Double.valueOf(originData);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
