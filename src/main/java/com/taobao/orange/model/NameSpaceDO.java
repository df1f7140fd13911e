/*
 * One namespace entry from the index: name, version, type, CDN resource id with its MD5, and load
 * level; identity rests on the name alone.
 */
package com.taobao.orange.model;

import java.io.Serializable;

/**
 * 索引中的命名空间描述
 */
public class NameSpaceDO implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;                 //命名空间名
    public String version;              //版本号
    public String type;                 //类型
    public String resourceId;           //cdn资源id
    public String md5;                  //cdn资源md5
    public String loadLevel;            //优先级

    /**
     * Namespaces are the same when their names are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NameSpaceDO)) {
            return false;
        }
        // Version, md5 and the rest are ignored: {name "a", version "1"} equals {name "a", version
        // "2"}, so a set holds one entry per name; two null names are equal.
        return name == null ? ((NameSpaceDO) o).name == null : name.equals(((NameSpaceDO) o).name);
    }

    @Override
    public int hashCode() {
        // Hashes only the name to stay consistent with equals; a null name maps to 0.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NameSpaceDO{");
        sb.append("name='").append(name).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", resourceId='").append(resourceId).append('\'');
        sb.append(", md5='").append(md5).append('\'');
        sb.append(", loadLevel='").append(loadLevel).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
