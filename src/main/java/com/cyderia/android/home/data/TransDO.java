package com.cyderia.android.home.data;

import java.io.Serializable;

/**
 * Order placed by createorder, as the server returns it.
 */
public class TransDO implements Serializable {
}
