/*
 * Static helpers for the evaluation screens: building coloured tag text, opening the soft
 * keyboard, lenient integer and rating parsing, double-tap filtering and measuring the navigation
 * bar. Two static fields carry state across calls. lastClickTime serves isDoubleClick, and
 * navigationBarHeight caches the value getNavigationBarHeight computes on first use and then
 * reuses.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * @brief 辅助类
 */
public class EvaluateUtil {

    /**
     * Time in milliseconds of the last tap isDoubleClick accepted; it is 0 until the first call.
     */
    private static long lastClickTime = 0L;
    /**
     * -1 means not yet measured; any other value is returned as it is.
     */
    private static int navigationBarHeight = -1;

    /**
     * Builds the title and a newline, then one line per tag: a coloured "name：" followed by
     * uncoloured content, with no trailing newline. Example: title "T" with tags (a,1) and (b,2)
     * gives "T\na：1\nb：2", with colour on "a：" and "b：".
     */
    @SuppressLint("NewApi")
    public static CharSequence buildTagText(String title, List<CommentDetail.VTag> list, int color){

        SpannableStringBuilder content = new SpannableStringBuilder();
        if(!TextUtils.isEmpty(title)){
            content.append(title + "\n");
        }

        if(list != null){
            int length = list.size();
            for (int i = 0; i < length; i++) {
                CommentDetail.VTag vTag = list.get(i);
                // A null tag ends the loop and drops every later tag, and the newline added after
                // the previous tag is kept.
                if (vTag == null) {
                    break;
                }

                //使用ForegroundColorSpan设置颜色色彩
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                // This append overload, which takes a span object, needs API 21, hence the NewApi
                // suppression.
                content.append(vTag.name + "：", colorSpan, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Concatenating with "" turns a null content into the text "null" instead of
                // throwing.
                content.append(vTag.content + "");

                if (i < length - 1) {
                    content.append("\n");
                }
            }
        }

        return content;
    }

    /**
     * After a 100 ms delay on the EditText's queue, it focuses the field, moves the cursor to the
     * end and forces the soft keyboard open; null arguments do nothing.
     */
    public static void showKeyboard(final BaseActivity activity, final EditText editText) {
        if(activity != null && editText != null) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (editText != null) {
                        editText.requestFocus();
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.setSelection(editText.getText().length());

                        //弹出键盘
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

                    }
                }
            }, 100);
        }
    }

    /**
     * Returns 0 for null, empty, non-numeric or overflowing input, so "0" and bad input give the
     * same result. Example: "12" gives 12, while "1.5" gives 0 and prints the stack trace.
     */
    public static int parseIntOrZero(String value){

        if(TextUtils.isEmpty(value)) {
            return 0;
        }

        int intValue = 0;
        try {

            intValue = Integer.parseInt(value);

        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        return intValue;
    }

    /**
     * A tap counts as a double click when it comes within 500 ms of the last accepted tap.
     * Rejected taps do not move lastClickTime, so a burst is measured from its first tap. Example:
     * taps at 1000, 1300 and 1600 ms give false, true and false.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastClickTime;
        // elapsed must be positive, so a clock set backwards or two taps in the same millisecond
        // count as single clicks and reset lastClickTime.
        if (0L < elapsed && elapsed < 500L) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Only 1 to 5 pass through; null, non-numeric or out-of-range input falls back to 5. Example:
     * "3" gives 3, while "0" and "7" give 5.
     */
    public static int parseRating(String ratingStr){
        int ratingValue = 5;
        try {
            ratingValue = Integer.parseInt(ratingStr);
            if(ratingValue < 1 || ratingValue > 5){
                ratingValue = 5;
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        return ratingValue;
    }

    /**
     * Computed on first use as the full display height from getRealMetrics minus
     * DPIUtil.getHeight(), then cached in navigationBarHeight.
     */
    public static int getNavigationBarHeight(Context context) {
        if (navigationBarHeight == -1) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            int realHeight = 0;
            // If the reflective call fails, realHeight stays 0, so the cached value becomes 0
            // minus DPIUtil.getHeight() and is not measured again.
            try {
                // getRealMetrics is called through reflection
                Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                        .invoke(display, metrics);
                realHeight = metrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }

            navigationBarHeight = realHeight - DPIUtil.getHeight();
        }

        return navigationBarHeight;
    }

}
