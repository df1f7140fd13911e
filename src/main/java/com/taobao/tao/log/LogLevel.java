/*
 * Log priority levels, each pairing a one-letter name with an index; lower indexes are more
 * urgent, from L at 0 to V at 5.
 */
package com.taobao.tao.log;

public enum LogLevel {

    V("V", 5), D("D", 4), I("I", 3), W("W", 2), E("E", 1), L("L", 0),;

    private String name;

    private int    index;

    private LogLevel(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    protected int getIndex() {
        return index;
    }

    /**
     * Scans values() in order; an index outside 0 to 5 returns null.
     */
    protected static String getName(int index) {
        for(LogLevel levelInstance : LogLevel.values()){
          if(levelInstance.getIndex() == index)
          return levelInstance.name;
        }
        return null;
    }

}
