/*
 * Single callback that the sku selector's confirm button invokes with a ProductSkuItem argument.
 */
package com.cyderia.android.exchange.sku;

import com.cyderia.android.base.business.product.data.ProductSkuItem;

public interface ISkuConfirmListener {
    void onConfirm(ProductSkuItem item);
}
