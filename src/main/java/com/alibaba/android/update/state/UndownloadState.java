/*
 * A state of the update processor that prints as UndownloadState.
 */
package com.alibaba.android.update.state;

public class UndownloadState extends State {

    @Override
    public String toString() {
        return "UndownloadState";
    }

}
