// Stand-in for the login SDK's base web screen.
package com.ali.user.mobile.base;

public class BaseActivity extends BaseFragmentActivity {
}
