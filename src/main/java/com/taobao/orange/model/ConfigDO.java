/*
 * Holds one namespace's configuration: identifying fields plus the key/value content map,
 * serializable so ConfigCache can store it in files. isValid() requires the identifying fields and
 * the content, then checkConfig() ties the config to the running app's appkey and app version.
 */
package com.taobao.orange.model;

import android.text.TextUtils;

import com.taobao.orange.GlobalOrange;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 命名空间配置类
 */
public class ConfigDO implements Serializable, IMTOPDataObject {
    /**
     * This is the Java serialization identity of the class; changing it makes instances serialized
     * earlier fail to deserialize.
     */
    private static final long serialVersionUID = -8055843941078901219L;

    // Data Object基本信息
    public String appkey;
    public String appVersion;
    public String id;                   //命名空间id
    public String name;                 //命名空间名
    public String resourceId;
    public String type;                 //类型
    public String loadLevel;            //优先级
    public String version;              //版本号
    public String createTime;           //创建时间

    //详细配置信息
    public Map<String, String> content; //命名空间的具体内容（即自己配置的内容）

    public boolean isValid() {
        // createTime is not checked; the other eight strings must all be non-empty. Because of
        // short-circuiting, checkConfig only runs once appkey and appVersion are known to be
        // non-null.
        return !TextUtils.isEmpty(appkey)
                && !TextUtils.isEmpty(appVersion)
                && !TextUtils.isEmpty(id)
                && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(resourceId)
                && !TextUtils.isEmpty(type)
                && !TextUtils.isEmpty(loadLevel)
                && !TextUtils.isEmpty(version)
                && content != null && !content.isEmpty()
                && checkConfig();
    }

    /**
     * 判断app版本号和appkey的一致性
     */
    private boolean checkConfig() {
        // An appVersion of "*" matches every app version; any other value must equal the running
        // version exactly, and appkey must always match.
        return (appVersion.equals("*") || appVersion.equals(GlobalOrange.getInstance().getAppVersion()))
                && appkey.equals(GlobalOrange.getInstance().getAppKey());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ConfigDO{");
        sb.append("appkey='").append(appkey).append('\'');
        sb.append(", appVersion='").append(appVersion).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", resourceId='").append(resourceId).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", loadLevel='").append(loadLevel).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
