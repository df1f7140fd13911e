/*
 * Holds one parsed page of statements and the header fields read with it.
 */
package com.cyderia.android.beans.model;

import java.util.ArrayList;
import java.util.List;

public class BeanSheet {
    public String title;
    public String type;
    public boolean hasNext;
    /**
     * Stays null when the response has no types key.
     */
    public BeanActionType[] types;
    public List<BeanItem> statements = new ArrayList<>();
}
