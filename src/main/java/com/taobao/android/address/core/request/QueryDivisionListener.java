/*
 * Handles the child-division query for AddressAreaActivity. Success hides the loading view and
 * shows the returned level. Both failure kinds hide the loading view and show a non-cancelable
 * alert. They read the queryType extra from the activity's intent, with a default of 0, to decide
 * what confirming does. With queryType 1, a business failure returns a placeholder division and a
 * system failure closes the screen; other values attach no confirm action.
 */
package com.taobao.android.address.core.request;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taobao.android.address.core.R;
import com.taobao.android.address.core.activity.AddressAreaActivity;
import com.taobao.android.address.core.utils.AddressEditorConstants;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class QueryDivisionListener implements MtopRequestListener<QueryDivisionResult> {
    @RootContext
    protected AddressAreaActivity activity;

    @Override
    public void onSuccess(QueryDivisionResult result) {
        activity.pvLoading.setVisibility(View.GONE);
        // The second argument is true here, the same as for the province list. A null result from
        // the client shows an empty level.
        activity.updateListView(result == null ? null : result.divisionList, true);
    }

    @Override
    public void onFailure(MtopResponse mtopResponse) {
        activity.pvLoading.setVisibility(View.GONE);
        int queryType = activity.getIntent().getIntExtra("queryType", 0);
        String message = mtopResponse.getRetMsg();
        // The NO_CHILDDIVISION return code swaps in the no-street alert text whatever queryType
        // is, and any other code shows getRetMsg. For example, NO_CHILDDIVISION with queryType 0
        // shows the no-street text but attaches no confirm action.
        if ("NO_CHILDDIVISION".equals(mtopResponse.getRetCode())) {
            message = activity.getResources().getString(R.string.addr_editor_alert_no_street_info);
        }

        TradeAlertDialog dialog = new TradeAlertDialog();
        dialog.setCancelableOption(false);
        dialog.setMessage(message);
        if (queryType == 1) {
            // No street level available: return a placeholder division to the caller
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String divisionName = activity.getResources().getString(R.string.addr_editor_text_no_street_info);
                    Intent data = new Intent();
                    // The caller receives RESULT_OK with divisionCode set to
                    // V_DIVISION_CODE_UNKNOWN and divisionName set to the no-street label, so it
                    // still gets a result although no street list was shown.
                    data.putExtra("divisionCode", AddressEditorConstants.V_DIVISION_CODE_UNKNOWN);
                    data.putExtra("divisionName", divisionName);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            });
        }
        dialog.show(activity.getFragmentManager(), "");
    }

    @Override
    public void onSystemFailure(MtopResponse mtopResponse) {
        activity.pvLoading.setVisibility(View.GONE);
        int queryType = activity.getIntent().getIntExtra("queryType", 0);
        String message = AddressUtils.getErrorMsgForSystemError(mtopResponse, activity.getResources());

        TradeAlertDialog dialog = new TradeAlertDialog();
        dialog.setCancelableOption(false);
        dialog.setMessage(message);
        if (queryType == 1) {
            // Unlike onFailure, no result is set here before finish.
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }
        dialog.show(activity.getFragmentManager(), "");
    }
}
