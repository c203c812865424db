/*
 * Inflates a tip panel with a transparent background and a hidden button, and fills its image and
 * text lines for either an empty list or a failed load. The caller adds getView() to its own
 * layout and calls updateTip whenever the state changes, with type picking the empty-state
 * wording.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.evaluatecenter.feature.R;

public class ReviewTipView {

    private View view;

    private ImageView tipImage;

    private TextView tipText1;

    private TextView tipText2;

    private TextView tipText3;

    private Context context;

    public ReviewTipView(Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.ab, null);
        LinearLayout tipPanel = (LinearLayout) view.findViewById(R.id.s);
        tipPanel.setBackgroundColor(Color.TRANSPARENT);
        tipImage = (ImageView) view.findViewById(com.weltetia.common.R.id.jd_tip_image);
        tipText1 = (TextView) view.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        // Lines one and two may wrap, while line three keeps the layout's setting.
        tipText1.setSingleLine(false);
        tipText2 = (TextView) view.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        tipText2.setSingleLine(false);
        tipText3 = (TextView) view.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
        Button tipButton = (Button) view.findViewById(com.weltetia.common.R.id.jd_tip_button);
        // INVISIBLE rather than GONE, so the button still takes up its space in the panel.
        tipButton.setVisibility(View.INVISIBLE);
    }

    public View getView() {
        return view;
    }

    public void updateTip(boolean loadFailed, int type) {
        if (!loadFailed) {
            tipImage.setImageResource(R.drawable.bn);
            // The grey colour and fake bold stay on the views after a later failure update, since
            // that branch does not set them.
            tipText1.setTextColor(Color.parseColor("#bfbfbf"));
            tipText1.getPaint().setFakeBoldText(true);
            tipText2.setTextColor(Color.parseColor("#bfbfbf"));
            // Clears any failure text left on the third line by an earlier call.
            tipText3.setText("");
            // Type 1 changes only the second line, type 2 changes both lines, and type 0 or any
            // other value gets the default pair.
            if (type == 0) {
                tipText1.setText(context.getString(R.string.h));
                tipText2.setText(context.getString(R.string.f));

            } else if (type == 1) {
                tipText1.setText(context.getString(R.string.h));
                tipText2.setText(context.getString(R.string.g));

            } else if (type == 2) {
                tipText1.setText( context.getString(R.string.i));
                tipText2.setText( context.getString(R.string.e));
            }else {
                tipText1.setText(context.getString(R.string.h));
                tipText2.setText(context.getString(R.string.f));
            }
        }
        else {
            tipImage.setImageResource(com.weltetia.common.R.drawable.y_03);
            tipText1.setText(context.getString(R.string.bm));
            tipText2.setText(context.getString(R.string.bu));
            tipText3.setText(context.getString(R.string.j));
        }
    }

}
