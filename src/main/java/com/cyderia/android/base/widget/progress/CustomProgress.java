/*
 * Inflates base_custom_progress into itself and switches between a loading layout and a result
 * layout that serves both the empty and the error state. startProgress shows loading;
 * setResultEmpty and setResultError hide it and fill the shared result image, text and button;
 * stopProgress hides the whole view. The button's text, tag and click handler are rewritten by
 * whichever result was shown last. The handlers passed to the setters are read only when a click
 * happens, so they may be set at any time.
 */
package com.cyderia.android.base.widget.progress;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyderia.android.base.R;

/**
 * 加载视图: loading, empty (text and an optional button) and error (retry) states over a screen.
 */
public class CustomProgress extends FrameLayout {

    public interface IEmptyProgress {
        void onEmptyProgress();
    }

    public interface IRetryProgress {
        void onRetryProgress();
    }

    public interface IInterruptProgress {
        void onInterruptProgress();
    }

    private View loadingLayout;
    private TextView firstDescView;
    private TextView secondDescView;
    private View resultLayout;
    private View resultImage;
    private TextView resultText;
    private Button resultButton;

    private ProgressEmptyData emptyData;
    private IEmptyProgress emptyProgress;
    private IRetryProgress retryProgress;
    private IInterruptProgress interruptProgress;
    /**
     * Stored so that an empty-state button shown later takes the visibility set earlier.
     */
    private int btnVisibility = View.VISIBLE;
    private int animType;

    public CustomProgress(Context context) {
        this(context, null);
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_custom_progress, this, true);
        loadingLayout = findViewById(R.id.progress_loading_layout);
        firstDescView = (TextView) findViewById(R.id.progress_first_desc);
        secondDescView = (TextView) findViewById(R.id.progress_second_desc);
        resultLayout = findViewById(R.id.progress_result_layout);
        resultImage = findViewById(R.id.progress_result_image);
        resultText = (TextView) findViewById(R.id.progress_result_text);
        resultButton = (Button) findViewById(R.id.progress_result_button);
        // Tapping the loading view while it runs hands the interruption to the screen.
        loadingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interruptProgress != null) {
                    interruptProgress.onInterruptProgress();
                }
            }
        });
    }

    public void setEmptyData(ProgressEmptyData emptyData) {
        this.emptyData = emptyData;
    }

    public void setEmptyProgress(IEmptyProgress emptyProgress) {
        this.emptyProgress = emptyProgress;
    }

    public void setRetryProgress(IRetryProgress retryProgress) {
        this.retryProgress = retryProgress;
    }

    public void setProgressInterruptHandler(IInterruptProgress interruptProgress) {
        this.interruptProgress = interruptProgress;
    }

    /**
     * Null texts keep what is shown.
     */
    public void setLoadingDesc(String firstDesc, String secondDesc) {
        if (firstDesc != null) {
            firstDescView.setText(firstDesc);
        }
        if (secondDesc != null) {
            secondDescView.setText(secondDesc);
            // The second line stays hidden until it gets text; a null passed later does not hide
            // it again.
            secondDescView.setVisibility(View.VISIBLE);
        }
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Visibility of the empty state's button.
     */
    public void setBtnVisibility(int visibility) {
        btnVisibility = visibility;
        // The tag marks the button as showing the empty state; after an error it is null, so the
        // value is only stored for the next empty state.
        if (resultButton.getTag() == emptyData && emptyData != null) {
            resultButton.setVisibility(visibility);
        }
    }

    /** The loading animation's style; the placeholder spinner looks the same for every type. */
    public void setAnimType(int animType) {
        this.animType = animType;
    }

    public void startProgress() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Loading hides any earlier result, so a retry goes back to the spinner.
        resultLayout.setVisibility(View.GONE);
    }

    public void stopProgress() {
        // Only the outer view is hidden; the inner layouts keep their state until the next start
        // or result.
        setVisibility(View.GONE);
    }

    /**
     * Shows the empty text, and the button when the empty data names one; the button calls the
     * empty handler.
     */
    public void setResultEmpty() {
        showResult(R.drawable.widget_progress_empty);
        String desc = emptyData != null ? emptyData.desc : null;
        // A null or empty description falls back to the progress_empty string.
        resultText.setText(TextUtils.isEmpty(desc) ? getResources().getString(R.string.progress_empty) : desc);
        if (emptyData != null && !TextUtils.isEmpty(emptyData.buttonText)) {
            // Tagging the button with emptyData lets setBtnVisibility recognise the empty state's
            // button.
            resultButton.setTag(emptyData);
            resultButton.setText(emptyData.buttonText);
            resultButton.setVisibility(btnVisibility);
            resultButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emptyProgress != null) {
                        emptyProgress.onEmptyProgress();
                    }
                }
            });
        } else {
            // Without a button text the button is hidden, whatever btnVisibility holds.
            resultButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error text and a retry button that calls the retry handler.
     */
    public void setResultError() {
        showResult(R.drawable.widget_progress_error);
        resultText.setText(R.string.progress_error);
        // Clearing the tag keeps setBtnVisibility from hiding the retry button.
        resultButton.setTag(null);
        resultButton.setText(R.string.progress_retry);
        resultButton.setVisibility(View.VISIBLE);
        resultButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryProgress != null) {
                    retryProgress.onRetryProgress();
                }
            }
        });
    }

    /**
     * Shared by both results: hides loading, shows the result layout and sets its image as a
     * background.
     */
    private void showResult(int imageRes) {
        loadingLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        resultImage.setBackgroundResource(imageRes);
    }
}
