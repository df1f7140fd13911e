/*
 * Shows an account string beside a name-flag label, both inflated from one layout into this
 * LinearLayout. Only the two-argument constructor inflates the layout and then looks up the child
 * views, so the setters depend on it.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.utils.FontUtil;

public class AUAccountTextView extends LinearLayout {

	private TextView mAccountAutoCompleteTextView;

    private TextView mNameFlag;
    
    public AUAccountTextView(Context context){
        super(context);
    }

    public AUAccountTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initLayoutView(context);
        findViewsFromLayout();
    }
    
    private void findViewsFromLayout(){
    	mAccountAutoCompleteTextView = (TextView) findViewById(R.id.accountCompleteTextView);
        
        mNameFlag = (TextView) findViewById(R.id.accountNameFlagView);
        // The one-argument setTextSize is in scaled pixels, so the flag is 22sp in the default
        // font, overriding any size from the layout.
        mNameFlag.setTypeface(FontUtil.getDefaultFont());
        mNameFlag.setTextSize(22);
    }

    protected void initLayoutView(Context context){
        LayoutInflater.from(context).inflate(R.layout.alimember_auto_account_textview, this);
    }

    public void setInputType(int type){
        mAccountAutoCompleteTextView.setInputType(type);
    }
    
    public void setAccountText(String account){
    	mAccountAutoCompleteTextView.setText(account);
    }
    
    public void setNameFlag(String nameFlag){
        // Null or empty hides the flag with GONE so it takes no space; other input is trimmed
        // first, so " ab " shows as "ab", while "   " becomes empty text that stays VISIBLE.
        if (nameFlag == null || "".equals(nameFlag)) {
            mNameFlag.setText("");
            mNameFlag.setVisibility(GONE);
        } else {
            nameFlag = nameFlag.trim();
            mNameFlag.setText(nameFlag);
            mNameFlag.setVisibility(VISIBLE);
        }
    }

}
