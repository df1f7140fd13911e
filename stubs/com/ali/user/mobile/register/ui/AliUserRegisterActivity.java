// Stand-in for the login SDK's native register screen: tells the user registering is not offered and closes.
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class AliUserRegisterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "register is not available", Toast.LENGTH_SHORT).show();
        finish();
    }
}
