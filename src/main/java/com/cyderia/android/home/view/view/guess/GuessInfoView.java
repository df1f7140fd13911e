/*
 * Displays one guess topic from the guess_item layout through data binding, backed by a
 * GuessInfoViewModel that this view creates itself. setTopic forwards to that model, and the
 * model's refresh is started on each attach and stopped on each detach.
 */
package com.cyderia.android.home.view.view.guess;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cyderia.android.home.R;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.home.databinding.GuessItemBinding;
import com.cyderia.android.home.viewmodel.GuessInfoViewModel;

public class GuessInfoView extends FrameLayout {

    GuessItemBinding guessItemBinding;

    GuessInfoViewModel guessInfoViewModel;


    public GuessInfoView(Context context) {
        super(context);
        initView();
    }

    public GuessInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GuessInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor; inflating with attachToRoot true makes the layout this view's
     * child, and the model exists before setTopic can be called.
     */
    private void initView(){
        guessItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.guess_item, this, true);
        guessInfoViewModel = new GuessInfoViewModel(getContext());
        guessItemBinding.setViewModel(guessInfoViewModel);
    }

    public void setTopic(TopicInfo topic){
        guessInfoViewModel.setTopic(topic);
    }

    /**
     * Paired with stopRefresh in onDetachedFromWindow, so each attach and detach cycle starts and
     * stops the refresh once.
     */
    @Override
    protected void onAttachedToWindow() {//when view add to window invoked
        super.onAttachedToWindow();
        guessInfoViewModel.startRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        guessInfoViewModel.stopRefresh();
    }
}
