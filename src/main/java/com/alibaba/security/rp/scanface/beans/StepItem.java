/*
 * One verification step, parsed from the start response's steps JSON array.
 */
package com.alibaba.security.rp.scanface.beans;

public class StepItem {

    public StepType stepType;
}
