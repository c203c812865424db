package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.jdsdk.utils.SerializableContainer;

import java.util.Map;

/**
 * Stand-in for the host app's deep-link launcher (stubs/): the host's web, cart and other screens
 * are not here, so each call starts an Intent (extras = the given bundle) that a run can read back.
 */
public class DeepLinkCommonHelper {
    public static final String ACTION_PREFIX = "com.weltetia.host.";
    public static final String ACTION_CART = ACTION_PREFIX + "CART";

    /**
     * Opens the web page named in the bundle: "urlParamMap" (a SerializableContainer) maps the key
     * named by "urlAction" to the URL; "locUrl", when present, is used instead.
     */
    public static void startWebActivity(Context context, Bundle bundle, boolean needLogin) {
        if (context == null || bundle == null) {
            return;
        }
        String url = bundle.getString("locUrl");
        if (TextUtils.isEmpty(url) && bundle.getSerializable("urlParamMap") instanceof SerializableContainer) {
            Map<String, String> map = ((SerializableContainer) bundle.getSerializable("urlParamMap")).getMap();
            String key = bundle.getString("urlAction");
            if (map != null && key != null) {
                url = map.get(key);
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtras(bundle);
        start(context, intent);
    }

    public static void startShoppingCartActivity(Context context, Bundle bundle, boolean needLogin) {
        Intent intent = new Intent(ACTION_CART);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(context, intent);
    }

    public static void startActivityDirect(Context context, String host, Bundle bundle) {
        Intent intent = new Intent(ACTION_PREFIX + host);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(context, intent);
    }

    static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("DeepLinkCommonHelper", "no handler for " + intent, e);
        }
    }
}
