/*
 * Groups MatchAwardInfo items by date so that sections can be flattened into list rows.
 * getItemCount reports the real number of items, while getDisplayCount reports rows: one for a
 * collapsed or empty section, otherwise one per item. The static helpers add up display counts to
 * map a flat position to a section, to flag rows of collapsed sections, and to classify a row as
 * the first, middle or last of its section.
 */
package com.cyderia.android.award.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MatchAwardSection {

    public Date date;
    public boolean collapsed = false;
    public ArrayList<MatchAwardInfo> items;

    public int getItemCount() {
        return items == null? 0 : items.size();
    }

    public int getDisplayCount() {
        if (collapsed || items == null || items.size() == 0) {
            return 1;
        } else {
            return items.size();
        }
    }

    public MatchAwardInfo getItem(int pos) {
        return items != null && items.size() - 1 >= pos ? items.get(pos) : null;
    }

    /**
     * Creates the list with capacity 6 on the first add, so items is non-null after any call.
     */
    public void addItem(MatchAwardInfo item){
        if(items== null){
            items = new ArrayList<MatchAwardInfo>(6);
        }

        items.add(item);
    }

    public static MatchAwardInfo getItemAt(List<MatchAwardSection> sections, int pos) {
        int n = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (pos >= n && pos < n + sections.get(i).getDisplayCount()) {
                return sections.get(i).getItem(pos - n);
            }
            n += sections.get(i).getDisplayCount();
        }
        return null;
    }

    public static int getHeaderFlag(List<MatchAwardSection> sections, int pos) {
        int n = 0;
        boolean isHeader = false;
        for (int i = 0; i < sections.size(); i++) {
            if (pos >= n && pos < n + sections.get(i).getDisplayCount()) {
                if (sections.get(i).collapsed) {
                    isHeader = true;
                }
                break;
            }
            n += sections.get(i).getDisplayCount();
        }
        int flag = 0;
        if (isHeader) {
            flag = 1;
        }
        return flag;
    }

    /**
     * Example with sections of 1 and 3 display rows: position 0 gives 0 because it is a sole row,
     * 1 gives 1, 2 gives 2 and 3 gives 3. Positions past the end give 0.
     */
    public static int getPositionType(List<MatchAwardSection> sections, int position) {

        int n = 0;
        int retType = 0; // 0 其它 1 开头 2 中间 3 结尾

        for (int i = 0; i < sections.size(); i++) {

            int length = sections.get(i).getDisplayCount();
            if (position == n) {
                // 开头
                retType = (position == n + length - 1) ? 0 : 1;
                break;
            }

            if (position == n + length - 1) {
                //结尾
                retType = 3;
                break;
            }

            if (position < n + length - 1 && position > n) {
                // 中间
                retType = 2;
                break;
            }

            n += length;
        }

        return retType;
    }

}
