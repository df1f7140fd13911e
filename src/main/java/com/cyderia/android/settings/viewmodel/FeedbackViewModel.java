/*
 * Drives the feedback form: the text watcher mirrors the editor's text into content and a
 * character counter, submit checks the trimmed length, and valid text goes out through
 * SubmitFeedbackHelper. Results come back on responseListener, which clears the busy flags. It
 * then dispatches local event 1 on success with business id 1001, 3 on failure and 4 on network
 * error. Validation problems dispatch event 2 with the offending length. initTextWatcher must be
 * called before textWatcher is bound, since the constructor leaves it null.
 */
package com.cyderia.android.settings.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.settings.model.FeedbackInfo;
import com.cyderia.android.settings.net.SubmitFeedbackHelper;
import com.cyderia.android.utils.Utils;

public class FeedbackViewModel extends BaseViewModel {
    public String content;
    SubmitFeedbackHelper feedbackHelper;
    boolean focused;
    public TextView.OnEditorActionListener editorActionListener;
    /**
     * Blocks a second request while one is in flight; sendFeedback sets it and each response
     * callback clears it.
     */
    private boolean requesting;
    /**
     * Set by onDestroy so that late network callbacks leave the fields alone and dispatch nothing.
     */
    private boolean destroyed;
    private IResponseListener responseListener;
    public TextWatcher textWatcher;
    public ObservableField<String> wordCount;
    public ObservableField<Boolean> submitting;

    public FeedbackViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);
        this.focused = false;
        this.wordCount = new ObservableField<>("0/500");
        this.submitting = new ObservableField<>(Boolean.valueOf(false));
        this.requesting = false;
        this.editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the editor handles them normally; the
                // listed ones are consumed and trigger submit.
                if (actionId != 2 && actionId != 6 && actionId != 4) {
                    return false;
                }
                // A rapid repeat is still reported as handled, so it is swallowed rather than
                // passed on to the editor.
                if (Utils.isFastClick(1000)) {
                    return true;
                }
                FeedbackViewModel.this.submit();
                return true;
            }
        };
        this.responseListener = new IResponseListener() {
            @Override
            public void onSuccess(int businessId, Object result) {
                if (!FeedbackViewModel.this.destroyed) {
                    FeedbackViewModel.this.requesting = false;
                    FeedbackViewModel.this.submitting.set(false);
                    // Success with any business id other than 1001 only clears the busy state and
                    // dispatches no event.
                    if (businessId == 1001) {
                        FeedbackViewModel.this.dispatchLocalEvent(1, null);
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!FeedbackViewModel.this.destroyed) {
                    FeedbackViewModel.this.requesting = false;
                    FeedbackViewModel.this.submitting.set(false);
                    FeedbackViewModel.this.dispatchLocalEvent(3, null);
                }
            }

            @Override
            public void onNetError() {
                if (!FeedbackViewModel.this.destroyed) {
                    FeedbackViewModel.this.requesting = false;
                    FeedbackViewModel.this.submitting.set(false);
                    FeedbackViewModel.this.dispatchLocalEvent(4, null);
                }
            }
        };
        this.destroyed = false;
        this.requesting = false;
    }

    public void initTextWatcher() {
        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                FeedbackViewModel.this.content = editable.toString();
                // The counter uses the untrimmed length, while submit validates the trimmed text;
                // typing "abc  " shows 5/500 but fails the 5-character minimum with length 3.
                FeedbackViewModel.this.wordCount.set(FeedbackViewModel.this.content.length() + "/500");
            }
        };
    }

    public void onSubmitClick(View v) {
        if (Utils.isFastClick(1000)) {
            return;
        }
        submit();
    }

    private void submit() {
        // content is null until the watcher first fires, so an untouched field lands here and
        // reports length 0.
        if (TextUtils.isEmpty(this.content)) {
            dispatchLocalEvent(2, 0);
        } else if (this.content.trim().length() < 5) {
            dispatchLocalEvent(2, this.content.trim().length());
        } else if (this.content.trim().length() >= 500) {
            dispatchLocalEvent(2, this.content.trim().length());
        } else {
            FeedbackInfo info = new FeedbackInfo();
            info.content = this.content.trim();
            // submitting turns on before the in-flight check in sendFeedback and is turned off
            // again only by a response callback.
            this.submitting.set(true);
            sendFeedback(info);
        }
    }

    private void sendFeedback(FeedbackInfo info) {
        if (!this.requesting) {
            this.requesting = true;
            // The helper is created once on first send and keeps this listener for every later
            // request.
            if (this.feedbackHelper == null) {
                this.feedbackHelper = new SubmitFeedbackHelper();
                this.feedbackHelper.setListener(this.responseListener);
            }
            this.feedbackHelper.submit(info);
        }
    }

    public void setFocused(boolean focused) {
        if (focused && !this.focused) {
        }
        this.focused = focused;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }
}
