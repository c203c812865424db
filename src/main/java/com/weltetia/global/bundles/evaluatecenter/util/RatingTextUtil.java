/*
 * Formats a rating into the R.string.cd template. The template gets the number itself when the app
 * language code is "zh_CN", and five star characters otherwise. A null context gives an empty
 * string, and so does getNoRatingText, which otherwise returns the R.string.cc text.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import android.content.Context;

import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.sdk.language.LanguageUtil;

/**
 * @brief 评分文本工具
 */
public class RatingTextUtil {

    /**
     * 中文环境下填入分数，其他语言填入五星符号
     */
    public static String getStarRatingText(Context context, int rating){

        if (context != null) {

            String languageCode = LanguageUtil.getAppLanguageCode(context);
            if ("zh_CN".equals(languageCode)) {
                return context.getString(R.string.cd, String.valueOf(rating));
            }else{

                StringBuilder stars = new StringBuilder();
                // Positions 1 to rating are filled and the rest are hollow, so 3 gives ★★★☆☆;
                // values below 1 give all hollow stars and values above 5 give all filled.
                for (int i=1; i<=5; i++){
                    if(i <= rating){
                        stars.append('★');
                    }else {
                        stars.append('☆');
                    }

                }
                return context.getString(R.string.cd, stars.toString());
            }
        }

        return "";
    }
    public static String getNoRatingText(Context context){
        if (context != null) {
            return context.getString(R.string.cc);
        }

        return "";
    }
}
