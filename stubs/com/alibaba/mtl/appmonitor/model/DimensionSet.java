// Stand-in for an AppMonitor dimension set.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet {
    private final List<Dimension> dimensions = new ArrayList<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(Dimension dimension) {
        if (dimension != null) {
            dimensions.add(dimension);
        }
        return this;
    }

    public DimensionSet addDimension(String name) {
        return addDimension(new Dimension(name));
    }

    @Override
    public String toString() {
        return dimensions.toString();
    }
}
