/*
 * Serializable type with no state, only a no-argument constructor.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

public class NullInfo implements Serializable {

    private static final long serialVersionUID = 7569090700803496665L;

    public NullInfo(){

    }
}
