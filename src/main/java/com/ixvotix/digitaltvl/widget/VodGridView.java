/*
 * Shows on-demand items in a six-column grid and lets the caller swap in one of several item
 * lists, merged ones included. Each setter stores its list in one field, sets the other list
 * fields to null, builds a new adapter and installs new click, key, selection and long-press
 * listeners that report to OnAction. The highlighted row is whatever index mFocusPos holds, and -1
 * means none. Selection changes go through onItemSelected, which tells OnAction and calls
 * updateView to schedule a short-delayed notifyDataSetChanged, so convert redraws the highlight.
 * For merged lists, films marks the index where the second list begins.
 */
package com.ixvotix.digitaltvl.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvotix.digitaltvl.App;
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.DB.PackageUtil;
import com.ixvotix.digitaltvl.DB.VodChan;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.AesUtils;
import com.ixvotix.digitaltvl.Utils.CheckUtil;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.Utils.ScreenUtil;
import com.ixvotix.digitaltvl.adapter.CommonAdapter;
import com.ixvotix.digitaltvl.adapter.CommonViewHolder;
import com.github.mmin18.widget.FlexLayout;

import java.util.List;

/**
 * 点播list封装
 */
public class VodGridView extends FrameLayout {

    /**
     * The only child view, created once in initView and kept across every setter; only its adapter
     * and listeners are replaced.
     */
    GridView gridView;
    /**
     * Accent-coloured vertical bar built by initLineIndicator.
     */
    View lineIndicator;
    /**
     * Replaced by each setter; updateView, getFocus and getClicleFocus do nothing while it is
     * still null.
     */
    private BaseAdapter mAdapter;
    /**
     * Index of the highlighted item, or -1 for none; the grid's focus listener sets it back to -1
     * whenever the grid loses focus, and each convert compares it with the row's index.
     */
    private int mFocusPos = -1;
    /**
     * Set to true the first time an item is selected while the grid has focus and never set back
     * to false here; convert needs it before it will highlight a row while the grid is unfocused.
     */
    private boolean showIndicator = false;

    /**
     * May be null; each listener tests it before reporting.
     */
    private OnAction onAction;

    /**
     * Each setter assigns one of these five list fields and sets the other four to null; onOkClick
     * checks them in the order packages, vodChannels, vodChans, vodChanIUDs, cats to learn which
     * one is live.
     */
    private List<Package> packages;

    private List<VodChannel> vodChannels;
    private List<VodChanIUD> vodChanIUDs;
    private List<Cat> cats;
    private List<VodChan> vodChans;

    /**
     * In the merged setters this holds the size of the first list before the second is appended,
     * so indices below it come from the first list and indices at or above it from the second;
     * with 3 films and 2 series, indices 0 to 2 are films and 3 to 4 are series.
     */
    private int films = -2; //筛选了 film 的位置， 非法位置：-2

    /**
     * Chains to the two-argument form with null attributes, which in turn chains to the full
     * constructor.
     */
    public VodGridView(Context context) {
        this(context, null);
    }

    public VodGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before any setter, so gridView is non-null for every later method.
        initView();

    }

    /**
     * Sets mFocusPos from the strings SP.get returns for "packageName" and "parentName", each
     * called with "-2" as second argument, and leaves it unchanged when no match is found. When
     * parentName is "-1" it looks up only packageName; otherwise it tries parentName first and
     * then packageName. packages must be non-null whenever a lookup runs, because
     * getCurrentPosition reads its size.
     */
    private void checkPosition() {
        String packageName = SP.get("packageName", "-2");
        String lastName = SP.get("parentName", "-2");

        // Every path that reaches the assignment below overwrites this -2 with an index of 0 or
        // more.
        int position = -2;
        // Both strings being "-2" leaves nothing to look up, so the current focus stays as it is.
        if (lastName.equals("-2") && packageName.equals("-2")) {
            return;
        }
        if (lastName.equals("-1")) {
            // last click is package
            position = getCurrentPosition(packages, packageName);
            if (position == -1) {
                return;
            }

        } else {
            //current items may not contain current channel then search in packages
            position = getCurrentPosition(packages, lastName);
            if (position == -1) {
                position = getCurrentPosition(packages, packageName);
                if (position == -1) {
                    return;
                }
            }
        }
        // Only reached with an index that getCurrentPosition actually found.
        mFocusPos = position;

    }

    /**
     * Animates only the view's y property to p.y over 300 ms; p.x is computed by the callers but
     * not used. The listener adds nothing beyond the base onAnimationEnd.
     */
    private void currentToTop(View currentView, PointF p) {
        ObjectAnimator animOne = ObjectAnimator.ofFloat(currentView, "y", p.y);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
        set.setDuration(300);
        set.playTogether(animOne);
        set.start();
    }


    /**
     * Rest position for the favourite icon: the title's y, minus the film layout's height, minus
     * half the icon's height. With title y 200, layout height 120 and icon height 40 the target is
     * 200 - 120 - 20 = 60.
     */
    private PointF getNomalIVPosition(FlexLayout currentLayout, TextView textView, ImageView imageView) {
        PointF pointF = new PointF();
        pointF.y = textView.getY() - currentLayout.getHeight() - imageView.getHeight() / 2;
        pointF.x = textView.getX();
        return pointF;
    }

    /**
     * Rest position for the film layout, which puts its bottom edge on the title's top edge: with
     * title y 200 and layout height 120 the target y is 80.
     */
    private PointF getNomalPosition(FlexLayout currentLayout, TextView textView) {
        PointF pointF = new PointF();
        pointF.y = textView.getY() - currentLayout.getHeight();
        pointF.x = textView.getX();
        return pointF;
    }

    /**
     * Raised position for the favourite icon, half its own height above where it is now: y 60 with
     * height 40 becomes 40. The target depends on the current y, so convert calls this only when
     * the row is in its lowered state.
     */
    private PointF getTopIVPosition(ImageView imageView) {
        PointF pointF = new PointF();
        pointF.y = imageView.getY() - imageView.getHeight() / 2;
        pointF.x = imageView.getX();
        return pointF;
    }

    /**
     * Raised position for the film layout, one sixth of its height above its current y: y 80 with
     * height 120 becomes 60. It is relative like getTopIVPosition, so repeated calls would keep
     * moving the view up.
     */
    private PointF getTopPosition(FlexLayout currentLayout) {
        PointF pointF = new PointF();
        pointF.y = currentLayout.getY() - currentLayout.getHeight() / 6;
        pointF.x = currentLayout.getX();
        return pointF;
    }

    /**
     * Builds the indicator bar but does not add it to the layout.
     */
    private void initLineIndicator() {
        lineIndicator = new View(getContext());
        // In the layout editor, App.sContext is filled from this view's context before
        // ScreenUtil.dip2px is called below.
        if (isInEditMode()) {
            App.sContext = getContext().getApplicationContext();
        }
        // The width is 2.67 dp converted by ScreenUtil.dip2px; the height matches the
        // menu_item_height dimension.
        LayoutParams params = new LayoutParams(ScreenUtil.dip2px(2.67f), getResources().getDimensionPixelSize(R.dimen.menu_item_height));
        lineIndicator.setLayoutParams(params);
        lineIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    }

    /**
     * Sets showIndicator and reports onItemChange only while the grid holds focus, but always
     * schedules a redraw so the highlight follows mFocusPos even when the grid is unfocused.
     */
    private void onItemSelected() {
        L.d("PackageView on Item selected" + mFocusPos);
        if (gridView.hasFocus()) {
            showIndicator = true;
            if (onAction != null) {
                onAction.onItemChange(mFocusPos);
            }
        }
        updateView();
    }

    /**
     * Repeated selection of the same index is dropped, so onItemChange fires once per actual
     * change in position.
     */
    private void onItemSelected(int position) {
        if (mFocusPos == position) {
            return;
        }
        mFocusPos = position;
        onItemSelected();
    }

    public List<Cat> getCats() {
        return cats;
    }

    /**
     * Number of OK presses in a row that checkUtil.isDoubleAction(500) has reported; a press it
     * does not report sets this back to 0.
     */
    private int okClickTimes = 0;
    /**
     * Holds the delayed single-press action that onOkClick schedules and that a quick repeat press
     * cancels.
     */
    private DelayTask okTask = new DelayTask();
    private CheckUtil checkUtil = new CheckUtil();

    /**
     * Handles OK presses in the views whose key listener routes here, the merged ones and
     * setVodChanIUDsSearch. A press that isDoubleAction(500) does not report starts a new
     * sequence: the counter goes to 0 and the item's click is scheduled 550 ms later. A reported
     * press adds to the counter; the first one cancels that pending click, and the thirtieth sends
     * onItemLongClick. For example, two quick presses give no click, and thirty quick presses
     * after the first give one long click.
     */
    private void onOkClick(final int position) {
        if (checkUtil.isDoubleAction(500)) {
            okClickTimes++;
            L.d("Channel view on click times " + okClickTimes);
            if (okClickTimes == 1) {
                //双击事件时,取消单击
                okTask.cancel();
            }
            if (okClickTimes == 30) {
                onAction.onItemLongClick(position);
            }

        } else {
            okClickTimes = 0;
            // The delay of 550 ms is longer than the 500 passed to isDoubleAction, so a second
            // press inside that window arrives while this runnable is still pending and can cancel
            // it above.
            okTask.cancelAndDelayRun(new Runnable() {
                @Override
                public void run() {
                    // The first non-null list field decides how the position is reported; position
                    // indexes that list directly.
                    if (packages != null && onAction != null) {
                        onAction.onItemClick(position, "package", packages.get(position));
                    } else if (vodChannels != null && onAction != null) {
                        // For the merged channel list, positions at or above films are packages
                        // that were appended, so they are converted back with
                        // PackageUtil.packageToPackage and reported as "package". With films at -2
                        // every position takes the else branch. Example: films 4, position 5 gives
                        // a package.
                        if (films >= 0 && position >= films) {
                            if (position < films) {
                                return;
                            }
                            onAction.onItemClick(position, "package", PackageUtil.packageToPackage(vodChannels.get(position)));
                        } else {
                            onAction.onItemClick(position, "vod Channel", vodChannels.get(position));
                        }
                    } else if (vodChans != null && onAction != null) {
                        L.i("current films :" + films + " pos:" + position);
                        // Same boundary rule for the merged film list: positions at or above films
                        // are series entries, turned into a Cat by PackageUtil.vodChanToCat and
                        // reported as "vod cat type".
                        if (films >= 0 && position >= films) {
                            if (position < films) {
                                return;
                            }
                            onAction.onItemClick(position, "vod cat type", PackageUtil.vodChanToCat(vodChans.get(position)));
                        } else {
                            onAction.onItemClick(position, "vod Chan", vodChans.get(position));
                        }
                    } else if (vodChanIUDs != null && onAction != null) {
                        // The channel type chooses the tag: "movie" gives "vod iud Chan", "series"
                        // gives "series iud Chan", and any other type reports nothing.
                        VodChanIUD vodIUD = vodChanIUDs.get(position);
                        if (vodIUD.getChannelType().equals("movie")) {
                            onAction.onItemClick(position, "vod iud Chan", vodChanIUDs.get(position));
                        } else if (vodIUD.getChannelType().equals("series")) {
                            onAction.onItemClick(position, "series iud Chan", vodChanIUDs.get(position));
                        } else {
                            return;
                        }
                    } else if (cats != null && onAction != null) {
                        // Category clicks are always tagged "vod cat type" here, whatever type
                        // string setCatData was given.
                        onAction.onItemClick(position, "vod cat type", cats.get(position));
                    }
                }
            }, 550);
        }

    }

    /**
     * Reads mAdapter when it runs, not when it is posted, so it refreshes whichever adapter is
     * current at that moment.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Same as getFocus apart from logging before the -1 check. The DPAD_DOWN wrap calls it after
     * setPosition(0) to select the first row, take focus and report the change. Nothing happens on
     * an empty adapter or while mAdapter is null.
     */
    public void getClicleFocus() {
        L.i("current package getClicleFocus");
        if (mFocusPos == -1) {
            mFocusPos = 0;
        }
        if (mAdapter != null && mAdapter.getCount() > mFocusPos) {
            gridView.setSelection(mFocusPos);
            gridView.requestFocus();
            onItemSelected();
        }
    }

    /**
     * Linear search returning the index of the first item whose name equals name, or -1; items
     * with a null name are skipped. For names ["A", "B", "A"] and "A" the result is 0. items
     * itself must be non-null.
     */
    public int getCurrentPosition(List<Package> items, String name) {
        int i = 0;
        for (i = 0; i < items.size(); i++) {
            String itemName = items.get(i).getName();
            if (itemName != null && itemName.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves selection and focus to mFocusPos, or to 0 when it is -1, and runs onItemSelected so
     * listeners hear of it. The merged setters and setVodChanIUDsSearch call this right after
     * setAdapter.
     */
    public void getFocus() {
        if (mFocusPos == -1) {
            mFocusPos = 0;
        }
        L.i("current package getFocus" + mFocusPos);
        if (mAdapter != null && mAdapter.getCount() > mFocusPos) {
            gridView.setSelection(mFocusPos);
            gridView.requestFocus();
            onItemSelected();
        }
    }

    public List<Package> getPackages() {
        return packages;
    }

    /**
     * Returns "-1" unless a non-empty package list is bound. mFocusPos must then be a valid index;
     * the -1 stored after focus loss is not one.
     */
    public String getSelectionName() {
        if (packages != null && packages.size() > 0) {
            return packages.get(mFocusPos).getName();
        } else {
            return "-1";
        }
    }

    /**
     * Same guard and index rule as getSelectionName, reading the package's type field instead.
     */
    public String getSelectionType() {
        if (packages != null && packages.size() > 0) {
            return packages.get(mFocusPos).type;
        } else {
            return "-1";
        }
    }

    /**
     * The focus listener clears mFocusPos when focus leaves the grid and then redraws, so convert
     * lowers the highlighted row. While mFocusPos is -1, every selection listener ignores events
     * until a click, getFocus, getClicleFocus or setPosition sets it again.
     */
    public void initView() {
        gridView = new GridView(getContext());
        gridView.setFocusableInTouchMode(true);
        gridView.setNumColumns(6);
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        gridView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                L.d("PackageView focus change " + hasFocus);
                if (!hasFocus) {
                    mFocusPos = -1;
                }
                updateView();
            }
        });

        addView(gridView);
    }

    /**
     * Re-selects mFocusPos and asks for focus without calling onItemSelected, so no onItemChange
     * is sent and no redraw is scheduled here.
     */
    public void resumeFocus() {
        gridView.setSelection(mFocusPos);
        gridView.requestFocus();
    }

    /**
     * Binds a category list with the caller's type string, which every click and OK press reports
     * unchanged; films goes back to -2 because nothing is merged.
     */
    public void setCatData(final List<Cat> items, final String type) {
        this.cats = items;
        vodChanIUDs = null;
        vodChans = null;
        vodChannels = null;
        packages = null;
        films = -2;
        mAdapter = new CommonAdapter<Cat>(getContext(), R.layout.item_package, items) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Cat item) {
                // Html.fromHtml(...).toString() drops markup and decodes entities, so the label
                // shows plain text.
                holder.tv(R.id.tv_name).setText(Html.fromHtml(item.categoryName).toString());
                String icon = item.cover;

                // An empty or null cover shows the default icon; otherwise Glide shows the same
                // icon as a placeholder until the image loads.
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(VodGridView.this.getContext())
                            .load(icon)
                            .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon)).into(holder.iv(R.id.iv_icon));
                } else {
                    holder.iv(R.id.iv_icon).setImageResource(R.drawable.default_vod_icon);
                }

                // The row's index comes from items.indexOf, which returns the first equal
                // element's index. A row is highlighted when its index equals mFocusPos and either
                // the grid has focus or showIndicator is set. The visibility of iv_icon_background
                // records whether the row is raised. If it is GONE, the background is shown and
                // both views are animated up. If it is already visible, nothing happens, so the
                // relative offsets never add up. Any other row that is still visible is hidden and
                // moved back to its rest position.
                if (mFocusPos == items.indexOf(item) && !gridView.hasFocus() && showIndicator) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (mFocusPos == items.indexOf(item) && gridView.hasFocus()) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (holder.iv(R.id.iv_icon_background).getVisibility() == View.VISIBLE) {
                    holder.iv(R.id.iv_icon_background).setVisibility(View.GONE);
                    currentToTop(holder.fl(R.id.film_layout), getNomalPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name)));
                    currentToTop(holder.iv(R.id.fl_favorite), getNomalIVPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name), holder.iv(R.id.fl_favorite)));
                } else {
                    return;
                }
            }
        };


        // The transparent selector hides the grid's built-in highlight; convert draws the
        // highlight instead.
        gridView.setAdapter(mAdapter);
        gridView.setSelector(R.drawable.transparent_bg);

        // A tap moves the highlight to the row and gives the grid focus before the item is
        // reported, so onItemChange comes before onItemClick.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFocusPos = position;
                gridView.requestFocus();
                onItemSelected();
                if (onAction != null) {
                    onAction.onItemClick(position, type, items.get(position));
                }
            }
        });

        // On key down, centre or enter reports the grid's selected row and consumes the key; this
        // variant does not update mFocusPos first. DPAD_DOWN from the last item wraps to the
        // first; other keys return false and the grid handles them.
        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null) {
                            onAction.onItemClick(gridView.getSelectedItemPosition(), type, items.get(gridView.getSelectedItemPosition()));

                        }
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Only the very last index wraps: with 8 items, DPAD_DOWN at index 7 goes
                        // to 0, while index 6 in the same bottom row gets the grid's normal
                        // movement.
                        if (mFocusPos == items.size() - 1) {
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                    }
                }
                return false;
            }
        });

        // Events are dropped while mFocusPos is -1, that is after focus loss and before something
        // sets an index again.
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mFocusPos == -1) {
                    return;
                }
                VodGridView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Returning true consumes the long press, so the grid does not also perform a click for
        // it.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns off every report, since each call site checks for
     * null.
     */
    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    /**
     * Binds a package list with the caller's type string; films goes back to -2.
     */
    public void setPackage(final List<Package> items, final String type) {
        this.packages = items;
        vodChannels = null;
        vodChanIUDs = null;
        vodChans = null;
        cats = null;
        films = -2;
        mAdapter = new CommonAdapter<Package>(getContext(), R.layout.item_package, items) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Package item) {
                holder.tv(R.id.tv_name).setText(Html.fromHtml(item.name).toString());
                String icon = item.getLogo();
                if (!TextUtils.isEmpty(icon)) {
                    // Logo strings containing ".jpg" or ".png" are loaded as they are; any other
                    // logo goes through AesUtils.DecryptString with Config.AES_KEY first, and the
                    // result is what Glide loads.
                    if (icon.contains(".jpg") || icon.contains(".png")) {

                    } else {
                        icon = AesUtils.DecryptString(icon, Config.AES_KEY, Config.AES_KEY);
                    }
                    Glide.with(VodGridView.this.getContext())
                            .load(icon)
                            .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon)).into(holder.iv(R.id.iv_icon));
                } else {
                    holder.setImageResource(R.id.iv_icon, R.drawable.default_vod_icon);
                }

                // Same raise and lower rule as in setCatData, keyed on the package's index in
                // items.
                if (mFocusPos == items.indexOf(item) && !gridView.hasFocus() && showIndicator) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (mFocusPos == items.indexOf(item) && gridView.hasFocus()) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (holder.iv(R.id.iv_icon_background).getVisibility() == View.VISIBLE) {
                    holder.iv(R.id.iv_icon_background).setVisibility(View.GONE);
                    currentToTop(holder.fl(R.id.film_layout), getNomalPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name)));
                    currentToTop(holder.iv(R.id.fl_favorite), getNomalIVPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name), holder.iv(R.id.fl_favorite)));
                } else {
                    return;
                }
            }
        };
        gridView.setAdapter(mAdapter);
        gridView.setSelector(R.drawable.transparent_bg);

        // Tap handling matches setCatData: move the highlight, take focus, then report with the
        // caller's type.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFocusPos = position;
                gridView.requestFocus();
                onItemSelected();
                if (onAction != null) {
                    onAction.onItemClick(position, type, items.get(position));
                }
            }
        });

        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null) {
                            // Unlike the category and channel variants, this records the selected
                            // row in mFocusPos before reporting, so getSelectionName and
                            // getSelectionType read the row that was pressed.
                            mFocusPos = gridView.getSelectedItemPosition();
                            onAction.onItemClick(gridView.getSelectedItemPosition(), type, items.get(gridView.getSelectedItemPosition()));
                        }
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (mFocusPos == items.size() - 1) {
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                    }
                }
                return false;
            }
        });

        // Besides the usual -1 guard, logs the selected position and row id.
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                L.i(" onItemSelect pos :" + position + " long:" + id);
                if (mFocusPos == -1) {
                    return;
                }
                VodGridView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Consumes the long press after reporting it, as in the other setters.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * vod channel 合并左右两个集合
     *
     * @param left
     * @param right
     */
    public void setPackageAndVod(final List<Package> left, final List<VodChannel> right) {
        // films is taken before the append, so with 4 channels and 3 packages the list ends up
        // with 7 entries, and indices 4 to 6 are packages. right is changed in place and becomes
        // the bound list.
        films = right.size();
        left.size();
        right.addAll(PackageUtil.changeToVodChannel(left));
        this.vodChannels = right;
        packages = null;
        vodChanIUDs = null;
        vodChans = null;
        cats = null;
        // The highlight here only shows or hides iv_icon_background; no views are animated in this
        // variant.
        mAdapter = new CommonAdapter<VodChannel>(getContext(), R.layout.item_package, right) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull VodChannel item) {
                holder.tv(R.id.tv_name).setText(Html.fromHtml(item.name).toString());
                String icon = item.getLogo();
                if (!TextUtils.isEmpty(icon)) {
                    if (icon.contains(".jpg") || icon.contains(".png")) {

                    } else {
                        icon = AesUtils.DecryptString(icon, Config.AES_KEY, Config.AES_KEY);
                    }
                    Glide.with(VodGridView.this.getContext())
                            .load(icon)
                            .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon)).into(holder.iv(R.id.iv_icon));
                } else {
                    holder.setImageResource(R.id.iv_icon, R.drawable.default_vod_icon);
                }

                if (mFocusPos == right.indexOf(item) && !gridView.hasFocus() && showIndicator) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        return;
                    }
                } else if (mFocusPos == right.indexOf(item) && gridView.hasFocus()) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        return;
                    }
                } else if (holder.iv(R.id.iv_icon_background).getVisibility() == View.VISIBLE) {
                    holder.iv(R.id.iv_icon_background).setVisibility(View.GONE);
                } else {
                    return;
                }
            }
        };
        gridView.setAdapter(mAdapter);
        // Runs after setAdapter and before the listeners below are installed, so it selects
        // mFocusPos, or 0 when that is -1, and may send onItemChange at once.
        getFocus();
        gridView.setSelector(R.drawable.transparent_bg);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFocusPos = position;
                gridView.requestFocus();
                onItemSelected();
                // Positions below films are channels reported as "vod Channel"; the rest are
                // converted back to packages and reported as "package". The final branch is
                // reached only when onAction is null.
                if (onAction != null && position < films) {
                    onAction.onItemClick(position, "vod Channel", right.get(position));
                } else if (onAction != null && position >= films) {
                    onAction.onItemClick(position, "package", PackageUtil.packageToPackage(right.get(position)));
                } else {
                    return;
                }
            }
        });

        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null) {
                            // OK goes through onOkClick, so the click is delayed and quick repeats
                            // cancel it or lead to a long click.
                            onOkClick(gridView.getSelectedItemPosition());
                        }
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Wraps from the last entry of the merged list, packages included.
                        if (mFocusPos == right.size() - 1) {
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                    }
                }
                return false;
            }
        });

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mFocusPos == -1) {
                    return;
                }
                VodGridView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Only stores the index: no selection, focus or redraw follows, so callers pair it with
     * getClicleFocus or getFocus.
     */
    public void setPosition(int position) {
        mFocusPos = position;
    }

    /**
     * Binds IUD channels with the caller's type string; thumbnails are loaded as they are, without
     * the decryption step used for logos.
     */
    public void setVodChanIUDs(final List<VodChanIUD> items, final String type) {

        vodChanIUDs = items;
        vodChans = null;
        vodChannels = null;
        packages = null;
        cats = null;
        films = -2;

        mAdapter = new CommonAdapter<VodChanIUD>(getContext(), R.layout.item_package, items) {

            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull VodChanIUD item) {
                holder.tv(R.id.tv_name).setText(Html.fromHtml(item.channelTitle).toString());
                String icon = item.channelThumbnails;

                if (!TextUtils.isEmpty(icon)) {

                    Glide.with(VodGridView.this.getContext())
                            .load(icon)
                            .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon)).into(holder.iv(R.id.iv_icon));
                } else {
                    holder.setImageResource(R.id.iv_icon, R.drawable.default_vod_icon);
                }

                // Same raise and lower rule, keyed on the item's index in items.
                if (mFocusPos == items.indexOf(item) && !gridView.hasFocus() && showIndicator) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (mFocusPos == items.indexOf(item) && gridView.hasFocus()) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (holder.iv(R.id.iv_icon_background).getVisibility() == View.VISIBLE) {
                    holder.iv(R.id.iv_icon_background).setVisibility(View.GONE);
                    currentToTop(holder.fl(R.id.film_layout), getNomalPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name)));
                    currentToTop(holder.iv(R.id.fl_favorite), getNomalIVPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name), holder.iv(R.id.fl_favorite)));
                } else {
                    return;
                }
            }
        };
        gridView.setAdapter(mAdapter);
        gridView.setSelector(R.drawable.transparent_bg);


        // Logs the position, then follows the same tap sequence and reports with the caller's
        // type.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.i(" vod iud click position : " + position);
                mFocusPos = position;
                gridView.requestFocus();
                onItemSelected();
                if (onAction != null) {
                    onAction.onItemClick(position, type, items.get(position));
                }
            }
        });

        // Centre or enter reports the selected row at once, without onOkClick and without updating
        // mFocusPos.
        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null) {
                            onAction.onItemClick(gridView.getSelectedItemPosition(), type, items.get(gridView.getSelectedItemPosition()));
                        }
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (mFocusPos == items.size() - 1) {
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                    }
                }
                return false;
            }
        });

        // Selection events are dropped while mFocusPos is -1.
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mFocusPos == -1) {
                    return;
                }
                VodGridView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });

    }

    /**
     * 查询后的刷新
     *
     * @param items
     * @param searchedItems
     */
    public void setVodChanIUDsSearch(final List<VodChanIUD> items, final List<VodChanIUD> searchedItems) {
        int filmNumber = items.size();
        items.addAll(searchedItems);
        this.films = filmNumber;
        vodChanIUDs = items;
        vodChans = null;
        vodChannels = null;
        packages = null;
        cats = null;

        // Builds the adapter over the combined list; the highlight keys on indexOf in that list.
        mAdapter = new CommonAdapter<VodChanIUD>(getContext(), R.layout.item_package, items) {

            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull VodChanIUD item) {
                holder.tv(R.id.tv_name).setText(item.channelTitle);
                String icon = item.channelThumbnails;

                if (!TextUtils.isEmpty(icon)) {

                    Glide.with(VodGridView.this.getContext())
                            .load(icon)
                            .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon)).into(holder.iv(R.id.iv_icon));
                } else {
                    holder.setImageResource(R.id.iv_icon, R.drawable.default_vod_icon);
                }

                if (mFocusPos == items.indexOf(item) && !gridView.hasFocus() && showIndicator) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (mFocusPos == items.indexOf(item) && gridView.hasFocus()) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (holder.iv(R.id.iv_icon_background).getVisibility() == View.VISIBLE) {
                    holder.iv(R.id.iv_icon_background).setVisibility(View.GONE);
                    currentToTop(holder.fl(R.id.film_layout), getNomalPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name)));
                    currentToTop(holder.iv(R.id.fl_favorite), getNomalIVPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name), holder.iv(R.id.fl_favorite)));
                } else {
                    return;
                }
            }
        };
        gridView.setAdapter(mAdapter);
        // Moves focus onto mFocusPos, or onto the first row when it is -1, before the listeners
        // below are installed.
        getFocus();
        gridView.setSelector(R.drawable.transparent_bg);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.i(" vod iud click position : " + position);
                mFocusPos = position;
                gridView.requestFocus();
                onItemSelected();
                if (onAction != null) {
                    // A tap picks its tag from the channel type: "series" gives "series iud Chan",
                    // and any other type, "movie" included, gives "vod iud Chan". The onOkClick
                    // path instead reports nothing for types other than those two.
                    onAction.onItemClick(position, items.get(position).getChannelType().equals("series") ? "series iud Chan" : "vod iud Chan", items.get(position));
                }
            }
        });

        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null) {
                            // OK uses onOkClick; with the other list fields null it takes the IUD
                            // branch there.
                            onOkClick(gridView.getSelectedItemPosition());
                        }
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Wraps from the last row of the combined list.
                        if (mFocusPos == items.size() - 1) {
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                    }
                }
                return false;
            }
        });

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mFocusPos == -1) {
                    return;
                }
                VodGridView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Binds VOD channels with the caller's type string; logos are decoded in the same way as in
     * setPackage.
     */
    public void setVodChannels(final List<VodChannel> items, final String type) {

        vodChannels = items;
        packages = null;
        vodChanIUDs = null;
        vodChans = null;
        cats = null;
        films = -2;
        mAdapter = new CommonAdapter<VodChannel>(getContext(), R.layout.item_package, items) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull VodChannel item) {
                holder.tv(R.id.tv_name).setText(Html.fromHtml(item.name).toString());
                String icon = item.getLogo();
                if (!TextUtils.isEmpty(icon)) {
                    if (icon.contains(".jpg") || icon.contains(".png")) {

                    } else {
                        icon = AesUtils.DecryptString(icon, Config.AES_KEY, Config.AES_KEY);
                    }
                    Glide.with(VodGridView.this.getContext())
                            .load(icon)
                            .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon)).into(holder.iv(R.id.iv_icon));
                } else {
                    holder.setImageResource(R.id.iv_icon, R.drawable.default_vod_icon);
                }
                // Same raise and lower rule, keyed on the channel's index in items.
                if (mFocusPos == items.indexOf(item) && !gridView.hasFocus() && showIndicator) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (mFocusPos == items.indexOf(item) && gridView.hasFocus()) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (holder.iv(R.id.iv_icon_background).getVisibility() == View.VISIBLE) {
                    holder.iv(R.id.iv_icon_background).setVisibility(View.GONE);
                    currentToTop(holder.fl(R.id.film_layout), getNomalPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name)));
                    currentToTop(holder.iv(R.id.fl_favorite), getNomalIVPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name), holder.iv(R.id.fl_favorite)));
                } else {
                    return;
                }
            }
        };
        gridView.setAdapter(mAdapter);
        gridView.setSelector(R.drawable.transparent_bg);

        // Tap sequence matches the other single-list setters.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFocusPos = position;
                gridView.requestFocus();
                onItemSelected();
                if (onAction != null) {
                    onAction.onItemClick(position, type, items.get(position));
                }
            }
        });

        // Centre or enter reports the grid's selected row directly, without updating mFocusPos.
        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null) {
                            onAction.onItemClick(gridView.getSelectedItemPosition(), type, items.get(gridView.getSelectedItemPosition()));

                        }
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (mFocusPos == items.size() - 1) {
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                    }
                }
                return false;
            }
        });

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mFocusPos == -1) {
                    return;
                }
                VodGridView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Binds VOD chans with the caller's type string; films goes back to -2.
     */
    public void setVodChans(final List<VodChan> items, final String type) {

        vodChans = items;
        vodChannels = null;
        packages = null;
        vodChanIUDs = null;
        cats = null;
        films = -2;

        mAdapter = new CommonAdapter<VodChan>(getContext(), R.layout.item_package, items) {

            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull VodChan item) {

                holder.tv(R.id.tv_name).setText(Html.fromHtml(item.channelTitle).toString());
                String icon = item.channelThumbnails;

                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(VodGridView.this.getContext())
                            .load(icon)
                            .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon)).into(holder.iv(R.id.iv_icon));
                } else {
                    holder.setImageResource(R.id.iv_icon, R.drawable.default_vod_icon);
                }
                // A row highlighted while the grid is unfocused also gets item_menu_bg_select as
                // its row background before the raise logic runs.
                if (mFocusPos == items.indexOf(item) && !gridView.hasFocus() && showIndicator) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_menu_bg_select);
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (mFocusPos == items.indexOf(item) && gridView.hasFocus()) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (holder.iv(R.id.iv_icon_background).getVisibility() == View.VISIBLE) {
                    holder.iv(R.id.iv_icon_background).setVisibility(View.GONE);
                    currentToTop(holder.fl(R.id.film_layout), getNomalPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name)));
                    currentToTop(holder.iv(R.id.fl_favorite), getNomalIVPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name), holder.iv(R.id.fl_favorite)));
                } else {
                    return;
                }

            }
        };
        gridView.setAdapter(mAdapter);
        gridView.setSelector(R.drawable.transparent_bg);

        // Tap sequence matches the other single-list setters.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFocusPos = position;
                gridView.requestFocus();
                onItemSelected();
                if (onAction != null) {
                    onAction.onItemClick(position, type, items.get(position));
                }
            }
        });

        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null) {
                            // Records the selected row in mFocusPos and uses that same value for
                            // both the position and the item.
                            mFocusPos = gridView.getSelectedItemPosition();
                            onAction.onItemClick(mFocusPos, type, items.get(mFocusPos));
                        }
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (mFocusPos == items.size() - 1) {
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                    }
                }
                return false;
            }
        });

        // Selection events are dropped while mFocusPos is -1.
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mFocusPos == -1) {
                    return;
                }
                VodGridView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * films becomes the film count before seriesChans is appended, so with 6 films and 2 series,
     * indices 6 and 7 are series. filmChans is changed in place and becomes the bound list; titles
     * are set as raw text.
     */
    public void setVodChansAndCats(final List<VodChan> filmChans, List<VodChan> seriesChans) {
        L.i("filmChans size :" + filmChans.size() + " seriesChans:" + seriesChans.size());
        films = filmChans.size();
        filmChans.addAll(seriesChans);
        vodChans = filmChans;
        vodChannels = null;
        packages = null;
        vodChanIUDs = null;
        cats = null;
        mAdapter = new CommonAdapter<VodChan>(getContext(), R.layout.item_package, filmChans) {

            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull VodChan item) {

                holder.tv(R.id.tv_name).setText(item.channelTitle);
                String icon = item.channelThumbnails;


                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(VodGridView.this.getContext())
                            .load(icon)
                            .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon)).into(holder.iv(R.id.iv_icon));
                } else {
                    holder.setImageResource(R.id.iv_icon, R.drawable.default_vod_icon);
                }

                // Same raise and lower rule, keyed on the index in the merged list.
                if (mFocusPos == filmChans.indexOf(item) && !gridView.hasFocus() && showIndicator) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (mFocusPos == filmChans.indexOf(item) && gridView.hasFocus()) {
                    if (holder.iv(R.id.iv_icon_background).getVisibility() != View.GONE) {
                        return;
                    } else {
                        holder.iv(R.id.iv_icon_background).setVisibility(View.VISIBLE);
                        currentToTop(holder.fl(R.id.film_layout), getTopPosition(holder.fl(R.id.film_layout)));
                        currentToTop(holder.iv(R.id.fl_favorite), getTopIVPosition(holder.iv(R.id.fl_favorite)));
                        return;
                    }
                } else if (holder.iv(R.id.iv_icon_background).getVisibility() == View.VISIBLE) {
                    holder.iv(R.id.iv_icon_background).setVisibility(View.GONE);
                    currentToTop(holder.fl(R.id.film_layout), getNomalPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name)));
                    currentToTop(holder.iv(R.id.fl_favorite), getNomalIVPosition(holder.fl(R.id.film_layout), holder.tv(R.id.tv_name), holder.iv(R.id.fl_favorite)));
                } else {
                    return;
                }

            }
        };
        gridView.setAdapter(mAdapter);

        // Runs before the listeners below are installed, so it can report the starting row at
        // once.
        getFocus();
        gridView.setSelector(R.drawable.transparent_bg);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFocusPos = position;
                gridView.requestFocus();
                onItemSelected();
                // Films below the boundary are reported as "vod Chan"; series are turned into a
                // Cat by vodChanToCat and reported as "vod cat type". The final branch is reached
                // only when onAction is null.
                if (onAction != null && position < films) {
                    onAction.onItemClick(position, "vod Chan", filmChans.get(position));
                } else if (onAction != null && position >= films) {
                    onAction.onItemClick(position, "vod cat type", PackageUtil.vodChanToCat(filmChans.get(position)));
                } else {
                    return;
                }
            }
        });

        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null) {
                            // OK goes through onOkClick, which applies the same film and series
                            // boundary after its delay.
                            onOkClick(gridView.getSelectedItemPosition());
                        }
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Wraps from the last entry of the merged list, series included.
                        if (mFocusPos == filmChans.size() - 1) {
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                    }
                }
                return false;
            }
        });

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mFocusPos == -1) {
                    return;
                }
                VodGridView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Removing the pending runnable before posting it again merges bursts of calls: three calls 10
     * ms apart give one refresh, 50 ms after the last call. Nothing is posted until an adapter
     * exists.
     */
    public void updateView() {
        if (mAdapter != null) {
            removeCallbacks(runnable);
            postDelayed(runnable, 50);
        }
    }

    /**
     * Receives every report from the grid. Every item kind bound here is handed over as a
     * ChannelCallback.
     */
    public interface OnAction {

        /**
         * type is the caller's string or one of the fixed tags "package", "vod Channel", "vod
         * Chan", "vod cat type", "vod iud Chan" and "series iud Chan"; position indexes the list
         * that is bound at that moment.
         */
        void onItemClick(int position, String type, ChannelCallback item);

        /**
         * Sent only while the grid has focus, once for each change of the highlighted index.
         */
        void onItemChange(int position);

        /**
         * Sent for a touch long press, and from onOkClick on the thirtieth quick OK press in a
         * row.
         */
        void onItemLongClick(int position);
    }
}
