/*
 * Outcome of the start request: a status string, the local-acceleration flag and the parsed step
 * list.
 */
package com.alibaba.security.rp.scanface.beans;

import java.util.List;

public class StartResponse {
    public String resultStatus;
    public boolean localAccelerateOpen;
    public List<StepItem> steps;
}
