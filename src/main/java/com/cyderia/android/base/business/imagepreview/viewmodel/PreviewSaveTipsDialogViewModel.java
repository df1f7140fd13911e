/*
 * Backs a dialog that offers to save a previewed image to the device gallery. A save click always
 * sends local event -1029. When a URL is set and no save is running, it also starts a request with
 * failure and success listeners, and the success listener hands the bitmap to saveBitmap.
 * saveBitmap writes a JPEG under the public Pictures directory and registers it with MediaStore.
 * The saving and destroyed flags are shared with those listeners: saving blocks overlapping
 * requests, and destroyed stops toasts and writes once onDestroy has run.
 */
package com.cyderia.android.base.business.imagepreview.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.utils.ToastUtil;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewSaveTipsDialogViewModel extends BaseViewModel {
    private String imageUrl;
    /**
     * Set by onDestroy. The listeners check it because their callbacks can arrive after the dialog
     * is gone.
     */
    private boolean destroyed = false;
    /**
     * True from the start of a request until either listener runs or onDestroy resets it, so a
     * second click in between starts nothing.
     */
    private boolean saving = false;

    public PreviewSaveTipsDialogViewModel(Context context) {
        super(context);
        destroyed = false;
    }

    public PreviewSaveTipsDialogViewModel(Context context, ILocalEventService localEventService) {
        super(context,localEventService);
        destroyed = false;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void onSaveClick(View view) {
        dispatchLocalEvent(-1029, null);
        // With an empty URL or a request already running, the click still dispatches -1029 above
        // but starts no new request.
        if (!TextUtils.isEmpty(imageUrl) && !saving) {
            saving = true;
            Phenix.a().a(context).a(imageUrl)
                    .a(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                            saving = false;
                            if (!destroyed && context != null) {
                                ToastUtil.showToastById(context, R.string.preview_save_picture_error);
                            }
                            return true;
                        }
                    }).b(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                    saving = false;
                    // Writes only when a() returns a drawable and f() is false. Otherwise saving
                    // is cleared and nothing is written or shown.
                    if (succPhenixEvent.a() != null && !succPhenixEvent.f()) {
                        BitmapDrawable result = succPhenixEvent.a();
                        if (!destroyed && context != null) {
                            saveBitmap(context, result.getBitmap());
                        }

                    }
                    return true;
                }
            }).d();
        }
    }

    private File getSaveDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "previewgallery");
    }

    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    }

    /**
     * Each failure path shows the same error toast and returns, so every attempt ends with exactly
     * one toast, either success or error.
     */
    public void saveBitmap(Context context, Bitmap bitmap) {
        if (!isExternalStorageMounted()) {
            ToastUtil.showToastById(context, R.string.preview_save_picture_error);
            return;
        }
        File dir = getSaveDirectory();
        if (dir.exists() == false) {
            if (dir.mkdirs() == false) {
                ToastUtil.showToastById(context, R.string.preview_save_picture_error);
                return;
            }
        }
        // Names the file by the current millisecond time. Two saves in the same millisecond
        // resolve to the same file, which is then reused and overwritten.
        String filename = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, filename);
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    ToastUtil.showToastById(context, R.string.preview_save_picture_error);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Nulling file routes an IOException from file creation into the shared error
                // toast below.
                file = null;
            }
        }
        if (file == null) {
            ToastUtil.showToastById(context, R.string.preview_save_picture_error);
            return;
        }
        {
            FileOutputStream fos = null;
            boolean result = false;
            try {
                fos = new FileOutputStream(file);
                // the return value of compress is not checked
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Flush and close sit in separate try blocks, so a failing flush still lets the
                // stream be closed.
                try {
                    if (fos != null) {
                        fos.flush();
                    }
                } catch (Exception e) {
                    Logger.logDebug("PreviewSaveTipsDialogViewModel", "fos close excpetion");
                }

                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }
            if (!result) {
                ToastUtil.showToastById(context, R.string.preview_save_picture_error);

            } else {
                try {
                    // Copies the written file into the MediaStore images table. A throw here
                    // reports an error even though the JPEG already exists on disk.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(
                    ), file.getAbsolutePath(), filename, null);
                    ToastUtil.showToast(context, "图片保存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToastById(context, R.string.preview_save_picture_error);
                }
            }
        }

    }

    /**
     * Only dispatches -1029, the same event that every button sends first.
     */
    public void onCancelClick(View view) {
        dispatchLocalEvent(-1029, null);

    }

    public void onConfirmClick(View view) {
        dispatchLocalEvent(-1029, null);
        // Sent after -1029, so listeners receive the two events in that order.
        dispatchLocalEvent(-1034, null);
    }

    @Override
    public void onDestroy() {
        // Setting destroyed before super.onDestroy lets late listener callbacks see it and skip
        // both the toast and saveBitmap.
        destroyed = true;
        saving = false;
        super.onDestroy();
    }
}
