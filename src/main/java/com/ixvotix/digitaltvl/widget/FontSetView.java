/*
 * A four-choice picker for a size setting, kept under the key "tv_size" as the strings "0" to "3".
 * The inflated layout supplies four image buttons, each inside a row layout. The buttons go into
 * boxes and the rows into boxesB at matching indices, so index i is both the stored value and the
 * row to highlight. Clicks and focus changes both write the shared position field. A click then
 * repaints the check images, saves the choice and tells the listener, while a focus change only
 * repaints the row backgrounds.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;

import java.util.ArrayList;
import java.util.List;

public class FontSetView extends FrameLayout implements View.OnClickListener,View.OnFocusChangeListener,Container {


    public FontSetView(Context context) {
        this(context, null);
    }




    public FontSetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @BindView(R.id.small_box)
    ImageButton mSmall;

    @BindView(R.id.normal_box)
    ImageButton mNormal;

    @BindView(R.id.larg_box)
    ImageButton mLarge;

    @BindView(R.id.extra_large_box)
    ImageButton mExtraLarge;

    @BindView(R.id.one)
    RelativeLayout one;
    @BindView(R.id.two)
    RelativeLayout two;
    @BindView(R.id.three)
    RelativeLayout three;
    @BindView(R.id.four)
    RelativeLayout four;


    /**
     * Index of the current choice, 0 to 3; it stays -1 until a saved value matches or a button is
     * clicked or focused.
     */
    private int position=-1;

    /**
     * Buttons in the order small, normal, large, extra large; this order gives each button its
     * stored value.
     */
    private List<ImageButton> boxes;
    /**
     * Rows in the same order as boxes, so a button and its row share an index.
     */
    private List<RelativeLayout> boxesB;

    public FontSetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.boxes=new ArrayList<>();
        boxesB=new ArrayList<>();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.auto_start_layout,this);
        // Binding must follow the inflate so the fields are set before the lists are filled;
        // listeners go only on the buttons, not the rows.
        ButterKnife.bind(this);
        boxes.add(mSmall);
        boxes.add(mNormal);
        boxes.add(mLarge);
        boxes.add(mExtraLarge);

        boxesB.add(one);
        boxesB.add(two);
        boxesB.add(three);
        boxesB.add(four);


        mSmall.setOnClickListener(this);
        mNormal.setOnClickListener(this);
        mLarge.setOnClickListener(this);
        mExtraLarge.setOnClickListener(this);

        mSmall.setOnFocusChangeListener(this);
        mNormal.setOnFocusChangeListener(this);
        mLarge.setOnFocusChangeListener(this);
        mExtraLarge.setOnFocusChangeListener(this);


        // A missing or empty value counts as "1", the normal button. Any value other than "0" to
        // "3" returns before setChecked, so no image is checked and position stays -1.
        String size= SP.get("tv_size","1");
        ImageButton imageButton=null;

        if (TextUtils.isEmpty(size)||size.equals("1"))
            imageButton=mNormal;

        else  if (size.equals("0"))
            imageButton=mSmall;
        else  if (size.equals("2"))
            imageButton=mLarge;
        else  if (size.equals("3"))
            imageButton=mExtraLarge;
        else
            return;
        setChecked(imageButton);

    }


    /**
     * Matches by reference, so at most one button is marked; passing null marks none and leaves
     * position unchanged.
     */
    private void setChecked(ImageView id){
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i)==id){
                boxes.get(i).setImageResource(R.drawable.cb_bg_f);
                this.position=i;
            }else {
                boxes.get(i).setImageResource(R.drawable.cb_bg_n);

            }
        }
    }

    private void setBackgrounds(boolean hasFocus){
        for (int i = 0; i < boxesB.size(); i++) {
            // Both operands are booleans, so & acts as a logical and: only the row at position is
            // highlighted, and only while focus is held. On focus loss every row is cleared, for
            // example leaving the large button clears row three.
            if (i==position&hasFocus){
                boxesB.get(i).setBackgroundResource(R.drawable.item_chan_shape);


            }else {
                ViewCompat.setBackground(boxesB.get(i),null);


            }
        }
    }
    /**
     * Repaints from position rather than from a view; with position -1 every image shows
     * unchecked.
     */
    private void setChecked(){
        L.i("check id :"+this.position);
        for (int i = 0; i < boxes.size(); i++) {
            if (i==position){
                boxes.get(i).setImageResource(R.drawable.cb_bg_f);
            }else {
                boxes.get(i).setImageResource(R.drawable.cb_bg_n);
            }
        }
    }




    @Override
    public void onClick(View v) {
        // Any view other than the first three maps to 3, the extra large choice.
        if (v==mSmall)
            position=0;
        else  if (v==mNormal)
            position=1;
        else  if (v==mLarge)
            position=2;
        else
            position=3;

        setChecked();
        // Stored as the same string the constructor reads back, for example a click on mLarge
        // saves "2".
        SP.put("tv_size",String.valueOf(position));
        // The listener gets the same index, after the save.
        if (this.onClick!=null)
            this.onClick.OnClick(position);
    }

    @Override
    public void updateView() {

    }

    @Override
    public void hideIndicator() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        L.i("FontSetView onFocusChange "+hasFocus);
        // Focus moves position without saving it, so focusing a button changes what getSelection
        // and getFocus return even with no click.
        if (v==mSmall)
            position=0;
        else  if (v==mNormal)
            position=1;
        else  if (v==mLarge)
            position=2;
        else
            position=3;
        setBackgrounds(hasFocus);
    }


    @Override
    public int getSelection() {
        return position;
    }

    @Override
    public void getFocus() {
        L.i("FontSize getfocus position "+position);
        // With position -1 no case matches and focus stays where it is.
        switch (position){
            case 0:
                mSmall.setFocusable(true);
                mSmall.requestFocus();
                break;
            case 1:
                mNormal.setFocusable(true);
                mNormal.requestFocus();
                break;
            case 2:
                mLarge.setFocusable(true);
                mLarge.requestFocus();
                break;
            case 3:
                mExtraLarge.setFocusable(true);
                mExtraLarge.requestFocus();
                break;
        }

    }

    @Override
    public void resumeFocus() {

    }

    /**
     * Optional; while it is null a click only saves and repaints.
     */
    private OnItemClick onClick;


    public void setOnitemClick(OnItemClick click){
        this.onClick=click;
    }




    public interface OnItemClick{
         void OnClick(int type);
    }
}
