/*
 * Backs one coupon row in a list with observable fields that a data-binding layout reads. bind
 * copies a CouponInfo into those fields, choosing detail visibility, count text, background and a
 * list of styled text pieces by coupon type and state. The click handlers then act on the coupon
 * and position kept by the last bind: toggling the delete checkbox, opening a detail dialog or
 * raising local event 5, and requesting one coupon from the server. Each obtain request dispatches
 * local event 8 with true before it starts and with false when any of its three callbacks ends it.
 */
package com.cyderia.android.coupon.viewholder;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupon.CouponInfo.CouponType;
import com.cyderia.android.base.business.coupon.CouponUtils;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.data.ResultInfo;
import com.cyderia.android.coupon.network.QueryObtainCouponClient;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.spannable.SpannableTextView;
import com.cyderia.android.widget.spannable.SpannableTextView.Piece;

import java.util.HashMap;
import java.util.Map;

public class CouponItemViewModel extends BaseViewModel {

	public ObservableField<String> shopName = new ObservableField<>();
	public ObservableField<String> validityText = new ObservableField<>();
	public ObservableField<String> giftText = new ObservableField<>();
	public ObservableField<String> countText = new ObservableField<>();
	public ObservableField<String> valueDesc = new ObservableField<>();
	public ObservableField<String> iconUrl = new ObservableField<>();

	public ObservableBoolean isShowDeleted = new ObservableBoolean(false);
	public ObservableInt checkboxIcon = new ObservableInt(R.drawable.ic_coupon_checkbox_unchecked);
	public ObservableBoolean isUsed = new ObservableBoolean(false);
	public ObservableBoolean hasGift = new ObservableBoolean(false);
	public ObservableInt backgroundRes = new ObservableInt(R.drawable.bg_coupon_coupon_normal);

	public ObservableBoolean showDetail = new ObservableBoolean(true);
	/**
	 * Styled segments for the summary line; bind clears and rebuilds it on every call, so pieces
	 * from a previous coupon never remain.
	 */
	public ObservableArrayList<SpannableTextView.Piece> pieces = new ObservableArrayList<>();

	private int position;
	private CouponInfo couponInfo;
	private long lastClickTime = 0;
	/**
	 * Kept from the constructor; only onUseClick reads it, passing it to the detail dialog rather
	 * than the clicked view's context.
	 */
	private Context appContext;

	public CouponItemViewModel(Context context, IEventService service) {
		super(context, service);
		appContext = context;
	}

	/**
	 * Must run before any click handler, since they all read couponInfo and position. isUsed and
	 * hasGift are cleared first and then set from the state, so a reused model does not keep them
	 * from a previous coupon.
	 */
	public void bind(CouponInfo couponInfo, int position, int couponStatus) {
		this.position = position;
		this.couponInfo = couponInfo;

		isShowDeleted.set(couponInfo.isShowDeleted);
		checkboxIcon.set(this.couponInfo.isNeedDeleted ? R.drawable.ic_coupon_checkbox_checked : R.drawable.ic_coupon_checkbox_unchecked);
		// These three types always show detail; BUY_CENTER follows the coupon's own showDetail
		// flag; any other type hides it.
		if (this.couponInfo.couponType == CouponType.AVALIABLE || this.couponInfo.couponType == CouponType.INVALID || this.couponInfo.couponType == CouponType.UNOBTAIN) {
			showDetail.set(true);
		} else {
			if (this.couponInfo.couponType == CouponType.BUY_CENTER) {
				showDetail.set(this.couponInfo.showDetail);
			} else {
				showDetail.set(false);
			}
		}

		iconUrl.set(couponInfo.iconImgURL);
		shopName.set(couponInfo.shopName);
		validityText.set("使用期限:" + couponInfo.startDate + "~" + couponInfo.expiredDate);
		if (couponInfo.couponType == CouponType.AVALIABLE || couponInfo.couponType == CouponType.UNOBTAIN || couponInfo.couponType == CouponType.INVALID) {
			// Count text is set only for these three types and for states 2, 1 and 3; e.g. total
			// 10 and sent 3 shows 7 (10 - 3) for state 2, 3 for state 1 and 10 for state 3.
			if ("2".equals(couponInfo.state)) {
				int count = couponInfo.totalCount - couponInfo.sentCount;
				countText.set(count + "张");
			} else if ("1".equals(couponInfo.state)) {
				countText.set(couponInfo.sentCount + "张");
			} else if ("3".equals(couponInfo.state)) {
				countText.set(couponInfo.totalCount + "张");
			}
		}

		hasGift.set(false);
		isUsed.set(false);
		if (!TextUtils.isEmpty(couponInfo.state)) {
			if (couponInfo.state.equals("2")) {
				hasGift.set(true);
				giftText.set("领1张");
			} else if (couponInfo.state.equals("3")) {
				isUsed.set(true);
			}
		}

		backgroundRes.set(this.couponInfo.isSelected ? R.drawable.bg_coupon_coupon_focus : R.drawable.bg_coupon_coupon_normal);

		pieces.clear();
		// amounts are stored in cents and shown divided by 100
		String startFeeText = "";
		// The threshold suffix is added only for a positive startFee whose divided text is not
		// empty; e.g. startFee 5000 divides by 100 to the 50 shown in the suffix.
		if (couponInfo.startFee > 0 && !TextUtils.isEmpty(StringUitls.divideToString(Long.valueOf(couponInfo.startFee), 100))) {
			startFeeText = " | 满" + StringUitls.divideToString(Long.valueOf(couponInfo.startFee), 100) + "元使用";
		}

		// Face value is also value divided by 100, followed by the optional threshold suffix built
		// above.
		valueDesc.set(StringUitls.divideToString(Long.valueOf(couponInfo.value), 100) + "元代金券" + startFeeText);

		int gray2Color = ContextCompat.getColor(context, R.color.color_gray_2);
		int yellowColor = ContextCompat.getColor(context, R.color.color_yellow);
		int redColor = ContextCompat.getColor(context, R.color.color_red);
		int black = ContextCompat.getColor(context, android.R.color.black);
		// Three layouts: BUY_CENTER and HOT get earned points with a gold bean image plus face
		// value, HOT adding the price; AVALIABLE gets face value and, for a positive startFee, the
		// threshold; every other type gets face value, price and points.
		if (couponInfo.couponType == CouponType.BUY_CENTER || couponInfo.couponType == CouponType.HOT) {

			// Only the first three pieces get this size; the face value piece after them is built
			// without textSize.
			int textSize = (int)context.getResources().getDimension(R.dimen.font_size_A9);
			Piece p1 = new Piece.Builder("获得: ").textSize(textSize).textColor(black).build();
			Piece p2 = new Piece.Builder("p").textSize(textSize).imageResource(R.drawable.ic_beans_banner_gold).build();
			Piece p3 = new Piece.Builder(" " + couponInfo.caiPoints).textSize(textSize).textColor(yellowColor).build();
			Piece p4 = new Piece.Builder("  面值: " + context.getString(R.string.rmb_symbol) + StringUitls.divideToString(Long.valueOf(couponInfo.value), 100)).textColor(black).build();

			pieces.add(p1);
			pieces.add(p2);
			pieces.add(p3);
			pieces.add(p4);

			if (this.couponInfo.couponType == CouponType.HOT) {
				Piece p5 = new Piece.Builder("  售价: " + context.getString(R.string.rmb_symbol) + StringUitls.divideToString(Long.valueOf(couponInfo.price), 100)).textColor(redColor).build();
				pieces.add(p5);
			}

		} else if (couponInfo.couponType == CouponType.AVALIABLE) {
			Piece p1 = new Piece.Builder("面值: " + context.getString(R.string.rmb_symbol) + StringUitls.divideToString(Long.valueOf(couponInfo.value), 100)).textColor(black).build();
			pieces.add(p1);

			if (couponInfo.startFee > 0) {
				Piece p2 = new Piece.Builder("  满" + context.getString(R.string.rmb_symbol) + StringUitls.divideToString(Long.valueOf(couponInfo.startFee), 100) + "使用").textColor(black).build();
				pieces.add(p2);
			}

		} else {
			// UNOBTAIN pieces are black; every other type reaching this branch, INVALID included,
			// uses gray.
			boolean isUnobtain = this.couponInfo.couponType == CouponType.UNOBTAIN;

			Piece p1 = new Piece.Builder("  面值: " + context.getString(R.string.rmb_symbol) + StringUitls.divideToString(Long.valueOf(couponInfo.value), 100)).textColor(isUnobtain ? black : gray2Color).build();
			Piece p2 = new Piece.Builder("  售价: " + context.getString(R.string.rmb_symbol) + StringUitls.divideToString(Long.valueOf(couponInfo.price), 100)).textColor(isUnobtain ? black : gray2Color).build();
			Piece p3 = new Piece.Builder("  获得: ").textColor(isUnobtain ? black : gray2Color).build();
			Piece p4 = new Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();
			Piece p5 = new Piece.Builder(" " + couponInfo.caiPoints).textColor(isUnobtain ? black : gray2Color).build();
			pieces.add(p1);
			pieces.add(p2);
			pieces.add(p3);
			pieces.add(p4);
			pieces.add(p5);
		}
	}

	/**
	 * Flips the flag on the CouponInfo itself, so the choice survives a later bind of the same
	 * coupon; the icon is updated to match.
	 */
	public void toggleSelect(View view) {
		this.couponInfo.isNeedDeleted = !this.couponInfo.isNeedDeleted;
		checkboxIcon.set(this.couponInfo.isNeedDeleted ? R.drawable.ic_coupon_checkbox_checked : R.drawable.ic_coupon_checkbox_unchecked);
	}

	public void onDetailClick(View view) {
		// Clicks that Utils.isFastClick judges to come within 500 ms are dropped.
		if (Utils.isFastClick(500)) {
			return;
		}

		if (couponInfo.couponType == CouponType.AVALIABLE || couponInfo.couponType == CouponType.INVALID || couponInfo.couponType == CouponType.UNOBTAIN) {
			// The dialog opens only when the global bundle's coupon_show_detail flag is true,
			// which it is when unset; the click is tracked with the row position first.
			if (GlobalService.getGlobalBundle().getBoolean("coupon_show_detail",true)) {
				BWUsertrack.commitListItemEvent("btn_coupon_list_item_detail", position);
				CouponUtils.showDetailDialog(view.getContext(), couponInfo);
			}
		} else {
			// Other types raise local event 5 with the row position, but only for a coupon that is
			// not already selected.
			if (!couponInfo.isSelected) {
				dispatchLocalEvent(5, position);
			}
		}
	}

	public void onUseClick(View view) {
		CouponUtils.showDetailDialog(appContext, couponInfo);
	}

	public void onObtainClick(View view) {
		if (Utils.isFastClick(500)) {
			return;
		}

		// Matched by a dispatch of event 8 with false in each callback below, so every path that
		// ends the request reverses this one.
		dispatchLocalEvent(8, true);

		QueryObtainCouponClient client = new QueryObtainCouponClient();
		String couponKey = this.couponInfo.couponID;
		Map<String, String> params = new HashMap<>();
		// Asks for exactly one coupon, identified by couponID.
		params.put("couponKey", couponKey);
		params.put("count", "1");
		client.requestWithListener(params, new IResponseListener<Object>() {

			@Override
			public void onSuccess(int requestCode, Object result) {
				// The result is cast to ResultInfo; when success is false, the code skips straight
				// to the closing event 8 dispatch.
				ResultInfo info = (ResultInfo)result;
				if (info.success) {
					// The local count advances and the remaining count is recomputed as total
					// minus sent; e.g. 10 total with 3 sent becomes 4 sent and shows 6.
					couponInfo.sentCount++;
					ToastUtil.showToast(context, "领取成功");
					dispatchLocalEvent(9, couponInfo);
					countText.set((couponInfo.totalCount - couponInfo.sentCount) + "张");
				}
				dispatchLocalEvent(8, false);
			}

			@Override
			public void onFailure(ApiResponse response) {
				// For USER_NO_COUPON both counts are reset to zero on the shared CouponInfo, so a
				// later bind derives its count text from these values.
				if ("USER_NO_COUPON".equals(response.code)) {
					couponInfo.totalCount = 0;
					couponInfo.sentCount = 0;
				}
				ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
				dispatchLocalEvent(8, false);
			}

			@Override
			public void onNetError() {
				// Network errors show a generic message and leave the counts untouched.
				ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
				dispatchLocalEvent(8, false);
			}
		});
	}
}
