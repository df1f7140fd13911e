/*
 * Entry points that open the image preview. The general show uses isDialog to choose between the
 * dialog and PreviewShowerActivity. The two convenience overloads build a PreviewInfo from plain
 * URLs or from ProductImgInfo items and always use the dialog; when their input is null or empty
 * they only log a message and show nothing.
 */
package com.cyderia.android.base.business.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyderia.android.base.R;
import com.cyderia.android.base.business.imagepreview.data.PreviewImageInfo;
import com.cyderia.android.base.business.imagepreview.data.PreviewInfo;
import com.cyderia.android.base.business.product.data.ProductImgInfo;
import com.cyderia.android.base.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class PreviewShowHelper {


    private static void startPreviewActivity(Context context, PreviewInfo previewInfo) {
        // A context that is not an Activity opens nothing and reports nothing; otherwise the enter
        // animation pair matches the one PreviewShowerActivity.finish applies when closing.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, PreviewShowerActivity.class);
            intent.putExtra("key_preview_info", previewInfo);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.preview_enter_anim, R.anim.preview_exit_anim);
        }
    }

    private static void showPreviewDialog(Context context, PreviewInfo previewInfo) {
        PreViewShowerDialog.Builder builder = new PreViewShowerDialog.Builder(context);
        builder.setPreviewInfo(previewInfo);
        PreViewShowerDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * With isDialog false and a non-Activity context, this call has no visible effect.
     */
    public static void show(Context context, PreviewInfo previewInfo, boolean isDialog) {
        if (isDialog) {
            showPreviewDialog(context, previewInfo);
        } else {
            startPreviewActivity(context, previewInfo);
        }
    }

    public static void show(Context context, int currentSelectedIndex, String... imageUrls) {
        if (null != imageUrls && imageUrls.length > 0) {
            // currentSelectedIndex is passed through unchecked against the number of URLs.
            PreviewInfo previewInfo = new PreviewInfo(currentSelectedIndex, imageUrls);
            showPreviewDialog(context, previewInfo);
        } else {
            Logger.logInfo("", "imageUrls is empty!!");
        }
    }

    public static void show(Context context, int currentSelectedIndex, List<ProductImgInfo> previewList) {
        if (null != previewList && previewList.size() > 0) {
            List<PreviewImageInfo> imageInfoList = new ArrayList<>();
            // The items are copied in order, with imageUrl kept and major used as the description,
            // so the index still points at the same item. For example, three items with index 2
            // open on the third.
            for (int i = 0; i < previewList.size(); i++) {
                PreviewImageInfo previewImageInfo = new PreviewImageInfo();
                previewImageInfo.imageUrl = previewList.get(i).imageUrl;
                previewImageInfo.imageDesc = previewList.get(i).major;
                imageInfoList.add(previewImageInfo);
            }
            PreviewInfo previewInfo = new PreviewInfo(currentSelectedIndex, imageInfoList);
            showPreviewDialog(context, previewInfo);
        } else {
            Logger.logInfo("", "imageUrls is empty!!");
        }
    }

}
