/*
 * Plain holder for one cell's title, subtitle, content, integer type and an untyped data object,
 * each read and written through a getter and setter pair with no checks, so unset fields stay null
 * or zero.
 */
package com.cyderia.android.widget.data;

public class TextLinearVerCellInfo {
    private String title;
    private String subtitle;
    private String content;
    private int type;
    /**
     * Untyped payload, so each reader must cast it back to whatever type the writer stored.
     */
    private Object data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
