package com.cyderia.android.base.blockmsg;

import java.io.Serializable;

/**
 * One notice message of a block title bar: its content type selects the styles that render it,
 * and content is the JSON that fills their {{placeholders}}.
 */
public class BlockMsgInfo implements Serializable {
    /**
     * Field names are part of the Serializable form; renaming one loses its value in copies
     * written earlier.
     */
    private String contenttype;
    private String content;

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
