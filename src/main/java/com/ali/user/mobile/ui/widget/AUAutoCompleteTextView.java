/*
 * Builds an account input from a name-flag label, an auto-complete field, a clear button and a
 * drop-down arrow, inflated into this LinearLayout. The attribute constructor inflates the layout,
 * binds the children and wires listeners, then computes the default text size before reading the
 * styled attributes, because initViewAttr falls back to that size. The clear button follows the
 * field: it is hidden whenever the text becomes empty, and on a focus change it shows only when
 * the field has both text and focus. Clicking it empties the field and then notifies any listener
 * set through setCleanButtonOnClickListener.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.util.BackgroundTypeHelper;
import com.ali.user.mobile.utils.FontUtil;

import java.lang.reflect.Field;

public class AUAutoCompleteTextView extends LinearLayout implements View.OnClickListener {

	private ImageView mDownArrow;
	private AUAccountAutoCompleteTextView mAccountAutoCompleteTextView;
	private TextView mCleanButton;
	private TextView mNameFlag;
	private AdapterView.OnItemClickListener mItemClickListenr;
	private OnClickListener mCleanButtonOnClickListener;
	private int bgType;
	private int inputCursorDrawable;
	
	// input text size
	private float defaultSize;
	private float inputSize;
	private float inputNameTextSize;
	private int inputNameType;
	private int accountLength;
	private int accountColor;
	
	public AUAutoCompleteTextView(Context context) {
		super(context);
	}

	public AUAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutView(context);
		findViewsFromLayout();
		initViewListener();
		findViewsFrom(context);
		// The TypedArray is recycled right after initViewAttr, so every attribute has to be read
		// inside that call.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.autoCompleteTextView);
		initViewAttr(typedArray);
		typedArray.recycle();
	}
	
	
	/**
	 * Sets the cursor drawable of the input through reflection.
	 * @param drawableId
	 */
	public void setInputCursorDrawable(int drawableId) {
        try {
            Field f;

            // mCursorDrawableRes is a private field of the platform TextView, reached by
            // reflection; if it is missing or inaccessible, the exception is printed and the
            // cursor drawable is left unchanged.
            f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(mAccountAutoCompleteTextView, drawableId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private void initViewAttr(TypedArray typedArray) {
		String nameFlag = typedArray.getString(R.styleable.autoCompleteTextView_nameFlag);
		boolean displayNameFlag = false;
		
		// A null or empty nameFlag attribute leaves the label GONE; any other value is shown as
		// given, without the trimming that setNameFlag applies.
		if(!TextUtils.isEmpty(nameFlag)){
			displayNameFlag = true;
		}
		if (displayNameFlag) {
			mNameFlag.setText(nameFlag);
		}
		mNameFlag.setVisibility(displayNameFlag ? View.VISIBLE : View.GONE);
		boolean arrowVisiable = typedArray.getBoolean(R.styleable.autoCompleteTextView_arrowVisiable, false);
		mDownArrow.setVisibility(arrowVisiable ? VISIBLE : GONE);
		
		int inputHintColor = typedArray.getColor(R.styleable.autoCompleteTextView_autoInputHintColor, getResources().getColor(R.color.aliuser_color_ccc));
		mAccountAutoCompleteTextView.setHintTextColor(inputHintColor);
		
		int inputColor = typedArray.getColor(R.styleable.autoCompleteTextView_inputcolor, getResources().getColor(R.color.aliuser_color_ccc));
		mAccountAutoCompleteTextView.setTextColor(inputColor);
		
		boolean useDefault = typedArray.getBoolean(R.styleable.autoCompleteTextView_useDefaultInputHint, false);
		LoginApprearanceExtensions appearanceExtensions = AliUserLogin.mAppreanceExtentions;
        // A hint from the global appearance extensions wins unless it is empty or the layout sets
        // useDefaultInputHint; otherwise the layout's autoInputHint is used, which may be null.
        if (appearanceExtensions != null 
                && !TextUtils.isEmpty(appearanceExtensions.getUserNameInputHint())
                && !useDefault) {
            mAccountAutoCompleteTextView.setHint(appearanceExtensions.getUserNameInputHint());
        }else{
            String inputHint = typedArray.getString(R.styleable.autoCompleteTextView_autoInputHint);
            mAccountAutoCompleteTextView.setHint(inputHint);
        }
		
		// getDimension returns pixels, so the sizes are applied with COMPLEX_UNIT_PX; a missing
		// attribute falls back to defaultSize, read earlier in findViewsFrom.
		inputSize = typedArray.getDimension(R.styleable.autoCompleteTextView_autoinputTextSize,defaultSize);
		setInputSize(inputSize);
		
		inputNameTextSize = typedArray.getDimension(R.styleable.autoCompleteTextView_accountSize,defaultSize);
		
		inputNameType = typedArray.getInt(R.styleable.autoCompleteTextView_autoinputNameType, 1);
		// Type 1, the default, applies inputNameTextSize to the label; type 2 keeps the label's
		// size and only swaps its typeface; any other value changes neither.
		switch (inputNameType) {
		case 1:
			setInputNameTextSize(inputNameTextSize);
			break;
        case 2:
            try{
                mNameFlag.setTypeface(FontUtil.getDefaultFont());
            }catch(Exception e){
                e.printStackTrace();
            }
            
		    break;
		default:
			break;
		}
		
		accountLength = typedArray.getInt(R.styleable.autoCompleteTextView_accountLength, 4);
		accountColor = typedArray.getColor(R.styleable.autoCompleteTextView_accountColor, getResources().getColor(R.color.aliuser_color_black));
		// setEms makes the label accountLength em widths wide, 4 by default, and getEms returns
		// this stored value.
		mNameFlag.setEms(accountLength);
		mNameFlag.setTextColor(accountColor);
		
		bgType = typedArray.getInt(
				R.styleable.autoCompleteTextView_autoInputBgType,
				4);
		BackgroundTypeHelper.setBackground(this, bgType);
		
		// Without the attribute the id is 0, and it is still passed to the reflective setter.
		inputCursorDrawable = typedArray.getResourceId(R.styleable.autoCompleteTextView_autoinputCursorDrawable, 0);
		setInputCursorDrawable(inputCursorDrawable);
	}
	
	private void setInputSize(float inputSize){
		// Zero or negative sizes are ignored, so the size from the layout stays.
		if(inputSize > 0){
			mAccountAutoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
		}
	}
	
	public void setInputNameTextSize(float inputNameTextSize) {
		if(inputNameTextSize > 0){
			mNameFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputNameTextSize);
		}
	}
	
	private void findViewsFrom(Context context) {
		// input text size
		defaultSize = context.getResources().getDimension(R.dimen.alimember_default_hidepwd);
		inputNameTextSize = defaultSize;
	}

	/**
	 * 初始化 监听器
	 */
	private void initViewListener() {
		mDownArrow.setOnClickListener(this);
		mCleanButton.setOnClickListener(this);

		mAccountAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, including setText from code, and does not check focus, so
				// text set from code can show the button on an unfocused field.
				mCleanButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
		mAccountAutoCompleteTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				mCleanButton.setVisibility(mAccountAutoCompleteTextView.getText().length() > 0 && hasFocus ? View.VISIBLE : View.GONE);
			}
		});
	}
	
	public void setNameFlagText(String nameFlag){
		// Changes only the text; a label made GONE by the attributes or by setNameFlag stays
		// hidden.
		mNameFlag.setText(nameFlag);
	}
	

	public void setOnItemClickListener(AdapterView.OnItemClickListener mItemClickListenr) {
		this.mItemClickListenr = mItemClickListenr;
		
		mAccountAutoCompleteTextView.setOnItemClickListener(mItemClickListenr);
	}
    
	public void setCleanButtonOnClickListener(OnClickListener listener){
		this.mCleanButtonOnClickListener = listener;
	}

	private void initLayoutView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.autocompletetextview,this);
	}
	
	
	/**
	 * get Arrow image instance
	 * 
	 * @return mDownArrow 
	 */
	public ImageView getDownArrowView(){
		return mDownArrow;
	}
	
	public AUAccountAutoCompleteTextView getInputView(){
		return mAccountAutoCompleteTextView;
	}

	/**
	 * 查找 控件
	 */
	private void findViewsFromLayout(){
		mNameFlag = (TextView) findViewById(R.id.accountNameFlag);
		mAccountAutoCompleteTextView = (AUAccountAutoCompleteTextView) findViewById(R.id.accountCompleteTextView);
		mCleanButton = (TextView) findViewById(R.id.accountClearButton);
		mCleanButton.setTypeface(FontUtil.getDefaultFont());
		mDownArrow = (ImageView) findViewById(R.id.accountSwithArrow);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.accountClearButton) {
			try{
			    // Clearing the text fires afterTextChanged, which hides the clear button before
			    // the external listener runs; exceptions from either step are printed and
			    // swallowed.
			    mAccountAutoCompleteTextView.setText("");
                if (null != mCleanButtonOnClickListener) {
                    mCleanButtonOnClickListener.onClick(mCleanButton);
                }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public void setNameFlag(String nameFlag){
		// Null or empty hides the label; anything else is trimmed and shown, so " ab " displays as
		// "ab".
		if (nameFlag == null || "".equals(nameFlag)) {
			mNameFlag.setText("");
			mNameFlag.setVisibility(GONE);
		} else {
			nameFlag = nameFlag.trim();
			mNameFlag.setText(nameFlag);
			mNameFlag.setVisibility(VISIBLE);
		}
	}
	
	 public int getEms(){
	        // Reports the configured accountLength, not a value read back from the label.
	        return accountLength;
	    }

}
