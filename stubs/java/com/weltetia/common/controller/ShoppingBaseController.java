package com.weltetia.common.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host app's cart (stubs/): keeps the cart in memory (sku to count) and answers
 * each add on a background thread, as the host's cart request does.
 */
public class ShoppingBaseController {
    public static final String MSG_ADDED = "Added to cart";
    public static final String MSG_INVALID = "This product cannot be added to the cart";

    private static final Map<String, Integer> CART = new LinkedHashMap<>();

    /**
     * The three switches are the host's display options (loading view, result notice, cart sync);
     * the stand-in has no such UI and ignores them.
     */
    public static void addSingleProductToCart(Activity activity, final CartSkuSummary summary, boolean showLoading,
                                              boolean notifyUser, boolean syncCart, final ShoppingSingleListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CartResponse response;
                if (summary == null || TextUtils.isEmpty(summary.getSkuId()) || summary.getNum() <= 0) {
                    response = new CartResponse(1, MSG_INVALID);
                } else {
                    synchronized (CART) {
                        Integer count = CART.get(summary.getSkuId());
                        CART.put(summary.getSkuId(), (count == null ? 0 : count) + summary.getNum());
                    }
                    response = new CartResponse(0, MSG_ADDED);
                }
                if (listener != null) {
                    listener.onEnd(response);
                }
            }
        }, "ShoppingBaseController").start();
    }

    public static String getResultMsg(CartResponse response) {
        return response == null ? "" : response.getResultMsg();
    }

    /** Total number of items in the cart. */
    public static int getProductCount() {
        int total = 0;
        synchronized (CART) {
            for (int count : CART.values()) {
                total += count;
            }
        }
        return total;
    }

    /** Result callback of an add; called off the main thread. */
    public static class ShoppingSingleListener {

        public void onEnd(CartResponse response) {
        }
    }
}
