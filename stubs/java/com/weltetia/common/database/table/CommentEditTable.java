package com.weltetia.common.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.HostApplication;
import com.weltetia.common.entity.CommentEdit;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app's review-draft table (stubs/): one SQLite table of the running app,
 * one draft per (order, sku). Lists and the vertical tags are stored as JSON text.
 */
public class CommentEditTable {
    static final String DB_NAME = "host_comment_edit.db";
    static final String TABLE = "comment_edit";
    /** Drafts not touched for this long are removed by cleanOld(). */
    static final long MAX_AGE_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private static final String COL_ORDER_ID = "order_id";
    private static final String COL_SKU = "sku";
    private static final String COL_CONTENT = "content";
    private static final String COL_VERTICAL_TAGS = "vertical_tags";
    private static final String COL_SCORE = "score";
    private static final String COL_PACKAGING_SCORE = "packaging_score";
    private static final String COL_SPEED_SCORE = "speed_score";
    private static final String COL_ATTITUDE_SCORE = "attitude_score";
    private static final String COL_TAGS = "tags";
    private static final String COL_SERVICE_CONTENT = "service_content";
    private static final String COL_IMGS = "imgs";
    private static final String COL_LAST_MODIFY = "last_modify";
    private static final String WHERE_KEY = COL_ORDER_ID + " = ? AND " + COL_SKU + " = ?";

    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        final Context context;

        Helper(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + COL_ORDER_ID + " TEXT NOT NULL, "
                    + COL_SKU + " TEXT NOT NULL, "
                    + COL_CONTENT + " TEXT, "
                    + COL_VERTICAL_TAGS + " TEXT, "
                    + COL_SCORE + " INTEGER, "
                    + COL_PACKAGING_SCORE + " INTEGER, "
                    + COL_SPEED_SCORE + " INTEGER, "
                    + COL_ATTITUDE_SCORE + " INTEGER, "
                    + COL_TAGS + " TEXT, "
                    + COL_SERVICE_CONTENT + " TEXT, "
                    + COL_IMGS + " TEXT, "
                    + COL_LAST_MODIFY + " INTEGER, "
                    + "PRIMARY KEY (" + COL_ORDER_ID + ", " + COL_SKU + "))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    private static synchronized SQLiteDatabase db() {
        Context app = HostApplication.getInstance();
        if (helper == null || helper.context != app) {
            if (helper != null) {
                helper.close();
            }
            helper = new Helper(app);
        }
        return helper.getWritableDatabase();
    }

    private static String key(String value) {
        return value == null ? "" : value;
    }

    public static synchronized CommentEdit getCommentEdit(String orderId, String sku) {
        Cursor cursor = db().query(TABLE, null, WHERE_KEY, new String[]{key(orderId), key(sku)},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CommentEdit edit = new CommentEdit();
            edit.setOrderId(cursor.getString(cursor.getColumnIndexOrThrow(COL_ORDER_ID)));
            edit.setSku(cursor.getString(cursor.getColumnIndexOrThrow(COL_SKU)));
            edit.setContent(cursor.getString(cursor.getColumnIndexOrThrow(COL_CONTENT)));
            edit.setVerticalTags(toJDJSONArray(cursor.getString(cursor.getColumnIndexOrThrow(COL_VERTICAL_TAGS))));
            edit.setScore(cursor.getInt(cursor.getColumnIndexOrThrow(COL_SCORE)));
            edit.setPackagingScore(cursor.getInt(cursor.getColumnIndexOrThrow(COL_PACKAGING_SCORE)));
            edit.setSpeedScore(cursor.getInt(cursor.getColumnIndexOrThrow(COL_SPEED_SCORE)));
            edit.setAttitudeScore(cursor.getInt(cursor.getColumnIndexOrThrow(COL_ATTITUDE_SCORE)));
            edit.setTags(toStringList(cursor.getString(cursor.getColumnIndexOrThrow(COL_TAGS))));
            edit.setServiceContent(cursor.getString(cursor.getColumnIndexOrThrow(COL_SERVICE_CONTENT)));
            edit.setImgs(toStringList(cursor.getString(cursor.getColumnIndexOrThrow(COL_IMGS))));
            edit.setLastModify(new Date(cursor.getLong(cursor.getColumnIndexOrThrow(COL_LAST_MODIFY))));
            return edit;
        } finally {
            cursor.close();
        }
    }

    public static synchronized void delete(String orderId, String sku) {
        db().delete(TABLE, WHERE_KEY, new String[]{key(orderId), key(sku)});
    }

    public static synchronized void insertOrUpdate(CommentEdit edit) {
        if (edit == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_ORDER_ID, key(edit.getOrderId()));
        values.put(COL_SKU, key(edit.getSku()));
        values.put(COL_CONTENT, edit.getContent());
        values.put(COL_VERTICAL_TAGS, edit.getVerticalTags() == null ? null : edit.getVerticalTags().toString());
        values.put(COL_SCORE, edit.getScore());
        values.put(COL_PACKAGING_SCORE, edit.getPackagingScore());
        values.put(COL_SPEED_SCORE, edit.getSpeedScore());
        values.put(COL_ATTITUDE_SCORE, edit.getAttitudeScore());
        values.put(COL_TAGS, edit.getTags() == null ? null : JSON.toJSONString(edit.getTags()));
        values.put(COL_SERVICE_CONTENT, edit.getServiceContent());
        values.put(COL_IMGS, edit.getImgs() == null ? null : JSON.toJSONString(edit.getImgs()));
        Date lastModify = edit.getLastModify() != null ? edit.getLastModify() : new Date();
        values.put(COL_LAST_MODIFY, lastModify.getTime());
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes drafts whose last change is older than 30 days. */
    public static synchronized void cleanOld() {
        long oldest = System.currentTimeMillis() - MAX_AGE_MILLIS;
        db().delete(TABLE, COL_LAST_MODIFY + " < ?", new String[]{String.valueOf(oldest)});
    }

    private static List<String> toStringList(String json) {
        return json == null ? null : JSON.parseArray(json, String.class);
    }

    /** JSON text (as written by JDJSONArray.toString()) back into a JDJSONArray of JDJSONObjects. */
    private static JDJSONArray toJDJSONArray(String json) {
        if (json == null) {
            return null;
        }
        JDJSONArray array = new JDJSONArray();
        JSONArray parsed = JSON.parseArray(json);
        for (Object item : parsed) {
            if (item instanceof JSONObject) {
                JDJSONObject object = new JDJSONObject();
                for (Map.Entry<String, Object> entry : ((JSONObject) item).entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
                array.add(object);
            } else {
                array.add(item);
            }
        }
        return array;
    }
}
