package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;

/**
 * Stand-in for the host app's product-page launcher (stubs/): starts an Intent with action
 * "com.weltetia.host.PRODUCT_DETAIL" carrying the bundle ("skuId", "source", "o2oStoreID").
 */
public class DeeplinkProductDetailHelper {
    public static final String ACTION_PRODUCT_DETAIL = DeepLinkCommonHelper.ACTION_PREFIX + "PRODUCT_DETAIL";

    public static void startProductDetail(Context context, Bundle bundle) {
        Intent intent = new Intent(ACTION_PRODUCT_DETAIL);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        DeepLinkCommonHelper.start(context, intent);
    }

    /** Builds the product page's bundle. */
    public static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        private BundleBuilder(String skuId) {
            bundle.putString("skuId", skuId);
        }

        public static BundleBuilder from(String skuId) {
            return new BundleBuilder(skuId);
        }

        public BundleBuilder sourceEntity(SourceEntity sourceEntity) {
            bundle.putSerializable("source", sourceEntity);
            return this;
        }

        public BundleBuilder o2oStoreID(String storeId) {
            bundle.putString("o2oStoreID", storeId);
            return this;
        }

        public Bundle build() {
            return new Bundle(bundle);
        }
    }
}
