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
        int padding = dp(12);
        setMinimumHeight(dp(48));

        backButton = new TextView(context);
        backButton.setId(R.id.host_title_back);
        backButton.setText("<");
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        backButton.setTextColor(Color.BLACK);
        backButton.setGravity(Gravity.CENTER);
        backButton.setPadding(padding, padding, padding, padding);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backButton, backParams);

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

        rightButton = new TextView(context);
        rightButton.setId(R.id.host_title_right);
        rightButton.setText(right);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightButton.setTextColor(Color.BLACK);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(padding, padding, padding, padding);
        rightButton.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightParams);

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

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
