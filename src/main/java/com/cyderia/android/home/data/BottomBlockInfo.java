package com.cyderia.android.home.data;

import java.io.Serializable;

/**
 * Bottom bar of a home block: its title, the page it opens and the click tracking name.
 */
public class BottomBlockInfo implements Serializable {

    /**
     * All three fields start null and are never checked here, so callers must handle a missing
     * title, link or tracking name.
     */
    private String title;
    private String url;
    private String utCtrlClicked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUtCtrlClicked() {
        return utCtrlClicked;
    }

    public void setUtCtrlClicked(String utCtrlClicked) {
        this.utCtrlClicked = utCtrlClicked;
    }
}
