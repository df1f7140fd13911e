/*
 * Builds and shows a styled dialog made of a title, either a message or a custom content view, and
 * up to two buttons. Builder gathers text, listeners and content, then applyLayout inflates a
 * layout, hides the title and button rows that have no text, wires button clicks to the
 * DialogInterface listeners and installs the layout on the dialog. The static helpers wrap Builder
 * for resource-id and string-list cases. show() displays only when the context is an Activity that
 * is not finishing, then posts a task that caps the content height so the dialog fits the screen
 * minus marginDp density-independent pixels.
 */
package com.cyderia.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyderia.android.widget.R;

public class CPCustomDialog extends Dialog implements Handler.Callback {
	
	/**
	 * Bound to this dialog as its callback; it only carries the posted resize task, since
	 * handleMessage consumes nothing.
	 */
	Handler handler = new Handler(this);
	/**
	 * Space in dp kept free on screen by resizeTask; applyLayout overwrites it with the Builder's
	 * dialogMargin.
	 */
	protected int marginDp = 100;
	
    /**
     * Kept so show() can test for a live Activity and resizeTask can read display metrics.
     */
    public Context context;

	  	
  public CPCustomDialog(Context context, int theme) {
      super(context, theme);
      this.context = context;
  }
  
  @Override
  public boolean handleMessage(Message msg) {
      return false;
  }

  /**
   * Returns the dialog even when show() skipped displaying it because the context was not a live
   * Activity.
   */
  public static CPCustomDialog createAndShow(Context context, int title, int message, int positiveBtnTitle, OnClickListener positiveBtnListener, int negativeBtnTitle, OnClickListener negativeBtnListener) {
  	
  	CPCustomDialog dialog = create(context, title, message, positiveBtnTitle, positiveBtnListener, negativeBtnTitle, negativeBtnListener);
  	dialog.show();
  	return dialog;
  }
  
  /**
   * A title or button id of zero or less becomes a null label, which hides that title row or
   * button, and a null listener becomes a plain dismiss; the message id gets no such check.
   */
  public static CPCustomDialog create(Context context, int title, int message, int positiveBtnTitle, OnClickListener positiveBtnListener, int negativeBtnTitle, OnClickListener negativeBtnListener) {
  	Builder builder = new Builder(context);
  	
  	builder.setTitle(title).setMessage(message);
  	builder.setPositiveButton(positiveBtnTitle, positiveBtnListener);
  	builder.setNegativeButton(negativeBtnTitle, negativeBtnListener);
  	
  	return builder.create();
  }
  
  /**
   * A null button title skips its setter, so that label stays null and the button is hidden. The
   * list only appears when message is null, because applyLayout prefers a message over the content
   * view. isSingleLineList is unboxed, so passing null throws.
   */
  public static CPCustomDialog createListAndShow(Context context, String title, String message, 
  		String positiveBtnTitle, OnClickListener positiveBtnListener, 
  		String negativeBtnTitle, OnClickListener negativeBtnListener, 
  		String[] items, AdapterView.OnItemClickListener listener, Boolean isSingleLineList) {
  	
  	
  	Builder builder = new Builder(context);
  	
  	builder.setTitle(title).setMessage(message);
  	if (positiveBtnTitle != null) {
  		builder.setPositiveButton(positiveBtnTitle, positiveBtnListener);
  	}
  	if (negativeBtnTitle != null) {
  		builder.setNegativeButton(negativeBtnTitle, negativeBtnListener);
  	}
  	
  	builder.setSelectionList(items, listener, isSingleLineList.booleanValue());
		
  	CPCustomDialog dialog = builder.create();
  	dialog.show();
  	
  	return dialog;
  }
  
  

  
  @Override
	public void show() {
  	// A non-Activity context or a finishing Activity leaves the dialog unshown, and any exception
  	// from super.show() is swallowed, which also skips the resize.
  	if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
          try {
              super.show();
              // Posted rather than run inline so the resize runs after show() returns, on a later
              // pass of the main looper.
              handler.post(resizeTask);
          } catch (Exception e) { }
  	}
	}
  
  
  // Shrinks the content area when the dialog would be taller than the screen minus the margin
  private Runnable resizeTask = new Runnable() {
  	
  	public void run() {
      
  		int heightScreen = context.getResources().getDisplayMetrics().heightPixels;
  		float density = context.getResources().getDisplayMetrics().density;
  		
  		View dialog = findViewById(R.id.dialog_layout);
  		// Pixel limit is screen height minus the margin scaled by density: a 1920 px screen at
  		// density 3 with marginDp 100 gives 1920 - 300 = 1620, so a dialog measured at 1800 px
  		// gets shrunk.
  		if (dialog.getMeasuredHeight() > heightScreen - marginDp*density) {
    		View title_layout = findViewById(R.id.title_layout);
    		View content_wraper = findViewById(R.id.content_wraper);
    		View content_layout = findViewById(R.id.content_layout);
    		
    		// Content height is the screen minus the title, the wrapper's height beyond its
    		// content, 40 dp of slack and the margin: with title 150, wrapper 1500, content 1350
    		// and density 3, 1920 - (150 + 150 + 120) - 300 = 1200 px.
    		int newHeight = (int) (heightScreen - 
    				(title_layout.getMeasuredHeight() + 
    						(content_wraper.getMeasuredHeight() - content_layout.getMeasuredHeight()) +
    						((int) (10 * 4 *density))) - marginDp*density);
    		// Only the content area shrinks; the title and button rows keep their measured size,
    		// and requestLayout makes the new height take effect.
    		content_layout.getLayoutParams().height = newHeight;
    		content_layout.requestLayout();
  		} 
  	}
  	
  };
  

	/**
	 * Collects dialog settings in public fields; the setters return the Builder for chaining,
	 * except setItems and setSelectionList, which return nothing. applyLayout can dress any
	 * CPCustomDialog, not just one made by create().
	 */
	public static class Builder {
  	
  	public Context context;
    public String title;
    public String message;
    
    public View contentView;

    public String positiveText;   
    public String negativeText;
    
    public OnClickListener positiveListener;
    public OnClickListener negativeListener;
    
    /**
     * No setter fills this; applyLayout shows the icon only when the value exceeds 0x00FFFF00, so
     * the zero default keeps it hidden.
     */
    public int iconResId;
    
    /**
     * Copied into the dialog's marginDp by applyLayout.
     */
    public int dialogMargin = 100;
	
	
	public Builder(Context context) {
    this.context = context;
	}

    public Builder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Unlike setTitle(int), there is no check on the id, and the CharSequence from getText is cast
     * to String, which throws if the resource holds styled text.
     */
    public Builder setMessage(int message) {
        this.message = (String) context.getText(message);
        return this;
    }

    /**
     * An id of zero or less clears the title, which makes applyLayout hide the whole title row.
     */
    public Builder setTitle(int title) {
    	if (title > 0) {
    		this.title = (String) context.getText(title);
    	} else {
    		this.title = null;
    	}
        return this;
    }

    public Builder setTitle(String title) {
        this.title = title;
        return this;
    }

    public Builder setContentView(View v) {
        this.contentView = v;
        return this;
    }
    
    /**
     * A non-positive id clears the label, which hides the button. A null listener is swapped for
     * one that just dismisses, so a visible button always closes the dialog at least.
     */
    public Builder setPositiveButton(int positiveText,
            OnClickListener listener) {
    	
    	if (positiveText > 0) {
    		this.positiveText = (String) context.getText(positiveText);
    	} else {
    		this.positiveText = null;
    	}
    	
    	if (listener == null) {
    		listener = new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
    		};
    	}
    	
    	this.positiveListener = listener;
    	
    	return this;
    }
    
    
    
    /**
     * The label is stored as given; null or empty text hides the button in applyLayout.
     */
    public Builder setPositiveButton(String positiveText,
            OnClickListener listener) {
    	
    	this.positiveText = positiveText;
    	if (listener == null) {
    		listener = new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
    		};
    	}
    	
    	this.positiveListener = listener;
    	
    	return this;
    }


    /**
     * Same rules as setPositiveButton(int, ...), applied to the negative button.
     */
    public Builder setNegativeButton(int negativeText,
            OnClickListener listener) {
    	if (negativeText > 0) {
    		this.negativeText = (String) context.getText(negativeText);
    	} else {
    		this.negativeText = null;
    	}
    	
    	if (listener == null) {
    		listener = new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
    		};
    	}
    	
    	this.negativeListener = listener;
    	
    	return this;
    }
    
    
    
    /**
     * Same rules as setPositiveButton(String, ...), applied to the negative button.
     */
    public Builder setNegativeButton(String negativeText,
            OnClickListener listener) {
    	
    	this.negativeText = negativeText;
    	if (listener == null) {
    		listener = new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
    		};
    	}
    	
    	this.negativeListener = listener;
    	
    	return this;
    }
    
    
    /**
     * Stacks one inflated text row per item inside a ScrollView with 16 dp top and bottom padding
     * and makes it the content view; no click handling is attached. A null or empty array leaves
     * the content view unchanged.
     */
    public void setItems(String[] items) {
    	if (items == null || items.length <= 0) return;
    	
    	float density = context.getResources().getDisplayMetrics().density;
    	
    	ScrollView view = new ScrollView(context);
    	view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	view.setPadding(0, (int) (16 * density), 0, (int) (16 * density));
    	LinearLayout layout = new LinearLayout(context);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	
    	
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
    	for (int i = 0; i < items.length; i++) {
    		TextView text = (TextView) inflater.inflate(R.layout.custom_dialog_text_list_item, null);
    		text.setText(items[i]);
    		layout.addView(text);
    	}
    	
    	view.addView(layout);
    	
    	this.setContentView(view);
    }
    
    /**
     * Wraps the items in a ListView with margins from dimension resources and routes row taps to
     * the given listener. A null or empty array leaves the content view unchanged.
     */
    public void setSelectionList(String[] items, AdapterView.OnItemClickListener mItemClickListener, boolean isSingleLineList) {
    	if (items == null || items.length <= 0) return;
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
    	ListView listView = (ListView)inflater.inflate(R.layout.custom_dialog_selection_list, null);
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_selection_list_margin_top);
    	layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_selection_list_margin_bottom);
    	listView.setLayoutParams(layoutParams);
    	listView.setSelector(R.drawable.bg_custom_dialog_list_item_selector);
    	listView.setAdapter(new CustomDialogSelectionListAdapter(context, items, isSingleLineList));
    	listView.setOnItemClickListener(mItemClickListener);
    	this.setContentView(listView);
    }
    

    /**
     * Uses the CPCustomDialog theme and the default custom_dialog layout.
     */
    public CPCustomDialog create() {
    	return applyDefaultLayout(new CPCustomDialog(context, R.style.CPCustomDialog));
    }
    
    /**
     * The layout must contain every id looked up here, including the one-button, divider, message
     * and content views; a missing id makes findViewById return null and the call on it throws.
     */
    public CPCustomDialog applyLayout(final CPCustomDialog dialog, int layoutId) {

    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
    	View layout = inflater.inflate(layoutId, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
 
    	// A null or empty title hides the whole title row instead of showing a blank one.
    	if (TextUtils.isEmpty(title)) {
        layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
    	} else {
    		((TextView)layout.findViewById(R.id.title)).setText(title);
    	}

    	if (iconResId > 0x00FFFF00) {
        	ImageView iconImg = ((ImageView) layout.findViewById(R.id.content_img));
        	iconImg.setVisibility(View.VISIBLE);
        	iconImg.setImageResource(iconResId);
    	}
    	

			// Build.VERSION.SDK holds the API level as a string; below level 11 the two buttons
			// get left and right selector backgrounds.
			if (Float.parseFloat(Build.VERSION.SDK) < 11) {
				layout.findViewById(R.id.positive_btn).setBackgroundResource(R.drawable.btn_custom_dialog_button_left_selector);
				layout.findViewById(R.id.negative_btn).setBackgroundResource(R.drawable.btn_custom_dialog_button_right_selector);
			}

    	
    	// Picks one of three button layouts by label: none shown, a single full-width button, or
    	// both. For example, positive "OK" with a null negative label takes the single-button
    	// branch.
    	if (TextUtils.isEmpty(negativeText) && TextUtils.isEmpty(positiveText)) {
    		
    		layout.findViewById(R.id.positive_btn).setVisibility(View.GONE);
    		layout.findViewById(R.id.negative_btn).setVisibility(View.GONE);
    		layout.findViewById(R.id.one_btn).setVisibility(View.GONE);
    		
    		
    	} else if (TextUtils.isEmpty(negativeText) || TextUtils.isEmpty(positiveText)) {
    		
    		layout.findViewById(R.id.positive_btn).setVisibility(View.GONE);
    		layout.findViewById(R.id.negative_btn).setVisibility(View.GONE);
    		layout.findViewById(R.id.btn_divider).setVisibility(View.GONE);
    		layout.findViewById(R.id.one_btn).setVisibility(View.VISIBLE);
    		
    		// The label comes from the positive text whenever it is non-null, otherwise from the
    		// negative text.
    		if (positiveText != null) {
    			((TextView)layout.findViewById(R.id.one_btn_text)).setText(positiveText);
    		} else {
    			((TextView)layout.findViewById(R.id.one_btn_text)).setText(negativeText);
    		}
    		
    		// The single button acts as whichever button supplied its label, matching the text
    		// choice above.
    		if (positiveText != null) {
    			layout.findViewById(R.id.one_btn).setOnClickListener(new View.OnClickListener() {
    			    public void onClick(View v) {
    			    	positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    			    }
    			});
    		} else {
    			((TextView)layout.findViewById(R.id.one_btn_text)).setText(negativeText);
    			layout.findViewById(R.id.one_btn).setOnClickListener(new View.OnClickListener() {
    			    public void onClick(View v) {
    			    	negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    			    }
    			});
    		}
    		
    	} else {
    		((TextView)layout.findViewById(R.id.positive_btn_text)).setText(positiveText);
    		
      	// Guards against null because the fields are public; the setters themselves never store a
      	// null listener.
      	if (positiveListener != null) {
    			layout.findViewById(R.id.positive_btn).setOnClickListener(new View.OnClickListener() {
    			    public void onClick(View v) {
    			    	positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    			    }
    			});
    		}
      	
      	
      	((TextView)layout.findViewById(R.id.negative_btn_text)).setText(negativeText);
    		if (negativeListener != null) {
    			layout.findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
    			    public void onClick(View v) {
    			    	negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    			    }
    			});
    		}
    	}
    	
    	//去掉窗口底部灰色分割线
    	if (positiveText == null && negativeText == null) {
    		// Hidden only when both labels are null; empty-string labels hide the buttons but keep
    		// this divider.
    		layout.findViewById(R.id.content_divider_bottom).setVisibility(View.GONE);
    	}

        // A message wins over a custom content view, so contentView is used only when message is
        // null; the message scrolls inside its TextView.
        if(message != null) {
            TextView messageTxt = (TextView)layout.findViewById(R.id.message);
            messageTxt.setMovementMethod(new ScrollingMovementMethod());
            messageTxt.setText(message);
        }else if(contentView != null) {
            LinearLayout contentLayout = (LinearLayout)layout.findViewById(R.id.content_layout);
            // Clears the layout's own children of the content area so only the custom view shows.
            contentLayout.removeAllViews();
            ((LinearLayout)layout.findViewById(R.id.content_layout)).addView(contentView);
        }

        // Copied before show() so the posted resize task uses this margin.
        dialog.marginDp = dialogMargin;

        dialog.setContentView(layout);
        return dialog;
    }
    
    
    /**
     * Same as applyLayout with the stock custom_dialog layout.
     */
    public CPCustomDialog applyDefaultLayout(final CPCustomDialog dialog) {
    	return this.applyLayout(dialog, R.layout.custom_dialog);
    }
    

}
}
