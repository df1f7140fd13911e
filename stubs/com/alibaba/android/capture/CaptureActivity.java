// Stand-in for the capture (scan) module's screen, of which only its R is here: scanning needs the camera, and
// there is no camera here, so the screen only says so.
package com.alibaba.android.capture;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("这里没有摄像头，无法扫一扫");
        setContentView(text);
    }
}
