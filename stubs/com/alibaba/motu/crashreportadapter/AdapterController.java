// Stand-in for the crash report adapter's controller interface: gives the adapter's config text.
package com.alibaba.motu.crashreportadapter;

public interface AdapterController {
    String controllerConfig();
}
