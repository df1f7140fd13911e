/*
 * Empty parameter type for the province query; it carries no fields.
 */
package com.taobao.android.address.core.request;

public class QueryProvParams {
}
