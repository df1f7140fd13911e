/*
 * Holds exchange orders with a more-items flag and a cursor string; items starts empty, not null.
 */
package com.cyderia.android.exchange.data;

import java.util.ArrayList;
import java.util.List;

public class MyExchangeListInfo {
    public List<MyExchangeInfo> items = new ArrayList<>();
    public boolean hasMore;
    public String cursor;
}
