/*
 * Turns a form action description into a list of typed events. parseAction reads the "action"
 * object, or the given object itself, and keeps its time, neec label and raw JSON text. It then
 * splits "name" on ';' and maps each piece to a Type, first by fixed "loc:" names and prefixes,
 * otherwise by parentheses or by whether "loc" appears. Pieces with a parenthesised argument list
 * go through parseActionType, which fills the instance's args field and stores the same array on
 * the matched enum constant. The other constructor wraps a single Type and takes its arguments
 * from whatever that constant last held.
 */
package com.alipay.android.app.flybird.ui.event;

import android.text.TextUtils;

import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.util.LogUtils;

/**
 * 表单事件类型
 * <p/>
 * 1.array,拥有多个事件
 */
public class FlybirdActionType {

    /**
     * 事件类型枚举
     */
    public enum Type {
        /**
         * Each constant carries a lowercase action word in mAction, but parseAction compares
         * pieces against its own "loc:" literals, so a new constant here is only produced once
         * parseAction has a branch for it.
         */
        Submit("submit"),
        None("none"),
        Redo("redo"),
        Back("back"),
        Bncb("bncb"),
        Bnvb("bnvb"),
        OpenUrl("openurl"),
        Dismiss("dismiss"),
        Exit("exit"),
        ReturnData("returndata"),
        Scan("scan"),
        Auth("auth"),
        ScanCard("scancard"),
        ReadSms("readsms"),
        OpenWeb("openweb"),
        WapPay("wappay"),
        ShowTpl("showtpl"),
	    ScanFace("scanface"),
	    // 获取手机号
	    ReadPhoneNum("readphonenum"),

        ReLoad("reload"),
        Share("share"),
        Destroy("destroy"),
        Operation("operation"),
        Alipay("alipay"),
        PayNetworkError("paynetworkerror"),;

        private String mAction  = null;
        /**
         * Stored on the enum constant itself, so every holder of that constant sees the same
         * array; parseActionType overwrites it on each call that resolves to the constant.
         */
        private String[] params = null;

        Type(String value) {
            mAction = value;
        }

        public String getmAction() {
            return mAction;
        }

        public String[] getParams() {
            return params;
        }

        public void setParams(String[] p) {
            params = p;
        }
    }

    ;

    /** json数据 */
    private String                 json       = null;
    /** neec说明 */
    private String                 label      = null;
    /** 事件时间 */
    private int                    time       = 0;
    /** 自动delay */
    private int                    delay      = 0;

    /** 附加参数 */
    private String                 params     = null;

    /** 是否保留表单 */
    private boolean                isKeepOpen = false;

    /** 对应事件的参数 */
    private String[]               args       = null;

    /** 是否关闭表单 */
    private boolean                closeOnDone= false;

    /** 事件数组 */
    private EventType[]            eventTypes = null;

    /**
     * One parsed step. type is public and reassigned by parseAction after construction; args is
     * set only by the Bncb, ShowTpl and OpenUrl branches or by the Type constructor.
     */
    public class EventType {
        public Type     type = null;
        private String[] args = null;
        public EventType(Type type){
            this.type = type;
        }
        public String[] getArgs() {
            return args;
        }
        public void setArgs(String[] params) {
            this.args = params;
        }
    }

    /**
     * Builds a one-event action without any JSON; the event's args are the array last stored on t
     * by setParams or parseActionType, or null if none was ever stored.
     */
    public FlybirdActionType(FlybirdActionType.Type t) {
        eventTypes = new EventType[1];
        eventTypes[0] = new EventType(t);
        eventTypes[0].setArgs(t.getParams());
    }

    public FlybirdActionType() {
    }

    public EventType[] getEventTypes() {
        return eventTypes;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String jsonStr) {
        json = jsonStr;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int time) {
        this.delay = time;
    }

    public boolean isCloseOnDone() {
        return closeOnDone;
    }

    public void setCloseOnDone(boolean needClose) {
        this.closeOnDone = needClose;
    }

    public int getTime() {
        return time;
    }

    /**
     * Raw "params" string of the action object, set only when a loc:returnData piece is parsed and
     * the key exists; otherwise null or left over from an earlier parse.
     */
    public String getParams2() {
        return params;
    }

    public void setKeepOpen(boolean closed) {
        this.isKeepOpen = closed;
    }

    public boolean isKeepOpen() {
        return isKeepOpen;
    }

    public String[] getArgs() {
        return args;
    }

    public String getLabel() {
        return label;
    }

    public void setTime(int t) {
        this.time = t;
    }

    /**
     * 解析表单事件
     * @param data
     * @return
     */
    public FlybirdActionType.EventType[] parseAction(JSONObject data) {

        // 从json数据中构建事件
        JSONObject jsonObject = null;
        // With null data nothing is read and the method returns null, leaving json and eventTypes
        // unchanged.
        if (data != null) {
            json = data.toString();
            // Prefers a nested "action" object and falls back to data itself, so both
            // {"action":{"name":...}} and {"name":...} are accepted.
            jsonObject = data.optJSONObject("action");
            if (jsonObject == null) {
                jsonObject = data;
            }
        }

        if (null != jsonObject) {
            LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdActionType.parseAction",
                jsonObject.toJSONString());

            // time and label are only overwritten when their keys exist, so a reused instance
            // otherwise keeps older values.
            if (jsonObject.has("time")) {
                time = jsonObject.optInt("time");
            }
            if (jsonObject.has("neec")) {
                label = jsonObject.optString("neec");
            }

            if (jsonObject.has("name")) {
                String actionName = jsonObject.optString("name");
                // Several events are joined with ';', e.g. "loc:back;loc:exit" yields two entries,
                // Back then Exit, in that order.
                String[] actionNames = actionName.split(";");
                if (null != actionNames) {
                    // 多个事件
                    eventTypes = new EventType[actionNames.length];
                    for (int kk = 0; kk < actionNames.length; kk++) {
                        /** 事件类型 */
                        eventTypes[kk] = new EventType(Type.Exit);

                        // Branches are tried top to bottom, so any piece starting with one of
                        // these prefixes never reaches the generic parenthesis rule at the end.
                        if ("loc:exit".equals(actionNames[kk])) {
                            eventTypes[kk].type = Type.Exit;
                        } else if ("loc:back".equals(actionNames[kk])) {
                            eventTypes[kk].type = Type.Back;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:bncb")) {
                            // parseActionType needs a '(' in the piece; its returned Type is
                            // discarded here and only the args field it fills is copied, e.g.
                            // "loc:bncb('a','b')" gives Bncb with args {"a","b"}.
                            parseActionType(actionNames[kk]);
                            eventTypes[kk].type = Type.Bncb;
                            eventTypes[kk].setArgs(args);
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:bnvb")) {
                            eventTypes[kk].type = Type.Bnvb;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:reload")) {
                            eventTypes[kk].type = Type.ReLoad;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:showTpl")) {
                            parseActionType(actionNames[kk]);
                            eventTypes[kk].type = Type.ShowTpl;
                            eventTypes[kk].setArgs(args);
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:openurl")) {
                            parseActionType(actionNames[kk]);

                            eventTypes[kk].type = Type.OpenUrl;
                            eventTypes[kk].setArgs(args);
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:dismiss")) {
                            eventTypes[kk].type = Type.Dismiss;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:returnData")) {
                            // This value comes from the action object, not from parentheses, and
                            // is read back through getParams2.
                            if (jsonObject.has("params")) {
                                params = jsonObject.getString("params");
                            }
                            eventTypes[kk].type = Type.ReturnData;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:scancard")) {
                            eventTypes[kk].type = Type.ScanCard;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:readsms")) {
                            eventTypes[kk].type = Type.ReadSms;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:openweb")) {
                            // The parsed args are not copied onto this event; they stay readable
                            // through getArgs and on the Submit constant via setParams.
                            parseActionType(actionNames[kk]);
                            eventTypes[kk].type = Type.OpenWeb;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:wappay")) {
                            parseActionType(actionNames[kk]);
                            eventTypes[kk].type = Type.WapPay;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:scanface")) {
                            eventTypes[kk].type = Type.ScanFace;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:none")) {
                            eventTypes[kk].type = Type.None;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:share")) {
                            parseActionType(actionNames[kk]);
                            eventTypes[kk].type = Type.Share;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:destroy")) {
                            eventTypes[kk].type = Type.Destroy;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:readPhoneNum")) {
                            eventTypes[kk].type = Type.ReadPhoneNum;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:paynetworkerror")) {
                            eventTypes[kk].type = Type.PayNetworkError;
                        } else if (null != actionNames[kk]
                                   && actionNames[kk].startsWith("loc:alipay")) {
                            eventTypes[kk].type = Type.Alipay;
                        } else {

                            // Other pieces with both parentheses are classified by
                            // parseActionType: "loc:operation(...)", "loc:scan(...)" and
                            // "loc:auth(...)" map to their types, anything else to Submit; the
                            // event's own args stay null and the arguments sit on the returned
                            // constant.
                            if (actionNames[kk].indexOf("(") != -1
                                    && actionNames[kk].indexOf(")") != -1) {
                                // 如果是事件就解析
                                eventTypes[kk].type = parseActionType(actionNames[kk]);
                            } else {

                                // With an "act" key, the name is re-read from the "name" object of
                                // the outer data when it has one. Only "loc:exit" there ends as
                                // Exit; any other value goes on to the checks below.
                                if (jsonObject.has("act")) {
                                    // data is non-null here because jsonObject can only come from
                                    // it; this reads data's top-level "name", not the action
                                    // object's.
                                    JSONObject nameObject = data.optJSONObject("name");
                                    if (nameObject != null) {
                                        actionNames[kk] = nameObject.optString("name");
                                    }
                                    if ("loc:exit".equals(actionNames[kk])) {
                                        eventTypes[kk].type = Type.Exit;
                                        continue;
                                    }
                                }

                                // Plain names end here: anything containing "loc" becomes None and
                                // anything else Submit, e.g. "/setting/save" gives Submit.
                                if (actionNames[kk].contains("loc")) {
                                    eventTypes[kk].type = Type.None;
                                } else {
                                    eventTypes[kk].type = Type.Submit;
                                }
                            }
                        }
                    }

                    return eventTypes;
                }
            }
        }

        // Null means there was no data or no "name" key; eventTypes then keeps any earlier value.
        return null;
    }

    public boolean isAuth() {
        // True only for exactly one event of type Auth; a longer list that contains Auth gives
        // false.
        if(null != eventTypes && eventTypes.length == 1 && eventTypes[0].type == Type.Auth) {
            return true;
        }
        return false;
    }

    /**
     * 解析事件类型
     *
     * @param actionName 事件名称
     * @return 事件类型
     */
    private Type parseActionType(String actionName) {

        Type type = Type.Submit;
        // Precondition: actionName contains '(', otherwise indexOf is -1 and substring throws; the
        // text before '(' selects the type.
        String actionType = actionName.substring(0, actionName.indexOf("("));

        // Takes everything between '(' and the last character, assuming the piece ends with ')';
        // "loc:scan()" gives an empty sequence.
        CharSequence actionParams = actionName.subSequence(actionName.indexOf("(") + 1,
            actionName.length() - 1);

        // With empty parentheses args is not reassigned, so the array from an earlier call is kept
        // and passed to setParams below.
        if (!TextUtils.isEmpty(actionParams)) {
            String[] params = actionParams.toString().split(",");
            args = new String[params.length];
            for (int j = 0; j < params.length; j++) {
                String param = params[j];
                // Only parts containing a single quote are stored, with every quote removed and
                // spaces kept; for "'a',b" args becomes {"a", null}.
                if (param.indexOf("'") != -1) {
                    args[j] = param.replaceAll("'", "");
                }
            }
        }

        // 自定义事件
        if ("loc:operation".equals(actionType)) {
              type = Type.Operation;
        }

        if ("loc:scan".equals(actionType)) {
              type = Type.Scan;
        }
        
        if ("loc:auth".equals(actionType)){
            type = Type.Auth;
        }

        // Also stores args on the chosen enum constant, which is where the Type constructor later
        // reads them from.
        type.setParams(args);
        return type;
    }
}
