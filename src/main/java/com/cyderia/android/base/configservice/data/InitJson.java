/*
 * Holds two fixed JSON documents as string constants, one shaped as a home page layout and one as
 * sign-in data, with no parsing or logic of its own.
 */
package com.cyderia.android.base.configservice.data;

public class InitJson {
    /**
     * JSON object whose "main" array has two sections, sectionType "2" then "1", each with a
     * single itemList block (type "1" and "5") whose one data entry carries an imgUrl and an
     * openUrl; serverTime is a quoted digit string, not a JSON number. The embedded newlines and
     * indentation are whitespace that a JSON parser ignores.
     */
    public static final String HOME_INIT_JSON_STR = "{\n" +
            "        \"main\": [\n" +
            "                 {\n" +
            "                 \"blocks\": [\n" +
            "                            {\n" +
            "                            \"data\": [\n" +
            "                                     {\n" +
            "                                     \"imgUrl\": \"https://gw.alicdn.com/tfs/TB172ohi3vD8KJjy0FlXXagBFXa-1080-230.jpg\",\n" +
			"                                     \"openUrl\": \"https://market.m.taobao.com/apps/market/luckybuy/index.html?spm=a2116h.app.0.0.7d6057b9zhBdNR&wh_weex=true\"\n" +
            "                                     }\n" +
            "                                     ],\n" +
            "                            \"dataType\": \"itemList\",\n" +
            "                            \"type\": \"1\"\n" +
            "                            }\n" +
            "                            ],\n" +
            "                 \"sectionType\": \"2\"\n" +
            "                 },\n" +
            "                 {\n" +
            "                 \"blocks\": [\n" +
            "                            {\n" +
            "                            \"data\": [\n" +
            "                                     {\n" +
            "                                     \"imgUrl\": \"https://gw.alicdn.com/tfs/TB1cB.rhhTI8KJjSspiXXbM4FXa-1080-300.jpg\",\n" +
            "                                     \"openUrl\": \"https://market.m.taobao.com/apps/market/tbzmall/index.html?wh_weex=true&payType=6\"\n" +
            "                                     }\n" +
            "                                     ],\n" +
            "                            \"dataType\": \"itemList\",\n" +
            "                            \"type\": \"5\"\n" +
            "                            }\n" +
            "                            ],\n" +
            "                 \"sectionType\": \"1\"\n" +
            "                 }\n" +
            "                 ],\n" +
            "        \"serverTime\": \"1516969529683\"\n" +
            "    }";

    /**
     * Sign-in JSON with a userInfo object whose counts and ids, such as taojinbiNum and totalTask,
     * are quoted strings, plus an empty taskList array; the two top-level keys match the userInfo
     * and taskList fields of SignInfo. Unlike HOME_INIT_JSON_STR this field is not final, so any
     * code can reassign it.
     */
    public static String SIGN_INFO_INIT_JSON_STR = "{\n" +
            "\t\t\"userInfo\": {\n" +
            "\t\t\t\"nick\": \"demo_user\",\n" +
            "\t\t\t\"doneTask\": \"2\",\n" +
            "\t\t\t\"unreceiveAwardTaskNum\": \"2\",\n" +
            "\t\t\t\"taojinbiNum\": \"10081\",\n" +
            "\t\t\t\"unreceiveCoinNum\": \"20\",\n" +
            "\t\t\t\"uicId\": \"1000000001\",\n" +
            "\t\t\t\"undoneTask\": \"3\",\n" +
            "\t\t\t\"totalTask\": \"5\"\n" +
            "\t\t},\n" +
            "\t\t\"taskList\": [\n" +
            "\t\t]\n" +
            "\t}";
}
