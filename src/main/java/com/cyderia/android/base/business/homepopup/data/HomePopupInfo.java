package com.cyderia.android.base.business.homepopup.data;

import java.io.Serializable;

/**
 * A pop-up page over the home screen (event -217): a positive ratio of the screen height wins over
 * height.
 */
public class HomePopupInfo implements Serializable {
    private boolean show;
    private String url;
    private int height;
    /**
     * Example: a ratio of 0.5 on a 1920px-high screen gives 960px and height is ignored; a ratio
     * of 0 or less falls back to height.
     */
    private float ratio;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
