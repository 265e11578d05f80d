/*
 * A card view that inflates a layout holding an icon, a label and a flex container directly into
 * this FrameLayout. Every constructor ends in the three-argument one, which inflates and then
 * binds the child fields. Because of this, the setters can use those fields as soon as
 * construction finishes. Each setter takes a resource id, not a resolved value.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class CardItemView extends FrameLayout {

    @BindView(R.id.card_icon)
    ImageView cardIcon;
    @BindView(R.id.card_nick)
    TextView cardNick;
    @BindView(R.id.item_layout)
    FlexLayout itemLayout;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children here, and that must happen
        // before bind can find their ids.
        LayoutInflater.from(getContext()).inflate(R.layout.home_pager_item, this);
        ButterKnife.bind(this);
    }

    /**
     * This overload styles the inner itemLayout, not the card itself.
     */
    public void setBackground(int id) {
        itemLayout.setBackgroundResource(id);
    }

    public void setCardIcon(int iconId) {
        cardIcon.setImageResource(iconId);
    }

    public void setCardNick(int textId) {
        cardNick.setText(getContext().getString(textId));
    }

    public void setNickColor(int textColorId) {
        // The argument is a color resource id, resolved here to a color value.
        cardNick.setTextColor(getContext().getResources().getColor(textColorId));
    }


    public void setTextSizes(int size) {
        // The size is read as scale-independent pixels, so 16 gives 16sp.
        cardNick.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTvShadow(int colorId) {
        // The shadow uses blur radius 8 and an offset of 1 right and 2 down, in the colored
        // resource.
        cardNick.setShadowLayer(8, 1, 2, getContext().getResources().getColor(colorId));
    }


}
