/*
 * Name and value pair that GetBeansHelper builds from each entry of the types array.
 */
package com.cyderia.android.beans.model;

public class BeanActionType {
    public String name;
    public String value;

    public BeanActionType(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
