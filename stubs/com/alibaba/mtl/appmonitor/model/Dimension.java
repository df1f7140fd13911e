// Stand-in for an AppMonitor dimension: a name.
package com.alibaba.mtl.appmonitor.model;

public class Dimension {
    private final String name;

    public Dimension(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
