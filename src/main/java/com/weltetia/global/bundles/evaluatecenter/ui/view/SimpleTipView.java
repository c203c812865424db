/*
 * Same tip panel as ReviewTipView, but with one fixed empty-state message and no type choice. A
 * null context skips inflation, so getView returns null and updateTip does nothing.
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

public class SimpleTipView {

    private View view;

    private ImageView tipImage;

    private TextView tipText1;

    private TextView tipText2;

    private TextView tipText3;

    private Context context;

    public SimpleTipView(Context context) {
        this.context = context;

        if (context == null) {
            return;
        }

        view = View.inflate(context, R.layout.ab, null);
        LinearLayout tipPanel = (LinearLayout) view.findViewById(R.id.s);
        tipPanel.setBackgroundColor(Color.TRANSPARENT);
        tipImage = (ImageView) view.findViewById(com.weltetia.common.R.id.jd_tip_image);
        tipText1 = (TextView) view.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        tipText2 = (TextView) view.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        tipText3 = (TextView) view.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
        Button tipButton = (Button) view.findViewById(com.weltetia.common.R.id.jd_tip_button);
        // INVISIBLE keeps the button's space in the panel.
        tipButton.setVisibility(View.INVISIBLE);
    }

    public View getView() {
        return view;
    }

    public void updateTip(boolean loadFailed) {

        // These fields are null only when the constructor received a null context, and this guard
        // makes updateTip a no-op in that case.
        if (tipImage == null || tipText1 == null || tipText2 == null || tipText3 == null) {
            return;
        }

        if (!loadFailed) {
            tipImage.setImageResource(R.drawable.bn);
            tipText1.setTextColor(Color.parseColor("#bfbfbf"));
            tipText1.getPaint().setFakeBoldText(true);
            // The grey colour and fake bold set here are not undone by the failure branch.
            tipText2.setTextColor(Color.parseColor("#bfbfbf"));
            // The empty state shows only the second line; the data branch shows the first again.
            tipText1.setVisibility(View.GONE);
            tipText3.setText("");
            tipText2.setText( context.getString(R.string.b0));
        }
        else {
            // The failure state uses all three lines plus the shared error image.
            tipImage.setImageResource(com.weltetia.common.R.drawable.y_03);
            tipText1.setVisibility(View.VISIBLE);
            tipText1.setText(context.getString(R.string.bm));
            tipText2.setText(context.getString(R.string.bu));
            tipText3.setText(context.getString(R.string.j));
        }
    }

}
