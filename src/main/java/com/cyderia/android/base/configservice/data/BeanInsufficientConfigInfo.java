/*
 * Serializable holder for a title, subtitle, icon URL and open URL, exposed as public fields with
 * no logic.
 */
package com.cyderia.android.base.configservice.data;

import java.io.Serializable;

public class BeanInsufficientConfigInfo implements Serializable {

    private static final long serialVersionUID = 4651124750295671065L;

    public String title;

    public String subTitle;

    public String iconUrl;

    public String openUrl;

}
