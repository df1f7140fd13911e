/*
 * Shows a single-page intro carousel built on AbsCarouselView. Each time the view is attached, it
 * sets one page, hides the indicator, turns off autoplay and installs a listener that inflates the
 * pages. Page 0 gets the first intro background and a button that opens MainActivity and closes
 * the hosting activity with a fade.
 */
package com.cyderia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyderia.android.widget.carouselview.AbsCarouselView;
import com.cyderia.android.widget.carouselview.ViewListener;
import com.cyderia.android.widget.data.ImgInfo;
import com.taobao.caipiao.R;

public class IntroSlideView extends AbsCarouselView {

    public IntroSlideView(Context context) {
        super(context);
    }


    public IntroSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageView getImageView(Context context, int pos) {
        // Supplies no image view; this carousel's pages come from viewListener.
        return null;
    }

    @Override
    public void renderImageView(ImageView imageView, ImgInfo url, int pos) {

    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Configuration runs on every attach rather than in the constructors.
        initView();
    }

    private void initView(){
        // The page count must not exceed bgArray's length, because setViewForPosition indexes
        // bgArray directly; with one entry, position 1 would throw ArrayIndexOutOfBoundsException.
        setPageCount(1);
        setIndidatorVisibility(GONE);
        setAutoPlay(false);
        setViewListener(viewListener);
    }

    private int[] mainArray = new int[]{};
    private int[] bgArray = new int[]{R.drawable.bg_intro_1};

    ViewListener viewListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            View view = View.inflate(getContext(), R.layout.image_item, null);
            RelativeLayout bg = (RelativeLayout)view.findViewById(R.id.intro_bg);
            // Position 0 gets bgArray[0], the single intro background.
            bg.setBackgroundResource(bgArray[position]);
            if(position == 0){
                Button btnGoto = (Button)view.findViewById(R.id.goto_main);
                btnGoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The casts below assume the view's context is an Activity; finishing it
                        // keeps the intro out of the back stack after MainActivity opens.
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        getContext().startActivity(intent);
                        ((Activity) getContext()).finish();
                        ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
            }
            return view;
        }
    };


    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }
}
