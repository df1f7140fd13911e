/*
 * Names used in the resource-locator configuration, attribute type names, and the integer codes
 * for those types.
 */
package com.alibaba.android.resourcelocator;

public interface IProtocolConstants {
    String KEY_INITIALIZER = "initializer";
    String KEY_RESOUCE_LOCATOR_CONFIG = "resource-locator-config";
    String KEY_FILTER = "filter";
    String KEY_MATCH_TYPE = "match-type";
    String KEY_REGEX = "regex";
    String KEY_REPLACEMENT = "replacement";
    String KEY_NAME = "name";
    String KEY_CLASS = "class";
    String KEY_PARAM = "param";
    String KEY_RESPONDER = "responder";
    /**
     * Begins with a dash, unlike the other keys.
     */
    String KEY_VERSION = "-version";
    /**
     * Escaped pipe, because String.split takes a regular expression; a bare "|" there would split
     * between every character.
     */
    String FLAG_SEPRATOR = "\\|";
    String KEY_ATTRIBUTE = "attribute";
    String KEY_FLAG = "flag";
    String KEY_DEFAULT = "default";
    String KEY_MATCH_URI = "match-uri";
    String KEY_ACTIVITY_CLASS = "activity_class";
    String KEY_MAPPING_KEY = "mapping-key";
    String KEY_REDIRECT = "redirect";
    String KEY_VALUE = "value";
    String KEY_TYPE = "type";
    String KEY_OPEN_DIRECTLY = "open_directly";
    String KEY_ANCESTOR = "ancestor";

    String KEY_START_FOR_RESULT = "start_for_result";
    String KEY_START_FOR_RESULT_REQUEST_CODE = "start_for_result_request_code";
    String ATT_TYPE_STRING = "string";
    String ATT_TYPE_INT = "int";
    String ATT_TYPE_LONG = "long";
    String ATT_TYPE_BOOLEAN = "boolean";
    String ATT_TYPE_FLOAT = "float";
    String ATT_TYPE_DOUBLE = "double";




    /**
     * The integer codes do not follow the order of the names above: long is 1 and int is 2.
     */
    int TYPE_STRING = 0;
    int TYPE_LONG = 1;
    int TYPE_INT = 2;
    int TYPE_BOOLEAN = 3;
    int TYPE_FLOAT = 4;
    int TYPE_DOUBLE = 5;

    String KEY_REQUIRED = "required";
}
