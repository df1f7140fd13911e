/*
 * Custom title bar that inflates a fixed layout and configures its title, back button, optional
 * switch container and a right button showing either an icon or text. The two-argument constructor
 * reads XML attributes and the global WidgetExtension, which on login pages can supply the title
 * and decide whether the back button is shown. onFinishInflate then applies these values to the
 * views it finds and lets the extension override the title style and the bar's background and
 * height. On every layout the right button's parent gets a touch delegate that enlarges the
 * button's tap area.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.user.mobile.R;
import com.ali.user.mobile.ui.TextStyle;
import com.ali.user.mobile.ui.TitleBarStyle;
import com.ali.user.mobile.utils.FontUtil;

public class AUTitleBar extends RelativeLayout {
	private RelativeLayout mTitleContainer;
	private TextView mTitleTextView;
	private LinearLayout mSwitchContainer;
	private Button mRightButton;
	private TextView mBackButton;

	private boolean isLoginPage;
	private boolean showBackButton;
	private boolean showSwitchContainer;
	private String mTitleText;
	private String mRightButtonText;
	private int mTitleTextColor;
	private int mBackButtonColor;
	private float mTitleTextSize;
	private int mBackGroundColor;
	private int mRightButtonIcon;
	/**
	 * Icon slot spacing and size; the constructor replaces these defaults with pixel sizes from
	 * dimension resources.
	 */
	float separate = 7.5f;
	float margin_right = 15;
	float icon_height = 36;// icon高度
	float icon_width = 36; // icon宽度
	
	/**
	 * Minimum tap area; unlike the icon values these are never replaced, so 72 is compared
	 * directly against pixel bounds.
	 */
	float touch_height = 72; // 最小点击区域高度
	float touch_width = 72; // 最小点击区域宽度
	
	public AUTitleBar(Context context) {
		super(context);
	}

	public AUTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.aliuser_title_bar, this, true);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.aliuser_titlebar);
		this.mRightButtonText = a.getString(R.styleable.aliuser_titlebar_rightText);
		this.mRightButtonIcon = a.getResourceId(R.styleable.aliuser_titlebar_rightButtonIcon, 0);
		this.showSwitchContainer = a.getBoolean(R.styleable.aliuser_titlebar_showSwitch, false);
		this.isLoginPage = a.getBoolean(R.styleable.aliuser_titlebar_isLoginPage, false);
		this.mBackButtonColor = a.getColor(R.styleable.aliuser_titlebar_backButtonColor, getResources().getColor(R.color.aliuser_color444));
		this.mTitleTextColor = a.getColor(R.styleable.aliuser_titlebar_titleTextColor2, getResources().getColor(R.color.aliuser_colorBlack));
		this.mTitleTextSize = a.getDimension(R.styleable.aliuser_titlebar_titleTextSize, getResources().getDimension(R.dimen.aliuser_text_36_px));
		this.mBackGroundColor = a.getColor(R.styleable.aliuser_titlebar_backgroundColor, getResources().getColor(R.color.aliuser_colorWhite));

		// The extension's login title is used only when an extension exists, its title is
		// non-empty and this bar is a login page; otherwise the XML titleText is used, which may
		// be null.
		WidgetExtension widgetExtension = WidgetExtension.widgetExtension;
		if (widgetExtension == null || TextUtils.isEmpty(widgetExtension.getLoginPageTitle()) || !isLoginPage) {
			this.mTitleText = a.getString(R.styleable.aliuser_titlebar_titleText);
		} else {
			this.mTitleText = widgetExtension.getLoginPageTitle();
		}
		// The back button is shown by default; only login pages with an extension defer to
		// needLoginBackButton.
		if (widgetExtension != null && isLoginPage) {
			this.showBackButton = widgetExtension.needLoginBackButton();
		} else {
			this.showBackButton = true;
		}
		
		a.recycle();
		
		separate = getResources().getDimensionPixelSize(R.dimen.aliuser_title_bar_icon_separate);
		margin_right = getResources().getDimensionPixelSize(R.dimen.aliuser_title_bar_icon_margin_right);
		icon_height = getResources().getDimensionPixelSize(R.dimen.aliuser_title_bar_icon_height);
		icon_width = getResources().getDimensionPixelSize(R.dimen.aliuser_title_bar_icon_width);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTitleContainer = (RelativeLayout)findViewById(R.id.aliuser_title_bar_container);
		mTitleTextView = (TextView)findViewById(R.id.aliuser_title_bar_title);
		mSwitchContainer = (LinearLayout)findViewById(R.id.aliuser_switch_container);
		mRightButton = (Button)findViewById(R.id.aliuser_title_bar_right_button);
		mBackButton = (TextView)findViewById(R.id.aliuser_title_bar_back_button);
		mBackButton.setTypeface(FontUtil.getDefaultFont());

		setBackButtonColor(mBackButtonColor);

		// An icon resource takes priority; the right-button text is applied only when no icon id
		// was given.
		if (mRightButtonIcon != 0) {
			setRightButtonIcon(getResources().getDrawable(mRightButtonIcon));
		} else {
			setRightButtonText(mRightButtonText);
		}
		setSwitchContainerVisiable(showSwitchContainer);
		setBackButtonVisiable(showBackButton);
		setTitleText(mTitleText);
		
		mTitleTextView.setTextColor(getResources().getColor(R.color.aliuser_color_black));
		mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
		
		// Extension styles are applied last so they override the default title color and size set
		// just above.
		WidgetExtension widgetExtension = WidgetExtension.widgetExtension;
		if (widgetExtension != null && widgetExtension.getTitleStyle() != null) {
			TextStyle textStyle = widgetExtension.getTitleStyle();
			mTitleTextView.setTextColor(textStyle.textColor);
			mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle.textSize);
		}
		if (widgetExtension != null && widgetExtension.getTitleBarStyle() != null) {
			TitleBarStyle titleBarStyle = widgetExtension.getTitleBarStyle();
			mTitleContainer.setBackgroundResource(titleBarStyle.background);
			// A new LayoutParams replaces the container's existing one, so layout rules or margins
			// from the XML are dropped and only full width and the style's height remain.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, titleBarStyle.height);
			mTitleContainer.setLayoutParams(layoutParams);
		}
	}

	public void setTitleText(String text) {
		mTitleTextView.setText(text);
	}
	
	public void setSwitchContainerVisiable(boolean isShow) {
		mSwitchContainer.setVisibility(isShow ? VISIBLE : GONE);
	}

	public void setRightButtonVisiable(boolean isShow) {
		mRightButton.setVisibility(isShow ? VISIBLE : GONE);
	}

	public void setRightButtonListener(android.view.View.OnClickListener listener) {
		mRightButton.setOnClickListener(listener);
	}

	public void setBackButtonListener(android.view.View.OnClickListener listener) {
		mBackButton.setOnClickListener(listener);
	}

	public void setRightButtonText(String text) {
		mRightButton.setText(text);
	}

	public TextView getTitleTextView() {
		return mTitleTextView;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Recomputed on every layout pass because the delegate rectangle depends on the button's
		// current position and size.
		super.onLayout(changed, l, t, r, b);
		
		adjustTouchDelegate(mRightButton, touch_height, touch_width);
	}

	public void setRightButtonIcon(Drawable actionIcon) {
		// The cast requires the right button's parent to be a LinearLayout; layoutButton changes
		// this params object in place.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)mRightButton.getLayoutParams();
		layoutButton(actionIcon, lParams, separate, margin_right, icon_height, icon_width, mRightButton);
	}
	
	/**
	 * Fits the drawable into an icon_width by icon_height slot while keeping its aspect ratio,
	 * then centres it in the slot through its margins; a null drawable leaves the button
	 * unchanged. Example with a 36 by 36 slot: a 72 by 48 drawable gives rateH 1.33 and rateW 2,
	 * so the width becomes 36 and the height 48*36/72 = 24, with margins of exactly separate and
	 * margin_right; a 24 by 24 drawable is not scaled and each margin gains (36-24)/2 = 6.
	 */
	private void layoutButton(Drawable currentDrawable, ViewGroup.MarginLayoutParams currentLayoutParam,
			float separate, float margin_right, float icon_height, float icon_width, Button currentButton) {
		if (currentDrawable != null) { 
			int realHeight = currentDrawable.getCurrent().getIntrinsicHeight();
			int realWidth = currentDrawable.getCurrent().getIntrinsicWidth();
			
			int toSetHeight = realHeight;
			int toSetWidth = realWidth;
			
			// 超出icon尺寸时按比例缩放
			if (realHeight > icon_height || realWidth > icon_width) {
				double rateH = realHeight * 1.0 / icon_height;
				double rateW = realWidth * 1.0 / icon_width;
				
				// The side that overflows more is pinned to the slot and the other is scaled by
				// the same factor, so neither side exceeds the slot.
				if(rateH > rateW){
					toSetHeight = (int) icon_height;
					toSetWidth = (int) (realWidth * icon_height / realHeight);
				} else {
					toSetWidth = (int) icon_width;
					toSetHeight = (int) (realHeight * icon_width / realWidth);
				}
				
			}
				
			currentLayoutParam.height = toSetHeight;
			currentLayoutParam.width = toSetWidth;
			
			currentButton.setBackgroundDrawable(currentDrawable);
			
			currentLayoutParam.leftMargin = (int) (separate + (icon_width-toSetWidth)/2.f);
			currentLayoutParam.rightMargin = (int) (margin_right + (icon_width-toSetWidth)/2.f);
		}
	}
	
	/**
	 * Expands the button's hit rectangle, in parent coordinates, evenly on both sides to about
	 * minHeight by minWidth and installs it on the parent as a TouchDelegate, replacing any
	 * delegate the parent had. Example: a 40 pixel high button with minimum 72 gets an offset of
	 * 16 at top and bottom, giving 72; a 41 pixel one gets 15 after truncation, giving 71.
	 */
	private void adjustTouchDelegate(Button currentButton,
			float minHeight,
			float minWidth
			) {
		Rect bounds = new Rect();
		currentButton.getHitRect(bounds);
		
		if (bounds.height() < minHeight) {
			int offset = (int) ((minHeight - bounds.height()) / 2.f);
			bounds.top -= offset;
			bounds.bottom += offset;
		}
		
		if (bounds.width() < minWidth) {
			int offset = (int) ((minWidth - bounds.width()) / 2.f);
			bounds.left -= offset;
			bounds.right += offset;
		}
		
		TouchDelegate touchDelegate = new TouchDelegate(bounds, currentButton);    
		// Only a View parent can hold a touch delegate; otherwise nothing is installed.
		if (View.class.isInstance(currentButton.getParent())) {    
			((View) currentButton.getParent()).setTouchDelegate(touchDelegate);    
		}
	}

	
	public void setBackButtonVisiable(boolean isShow) {
		mBackButton.setVisibility(isShow ? VISIBLE : GONE);
	}
	public void setBackButtonColor(int color){
		// Does nothing if called before onFinishInflate has found the back button.
		if(mBackButton!=null)
			mBackButton.setTextColor(color);
			
	}
	

}
