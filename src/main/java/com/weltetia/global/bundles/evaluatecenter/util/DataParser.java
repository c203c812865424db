/*
 * Static helpers that turn a network response JSONObject into evaluation entities through JDJSON.
 * Every method returns null for null input. parseAdjustOrder and parseCommentDetail also return
 * null unless the field "code" equals the string "0", and they do not catch parse errors. The
 * other three methods return null when JDJSON throws, and they print the stack trace only when
 * Log.D is set. parseCommentDetail maps only the nested "commentDetailInfo" object and
 * parseCommentWares only the "wareInfoList" array, while the other methods map the whole object.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.framework.json.TypeToken;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.AdJustOrder;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.EvaluateCenterEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DataParser {
    /**
     * Maps the whole response, code field included, onto AdJustOrder; any code other than the
     * string "0" yields null.
     */
    public static AdJustOrder parseAdjustOrder(JDJSONObject data) {
        if (data == null) {
            return null;
        }

        String code = data.optString("code");
        AdJustOrder adJustOrder = null;
        if ("0".equals(code)) {
            if (!TextUtils.isEmpty(data.toString())) {
                adJustOrder = JDJSON.parseObject(data.toString(), AdJustOrder.class);
            }
        }
        return adJustOrder;
    }

    /**
     * 商品评价详情信息
     */
    public static CommentDetail parseCommentDetail(JDJSONObject data) {

        if (data == null) {
            return null;
        }

        String code = data.optString("code");
        CommentDetail commentDetail = null;
        if ("0".equals(code)) {
            // Only the nested commentDetailInfo object is mapped, so a missing object gives null
            // even when the code is "0".
            JDJSONObject commentDetailObj = data.optJSONObject("commentDetailInfo");

            if (commentDetailObj != null && !TextUtils.isEmpty(commentDetailObj.toString())) {
                commentDetail = JDJSON.parseObject(commentDetailObj.toString(), CommentDetail.class);
            }
        }
        return commentDetail;
    }

    /**
     * 评价列表信息
     */
    public static CommentListEntity parseCommentList(JDJSONObject data) {

        if (data == null) {
            return null;
        }

        CommentListEntity commentListEntity = null;
        try {

            // The anonymous TypeToken subclass captures the target type for JDJSON; unlike the two
            // methods above, no code check is made before mapping the whole response.
            Type type = new TypeToken<CommentListEntity>() {
            }.getType();
            commentListEntity = JDJSON.parseObject(data.toString(), type);

        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return commentListEntity;
    }

    /**
     * 评价中心信息
     */
    public static EvaluateCenterEntity parseEvaluateCenter(JDJSONObject data) {

        if (data == null) {
            return null;
        }

        EvaluateCenterEntity entity = null;
        try {

            Type type = new TypeToken<EvaluateCenterEntity>() {
            }.getType();

            entity = JDJSON.parseObject(String.valueOf(data), type);

        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    public static ArrayList<CommentWare> parseCommentWares(JDJSONObject data) {

        if (data == null) {
            return null;
        }

        // A missing wareInfoList returns null, and so does a parse failure below, so callers get
        // the same result in both cases.
        JDJSONArray wareInfoList = data.optJSONArray("wareInfoList");

        if (wareInfoList == null) {
            return null;
        }

        ArrayList<CommentWare> commentWares = null;

        try {
            // The list type token tells JDJSON to build CommentWare elements rather than untyped
            // objects.
            Type listType = new TypeToken<ArrayList<CommentWare>>() {
            }.getType();
            commentWares = JDJSON.parseObject(String.valueOf(wareInfoList), listType);
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return commentWares;
    }

}
