/*
 * Serializable holder for a home block's title bar: title, link and icon strings, a subtitle, a
 * description with its open URL, and two int colors. The getters and setters store values
 * unchanged and check nothing.
 */
package com.cyderia.android.base.blockmsg;

import java.io.Serializable;

/**
 * Title bar of a home block. desc is also the key of the block's notice messages.
 */
public class TitleInfo implements Serializable {
    /**
     * Every string field starts null, so callers reading them must allow for that.
     */
    private String title;
    private String titleLink;
    private String iconUrl;
    private String subTitle;
    private String desc;
    private String descOpenUrl;
    /**
     * Both colors are plain ints that default to 0 until set; nothing here parses or validates
     * them.
     */
    private int startColor;
    private int endColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleLink() {
        return titleLink;
    }

    public void setTitleLink(String titleLink) {
        this.titleLink = titleLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }
}
