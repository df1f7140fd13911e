/*
 * Lets a caller build an item view itself from the parent, an inflater and the shared extras map.
 */
package com.alibaba.android.easyadapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public interface IViewCreator {

  /**
   * 创建一个view
   */
  View createView(ViewGroup parent, LayoutInflater inflater, Map extraData);
}
