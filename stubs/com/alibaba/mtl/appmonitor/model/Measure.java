// Stand-in for an AppMonitor measure: a name with an optional default and range.
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    private final String name;
    private final Double constantValue;
    private final Double min;
    private final Double max;

    public Measure(String name) {
        this(name, null, null, null);
    }

    public Measure(String name, Double constantValue, Double min, Double max) {
        this.name = name;
        this.constantValue = constantValue;
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() {
        return min == null ? name : name + "[" + min + "," + max + "]";
    }
}
