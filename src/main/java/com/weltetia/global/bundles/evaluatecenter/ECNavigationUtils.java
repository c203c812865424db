package com.weltetia.global.bundles.evaluatecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jd.framework.json.JDJSON;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

import java.util.HashMap;
import java.util.Map;

public final class ECNavigationUtils {

    /**
     * 跳转WebActivity
     *
     * @param context
     * @param source  未使用
     * @param uri
     * @param title
     */
    public static void openWebActivity(BaseActivity context, String source, String uri, String title) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        String locUrl = null;

        URLParamMap urlParamMap = new URLParamMap();
        urlParamMap.put("to", uri);
        Bundle bundle = new Bundle();
        SerializableContainer urlParamMapContainer = new SerializableContainer();
        urlParamMapContainer.setMap(urlParamMap);
        bundle.putSerializable("urlParamMap", urlParamMapContainer);
        bundle.putString("urlAction", "to");
        bundle.putString("title", title);

        if (!TextUtils.isEmpty(locUrl)) {
            bundle.putString("locUrl", locUrl);
        }

        DeepLinkCommonHelper.startWebActivity(context, bundle, true);

    }

    public static void openProductDetail(Context context, String skuId, String o2oStoreID) {
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        if (TextUtils.isEmpty(o2oStoreID)) {
            o2oStoreID = "";
        }
        try {
            SourceEntity source = new SourceEntity("orderWares", null);
            DeeplinkProductDetailHelper.startProductDetail(context, DeeplinkProductDetailHelper.BundleBuilder.from(skuId).sourceEntity(source).o2oStoreID(o2oStoreID).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openQaPage(Activity activity, String skuId) {
        if (TextUtils.isEmpty(skuId)) {
            return;
        }

        String questionId = null;

        Intent intent = new Intent();
        JsonObject params = new JsonObject();
        params.addProperty("category", "jump");
        params.addProperty("des", "threactcommon");
        params.addProperty("modulename", "JDTHReactCustomerQA");
        params.addProperty("appname", "JDTHReactCustomerQA");
        params.addProperty("ishidden", "true");

        JsonObject param = new JsonObject();
        param.addProperty("skuId", skuId);
        if (!TextUtils.isEmpty(questionId)) {
            param.addProperty("questionId", questionId);
        }
        params.add("param", param);

        Uri uri = Uri.parse("openjdthai://virtual?params=" + params.toString());
        intent.setData(uri);

        OpenAppJumpController.dispatchJumpRequest(activity, intent);
    }

    /**
     * 点击统计.
     *
     * @param context 跳转页面Context
     * @param pageId  点击信息来源页面id
     */
    public static void trackClick(Context context, String pageId) {

        if (null == context) {
            return;
        }

        JDMtaUtils.onClickWithPageId(context, pageId, context.getClass().getName(), "Evaluate_CommentDetail");

        if (Log.D) {
            Log.d("ECMatUtils", context.getClass().getName() + "---" + pageId);
        }
    }

    /**
     * 点击统计.
     *
     * @param context 跳转页面Context
     * @param pageId  点击信息来源页面id
     * @param extParam 点击位置
     */
    public static void trackClickWithExtra(Context context, String pageId, String extParam) {

        if (null == context) {
            return;
        }

        JDMtaUtils.onClickWithPageId(context, pageId, context.getClass().getName(), extParam, "Evaluate_CommentDetail");

        if (Log.D) {
            Log.d("ECMatUtils", context.getClass().getName() + "---" + pageId + "---" + extParam);
        }
    }

    /**
     * 普通点击事件(埋点携带自定义Page参数)
     *
     * @param context
     * @param eventId
     * @param pageParams
     */
    public static void trackClickWithPage(Context context, String eventId, String pageParams) {
        if (null == context) {
            return;
        }
        JDMtaUtils.onClickWithPageId(context, eventId, context.getClass().getName(), pageParams);
    }

    /**
     * 普通点击事件(埋点携带自定义Event和Page参数)
     *
     * @param context
     * @param eventId
     * @param eventParam
     * @param pageParams
     */
    public static void trackClickWithExtras(Context context, String eventId, String eventParam, String pageParams) {
        if (null == context) {
            return;
        }
        JDMtaUtils.onClickWithPageId(context, eventId, context.getClass().getName(), eventParam, pageParams);
    }

    public static void trackSubmitError(Context context, int code, String msg) {
        if (msg == null) {
            msg = "";
        }
        Map<String, String> param = new HashMap<>();
        param.put("code", String.valueOf(code));
        param.put("msg", msg);
        String params = JDJSON.toJSONString(param);
        JDMtaUtils.onClickWithPageId(context, "CommentsShare_SubmitError", context.getClass().getName(), params, "Evaluate_CommentEdit");
    }

    /**
     * PV埋点
     * 普通Activity的PV调用此方法
     *
     * @param context  跳转页面Context
     * @param fromPage pv来源页面id
     */
    public static void trackPageView(Context context, String fromPage) {
        JDMtaUtils.sendPagePv(context, context, "", fromPage, "");

        if (Log.D) {
            Log.d("ECMatUtils", context.getClass().getName() + "---" + fromPage + "---PV");
        }
    }

    /**
     * PV埋点
     * 普通Activity的PV调用此方法
     *
     * @param context  跳转页面Context
     * @param fromPage pv来源页面id
     * @param extParam  点击位置
     */
    public static void trackPageViewWithExtra(Context context, String fromPage, String extParam) {

        if (null == context) {
            return;
        }

        JDMtaUtils.sendPagePv(context, context, extParam, fromPage, "");

        if (Log.D) {
            Log.d("ECMatUtils", context.getClass().getName() + "---" + fromPage + "---" + extParam + "---PV");
        }
    }
}
