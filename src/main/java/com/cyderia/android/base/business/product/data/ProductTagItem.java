package com.cyderia.android.base.business.product.data;

/**
 * A filter tag shown in the exchange list.
 */
public class ProductTagItem {

    public String tagId;//tag的id
    public String itemType;//类型
    public String tagInDb;//标签key
    public String tagName;//标签名称
    public String imgUnSelected; //未选中背景图片
    public String imgSelected;//	选中背景图片
}
