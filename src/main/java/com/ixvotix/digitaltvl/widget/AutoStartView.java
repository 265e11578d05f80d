/*
 * Shows a checkbox that mirrors the stored auto_start flag, where 1 means on and 0 means off, and
 * writes each toggle back at once. When the checkbox gains focus, the row gets a highlight
 * background and the separator line is hidden; losing focus reverses both. getFocus makes the
 * checkbox focusable and moves focus to it, and getSelection always returns 0.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.SP;

public class AutoStartView extends FrameLayout implements Container {
    @BindView(R.id.cb_auto)
    CheckBox mCbAuto;
    @BindView(R.id.one)
    RelativeLayout relativeLayout;
    @BindView(R.id.auto_line)
    View autoLine;

    public AutoStartView(Context context) {
        this(context, null);
    }

    public AutoStartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout must be inflated into this view before bind, because bind looks up the three
        // child ids inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.auto_start_layout_1, this);
        ButterKnife.bind(this);

        int mAutoStart = SP.get("auto_start", 0);
        // Only a stored value of exactly 1 checks the box; any other value leaves it unchecked.
        mCbAuto.setChecked(mAutoStart == 1);
        mCbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes under the same key that is read above, so the state survives the next
                // time this view is built.
                SP.put("auto_start", isChecked ? 1 : 0);
            }
        });

        mCbAuto.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    relativeLayout.setBackgroundResource(R.drawable.item_chan_shape);
                    autoLine.setVisibility(View.GONE);
                } else {
                    ViewCompat.setBackground(relativeLayout, null);
                    autoLine.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void getFocus() {
        // setFocusable comes first because requestFocus does nothing on a view that cannot take
        // focus.
        mCbAuto.setFocusable(true);
        mCbAuto.requestFocus();
    }

    public CheckBox getBox() {
        return mCbAuto;
    }

    @Override
    public void hideIndicator() {

    }

    @Override
    public void resumeFocus() {

    }

    @Override
    public int getSelection() {
        return 0;
    }

    @Override
    public void updateView() {

    }
}
