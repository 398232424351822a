/*
 * Holds the image and the two text views of one row in the second e-commerce list layout, plus a
 * float ratio, so an adapter can look them up again when it reuses a row instead of searching the
 * view tree each time. Every member is a plain field with a getter and setter, and nothing here
 * fills or checks them.
 */
package com.pelmevex.activity.ebusiness.activity.fragemnt.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Title: EBusinessList2FragmentAdapterHolder.java
 * @Description: 电商模块ListFragment样式二 适配器item holder
 */

public class EBusinessList2FragmentAdapterHolder {
    private ImageView            goodsPic;
    private TextView             goodsName;
    private TextView             goodsPrice;
    /**
     * Only stored and returned here; nothing in this class applies it to goodsPic or any other
     * view.
     */
    private float                ratio;

    public ImageView getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(ImageView goodsPic) {
        this.goodsPic = goodsPic;
    }

    public TextView getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(TextView goodsName) {
        this.goodsName = goodsName;
    }

    public TextView getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(TextView goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

}
