/*
 * Exposes data only through getData; no setter is declared.
 */
package com.taobao.orange.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 索引请求的返回：data 为索引的 JSON 文本
 */
public class IndexMtopResponse extends BaseOutDo {
    private String data;

    @Override
    public String getData() {
        return data;
    }
}
