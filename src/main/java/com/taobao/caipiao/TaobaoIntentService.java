/*
 * Declares an intent service that takes all its behavior unchanged from BaseTaobaoIntentService.
 */
package com.taobao.caipiao;

import com.alibaba.android.msgassistant.BaseTaobaoIntentService;

public class TaobaoIntentService extends BaseTaobaoIntentService {
}
