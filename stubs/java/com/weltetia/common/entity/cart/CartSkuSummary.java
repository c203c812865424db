package com.weltetia.common.entity.cart;

/** Stand-in for the host app's add-to-cart item (stubs/): a sku, how many, and the store it is sold by. */
public class CartSkuSummary {
    public String storeId;

    private final String skuId;
    private final int num;

    public CartSkuSummary(String skuId, int num) {
        this.skuId = skuId;
        this.num = num;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getNum() {
        return num;
    }
}
