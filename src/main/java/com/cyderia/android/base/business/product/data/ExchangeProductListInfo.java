/*
 * Result of parsing one product list page: products, tags, paging data and intro text, with both
 * lists starting empty.
 */
package com.cyderia.android.base.business.product.data;

import java.util.ArrayList;
import java.util.List;

public class ExchangeProductListInfo {
    public List<ProductInfo> productList = new ArrayList<>();
    public List<ProductTagItem> tagList = new ArrayList<>();
    public boolean hasNextPage;
    public String pageIndex;
    public String intro;
}
