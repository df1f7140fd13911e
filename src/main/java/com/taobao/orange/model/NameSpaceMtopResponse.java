/*
 * Exposes data only through getData; no setter is declared.
 */
package com.taobao.orange.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 命名空间请求的返回：data 为配置的 JSON 文本
 */
public class NameSpaceMtopResponse extends BaseOutDo {
    private String data;

    @Override
    public String getData() {
        return data;
    }
}
