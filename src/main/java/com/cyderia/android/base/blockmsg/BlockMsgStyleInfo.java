/*
 * Parcelable style entry for one part of a block-message row: a style type (text, image or icon as
 * BlockMsgViewGenerator reads it), its content, font size, color, size, and the content type it
 * applies to. writeToParcel and the Parcel constructor must use the same field order, because a
 * Parcel is read by position. The order is biztype, styletype, content, fontsize, color,
 * contenttype, height, width. CREATOR rebuilds instances through that constructor.
 */
package com.cyderia.android.base.blockmsg;

import android.os.Parcel;
import android.os.Parcelable;

public class BlockMsgStyleInfo implements Parcelable {
    private String biztype;
    private String styletype;
    private String content;
    /**
     * BlockMsgViewGenerator divides this by 3 to get dp, so 36 becomes 12dp.
     */
    private int fontsize;
    private String color;
    /**
     * Matched against a message's content type to decide which styles build that message's row.
     */
    private String contenttype;
    /**
     * Like width, divided by 3 with integer math and then turned into pixels, so 100 becomes 33dp.
     */
    private int height;
    private int width;

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getBiztype() {
        return biztype;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public String getStyletype() {
        return styletype;
    }

    public void setStyletype(String styletype) {
        this.styletype = styletype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in the Parcel constructor.
        dest.writeString(this.biztype);
        dest.writeString(this.styletype);
        dest.writeString(this.content);
        dest.writeInt(this.fontsize);
        dest.writeString(this.color);
        dest.writeString(this.contenttype);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
    }

    public BlockMsgStyleInfo() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected BlockMsgStyleInfo(Parcel in) {
        this.biztype = in.readString();
        this.styletype = in.readString();
        this.content = in.readString();
        this.fontsize = in.readInt();
        this.color = in.readString();
        this.contenttype = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR to unparcel the class.
     */
    public static final Parcelable.Creator<BlockMsgStyleInfo> CREATOR = new Parcelable.Creator<BlockMsgStyleInfo>() {
        @Override
        public BlockMsgStyleInfo createFromParcel(Parcel source) {
            return new BlockMsgStyleInfo(source);
        }

        @Override
        public BlockMsgStyleInfo[] newArray(int size) {
            return new BlockMsgStyleInfo[size];
        }
    };
}
