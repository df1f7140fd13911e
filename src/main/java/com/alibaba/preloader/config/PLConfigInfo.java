/*
 * Holds the three lookup tables parsed from the preloader config, which link a path to page names,
 * a page name to request keys, and a request key to a request description. Setters replace whole
 * maps and getters return the maps the object holds, which callers then read directly.
 */
package com.alibaba.preloader.config;

import com.alibaba.preloader.PLRequestInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class PLConfigInfo {
    /**
     * key:path, value: pages name
     */
    private Map<String, JSONArray> paths = new HashMap<>();

    /**
     * key: page name, value: request keys
     */
    private Map<String, JSONArray> pages = new HashMap<>();

    /**
     * key: request key, value: request object
     */
    private Map<String, PLRequestInfo> requests = new HashMap<>();

    public Map<String, JSONArray> getPaths() {
        return paths;
    }

    public void setPaths(Map<String, JSONArray> paths) {
        this.paths = paths;
    }

    public Map<String, JSONArray> getPages() {
        return pages;
    }

    public void setPages(Map<String, JSONArray> pages) {
        this.pages = pages;
    }

    public Map<String, PLRequestInfo> getRequests() {
        return requests;
    }

    public void setRequests(Map<String, PLRequestInfo> requests) {
        this.requests = requests;
    }

    /**
     * Valid only when all three maps are present and each has at least one entry; a new instance,
     * whose maps start empty, is therefore invalid.
     */
    public boolean isValid() {
        return !(paths == null || pages == null || requests == null || paths.size() == 0 || pages.size() == 0 || requests.size() == 0);
    }
}
