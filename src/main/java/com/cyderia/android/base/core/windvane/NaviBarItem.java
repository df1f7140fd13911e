/*
 * Plain data for one navigation bar menu entry and its icon choice.
 */
package com.cyderia.android.base.core.windvane;

public class NaviBarItem {
     public String title;
     public boolean useDefaultIcon;
     public boolean iconHidden;
     public String iconBase64;
     public int itemId;
}
