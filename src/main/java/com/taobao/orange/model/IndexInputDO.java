/*
 * Request for the index via mtop.orange.index.get 1.0, with no encoding or session, carrying both
 * locally held index versions.
 */
package com.taobao.orange.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 索引请求：带上本地索引版本
 */
public class IndexInputDO implements IMTOPDataObject {
    public String API_NAME = "mtop.orange.index.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public String clientAppIndexVersion;
    public String clientVersionIndexVersion;
}
