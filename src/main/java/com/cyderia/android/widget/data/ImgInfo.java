/*
 * A plain data holder for one image entry: seven string fields read through getters and mostly
 * written through setters, with no checks or conversion. Implementing Serializable lets a whole
 * entry be put into an Intent or Bundle as a Serializable extra.
 */
package com.cyderia.android.widget.data;

import java.io.Serializable;

/**
 * An image entry of a banner or grid: picture, link and texts, as the server sends it.
 */
public class ImgInfo implements Serializable {
    /**
     * The image's address as a string, passed on unchanged.
     */
    private String imgUrl;
    /**
     * Where a tap on the entry leads, as a string; no parsing or checking happens here.
     */
    private String openUrl;
    private String title;
    private String subTitle;
    private String attachText;
    /**
     * Kept as a raw string; any parsing into a colour happens wherever it is read.
     */
    private String attachColor;
    private String tag;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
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

    public String getAttachText() {
        return attachText;
    }

    public void setAttachText(String attachText) {
        this.attachText = attachText;
    }

    public String getAttachColor() {
        return attachColor;
    }

    public void setAttachColor(String attachColor) {
        this.attachColor = attachColor;
    }

    public String getTag() {
        return tag;
    }
}
