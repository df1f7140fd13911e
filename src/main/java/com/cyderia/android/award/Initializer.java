/*
 * Registers with the ResourceLocator a responder for URL_AWARD_DETAIL. When a URI matches, it
 * reads the lottery query parameter as an int and asks Utils.getLotteryCategory for that id's
 * category. It picks a detail activity from the category and hands back an Intent carrying the id.
 * Categories 1, 2 and 4 each map to one activity, category 3 chooses by id, and any other category
 * uses the same activity as category 1.
 */
package com.cyderia.android.award;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.resourcelocator.IInitializer;
import com.alibaba.android.resourcelocator.LocateResult;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alibaba.android.resourcelocator.responder.AbstractResponder;
import com.cyderia.android.award.tools.Utils;
import com.cyderia.android.award.view.AwardsDCSPFActivity;
import com.cyderia.android.award.view.AwardsDpcActivity;
import com.cyderia.android.award.view.AwardsGPCActivity;
import com.cyderia.android.award.view.AwardsJCLQActivity;
import com.cyderia.android.award.view.AwardsJCZQActivity;
import com.cyderia.android.award.view.AwardsK3Activity;
import com.cyderia.android.award.view.AwardsSFActivity;

public class Initializer implements IInitializer {

    public static final String ARGS_AWARD_DETAIL = "lottery";
    public static final String URL_AWARD_DETAIL = "alibwapp://page.bw/award/detail";

    @Override
    public void initialize(Context context) {
        AbstractResponder responder = new AbstractResponder(5, URL_AWARD_DETAIL) {
            @Override
            public void doRespond(Context context, Uri uri, Object sender, LocateResult result) {
                Intent intent = new Intent();
                // Integer.parseInt throws NumberFormatException when the parameter is missing
                // (null) or not a number, so such a URI ends with an exception rather than a
                // result.
                int gid = Integer.parseInt(uri.getQueryParameter(ARGS_AWARD_DETAIL));
                switch (Utils.getLotteryCategory(gid)) {
                    case 1:
                        intent.setClass(context, AwardsDpcActivity.class);
                        break;
                    case 2:
                        intent.setClass(context, AwardsGPCActivity.class);
                        break;
                    case 3:
                        // Within category 3 the id alone decides: 21, 20, 16 and 24 each select
                        // their own activity, and any other id leaves the intent without a target
                        // class.
                        if (gid == 21) {
                            intent.setClass(context, AwardsJCZQActivity.class);
                        } else if (gid == 20) {
                            intent.setClass(context, AwardsJCLQActivity.class);
                        } else if (gid == 16) {
                            intent.setClass(context, AwardsDCSPFActivity.class);
                        } else if (gid == 24) {
                            intent.setClass(context, AwardsSFActivity.class);
                        }
                        break;
                    case 4:
                        intent.setClass(context, AwardsK3Activity.class);
                        break;
                    default:
                        intent.setClass(context, AwardsDpcActivity.class);
                        break;
                }
                // The id travels under the extra key "t". code 1 together with the Intent in
                // payload is how the result reaches the locator's caller; nothing is started here.
                intent.putExtra("t", gid);
                result.code = 1;
                result.payload = intent;
            }
        };
        // Only this registration runs in initialize; the routing above runs later, once per
        // matching URI.
        ResourceLocator.getInstance(context).addResponder(responder);
    }
}
