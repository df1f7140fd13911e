/*
 * View model for the sku selector. bind records the property ids in order, works out which values
 * can still be picked, builds the "selected" text and fills the adapter with property types. Each
 * event 119 (a value picked) redoes the statuses of the other types, refreshes their rows and
 * rebuilds the selected-value map and text. It then looks up the sku matching a complete selection
 * and refreshes picture, price, stock and confirm state. Selection state lives in
 * ProductSkuValue.status and productInfo.selectedValueMap on the ProductInfo passed to bind.
 */
package com.cyderia.android.exchange.sku;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.EasyViewAdapter;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.imagepreview.PreviewShowHelper;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.business.product.data.ProductImgInfo;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.data.ProductSkuItem;
import com.cyderia.android.base.business.product.data.ProductSkuTypeValue;
import com.cyderia.android.base.business.product.data.ProductSkuValue;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.spannable.SpannableTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SkuSelectorDialogViewModel extends BaseViewModel {
    /**
     * Marks a property type with no selection; isSkuAvailable treats it as a wildcard.
     */
    private final long invalidId = -1L;
    public ObservableField<String> selectedPicUrl = new ObservableField<>();
    public ObservableArrayList priceSpans = new ObservableArrayList();
    public ObservableField<String> stockText = new ObservableField<>();
    public ObservableField<String> selectedText = new ObservableField<>();
    public ObservableField<String> confirmText = new ObservableField<>("确定");
    public ObservableBoolean confirmEnabled = new ObservableBoolean(true);
    public EasyViewAdapter adapter;

    /**
     * Property ids in the same order as productSkuTypeValue. Both findSelectedSku and
     * updateValueStatus compare by position against each sku's skuPropertyValueIdList, so those
     * lists must follow this order.
     */
    private List<Long> propertyIds = new ArrayList<>();
    public ObservableField<ViewGroup.LayoutParams> imageLayoutParams = new ObservableField<>();
    public ObservableField<ViewGroup.LayoutParams> listLayoutParams = new ObservableField<>();

    private ProductInfo productInfo;
    private ISkuConfirmListener confirmListener;

    public SkuSelectorDialogViewModel(Context context) {
        super(context, (ILocalEventService) context);
        // The image is a square 306/1080 of the screen width; for example, a 720 px screen gives
        // 720 * 306 / 1080 = 204 px. The list is 13 dp taller than that.
        int imageWidth = (int) (GlobalService.getScreenWidth() * 306.0f / 1080.0f);
        imageLayoutParams.set(new LinearLayout.LayoutParams(imageWidth, imageWidth));
        int listHeight = imageWidth + ScreenUtil.dpToPx(context, 13.0f);
        // A width of -1 is MATCH_PARENT.
        listLayoutParams.set(new LinearLayout.LayoutParams(-1, listHeight));
        adapter = new EasyViewAdapter<>(context);
    }

    public void setConfirm(String confirmText, ISkuConfirmListener confirmListener) {
        this.confirmText.set(confirmText);
        this.confirmListener = confirmListener;
    }

    public void bind(ProductInfo productInfo) {
        this.productInfo = productInfo;
        List<ProductSkuTypeValue> skuTypeValues = productInfo.productSkuTypeValue;
        if (null != skuTypeValues) {
            propertyIds.clear();
            for (int i = 0; i < skuTypeValues.size(); i++) {
                ProductSkuTypeValue typeValue = skuTypeValues.get(i);
                propertyIds.add(typeValue.propertyId);
            }
            // -1 matches no type index, so the values of every type are evaluated.
            updateValueStatus(-1);
            String selText = buildSelectedText();
            selectedText.set(selText);

            adapter.addAll(skuTypeValues);
            adapter.notifyDataChanged();
        }
        // This runs even without sku types; with no selectedSkuItem, confirm is disabled.
        refreshSelectedSku();
    }

    private void refreshSelectedSku() {
        if (productInfo.selectedSkuItem != null) {
            selectedPicUrl.set(productInfo.selectedSkuItem.picUrl);
            // Cash is stored in hundredths and divided by 100 for display, so 1550 yields 15.5;
            // zero or negative cash is shown as "0".
            List<SpannableTextView.Piece> pieces = ProductUtils.buildPricePieces(productInfo.selectedSkuItem.cash > 0 ? StringUitls.divideToString(Double.valueOf(productInfo.selectedSkuItem.cash), 100) : "0", "" + productInfo.selectedSkuItem.beans);
            priceSpans.clear();
            priceSpans.addAll(pieces);
            // Any positive stock shows the in-stock text; otherwise a single space is shown.
            if (productInfo.selectedSkuItem.stock > 0L) {
                stockText.set("有库存");
            } else {
                stockText.set(" ");
            }
            // Confirm is enabled only when every property type has a selected value.
            confirmEnabled.set(propertyIds.size() == productInfo.selectedValueMap.size());
        } else {
            confirmEnabled.set(false);
        }
    }

    @Override
    public boolean onInterceptEvent(int code, Object arguments) {
        boolean handled = false;
        // 119: a sku value was selected, the argument is the index of its property type
        if (code == 119) {
            // The argument must be an Integer holding the index of the property type just changed.
            int selectType = (Integer) arguments;
            updateValueStatus(selectType);

            // The changed type's own row is skipped, since updateValueStatus leaves that type
            // untouched.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i != selectType) {
                    adapter.refreshItem(i);
                }
            }
            // buildSelectedText rebuilds selectedValueMap, which findSelectedSku reads, so this
            // order must hold.
            String selText = buildSelectedText();
            selectedText.set(selText);
            productInfo.selectedSkuItem = findSelectedSku();
            refreshSelectedSku();
            // Event 121 is dispatched only after the selection, sku and price state have all been
            // updated.
            dispatchLocalEvent(121, null);
        } else {
            handled = super.onInterceptEvent(code, arguments);
        }
        return handled;
    }

    public void onImageClick(View view) {
        // Clicks within 500 ms of the previous one are ignored; the confirm and close handlers use
        // the same guard.
        if (!Utils.isFastClick(500L)) {
            List<ProductImgInfo> imgInfos = productInfo.skuImgList;
            if (null != imgInfos && imgInfos.size() > 0) {
                String picUrl = selectedPicUrl.get();
                // If no sku image URL equals the selected picture, the preview opens at the first
                // image.
                int curIndex = 0;
                for (int i = 0; i < imgInfos.size(); i++) {
                    String imageUrl = imgInfos.get(i).imageUrl;
                    if (imageUrl != null && imageUrl.equals(picUrl)) {
                        curIndex = i;
                        break;
                    }
                }
                PreviewShowHelper.show(context, curIndex, imgInfos);
            }
        }
    }

    public void onConfirmClick(View view) {
        if (!Utils.isFastClick(500L)) {
            // The listener must have been set through setConfirm before the user can click.
            confirmListener.onConfirm(null);
        }
    }

    public void onCloseClick(View view) {
        if (!Utils.isFastClick(500L)) {
            // Event 120 is the close code that SkuSelectorDialog intercepts.
            dispatchLocalEvent(120, null);
        }
    }

    /**
     * Rebuilds selectedValueMap from the value statuses, keyed by propertyId; a second selected
     * value in one type overwrites the first. For example, selecting Red and XL gives 已选:"Red"
     * "XL" with a trailing space, and selecting nothing gives 请选择.
     */
    private String buildSelectedText() {
        Map<Long, ProductSkuValue> selectedValueMap = productInfo.selectedValueMap;
        selectedValueMap.clear();

        List<ProductSkuTypeValue> skuValueList = productInfo.productSkuTypeValue;
        int len = skuValueList.size();
        for (int i = 0; i < len; ++i) {
            ProductSkuTypeValue value = skuValueList.get(i);
            for (ProductSkuValue skuValue : value.propertyValueList) {
                if (skuValue.status == ProductSkuValue.Status.selected) {
                    selectedValueMap.put(value.propertyId, skuValue);
                }
            }
        }
        String selectedStr = "请选择";
        if (selectedValueMap.size() > 0) {
            selectedStr = "已选:";
            for (Long propertyId : propertyIds) {
                if (selectedValueMap.containsKey(propertyId)) {
                    String valueText = selectedValueMap.get(propertyId).valueText;
                    if (!TextUtils.isEmpty(valueText)) {
                        selectedStr += "\"" + valueText + "\" ";
                    }
                }
            }
        }
        return selectedStr;
    }

    private ProductSkuItem findSelectedSku() {
        ProductSkuItem foundItem = null;
        Map<Long, ProductSkuValue> selectedValueMap = productInfo.selectedValueMap;
        // The search runs only when every type has a selection, and it returns null otherwise or
        // when no sku matches.
        if (selectedValueMap.size() == propertyIds.size()) {
            List<Long> valueIdList = new ArrayList<>();
            for (Long propertyId : propertyIds) {
                if (selectedValueMap.containsKey(propertyId)) {
                    valueIdList.add(selectedValueMap.get(propertyId).valueId);
                }
            }

            boolean found;
            for (ProductSkuItem skuItem : productInfo.productSkuItemList) {
                found = false;
                // The j-th selected id is compared with the j-th sku id. With zero properties the
                // loop never runs, found stays false, and nothing matches.
                for (int j = 0; j < valueIdList.size(); ++j) {
                    found = valueIdList.get(j).equals(skuItem.skuPropertyValueIdList.get(j));
                    if (!found) {
                        break;
                    }
                }
                if (found) {
                    foundItem = skuItem;
                    break;
                }
            }
        }
        return foundItem;
    }

    // Marks each unselected value of the other property types as normal or invalid,
    // depending on whether it combines with the current selection into a sku in stock
    private void updateValueStatus(int type) {
        // Example: for types color and size with Red selected, each size value S gets ids = [Red,
        // S] and becomes normal only if an in-stock sku has exactly those ids.
        List<ProductSkuItem> skuItemList = productInfo.productSkuItemList;
        List<ProductSkuTypeValue> typeValueList = productInfo.productSkuTypeValue;
        int len = typeValueList.size();
        for (int i = 0; i < len; ++i) {
            // The type just selected is skipped; passing -1 skips none.
            if (i != type) {
                ProductSkuTypeValue typeValue = typeValueList.get(i);
                for (ProductSkuValue skuValue : typeValue.propertyValueList) {
                    // Selected values keep their status; only the others toggle between normal and
                    // invalid.
                    if (skuValue.status != ProductSkuValue.Status.selected) {
                        long[] ids = new long[len];
                        ids[i] = skuValue.valueId;
                        for (int j = 0; j < len; ++j) {
                            if (i != j) {
                                // Types with no selection contribute invalidId, which acts as a
                                // wildcard at that position.
                                ids[j] = findSelectedValueId(typeValueList.get(j));
                            }
                        }
                        boolean available = isSkuAvailable(skuItemList, ids);
                        if (available) {
                            skuValue.status = ProductSkuValue.Status.normal;
                        } else {
                            skuValue.status = ProductSkuValue.Status.invalid;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first selected value's id, or invalidId when nothing in the type is selected.
     */
    private long findSelectedValueId(ProductSkuTypeValue typeValue) {
        long selectedId = invalidId;
        for (ProductSkuValue skuValue : typeValue.propertyValueList) {
            if (skuValue.status == ProductSkuValue.Status.selected) {
                selectedId = skuValue.valueId;
                break;
            }
        }
        return selectedId;
    }

    // An id of invalidId matches any value at that position
    private boolean isSkuAvailable(List<ProductSkuItem> skuItemList, long... ids) {
        boolean available = false;
        if (skuItemList != null && ids != null) {
            for (ProductSkuItem skuItem : skuItemList) {
                // Skus whose id list is missing or differs in length from ids are ignored.
                if (skuItem.skuPropertyValueIdList != null && skuItem.skuPropertyValueIdList.size() == ids.length) {
                    available = false;
                    for (int i = 0; i < ids.length; ++i) {
                        if (ids[i] == invalidId) {
                            available = true;
                        } else {
                            // ids[i] is a primitive long, so the boxed list entry is unboxed and
                            // compared by value.
                            available = skuItem.skuPropertyValueIdList.get(i) == ids[i];
                            if (!available) {
                                break;
                            }
                        }
                    }
                    if (available) {
                        // A matching sku counts only with positive stock; the search stops at the
                        // first in-stock match and returns false if none is found.
                        available = skuItem.stock > 0L;
                        if (available) {
                            break;
                        }
                    }
                }
            }
        }

        return available;
    }
}
