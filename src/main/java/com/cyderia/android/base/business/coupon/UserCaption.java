/*
 * Shows a bottom dialog with a titled header and a consent body, and reports the user's choice
 * through IUserCaptionListener. show wires three click handlers in the body: a link to the service
 * agreement page, a checkbox view that toggles the next button, and the next button that confirms.
 * A one-element boolean array shared by the confirm handler and the dismiss listener tells the two
 * dismiss paths apart.
 */
package com.cyderia.android.base.business.coupon;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderia.android.base.R;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;

public class UserCaption {

    public static interface IUserCaptionListener {

        void onCancel();

        void onConfirm();

    }

    /**
     * The dismiss listener calls onCancel on every dismiss except the one done by the confirm
     * button. On confirm, only onConfirm runs.
     */
    public static void show(Context context, final IUserCaptionListener listener) {
        View headerView = LayoutInflater.from(context).inflate(R.layout.user_caption_pop_dialog_header, null);
        TextView popDialogHeaderTile = (TextView) headerView.findViewById(R.id.pop_dialog_header_title);
        popDialogHeaderTile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        popDialogHeaderTile.setText("用户须知");
        View contentView = LayoutInflater.from(context).inflate(R.layout.coupon_user_caption_content, null);
        CustomBottomDialog.Builder builder = new CustomBottomDialog.Builder(context);
        builder.setHeaderView(headerView);
        builder.setFooterView(contentView);
        final CustomBottomDialog dialog = builder.createDialog();
        // An array because the anonymous listeners must write to it, which a final local boolean
        // would not allow.
        final boolean[] confirmed = new boolean[1];
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!confirmed[0]) listener.onCancel();
            }
        });
        TextView openUrlTv = (TextView) contentView.findViewById(R.id.user_caption_open_url_tv);
        openUrlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement URL is looked up from the environment config under
                // "serviceAgreement" on each tap.
                String url = EnvConfig.getEnv().getH5Url("serviceAgreement");
                UrlHelper.openUrl(v.getContext(), url);
            }
        });
        final TextView nextBtnTv = (TextView) contentView.findViewById(R.id.user_caption_next_tv);
        nextBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so the dismiss listener sees it and skips onCancel.
                confirmed[0] = true;
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        View checkImg = contentView.findViewById(R.id.user_caption_check_img);
        checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // The tag holds the checkbox state, "1" checked and "0" unchecked. A missing tag
                // counts as checked, so the first tap unchecks it and disables the next button.
                if(tag == null || "1".equals(tag)) {
                    v.setTag("0");
                    v.setBackgroundResource(R.drawable.ic_coupon_checkbox_unchecked);
                    nextBtnTv.setEnabled(false);
                } else {
                    v.setTag("1");
                    v.setBackgroundResource(R.drawable.ic_coupon_checkbox_checked);
                    nextBtnTv.setEnabled(true);
                }
            }
        });
        dialog.show();
    }

}
