// Stand-in for the old TBS control types.
package com.taobao.statistic;

public enum CT {
    Button, ListItem, Dialog
}
