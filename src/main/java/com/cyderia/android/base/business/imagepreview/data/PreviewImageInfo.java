/*
 * Serializable holder for one preview image, keeping its URL and a description in public fields.
 */
package com.cyderia.android.base.business.imagepreview.data;

import java.io.Serializable;

public class PreviewImageInfo implements Serializable {
    private static final long serialVersionUID = -4917572805672667751L;

    /**
     * 图片url
     */
    public String imageUrl;
    /**
     * 图片描述
     */
    public String imageDesc;
}
