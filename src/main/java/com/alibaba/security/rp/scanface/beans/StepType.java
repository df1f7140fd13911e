/*
 * Holds a step's type string, nested inside StepItem when the JSON is parsed.
 */
package com.alibaba.security.rp.scanface.beans;

public class StepType {
    public String type;
}
