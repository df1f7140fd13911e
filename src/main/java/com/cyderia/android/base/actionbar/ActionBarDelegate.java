/*
 * Wraps an action bar layout, either a plain ViewGroup or the custom view of a support ActionBar,
 * and gives callers setters for its title, left back image and right-hand text or image. Both
 * constructors run initViews, which finds the child views by id and sets listeners on the title
 * and back views without a null check, so every layout passed in needs ab_title_tv and
 * ab_left_back_img. Clicks are debounced over 500 ms and sent as local events to the shared
 * IEventService, until a setter replaces a listener. show and hide go through the ActionBar when
 * one was given and otherwise change the view's visibility.
 */
package com.cyderia.android.base.actionbar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.R;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.DrawTextOrImageView;

public class ActionBarDelegate {

    /**
     * Receives the local events that the default click listeners send.
     */
    private IEventService eventService;
    /**
     * Null when built from a bare ViewGroup; show and hide check it to choose between the
     * ActionBar and plain view visibility.
     */
    private ActionBar actionBar;
    private ViewGroup actionBarView;
    private TextView rightMoreText;
    private TextView titleText;
    private ImageView leftBackImage;
    private ImageView rightMoreImage;

    ///for setting a custom actionbar
    public ActionBarDelegate(ViewGroup actionBar, IEventService eventService){
        this.eventService = eventService;
        actionBarView = actionBar;
        initViews();
    }

    ///for setting the default actionbar
    public ActionBarDelegate(ActionBar actionBar, IEventService eventService, boolean doNothing){
        this.eventService = eventService;
        this.actionBar = actionBar;
        // The ActionBar must already hold a custom view that is a ViewGroup, or the cast or
        // initViews fails; the doNothing flag is not read.
        actionBarView = (ViewGroup) actionBar.getCustomView();
        initViews();
    }

    /**
     * Title and back views are used directly, while the right text and image are optional and get
     * a default listener only when found.
     */
    private void initViews() {
        titleText = (TextView) actionBarView.findViewById(R.id.ab_title_tv);
        leftBackImage = (ImageView) actionBarView.findViewById(R.id.ab_left_back_img);
        rightMoreText = (TextView) actionBarView.findViewById(R.id.ab_right_more_tv);
        rightMoreImage = (ImageView) actionBarView.findViewById(R.id.ab_right_more_img);
        leftBackImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Taps that Utils.isFastClick reports for the 500 ms window are dropped before any
                // event is sent.
                if (Utils.isFastClick(500L)) return;
                // The payload is null, so the receiver only gets the event id.
                ActionBarDelegate.this.eventService.dispatchLocalEvent(-9000, null);
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (Utils.isFastClick(500L)) return;
                ActionBarDelegate.this.eventService.dispatchLocalEvent(-7000, null);
            }
        });
        if (rightMoreText != null) {
            rightMoreText.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (Utils.isFastClick(500L)) return;
                    // The right text and the right image send the same event id, so a receiver
                    // cannot tell which one was tapped.
                    ActionBarDelegate.this.eventService.dispatchLocalEvent(-8000, null);
                }
            });
        }
        if(rightMoreImage != null) {
            rightMoreImage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (Utils.isFastClick(500L)) return;
                    ActionBarDelegate.this.eventService.dispatchLocalEvent(-8000, null);
                }
            });
        }
    }
    public ViewGroup getActionBarView() {
        return actionBarView;
    }
    public void setLeftBackVisible(boolean visible){
        leftBackImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    public void setTitle(String title){
        titleText.setText(title);
    }
    public void setTitleResId(int resId){
        titleText.setText(resId);
    }
    public void setRightMoreText(String title){

        rightMoreText.setText(title);
    }
    /**
     * 设置右边的图片
     */
    public void setRightMoreImage(Bitmap bitmap, View.OnClickListener click) {
        // A null bitmap or listener leaves the current one in place, so one of the two can be
        // changed alone; a listener passed in replaces the default event dispatch.
        if (bitmap != null) {
            rightMoreImage.setImageBitmap(bitmap);
        }

        if (click != null) {
            rightMoreImage.setOnClickListener(click);
        }
    }
    /**
     * A null or empty title keeps the existing text; a non-null listener replaces the default
     * event dispatch.
     */
    public void setRightMoreTextWithListener(String title,View.OnClickListener listener){
        if(!TextUtils.isEmpty(title))
        rightMoreText.setText(title);
        if(listener != null){
            rightMoreText.setOnClickListener(listener);
        }
    }
    /**
     * Same null handling as setRightMoreImage, applied to the left back view.
     */
    public void setLeftBackDrawable(Drawable drawable, View.OnClickListener listener){
        if(drawable != null){
            leftBackImage.setImageDrawable(drawable);
        }
        if(listener != null){
            leftBackImage.setOnClickListener(listener);
        }
    }

    public void setLeftBackBitmap(Bitmap bitmap,View.OnClickListener listener){
        if(bitmap != null){
            leftBackImage.setImageBitmap(bitmap);
        }
        if(listener != null){
            leftBackImage.setOnClickListener(listener);
        }
    }

    /**
     * The text is applied only when the back view is a DrawTextOrImageView; for a plain ImageView
     * only the listener takes effect.
     */
    public void setLeftBackDrawText(String text, View.OnClickListener listener){
        if (leftBackImage instanceof DrawTextOrImageView) {
            ((DrawTextOrImageView)leftBackImage).setDrawText(text);
        }
        if(listener != null){
            leftBackImage.setOnClickListener(listener);
        }
    }
    public void setRightMoreDrawable(Drawable drawable, View.OnClickListener listener){
        if(drawable != null){
            rightMoreImage.setImageDrawable(drawable);
        }
        if(listener != null){
            rightMoreImage.setOnClickListener(listener);
        }
    }
    public void setTopBarBackgroundColor(int color) {
        // Looked up on each call, not kept in a field; a layout without ab_top_bar_layout ignores
        // the color.
        View topBarLayout = actionBarView.findViewById(R.id.ab_top_bar_layout);
        if (topBarLayout != null) {
            topBarLayout.setBackgroundColor(color);
        }
    }

    /**
     * One color is applied to both the right text and the title.
     */
    public void setTextColor(int color){
        rightMoreText.setTextColor(color);
        titleText.setTextColor(color);
    }
    public void show() {
        if (actionBar != null) {
            actionBar.show();
        } else {
            //当作真正的view显示；
            actionBarView.setVisibility(View.VISIBLE);
        }
    }
    public void hide() {
        if (actionBar != null) {
            actionBar.hide();
        } else {
            //当作真正的view隐藏
            actionBarView.setVisibility(View.GONE);
        }
    }
}
