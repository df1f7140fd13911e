/*
 * Index record naming the CDN host, the two index versions and every namespace, kept with Java
 * serialization.
 */
package com.taobao.orange.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 索引文件：cdn地址、索引版本和全部命名空间
 */
public class IndexDO implements Serializable {
    /**
     * Changing this makes previously serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String cdn;                  //cdn域名
    public String appIndexVersion;      //app索引版本
    public String versionIndexVersion;  //版本索引版本
    public String createTime;           //创建时间
    public List<NameSpaceDO> mergedNamespaces = new ArrayList<NameSpaceDO>();

    /**
     * The cdn, both index versions and the namespace list must be present.
     */
    public boolean isValid() {
        // createTime is not checked, and an empty namespace list passes; for example, cdn "" or a
        // null appIndexVersion makes the index invalid.
        return !TextUtils.isEmpty(cdn)
                && !TextUtils.isEmpty(appIndexVersion)
                && !TextUtils.isEmpty(versionIndexVersion)
                && mergedNamespaces != null;
    }

    @Override
    public String toString() {
        // createTime is left out of the text.
        final StringBuilder sb = new StringBuilder("IndexDO{");
        sb.append("cdn='").append(cdn).append('\'');
        sb.append(", appIndexVersion='").append(appIndexVersion).append('\'');
        sb.append(", versionIndexVersion='").append(versionIndexVersion).append('\'');
        sb.append(", mergedNamespaces=").append(mergedNamespaces);
        sb.append('}');
        return sb.toString();
    }
}
