/*
 * Looks up a child view by id and returns it cast to the caller's chosen type.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.util.LogUtil;

public class ViewUtil {

  /**
   * clazz only fixes T and is never checked. The unchecked cast means a wrong type fails at the
   * caller's assignment. Exceptions are logged and give null.
   */
  @SuppressWarnings("unchecked")
  public static <T> T findViewSafely(View view, int widgetId, Class<T> clazz) {

    T foundView = null;
    try {
      foundView = (T) view.findViewById(widgetId);
    } catch (Exception e) {
      LogUtil.error(e.toString());
    }

    return foundView;
  }
}
