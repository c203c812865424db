package com.weltetia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.R;

/**
 * Stand-in for the host app's title bar (stubs/): a back button on the left, a centred title and
 * a right button, built in code. app:titleText and app:rightText set the texts from XML; the right
 * button shows only when it has a text.
 */
public class TempTitle extends RelativeLayout {

    public interface TitleClickListener {
        void onLeftClicked();

        void onRightClicked();
    }

    private final TextView backButton;
    private final TextView titleView;
    private final TextView rightButton;
    private TitleClickListener listener;

    public TempTitle(Context context) {
        this(context, null);
    }

    public TempTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String title = null;
        String right = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TempTitle);
            title = a.getString(R.styleable.TempTitle_titleText);
            right = a.getString(R.styleable.TempTitle_rightText);
            a.recycle();
        }
        setMinimumHeight(dp(48));

        backButton = addSideButton(context, R.id.host_title_back, "<", 20, ALIGN_PARENT_LEFT);

        titleView = new TextView(context);
        titleView.setId(R.id.host_title_text);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        titleParams.leftMargin = dp(64);
        titleParams.rightMargin = dp(64);
        addView(titleView, titleParams);

        rightButton = addSideButton(context, R.id.host_title_right, right, 15, ALIGN_PARENT_RIGHT);
        rightButton.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClicked();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClicked();
                }
            }
        });
    }

    public void setOnTitleClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setRightClickable(boolean clickable) {
        rightButton.setClickable(clickable);
        rightButton.setEnabled(clickable);
    }

    private TextView addSideButton(Context context, int id, String text, int textSizeSp, int side) {
        int padding = dp(12);
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(side);
        params.addRule(CENTER_VERTICAL);
        addView(button, params);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
