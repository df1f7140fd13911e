/*
 * Request for one namespace's config via mtop.orange.config.get 1.0, naming the namespace and its
 * version.
 */
package com.taobao.orange.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 单个命名空间配置请求
 */
public class NameSpaceInputDO implements IMTOPDataObject {
    public String API_NAME = "mtop.orange.config.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public String name;
    public String version;
}
