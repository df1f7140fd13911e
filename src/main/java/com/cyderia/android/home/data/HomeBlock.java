/*
 * Serializable holder for one home-page block: the texts and links for its header, description and
 * bottom bar, plus a raw data string tagged by dataType and an Object slot for the parsed form.
 * The accessors only store and return values. Nothing here parses data or fills dataObj, so that
 * work belongs to whichever caller knows how to read the given dataType.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

/**
 * One block of the home page as getalicpmobileinfo sends it; dataObj holds its data parsed by dataType.
 */
public class HomeBlock implements Serializable {

    /**
     * Stored as given, with no range check, so any int value is kept.
     */
    private int type;
    private String title;
    private String subTitle;
    private String desc;
    private String descOpenUrl;
    private String iconUrl;
    /**
     * A plain string naming the kind of payload in data; it is never checked against the payload
     * itself.
     */
    private String dataType;
    /**
     * The raw, unparsed payload. It stays as received even after dataObj has been set.
     */
    private String data;
    /**
     * The three bottom* values are kept as separate flat strings; nothing in this class groups
     * them into a BottomBlockInfo.
     */
    private String bottomTitle;
    private String bottomLink;
    private String bottomUtCtrlClicked;
    /**
     * Typed Object, so readers must cast it to the class that matches dataType, and a wrong cast
     * fails only in the reader. It is null until setDataObj is called. Because the block is
     * Serializable, serializing it throws NotSerializableException if this slot holds an object
     * that is not serializable.
     */
    private Object dataObj;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescOpenUrl() {
        return descOpenUrl;
    }

    public void setDescOpenUrl(String descOpenUrl) {
        this.descOpenUrl = descOpenUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    public String getBottomLink() {
        return bottomLink;
    }

    public void setBottomLink(String bottomLink) {
        this.bottomLink = bottomLink;
    }

    public String getBottomUtCtrlClicked() {
        return bottomUtCtrlClicked;
    }

    public void setBottomUtCtrlClicked(String bottomUtCtrlClicked) {
        this.bottomUtCtrlClicked = bottomUtCtrlClicked;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }
}
