// Stand-in for an AppMonitor measure set.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class MeasureSet {
    private final List<Measure> measures = new ArrayList<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(Measure measure) {
        if (measure != null) {
            measures.add(measure);
        }
        return this;
    }

    public MeasureSet addMeasure(String name) {
        return addMeasure(new Measure(name));
    }

    @Override
    public String toString() {
        return measures.toString();
    }
}
