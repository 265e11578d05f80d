/*
 * A FrameLayout around a three-column GridView that lists ProductInfo items and tracks one focused
 * position in mFocusPos. setProducts installs an adapter that draws each cell's price and model
 * and highlights the cell at mFocusPos. It also wires click, key, selection and long-click
 * listeners that update mFocusPos and report to an OnAction callback. Every redraw goes through
 * updateView, which merges requests into one notifyDataSetChanged 50 ms later. Losing focus resets
 * mFocusPos to -1, and the selection listener ignores events while it is -1, so getFocus or
 * getClicleFocus has to restore a position before key moves reach onItemChange.
 */
package com.ixvotix.digitaltvl.DB;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotix.digitaltvl.App;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.CheckUtil;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.ScreenUtil;
import com.ixvotix.digitaltvl.adapter.CommonAdapter;
import com.ixvotix.digitaltvl.adapter.CommonViewHolder;
import com.github.mmin18.widget.FlexLayout;

import java.util.List;

public class RenewGridView extends FrameLayout {
    GridView gv;
    View separator, line_indicator;
    /**
     * -1 means no item is focused; the focus listener sets it back to -1 whenever the grid loses
     * focus.
     */
    private int mFocusPos = -1;
    private BaseAdapter mAdapter;
    private OnAction onAction;
    /**
     * Once set by onItemSelected while the grid has focus, it lets the adapter keep the highlight
     * on mFocusPos even when the grid is not focused.
     */
    private boolean showIndicator = false;
    private List<Package> packages;
    private int films = -2;
    /**
     * Posted by updateView; rebinding every cell is how the highlight moves from one item to
     * another.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };


    /**
     * okTask, okClickTimes and checkUtil work together only in onOkClick.
     */
    private DelayTask okTask = new DelayTask();
    private int okClickTimes = 0;
    private CheckUtil checkUtil = new CheckUtil();


    public RenewGridView(@NonNull Context context) {
        this(context, null);
    }

    public RenewGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenewGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void currentToTop(View view, PointF pointF) {
        // Moves the view's y to pointF.y over 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "y", pointF.y);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.setDuration(300);
        animatorSet.playTogether(objectAnimator);
        animatorSet.start();
    }

    private PointF getNomalIVPosition(FlexLayout flexLayout, TextView tvMenuPointer, ImageView iv) {
        PointF pointF = new PointF();
        // The int heights divide with truncation: pointer y 400, layout height 100 and image
        // height 41 give 400 - 100 - 20 = 280.
        pointF.y = tvMenuPointer.getY() - flexLayout.getHeight() - iv.getHeight() / 2;
        pointF.x = tvMenuPointer.getX();
        return pointF;
    }

    private PointF getNomalPosition(FlexLayout flexLayout, TextView tvMenuPointer) {
        PointF pointF = new PointF();
        pointF.y = tvMenuPointer.getY() - flexLayout.getHeight();
        pointF.x = tvMenuPointer.getX();
        return pointF;
    }

    private PointF getTopIVPosition(ImageView iv) {
        PointF pointF = new PointF();
        pointF.y = iv.getY() - iv.getHeight() / 2;
        pointF.x = iv.getX();
        return pointF;
    }

    private PointF getTopPosition(FlexLayout flexLayout) {
        PointF pointF = new PointF();
        // Lifts the layout by a sixth of its height with int division, so a height of 120 moves y
        // up by 20.
        pointF.y = flexLayout.getY() - (flexLayout.getHeight() / 6);
        pointF.x = flexLayout.getX();
        return pointF;
    }


    private void initLineIndicator() {
        line_indicator = new View(getContext());
        // In the layout editor App.sContext is set first, before ScreenUtil.dip2px runs on the
        // next line.
        if (isInEditMode()) {
            App.sContext = getContext().getApplicationContext();
        }
        line_indicator.setLayoutParams(new LayoutParams(ScreenUtil.dip2px(2.67f), getResources().getDimensionPixelSize(R.dimen.menu_item_height)));
        line_indicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    }

    private void onItemSelected() {
        L.d("PackageView on Item selected" + mFocusPos);
        // The change is reported and the indicator armed only while the grid has focus, but a
        // redraw is always scheduled.
        if (gv.hasFocus()) {
            showIndicator = true;
            if (onAction != null) {
                onAction.onItemChange(mFocusPos);
            }
        }

        updateView();
    }


    private void onItemSelected(int i) {
        // Repeated selection of the same position causes no callback and no redraw.
        if (mFocusPos != i) {
            mFocusPos = i;
            onItemSelected();
        }
    }

    // Rapid repeated OK presses are counted; the 30th one acts as a long click
    private void onOkClick(int pos) {
        if (checkUtil.isDoubleAction(500)) {
            okClickTimes++;
            L.d("Channel view on click times " + okClickTimes);
            if (okClickTimes == 1) {
                // The first counted repeat cancels the single-press task that the else branch
                // scheduled.
                okTask.cancel();
            }
            // The equality test means only the 30th press fires; later presses in the same run do
            // not fire again until the count resets.
            if (okClickTimes == 30) {
                onAction.onItemLongClick(pos);
            }
        } else {
            // Any press the check does not count resets the counter and reschedules the
            // single-press task 550 ms out, replacing any pending one.
            okClickTimes = 0;
            okTask.cancelAndDelayRun(() -> {
                if (packages != null) {
                    if (onAction != null) {
                    }

                }
            }, 350 + 200);
        }
    }

    public void getClicleFocus() {
        L.i("current package getClicleFocus");
        // With no position, it defaults to the first item; nothing happens without an adapter or
        // when the position is past the item count.
        if (mFocusPos == -1) {
            mFocusPos = 0;
        }
        if (mAdapter != null && mAdapter.getCount() > mFocusPos) {
            gv.setSelection(mFocusPos);
            gv.requestFocus();
            onItemSelected();
        }
    }

    public int getCurrentPosition(List<Package> packageList, String type) {
        // Linear search by name: returns the index of the first exact match, skips null names, and
        // gives -1 when nothing matches.
        for (int i = 0; i < packageList.size(); i++) {
            String name = packageList.get(i).getName();
            if (name != null && name.equals(type)) {
                return i;
            }
        }
        return -1;
    }

    public void getFocus() {
        if (mFocusPos == -1) {
            mFocusPos = 0;
        }
        L.i("current package getFocus" + mFocusPos);
        if (mAdapter != null && mAdapter.getCount() > mFocusPos) {
            gv.setSelection(mFocusPos);
            gv.requestFocus();
            onItemSelected();
        }
    }


    public List<Package> getPackages() {
        return packages;
    }


    public String getSelectionName() {
        // With no packages it returns the text "-1" instead of a name.
        if (packages != null && packages.size() > 0) {
            return packages.get(mFocusPos).getName();
        }
        return "-1";
    }

    public String getSelectionType() {
        if (packages != null && packages.size() > 0) {
            return packages.get(mFocusPos).type;
        }
        return "-1";
    }

    public void initView() {
        // Called from every constructor, so the grid exists before setProducts attaches an adapter
        // to it.
        gv = new GridView(getContext());
        gv.setFocusableInTouchMode(true);

        gv.setNumColumns(3);
        gv.setGravity(Gravity.CENTER_HORIZONTAL);
        gv.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                L.d("PackageView focus change " + hasFocus);
                // Clearing the position on focus loss is what makes the selection listener ignore
                // events until focus is restored.
                if (!hasFocus) {
                    mFocusPos = -1;
                }
                updateView();

            }
        });
        addView(gv);
    }

    public void resumeFocus() {
        L.i("current gridView pos: " + mFocusPos);
        gv.setSelection(mFocusPos);
        gv.requestFocus();
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    public void setPosition(int i) {
        mFocusPos = i;
    }

    public void setProducts(List<ProductInfo> list, String cls) {
        // Each call replaces the adapter and re-registers all listeners, so the list passed in
        // here is what the click and key handlers index into.
        films = -2;
        mAdapter = new CommonAdapter<ProductInfo>(getContext(), R.layout.item_renew, list) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull ProductInfo productInfo) {
                // The price for the currency key cls is shown only when it contains the "#::&"
                // separator; it is HTML-decoded, split, and the first part shown, so "12#::&x"
                // shows "12", and otherwise the text is empty.
                String spanned = productInfo.products_currency.get(cls);
                String[] strings = {""};


                if (!TextUtils.isEmpty(spanned) && spanned.contains("#::&")) {
                    String strNew = Html.fromHtml(spanned).toString();
                    strings = strNew.split("#::&");
                }
                holder.tv(R.id.pcs_tv).setText(strings[0]);
                holder.tv(R.id.month_tv).setText(productInfo.products_model);


                // This reduces to: the item is at mFocusPos and either the grid has focus or
                // showIndicator is set; indexOf finds the first equal item.
                if ((mFocusPos == items.indexOf(productInfo) && !gv.hasFocus() && showIndicator) || (mFocusPos == items.indexOf(productInfo) && gv.hasFocus())) {
                    holder.getConvertView().setBackgroundResource(R.drawable.btn_bg_selected_renew);
                    holder.tv(R.id.pcs_tv).setTextColor(getResources().getColor(R.color.black));
                    holder.tv(R.id.month_tv).setTextColor(getResources().getColor(R.color.black));

                } else {
                    holder.getConvertView().setBackgroundResource(R.drawable.btn_bg_normal_renew);
                    holder.tv(R.id.pcs_tv).setTextColor(getResources().getColor(R.color.white));
                    holder.tv(R.id.month_tv).setTextColor(getResources().getColor(R.color.white));

                }
            }


        };
        gv.setAdapter(mAdapter);

        // Restores mFocusPos, or 0 if none, and requests focus, so the grid starts focused with a
        // highlighted item.
        getFocus();

        gv.setSelector(R.drawable.transparent_bg);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFocusPos = position;
                gv.requestFocus();
                onItemSelected(position);

                // The position is checked against the list size before reading, and the raw
                // currency string for cls is passed, not the split text.
                if (onAction != null && position < list.size()) {
                    ProductInfo pgSelect = list.get(position);
                    onAction.onItemClick(position, pgSelect.products_name, pgSelect.products_model, pgSelect.products_currency.get(cls), cls);
                }
            }
        });


        gv.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null) {
                            // The grid's own selected position is used, not mFocusPos, so the key
                            // reports what the grid currently shows as selected.
                            mFocusPos = gv.getSelectedItemPosition();
                            if (mFocusPos < list.size()) {
                                ProductInfo pgSelect = list.get(mFocusPos);
                                onAction.onItemClick(mFocusPos, pgSelect.products_name, pgSelect.products_model, pgSelect.products_currency.get(cls), cls);
                            }
                        }
                        // The key-down is consumed even without a callback, so the grid's default
                        // handling of that event does not run.
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // wrap around from the last item back to the first
                        if (mFocusPos == list.size() - 1) {
                            // With 5 items and mFocusPos 4, focus jumps to item 0; any other
                            // DPAD_DOWN returns false and the grid moves normally.
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }

                    }
                }
                return false;
            }
        });

        gv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                L.i(" onItemSelect pos :" + position + " long:" + id);
                // Selections made while no position is held, such as after focus loss, are not
                // reported.
                if (mFocusPos == -1) return;
                RenewGridView.this.onItemSelected(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);

                }

                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void updateView() {
        if (mAdapter != null) {
            // Removing the pending runnable before posting means several calls within 50 ms lead
            // to a single refresh.
            removeCallbacks(runnable);
            postDelayed(runnable, 50);
        }
    }

    public interface OnAction {
        /**
         * code receives the product model, and price receives the raw currency string for cls
         * before any splitting.
         */
        void onItemClick(int pos, String name, String code, String price, String cls);

        void onItemChange(int pos);

        void onItemLongClick(int pos);
    }
}
