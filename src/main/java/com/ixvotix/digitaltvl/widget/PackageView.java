/*
 * A vertical, focusable menu driven by a remote's D-pad that shows either categories or packages
 * in a ListView and tracks the highlighted row in mFocusPos. setCatData or setPackage installs an
 * adapter and wires the click, key, selection and long-press listeners; the last one called
 * decides what is shown. Those listeners lead into onItemSelected and the OnAction callback. Row
 * backgrounds are chosen from mFocusPos, list focus and showIndicator, and updateView merges
 * repaint requests into one delayed refresh. OK key presses are told apart by timing: a single
 * press becomes a delayed click, and a held key becomes a long click.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixvotix.digitaltvl.App;
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.CheckUtil;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.Utils.ScreenUtil;
import com.ixvotix.digitaltvl.adapter.CommonAdapter;
import com.ixvotix.digitaltvl.adapter.CommonViewHolder;

import java.util.List;

public class PackageView extends FrameLayout{
    ListView listView;
    View lineIndicator;
    /**
     * Hold the lists last passed to setPackage and setCatData; the adapter built there binds rows
     * from the same list.
     */
    private List<Package> packages;
    private List<Cat> cats;
    private BaseAdapter mAdapter;
    /**
     * Index of the highlighted row, where -1 means none yet; getFocus turns -1 or an out-of-range
     * value into 0.
     */
    private int mFocusPos = -1;
    private OnAction onAction;
    /**
     * Becomes true the first time onItemSelected runs while the list has focus, and nothing here
     * sets it back to false; once it is on, the chosen row keeps the "select" background after
     * focus leaves the list.
     */
    private boolean showIndicator = false;
    /**
     * Repaints every visible row; updateView posts it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };
    /**
     * okTask holds the pending single-click action; okClickTimes counts OK events that follow one
     * another within 500 ms.
     */
    private DelayTask okTask = new DelayTask();
    private int okClickTimes = 0;

    private CheckUtil checkUtil = new CheckUtil();

    public PackageView(@NonNull Context context) {
        this(context,null);
    }

    public PackageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Restores a saved row from the SP keys "parentName" and "packageName", where "-2" means
     * nothing was saved. If parentName is "-1", only the package name is searched; otherwise the
     * parent name is tried first and the package name second. Both searches run over packages, and
     * when nothing matches mFocusPos is left unchanged.
     */
    private void checkPosition(){
        String catname = SP.get("parentName","-2");
        String packageName = SP.get("packageName","-2");
        if(catname.equals("-2") && packageName.equals("-2")) return;
        int position = -1;
        if(catname.equals("-1")){
            position = getCurrentPosition(packages,packageName);
            if(position == -1)  return;
        }else {
            position = getCurrentPosition(packages,catname);
            if(position == -1) position = getCurrentPosition(packages,packageName);
            if(position == -1) return;
        }
        mFocusPos = position;
    }

    /**
     * Builds a bar 2.67 dp wide and one menu item tall in the accent colour. In the layout editor,
     * App.sContext is filled from this view's context before the size is computed.
     */
    private void initLineIndicator(){
        lineIndicator = new View(getContext());
        if(isInEditMode())
            App.sContext = getContext().getApplicationContext();
        lineIndicator.setLayoutParams(new LayoutParams(ScreenUtil.dip2px(2.67f),getResources().getDimensionPixelSize(R.dimen.menu_item_height)));
        lineIndicator.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
    }

    /**
     * Sets showIndicator and notifies onItemChange only while the list holds focus, so a selection
     * made elsewhere repaints without a callback. A repaint is always scheduled.
     */
    private void onItemSelected(){
        L.d("PackageView on Item selected"+mFocusPos);
        if(listView.hasFocus()) {
            showIndicator = true;
            if(onAction != null) {
                onAction.onItemChange(mFocusPos);
            }
        }
        updateView();
    }

    /**
     * Ignores a position that is already current, so repeated selection events for the same row do
     * not fire onItemChange again.
     */
    private void onItemSelected(int position) {
        if(mFocusPos != position){
            mFocusPos = position;
            onItemSelected();
        }
    }

    /**
     * The first press fails isDoubleAction, resets the counter and schedules onItemClick 550 ms
     * later. Holding the key sends repeated ACTION_DOWN events: the first repeat makes the count 1
     * and cancels the pending click, and the 30th repeat fires onItemLongClick once. Later repeats
     * push the count past 30 without firing again, and the next press that is not a repeat starts
     * over.
     */
    private void onOkClick(final int position){
        if(checkUtil.isDoubleAction(500)){
            okClickTimes++;
            L.d("Channel view on click times " + okClickTimes);
            if(okClickTimes == 1){
                okTask.cancel();
            }
            if(okClickTimes == 30){
                onAction.onItemLongClick(position);
            }
        }else{
            okClickTimes = 0;
            okTask.cancelAndDelayRun(new Runnable() {
                @Override
                public void run() {
                    onAction.onItemClick(position);
                }
            },550);
        }
    }

    public List<Cat> getCats() {
        return cats;
    }

    //clicle back focus
    public void getClicleFocus(){
        // Called after setPosition for wrap-around. Unlike getFocus, it does not check the index
        // against getCount, so the caller must pass a valid row.
        if(mFocusPos == -1) {
            mFocusPos = 0;
        }
        listView.setSelection(mFocusPos);
        listView.requestFocus();
        onItemSelected();
    }

    /**
     * Does a linear search for the first package whose name equals name, skipping null names. For
     * example, with names [A, null, B], the name "B" gives 2 and "C" gives -1.
     */
    public int getCurrentPosition(List<Package> packageList,String name){
        for (int i = 0; i < packageList.size(); i++) {
            String itemName = packageList.get(i).getName();
            if(itemName != null)
                if(itemName.equals(name))  return i;
        }
        return -1;
    }

    //normol get focus
    public void getFocus(){
        // Also clears an index left over from a longer list; for example, mFocusPos 5 on a 3-row
        // list becomes 0.
        if(mFocusPos == -1 || mFocusPos >= listView.getCount()) {
            mFocusPos = 0;
        }
        L.i("current package position");
        listView.setSelection(mFocusPos);
        listView.requestFocus();
        onItemSelected();
    }

    public List<Package> getPackages() {
        return packages;
    }

    public int getPosition(){
        return mFocusPos;
    }

    /**
     * Returns "-1" when there are no packages; otherwise it expects mFocusPos to be a valid index
     * into packages.
     */
    public String getSelectionName(){
        if(packages!=null&&packages.size()>0)
            return packages.get(mFocusPos).getName();
        else
            return "-1";
    }

    public String getSelectionType(){
        if(packages!=null&&packages.size()>0)
            return packages.get(mFocusPos).type;
        else
            return "-1";
    }

    /**
     * The indicator is added after the list, so in this FrameLayout it draws on top. The focus
     * listener repaints so the highlighted row switches between its focused and unfocused
     * backgrounds.
     */
    public void initView(){
        listView = new ListView(getContext());
        setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.menu_width),ViewGroup.LayoutParams.WRAP_CONTENT));

        listView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                L.d("PackageView focus change "+hasFocus);
                updateView();
            }
        });
        initLineIndicator();
        addView(listView);
        addView(lineIndicator);
    }

    /**
     * Restores selection and focus without calling onItemSelected, so no onItemChange callback or
     * repaint comes from here.
     */
    public void resumeFocus(){
        listView.setSelection(mFocusPos);
        listView.requestFocus();
    }

    /**
     * Replaces the adapter and every listener. Calling getFocus right after setAdapter selects and
     * focuses the kept row, or row 0. The key listener reads categorys for its wrap-around bounds.
     */
    public void setCatData(final List<Cat> categorys){
        cats = categorys;
        mAdapter = new CommonAdapter<Cat>(getContext(), R.layout.item_channel,cats ) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Cat category) {
                holder.tv(R.id.tv_name)
                        .setText(Html.fromHtml(category.categoryName).toString());
                // When the list has focus, the current row gets item_menu_bg_s. When the list is
                // unfocused and showIndicator is on, it gets item_menu_bg_select. Every other row
                // has its background cleared.
                if(mFocusPos == items.indexOf(category) && !listView.hasFocus() && showIndicator) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_menu_bg_select);
                } else if(mFocusPos == items.indexOf(category) && listView.hasFocus()) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_menu_bg_s);
                } else {
                    ViewCompat.setBackground(holder.getConvertView(),null);
                }
                // Each row bind hides the line indicator again, so it stays hidden once the list
                // has drawn.
                lineIndicator.setVisibility(View.GONE);
                // The favourite/lock container shows only when at least one flag is set, and the
                // number text is always hidden.
                if(category.isFavorite || category.isLock){
                    holder.setVisibility(category.isFavorite?VISIBLE:GONE,R.id.iv_favorite);
                    holder.setVisibility(category.isLock?VISIBLE:GONE,R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(VISIBLE);
                }else
                    holder.view(R.id.fl_favorite_lock).setVisibility(GONE);
                holder.setVisibility(GONE,R.id.tv_num);
            }
        };
        listView.setAdapter(mAdapter);
        getFocus();
        listView.setDivider(null);
        listView.setSelector(R.drawable.transparent_bg);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView.requestFocus();
                onItemSelected(position);
                if(onAction!= null)
                    onAction.onItemClick(position);
            }
        });
        listView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled. OK and Enter are always consumed, even without a
                // listener or a selected row, so the ListView never handles them itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER){
                        if(onAction != null && listView.getSelectedItemPosition() >= 0){
                            onOkClick(listView.getSelectedItemPosition());
                        }
                        return true;
                    }
                    if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                        // Wraps around: Down on the last row jumps to the first, and Up on the
                        // first jumps to the last. With 4 categories, Down at 3 goes to 0 and Up
                        // at 0 goes to 3.
                        if(mFocusPos == categorys.size() -1){
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }
                    }
                    if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if(mFocusPos == 0){
                            setPosition(categorys.size() -1);
                            getClicleFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PackageView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // A long press from the ListView is passed on directly and does not go through the OK-key
        // counter.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(onAction != null)
                    onAction.onItemLongClick(position);
                return true;
            }
        });
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    /**
     * Works like setCatData for packages, except that Up on the first row does not wrap.
     */
    public void setPackage(final List<Package> packages){
        this.packages = packages;
        mAdapter = new CommonAdapter<Package>(getContext(), R.layout.item_channel,packages ) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Package p) {
                holder.tv(R.id.tv_name)
                        .setText(Html.fromHtml(p.name).toString());
                if(mFocusPos == items.indexOf(p) && !listView.hasFocus() && showIndicator) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_menu_bg_select);
                } else if(mFocusPos == items.indexOf(p) && listView.hasFocus()) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_menu_bg_s);
                } else {
                    ViewCompat.setBackground(holder.getConvertView(),null);
                }
                lineIndicator.setVisibility(View.GONE);
                if(p.isFavorite || p.isLock){
                    holder.setVisibility(p.isFavorite?VISIBLE:GONE,R.id.iv_favorite);
                    holder.setVisibility(p.isLock?VISIBLE:GONE,R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(VISIBLE);
                }else
                    holder.view(R.id.fl_favorite_lock).setVisibility(GONE);
                holder.setVisibility(GONE,R.id.tv_num);
            }
        };
        listView.setAdapter(mAdapter);
        getFocus();
        listView.setDivider(null);
        listView.setSelector(R.drawable.transparent_bg);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView.requestFocus();
                onItemSelected(position);
                if(onAction!= null)
                    onAction.onItemClick(position);
            }
        });
        listView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER){
                        if(onAction != null && listView.getSelectedItemPosition() >= 0){
                            onOkClick(listView.getSelectedItemPosition());
                        }
                        return true;
                    }
                    if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                        // Down on the last package wraps to row 0, for example from 2 to 0 in a
                        // 3-item list.
                        if(mFocusPos == packages.size() -1){
                            setPosition(0);
                            getClicleFocus();
                            return true;
                        }
                    }
                    // Up is not consumed, so the ListView handles it and the first row stays where
                    // it is.
                    if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        return false;
                    }
                }
                return false;
            }
        });
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PackageView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(onAction != null)
                    onAction.onItemLongClick(position);
                return true;
            }
        });
    }

    public void setPosition(int position) {
        mFocusPos = position;
    }

    /**
     * Calls made within 50 ms of each other collapse into one notifyDataSetChanged. Nothing
     * happens before an adapter has been set.
     */
    public void updateView(){
        if(mAdapter != null) {
            removeCallbacks(runnable);
            postDelayed(runnable, 50);
        }
    }

    /**
     * Every position passed here is an adapter index into the list last given to setCatData or
     * setPackage.
     */
    public interface OnAction {
        void onItemClick(int position);
        void onItemLongClick(int position);
        void onItemChange(int position);
    }
}
