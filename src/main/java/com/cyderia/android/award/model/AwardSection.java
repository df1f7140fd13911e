/*
 * Groups AwardInfo rows under a title so that several sections can be flattened into one row
 * sequence. A section counts as one row when collapsed or empty, otherwise as one row per item.
 * The static helpers walk the sections and add up these counts to map a flat position back to a
 * section.
 */
package com.cyderia.android.award.model;

import java.util.ArrayList;
import java.util.List;

public class AwardSection {
    public boolean collapsed = false;
    public String title;
    public ArrayList<AwardInfo> items;

    public int getItemCount() {
        if (collapsed || items == null || items.size() == 0) {
            return 1;
        } else {
            return items.size();
        }
    }

    public AwardInfo getItem(int pos) {
        return items != null && items.size() - 1 >= pos ? items.get(pos) : null;
    }

    public static AwardInfo getItemAt(List<AwardSection> sections, int pos) {
        int n = 0;
        for (int i = 0; i < sections.size(); i++) {
            // Example: an expanded section of three items followed by a collapsed one. Positions 0
            // to 2 map to the first section. Position 3 maps to the second, returning its first
            // item with header flag 1, and position 4 returns null.
            if (pos >= n && pos < n + sections.get(i).getItemCount()) {
                return sections.get(i).getItem(pos - n);
            }
            n += sections.get(i).getItemCount();
        }
        return null;
    }

    public static int getHeaderFlag(List<AwardSection> sections, int pos) {
        int n = 0;
        boolean isHeader = false;
        for (int i = 0; i < sections.size(); i++) {
            if (pos >= n && pos < n + sections.get(i).getItemCount()) {
                if (sections.get(i).collapsed) {
                    isHeader = true;
                }
                break;
            }
            n += sections.get(i).getItemCount();
        }
        int flag = 0;
        if (isHeader) {
            flag = 1;
        }
        return flag;
    }
}
