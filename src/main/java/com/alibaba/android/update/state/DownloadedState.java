/*
 * A state of the update processor that prints as DownloadedState.
 */
package com.alibaba.android.update.state;

public class DownloadedState extends State {

    @Override
    public String toString() {
        return "DownloadedState";
    }

}
