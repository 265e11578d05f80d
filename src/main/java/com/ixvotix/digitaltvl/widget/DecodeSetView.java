package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.SP;

import java.util.Arrays;
import java.util.List;

// 0: exo, 1: ijk 硬解, 2: ijk 软解
public class DecodeSetView extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener, Container {
    @BindView(R.id.exo_box)
    ImageButton mExo;
    @BindView(R.id.ijk_hw_box)
    ImageButton mIjkHw;
    @BindView(R.id.ijk_sw_box)
    ImageButton mIjkSw;
    @BindView(R.id.one)
    RelativeLayout one;
    @BindView(R.id.two)
    RelativeLayout two;
    @BindView(R.id.three)
    RelativeLayout three;

    private int position;
    private List<ImageButton> boxes;
    private List<RelativeLayout> boxesB;

    public DecodeSetView(Context context) {
        this(context, null);
    }

    public DecodeSetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecodeSetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.decode_set_layout, this);
        ButterKnife.bind(this);
        boxes = Arrays.asList(mExo, mIjkHw, mIjkSw);
        boxesB = Arrays.asList(one, two, three);
        for (ImageButton box : boxes) {
            box.setOnClickListener(this);
            box.setOnFocusChangeListener(this);
        }
        position = SP.get("decode_type", 0);
        setChecked();
    }

    private void setChecked() {
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setImageResource(i == position ? R.drawable.cb_bg_f : R.drawable.cb_bg_n);
        }
    }

    @Override
    public void onClick(View v) {
        position = boxes.indexOf(v);
        setChecked();
        SP.put("decode_type", position);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        position = boxes.indexOf(v);
        for (int i = 0; i < boxesB.size(); i++) {
            if (i == position && hasFocus) {
                boxesB.get(i).setBackgroundResource(R.drawable.item_chan_shape);
            } else {
                ViewCompat.setBackground(boxesB.get(i), null);
            }
        }
    }

    @Override
    public int getSelection() {
        return position;
    }

    @Override
    public void getFocus() {
        boxes.get(position).setFocusable(true);
        boxes.get(position).requestFocus();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void hideIndicator() {

    }

    @Override
    public void resumeFocus() {

    }
}
