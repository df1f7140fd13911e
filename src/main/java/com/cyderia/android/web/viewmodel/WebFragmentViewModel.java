/*
 * Drives a web page's action bar and pull-to-refresh. It holds observable fields for the title,
 * the title drop-down, the right-hand items and the icon font, and it turns menu selections into
 * bridge events sent through the callback context given to setCallBackContext. The constructor
 * builds both popup menus, loads the icon font and its key map, and creates one of two web view
 * clients whose onPageFinished ends a refresh. Page tracking uses a name built from a given name
 * or from the page URL.
 */
package com.cyderia.android.web.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.beansbanner.AbsPopmenuController;
import com.cyderia.android.base.business.beansbanner.SingleTextPopViewController;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.core.windvane.NaviBarItem;
import com.cyderia.android.base.core.windvane.PopmenuController;
import com.cyderia.android.base.widget.webview.BWWebViewClient;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.web.R;
import com.cyderia.android.web.WebEvents;
import com.cyderia.android.web.data.MenuInfo;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragmentViewModel extends BaseViewModel {
	/**
	 * Stays null until setCallBackContext is called; every method that sends an event checks it
	 * first and sends nothing while it is null.
	 */
	private WVCallBackContext callBackContext;

	private PopmenuController rightPopMenu;
	private class RightMenuItemSelectedListener implements AbsPopmenuController.ItemSelectedListener {

		@Override
		public void onSelected(int position, String itemText) {
			fireRightMenuEvent(position);
		}
	}
	private class TitleMenuItemSelectedListener implements AbsPopmenuController.ItemSelectedListener {

		@Override
		public void onSelected(int position, String itemText) {
			// A position past the stored items is ignored. The event carries the item's integer
			// value, not its row position.
			if (position < titleMenuItems.size()) {
				titleMenuVisible.set(true);
				titleText.set(itemText);
				fireTitleMenuEvent(titleMenuItems.get(position).second);
			}
		}
	}
	/**
	 * right item点击事件
	 */
	public void onRightItemClick(View view) {
		if(callBackContext != null){
			JSONObject data = new JSONObject();
			callBackContext.fireEvent(rightItemEvent,data.toString());
		}
	}

	//titlemenu
	private boolean titleMenuEnabled = false;

	private SingleTextPopViewController titlePopMenu;

	/**
	 * Set by a pull or by prepareReload, and cleared in the client's onPageFinished. While it is
	 * set, further pulls send no event, so one load gets at most one refresh request.
	 */
	private boolean refreshing = false;

	private String utPageName;

	public PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			if(!refreshing){
				refreshing = true;
				dispatchLocalEvent(WebEvents.resultCodeFirst,null);
			}
		}
	};
	/**
	 * Field initializers below run before this body, so iconMap and useBwWebViewClient already
	 * exist when initIconFont and the set call run.
	 */
	public WebFragmentViewModel(Context context,IEventService eventService,boolean useBwWebClient) {
		super(context,eventService);
		rightPopMenu = new PopmenuController(context);
		initIconFont();
		rightPopMenu.setItemSelectedListener(new RightMenuItemSelectedListener());
		titlePopMenu = new SingleTextPopViewController(context);
		titlePopMenu.setItemSelectedListener(new TitleMenuItemSelectedListener());
		titlePopMenu.setDismissListener(new AbsPopmenuController.PopMenuDismissListener() {
			@Override
			public void onDismiss() {
				titleArrowRes.set(R.drawable.bw_actionbar_down_arrow);
			}
		});
		useBwWebViewClient.set(useBwWebClient);
		// Only the chosen client is created; the other client field stays null.
		if(useBwWebViewClient.get()){
			ucWebViewClient = new BWWebViewClient(this.context){
				@Override
				public void onPageFinished(WebView webView, String url) {
					// Clearing the flag here lets the next pull start a new refresh.
					refreshing = false;
					dispatchLocalEvent(WebEvents.resultCodeSecond,null);
					super.onPageFinished(webView, url);
				}
			};
		}else{
			wvWebViewClient = new WVWebViewClient(this.context){
				@Override
				public void onPageFinished(android.webkit.WebView webView, String url) {
					refreshing = false;
					dispatchLocalEvent(WebEvents.resultCodeSecond,null);
					super.onPageFinished(webView, url);
				}
			};
		}
	}

	public ObservableField<Drawable> moreIcon = new ObservableField<>();
	public ObservableField<String> rightText = new ObservableField<>();
	public ObservableField<String> rightIcon = new ObservableField<>();
	public ObservableField<Boolean> rightVisible = new ObservableField<>(false);
	public ObservableField<Boolean> leftVisible = new ObservableField<>(false);
	public ObservableField<Boolean> naviItemVisible = new ObservableField<>(false);
	public ObservableField<Integer> titleArrowRes = new ObservableField<>();
	public ObservableField<Boolean> titleMenuVisible = new ObservableField<>(false);
	public ObservableField<String> titleText = new ObservableField<>();
	public ObservableField<String> leftText = new ObservableField<>();
	/**
	 * Label and integer value pairs. bindMenuInfo replaces them, and the title listener reads the
	 * value it sends.
	 */
	private List<Pair<String,Integer>> titleMenuItems = new ArrayList<>();
	public ObservableField<Typeface> iconTypeface = new ObservableField<>();
	private Map<String,String> iconMap = new HashMap<>();
	public ObservableField<Boolean> useBwWebViewClient = new ObservableField<>(true);
	private String rightItemEvent = "TBNaviBar.rightItem.clicked";
	private String moreItemEvent  ="TBNaviBar.moreItem.clicked";
	private String titleMenuEvent = "wv.titleMenu.itemClicked";

	public WVUCWebViewClient ucWebViewClient;
	public WVWebViewClient wvWebViewClient;

	public void onRightMenuClick(View v) {
		showRightMenu(v);
	}

	public void bindMenuInfo(MenuInfo menuInfo) {
		List<Pair<String, Integer>> menuItems = menuInfo.menuItems;

		// A null or empty list hides and disables the title menu. Any items reset the arrow to
		// point down.
		if (menuItems == null || menuItems.size() == 0) {
			titleMenuEnabled = false;
			titleMenuVisible.set(false);
		} else {
			titleMenuEnabled = true;
			titleMenuVisible.set(true);
			titleArrowRes.set(R.drawable.bw_actionbar_down_arrow);
		}

		// A null list leaves the stored items and the popup untouched. An empty list clears the
		// stored items but gives the popup nothing new.
		if (menuItems == null) {
			return;
		}
		titleMenuItems.clear();
		titleMenuItems.addAll(menuItems);
		if (menuItems.isEmpty()) {
			return;
		}
		List<String> items = new ArrayList<>();
		for (Pair<String, Integer> item : menuItems) {
			items.add(item.first);
		}
		// Example: items (A,1) and (B,2) with code 2 give index 1, so the title shows B and B is
		// preselected. With code 9 nothing matches and the first item is used.
		int index = findSelectedIndex(menuInfo, menuItems);
		titleText.set(menuItems.get(index).first);
		titlePopMenu.addSelectItems(items, index);
	}

	// last item whose code matches wins; falls back to the first item
	private int findSelectedIndex(MenuInfo menuInfo, List<Pair<String, Integer>> titleMenuItems) {
		int result = -1;
		int count = titleMenuItems.size();
		for (int i = 0; i < count; i++) {
			result = titleMenuItems.get(i).second.intValue() == menuInfo.code ? i : result;
		}
		return result < 0 ? 0 : result;
	}

	public boolean isTitleMenuEnabled() {
		return titleMenuEnabled;
	}

	public void setNaviBarItems(List<NaviBarItem> items) {
		// items must not be null; an empty list hides the right-hand area.
		if(items.size() == 0){
			rightVisible.set(false);
		}else{
			rightVisible.set(true);
			moreIcon.set(context.getResources().getDrawable(R.drawable.ic_webview_right_more));
		}
		mapIconKeys(items);
		rightPopMenu.setItems(items);
	}

	private void mapIconKeys(List<NaviBarItem> items) {
		for(NaviBarItem item:items){
			// For hidden default-icon items, the stored key is replaced in place by its mapped
			// glyph. A key missing from iconMap becomes null, since HashMap.get returns null.
			if (item.iconHidden && item.useDefaultIcon) {
				String icon = iconMap.get(item.iconBase64);
				item.iconBase64 = icon;
			}
		}
	}

	private void fireRightMenuEvent(int position) {
		if (callBackContext != null) {
			JSONObject object = new JSONObject();
			try {
				// Right menu selections report the row position under index, while title
				// selections use the _index key.
				object.put("index", position);
			} catch (JSONException e) {
			}
			callBackContext.fireEvent(moreItemEvent, object.toString());
		}
	}

	public void clearNaviBarItems(){
		List<NaviBarItem> empty = new ArrayList<>();
		rightVisible.set(false);
		rightPopMenu.setItems(empty);

	}

	public void showRightMenu(View view){
		// Calls made while the menu is already showing are ignored.
		if(!rightPopMenu.isShow()){
			rightPopMenu.show(view);
		}
	}

	public void showTitleMenu(View view,int yoffset){
		if(isTitleMenuEnabled()){
			if(!titlePopMenu.isShow()){
				// The arrow points up while the menu is open; the dismiss listener set in the
				// constructor turns it back down.
				titleArrowRes.set(R.drawable.bw_actionbar_up_arrow);
				titlePopMenu.showCenter(view,yoffset);
			}
		}
	}

	/** A reload is under way: pulls are dropped until the page has finished loading. */
	public void prepareReload() {
		refreshing = true;
	}

	public void setCallBackContext(WVCallBackContext callBackContext) {
		this.callBackContext = callBackContext;
	}

	private void fireTitleMenuEvent(int position) {
		if (callBackContext != null) {
			JSONObject object = new JSONObject();
			try {
				object.put("_index", position);
			} catch (JSONException e) {
			}
			callBackContext.fireEvent(titleMenuEvent, object.toString());
		}
	}

	public void setNaviItem(NaviBarItem naviBarItem) {
		naviItemVisible.set(true);

		if(!naviBarItem.iconHidden){
			if(naviBarItem.useDefaultIcon){
				if(!TextUtils.isEmpty(naviBarItem.iconBase64)){
					leftVisible.set(true);
					rightText.set(naviBarItem.iconBase64);
				}
			}else{
				if(!TextUtils.isEmpty(naviBarItem.iconBase64)){
					leftVisible.set(false);
					leftText.set(naviBarItem.iconBase64);
				}
			}
		}else{
			// A hidden icon shows its mapped glyph, or the default_icon string when its key is not
			// in iconMap.
			leftVisible.set(false);
			if(this.iconMap.containsKey(naviBarItem.iconBase64)){
				this.rightIcon.set(this.iconMap.get(naviBarItem.iconBase64));
			}else{
				this.rightIcon.set(context.getString(R.string.default_icon));
			}
		}

	}

	public void hideNaviItem(){
		naviItemVisible.set(false);
	}

	public void onResume3() {
	}

	private void initIconFont() {
		Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
		iconTypeface.set(iconFont);
		String[] keys = context.getResources().getStringArray(R.array.icon_keys);
		String[] values = context.getResources().getStringArray(R.array.icon_values);
		// Keys and values are paired by index, so the map is filled only when both arrays have the
		// same length; otherwise it stays empty.
		if(keys.length == values.length){
			int size = keys.length;
			for(int i=0;i<size;i++){
				this.iconMap.put(keys[i],values[i]);
			}
		}
	}

	public void setTitle(String title) {
		this.titleText.set(title);
	}
	public void onTitleClick(View v){

		if(this.titleMenuEnabled){
			// The menu is shown with a 13 dp vertical offset converted to pixels.
			showTitleMenu(v,ScreenUtil.dpToPx(context,13f));
		}
	}

	public void trackClick(Object data) {
		// Tracking is skipped until setUtPageName has produced a non-empty name.
		if(!TextUtils.isEmpty(utPageName)) {
			BWUsertrack.enterPage(data, utPageName);
		}
	}
	public void trackExpose(Object arg) {
		if(!TextUtils.isEmpty(utPageName)) {
			BWUsertrack.leavePage(arg);
		}
	}

	public void setUtPageName(String utPageName, String currentUrl) {
		this.utPageName = buildPageName(utPageName, currentUrl);
	}

	private String buildPageName(String utPageName, String currentUrl) {
		if(TextUtils.isEmpty(utPageName)){
			Uri url = Uri.parse(currentUrl);
			String event_id = url.getQueryParameter("id");
			if(!TextUtils.isEmpty(event_id)){
				String path = url.getPath();
				utPageName = url.getHost() + path + "/" + event_id;
			}else{
				utPageName = stripScheme(currentUrl);
			}
			if(!TextUtils.isEmpty(utPageName)){
				utPageName = escapeName(utPageName);
				utPageName = prefixH5(utPageName);
				utPageName = "page_" + utPageName;
				Logger.logDebug("WebFragmentViewModel","utPageName=" + utPageName +";lenth=" + utPageName.length());
			}
		}
		return utPageName;
	}

	private String stripScheme(String url) {
		// https is tested first because an https URL also starts with http. The +3 drops the
		// "://", and the length test keeps at least one character after it.
		if(url.startsWith("https") && url.length() > "https".length() + 3){
			return url.substring("https".length() + 3);
		}else if(url.startsWith("http") && url.length() > "http".length() + 3){
			return url.substring("http".length() + 3);
		}
		return url;
	}

	private String prefixH5(String utPageName) {
		// A name already starting with h5 is kept as it is, so the prefix is never doubled.
		if(!utPageName.startsWith("h5")) return "h5." + utPageName;
		return utPageName;
	}

	private String escapeName(String utPageName) {
		String escaped = utPageName.replace("-", ";");
		escaped = escaped.replace("?", "%3F");
		return escaped;
	}

	public void refreshCookies() {
		if(callBackContext != null){
			JSONObject data = new JSONObject();
			try {
				// Sends a fixed success result under the webview.refreshCookies event.
				data.put("result", ":SUCCESS");
				callBackContext.fireEvent("webview.refreshCookies",data.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Passes any event name and payload straight through the bridge, unchanged.
	 */
	public void fireEvent(String event, String data) {
		if(callBackContext != null){
			callBackContext.fireEvent(event,data);
		}
	}


}
