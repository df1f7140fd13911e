/*
 * Holds a shop id and a location as public fields with no behavior. shopId is a boxed Long, so it
 * can be null.
 */
package com.ali.user.mobile.url.model;

import com.ali.user.mobile.app.report.info.Location;

public class QrRegModel {
	public Long shopId;
	public Location location;
}
