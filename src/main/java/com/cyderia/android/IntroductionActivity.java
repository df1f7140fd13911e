/*
 * Shows the intro layout. Back sends the whole task to the background instead of finishing, so the
 * user cannot return through the intro.
 */
package com.cyderia.android;

import android.os.Bundle;

import com.cyderia.android.base.BaseActivity;
import com.taobao.caipiao.R;

public class IntroductionActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);
    }

    @Override
    public void onBackPressed(){
        moveTaskToBack(true);
    }
}
