/*
 * Native panel for the how-to-get-beans dialog. It inflates the data-bound layout into itself and
 * builds a view model that uses the context as its event service when the context implements
 * IEventService. It then fills four images and hands the model to the binding. Detaching from the
 * window destroys the model.
 */
package com.cyderia.android.base.business.beandialog;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.R;
import com.cyderia.android.base.core.Logger;

public class BeanHowToGetView extends FrameLayout {
    private BeanHowToGetDataBinding mBeanHowToGetDataBinding;
    private BeanHowToGetViewModel mBeanHowToGetViewModel;

    public BeanHowToGetView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mBeanHowToGetDataBinding = BeanHowToGetDataBinding.inflate(inflater, BeanHowToGetView.this, true);
        if (context instanceof IEventService) {
            mBeanHowToGetViewModel = new BeanHowToGetViewModel(context, (IEventService) context);
        } else {
            mBeanHowToGetViewModel = new BeanHowToGetViewModel(context);
        }
        // Images are loaded here in code; the binding only handles listeners and visibility.
        fillAllImageView();
        mBeanHowToGetDataBinding.setViewModel(mBeanHowToGetViewModel);
    }

    private void fillAllImageView() {
        fillOneImageView(mBeanHowToGetDataBinding.headerIv, R.drawable.ic_beans_how_to);
        fillOneImageView(mBeanHowToGetDataBinding.couponIv, R.drawable.ic_beans_how_to_get_beans_go_to_coupon);
        fillOneImageView(mBeanHowToGetDataBinding.gameIv, R.drawable.ic_beans_how_to_get_beans_go_to_game);
        fillOneImageView(mBeanHowToGetDataBinding.exchangeIv, R.drawable.ic_beans_how_to_get_beans_exchange);
    }

    /**
     * Chooses the decode path for each image from the system low-memory flag. Any Throwable,
     * including an OutOfMemoryError, is logged and leaves that image empty instead of failing
     * construction.
     */
    private void fillOneImageView(ImageView imageView, int resId) {
        try {
            if (isLowMemeory(getContext())) {
                Logger.logDebug("BeanHowToGetView", "decode argb8888");
                imageView.setImageResource(resId);
            } else {
                Bitmap b = decodeBitmap(getContext(), resId);
                // A null decode result leaves the image view unset.
                if (b != null) {
                    imageView.setImageBitmap(b);
                }
                Logger.logDebug("BeanHowToGetView", "decode rgb565");
            }
        } catch (Throwable throwable) {
            Logger.logError("BeanHowToGetView", "decodebitmap error " + throwable.getMessage());
        }
    }

    /**
     * RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888. For example, a 600x400 image takes
     * 480,000 bytes instead of 960,000.
     */
    private Bitmap decodeBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = true;
        opt.inSampleSize = 1;
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(),
                resId, opt);
    }

    /**
     * Reads MemoryInfo.lowMemory, which the system sets when available memory falls below its
     * threshold.
     */
    private boolean isLowMemeory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mBeanHowToGetViewModel != null) {
            mBeanHowToGetViewModel.onDestroy();
        }
        super.onDetachedFromWindow();
    }
}
