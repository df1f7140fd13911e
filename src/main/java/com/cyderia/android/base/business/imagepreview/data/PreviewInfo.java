/*
 * Serializable argument bundle for the preview screen, holding the starting index, the direction
 * (PreviewView treats 0 as horizontal and any other value as vertical) and the list of images. The
 * varargs constructors wrap each URL in a new PreviewImageInfo, keeping the given order. The list
 * constructor keeps the caller's list as it is.
 */
package com.cyderia.android.base.business.imagepreview.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览参数类
 */
public class PreviewInfo implements Serializable {
    private static final long serialVersionUID = -4917572805671967751L;
    public int currentPos;
    public int direction = 0;
    public List<PreviewImageInfo> previewImageInfos;

    public PreviewInfo(int position, String... imageUrls) {
        this.currentPos = position;
        previewImageInfos = new ArrayList<>();
        for (String url : imageUrls) {
            PreviewImageInfo info = new PreviewImageInfo();
            info.imageUrl = url;
            previewImageInfos.add(info);
        }
    }

    public PreviewInfo(String... imageUrls) {
        // With no position given, the preview starts at the first image.
        this.currentPos = 0;
        previewImageInfos = new ArrayList<>();
        for (String url : imageUrls) {
            PreviewImageInfo info = new PreviewImageInfo();
            info.imageUrl = url;
            previewImageInfos.add(info);
        }
    }

    public PreviewInfo(int position, List<PreviewImageInfo> imageInfos) {
        this.currentPos = position;
        // The list is stored by reference, so later changes the caller makes to it show up here.
        this.previewImageInfos = imageInfos;
    }
}
