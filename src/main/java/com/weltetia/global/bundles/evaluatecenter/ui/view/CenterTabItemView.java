/*
 * A tab item with a title, a count in brackets and an indicator, acting as a Checkable whose
 * clicks only ever check it. setChecked tells the listener only about a real change, and does so
 * before the new state is stored; it then shows the indicator and sets activated for a checked
 * tab. Unchecking has to come from a setChecked(false) call made elsewhere.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.evaluatecenter.feature.R;

public class CenterTabItemView extends LinearLayout implements Checkable {
  private OnTabSelectListener tabListener;
  private boolean             checked = false;
  private TextView            titleView, countView;
  private View                indicatorView;

  public CenterTabItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CenterTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Merges the layout into this view, so the child ids below are found on it directly.
    LayoutInflater.from(context).inflate(R.layout.l, this, true);
    titleView = (TextView) findViewById(R.id.e9);
    countView = (TextView) findViewById(R.id.e8);
    indicatorView = findViewById(R.id.e7);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        toggle();
      }
    });
  }

  public void setCount(int count) {
    // For example, a count of 12 is shown as (12).
    countView.setText(String.format("(%s)", count));
  }

  public void setOnTabSelectListener(OnTabSelectListener l) {
    tabListener = l;
  }

  public void setTitleRes(int resId) {
    titleView.setText(resId);
  }

  @Override public boolean isChecked() {
    return checked;
  }

  @Override public void setChecked(boolean checked) {
    // During the callback isChecked still returns the old state, since the field is updated
    // afterwards.
    if (this.checked != checked && tabListener != null) {
      tabListener.onTabChecked(this, checked);
    }
    this.checked = checked;
    indicatorView.setVisibility(checked ? VISIBLE : INVISIBLE);
    setActivated(checked);
  }

  @Override public void toggle() {
    // Toggling always checks, so clicking a tab that is already checked fires no event.
    setChecked(true);
  }

  public interface OnTabSelectListener {
    void onTabChecked(CenterTabItemView tab, boolean checked);
  }
}
