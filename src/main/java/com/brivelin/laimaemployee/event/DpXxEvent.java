package com.brivelin.laimaemployee.event;

import com.brivelin.laimaemployee.model.ShopDetailInfo;

/**
 * The shop info page loaded the shop's details; the shop header pages show them.
 */
public class DpXxEvent {
    private ShopDetailInfo shopDetailInfo;

    public DpXxEvent(ShopDetailInfo shopDetailInfo) {
        this.shopDetailInfo = shopDetailInfo;
    }

    public ShopDetailInfo getShopDetailInfo() {
        return shopDetailInfo;
    }
}
