/*
 * Builds and sends the comment-center requests that presenters inherit through ECBasePresenter.
 * Every method starts from createSetting, which targets the comment host with the given function
 * id, turns on user notification and selects the fast JSON parser. The method then adds its JSON
 * parameters and listener and queues the setting on an asynchronous pool from HttpGroupUtil. All
 * methods but getCommentConfig cast their context to IMyActivity, so that context must implement
 * it or the cast throws ClassCastException. Results reach only the listener, and nothing is kept
 * between calls.
 */
package com.weltetia.global.bundles.evaluatecenter.base;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONArray;

/**
 * 评价相关接口请求
 */
public abstract class CommentApi {
    /**
     * These are the defaults shared by every request; pubComment, getShaidanUploadUrl and
     * praiseComment switch setNotifyUser back off afterwards.
     */
    private HttpSetting createSetting(String host, String serv) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(host);
        httpSetting.setFunctionId(serv);
        httpSetting.setNotifyUser(true);
        httpSetting.setUseFastJsonParser(true);
        return httpSetting;
    }

    /**
     * @param orderId    订单id
     * @param productId  商品id
     * @param type       type
     */
    public void adjustOrder(Context context, String orderId, String productId, String type, SimpleHttpListener listener) {
        HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "adjustOrder");
        httpSetting.putJsonParam("orderId", orderId);
        // The product id is sent under the key wareId, alongside the order id and type.
        httpSetting.putJsonParam("wareId", productId);
        httpSetting.putJsonParam("type", type);
        httpSetting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
    }

    public void getCommentConfig(Context context, SimpleHttpListener listener) {
        HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "commentConfig");
        httpSetting.setEffect(0);
        // The config ids array holds the single id commentRule.
        JSONArray configIdsArray = new JSONArray();
        configIdsArray.put("commentRule");
        httpSetting.putJsonParam("configIds", configIdsArray);
        httpSetting.setListener(listener);
        // Unlike the other requests, this one hands the pool null instead of the context, so it
        // needs no activity.
        new HttpGroupUtil().getHttpGroupaAsynPool(null, null).add(httpSetting);
    }

    /**
     * 获取单个商品评价信息
     *
     * @param productId    商品id
     * @param commentId    评价id
     * @param comment_type skuType 0-普通商品, 1-虚拟商品
     */
    public void getCommentById(Context context, String productId, String commentId, String comment_type, SimpleHttpListener listener) {
        HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "getCommentById");
        httpSetting.putJsonParam("productId", productId);
        httpSetting.putJsonParam("commentId", commentId);
        // With the literal first, a null comment_type simply counts as not "1". Only for "1" is
        // vskuId added, set to the same product id.
        if ("1".equals(comment_type)) {
            httpSetting.putJsonParam("vskuId", productId);
        }
        httpSetting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
    }

    public void getCommentByPin(Context context, String commentId, SimpleHttpListener listener) {
        HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "getCommentByPin");
        // The comment is looked up by comment id alone, with no product id or type.
        httpSetting.putJsonParam("commentId", commentId);
        httpSetting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);

    }

    /**
     * 获取商品晒单列表
     */
    public void getCommentWareList(Context context, String status, String pageIndex, String pageSize, boolean update, SimpleHttpListener listener) {
        final HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "getCommentWareList");
        // pageIndex must not be null. Effect state 0 is chosen only when it equals "1".
        httpSetting.setEffectState(pageIndex.equals("1") ? 0 : 1); // 首页=0
        // status, pageIndex and pageSize go out as the strings the caller passes, so page
        // numbering is formatted by the caller.
        httpSetting.putJsonParam("status", status);
        httpSetting.putJsonParam("pageIndex", pageIndex);
        httpSetting.putJsonParam("pageSize", pageSize);
        // isPubSuccess is sent, as "yes", only when update is true; otherwise it is left out.
        if (update) {
            httpSetting.putJsonParam("isPubSuccess", "yes");
        }
        httpSetting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
    }
    /****
     * 发表评论
     */
    public void pubComment(Context context, String orderId, String productId, String ownId, String score, String content, JDJSONArray vtagContent, String anonymousFlag,
                           String addPictureFlag,JSONArray pictureInfoList,String voucherStatus,String syncStoryFlag,String categoryList, SimpleHttpListener listener,JDJSONObject tagScores,
                           boolean hasTag, String videoIds) {

        HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "pubComment");
        // Turns off the user notification that createSetting switched on, so the listener must
        // handle any message.
        httpSetting.setNotifyUser(false);

        httpSetting.putJsonParam("orderId", orderId);
        httpSetting.putJsonParam("productId", productId);
        // ownId is left out when it is null or empty.
        if (!TextUtils.isEmpty(ownId)) {
            httpSetting.putJsonParam("ownId", ownId);
        }
        httpSetting.putJsonParam("commentScore", score);
        // From here to categoryList each value goes to putJsonParam as given, with no empty check,
        // unlike ownId and videoIds.
        httpSetting.putJsonParam("anonymousFlag", anonymousFlag);
        //图片信息
        httpSetting.putJsonParam("pictureInfoList", pictureInfoList);
        httpSetting.putJsonParam("addPictureFlag", addPictureFlag);
        httpSetting.putJsonParam("voucherStatus", voucherStatus);
        httpSetting.putJsonParam("syncStoryFlag",syncStoryFlag);
        httpSetting.putJsonParam("categoryList",categoryList);
        if (!TextUtils.isEmpty(videoIds)) {
            httpSetting.putJsonParam("videoIds", videoIds);
        }
        // With a non-empty vtagContent array, content is sent a second time as normalContent
        // beside it; commentData always carries it.
        if (vtagContent != null && vtagContent.size() > 0) {
            httpSetting.putJsonParam("vtagContent", vtagContent);
            httpSetting.putJsonParam("normalContent", content);
        }
        httpSetting.putJsonParam("commentData", content);
        // tagScores is added only when hasTag is true; otherwise the passed object is ignored.
        if(hasTag){
            httpSetting.putJsonParam("tagScores", tagScores);//tag评分
        }


        httpSetting.setEffect(0);
        httpSetting.setListener(listener);

        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
    }
    /**
     * 上传晒单的图片数据
     *
     * @param context              上下文
     * @param imgData              转换成字符串的图片数据
     * @param jsonHttpResponseHandler 应答监听器
     * @param cancelListener       取消监听器
     */
    public HttpRequest getShaidanUploadUrl(Context context, String imgData, SimpleHttpListener jsonHttpResponseHandler, HttpGroup.OnCancelListener cancelListener) {
        final HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "getShaidanUploadUrl");
        httpSetting.putJsonParam("imgData", imgData);
        httpSetting.setListener(jsonHttpResponseHandler);
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(0);
        httpSetting.setListener(cancelListener);
        // The HttpRequest returned by the pool's add is passed back, so the caller keeps a handle
        // on the upload.
        return new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
    }

    /**
     * 获取单个订单行评价信息
     */
    public void getUserCommentInfo(Context context, String orderId, String wareId, SimpleHttpListener httpResponseHandler) {
        HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "getUserCommentInfo");
        httpSetting.putJsonParam("orderId", orderId);
        // The ware id is sent under the key sku.
        httpSetting.putJsonParam("sku", wareId);
        httpSetting.setListener(httpResponseHandler);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
    }

    /**
     * 评论点赞
     *
     * @param context             上下文
     * @param commentId           被点赞的评论id
     * @param action              点赞类型
     * @param httpResponseHandler 应答监听器
     */
    public void praiseComment(Context context, String commentId, String action, SimpleHttpListener httpResponseHandler) {
        HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "praiseComment");
        // As in pubComment, this request turns off the user notification that createSetting
        // enables.
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("commentId", commentId);
        httpSetting.putJsonParam("action", action);
        httpSetting.setListener(httpResponseHandler);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
    }

    /**
     * 获取评价列表
     */

    public void getMobileCommentList(Context context, boolean forceFresh, String skuId, String venderId, String sortType, String pageSize, String offset, SimpleHttpListener httpResponseHandler) {
        HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "getMobileCommentList");
        // forceFresh picks effect state 0 and otherwise 1, the same split getCommentWareList makes
        // on its first page.
        httpSetting.setEffectState(forceFresh ? 0 : 1);
        // pictureCommentType is always "A". The sort type goes out as type and the page size as
        // num, and offset is passed as given.
        httpSetting.putJsonParam("pictureCommentType", "A");
        httpSetting.putJsonParam("sku", skuId);
        // The vendor id is sent as ownId only when it is non-empty.
        if (!TextUtils.isEmpty(venderId)) {
            httpSetting.putJsonParam("ownId", venderId);
        }
        httpSetting.putJsonParam("type", sortType);
        httpSetting.putJsonParam("num", pageSize);
        httpSetting.putJsonParam("offset", offset);
        httpSetting.setListener(httpResponseHandler);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
    }
    /*
     * 获取订单行商品晒单列表
     *
     * @param orderId  orderId
     */
    public void getOrderCommentWareList(Context context, String orderId, SimpleHttpListener httpResponseHandler) {
        HttpSetting httpSetting = createSetting(Configuration.getCommentHost(), "getOrderCommentWareList");
        httpSetting.putJsonParam("orderId", orderId);
        httpSetting.setListener(httpResponseHandler);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
    }
}
