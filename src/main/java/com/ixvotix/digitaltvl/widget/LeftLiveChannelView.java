/*
 * Builds a left-hand panel with a search box on top of a PackageView list, and reports user
 * actions to one LeftViewListener. The constructors inflate left_channel_layout and bind the views
 * before any listener is set. D-pad up from the list's first position moves focus to the search
 * box. D-pad down from the search box clears it and returns to the list's first item. Text edits
 * reach the listener as they happen, and category and package data pass straight through to
 * PackageView.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.KeyUtils;
import com.ixvotix.digitaltvl.Utils.L;
import com.github.mmin18.widget.FlexLayout;

import java.util.List;

public class LeftLiveChannelView extends FrameLayout {


    @BindView(R.id.pkg_view)
    PackageView pkgView;
    @BindView(R.id.search_ed)
    EditText searchET;
    @BindView(R.id.search_layout)
    FlexLayout searchLayout;

    public LeftLiveChannelView(@NonNull Context context) {
        this(context, null);
    }

    public LeftLiveChannelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftLiveChannelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.left_channel_layout, this);
        // Binding has to run before initListener, because that method dereferences searchET,
        // searchLayout and pkgView.
        ButterKnife.bind(this);

        initListener();


    }

    private void initListener() {

        searchET.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i("searchEt: onClick");
                if (leftViewListener != null){
                    leftViewListener.onSearchFocus();
                }
                // The listener is told first. Then list focus is cleared and -1 goes to the list
                // position before the keyboard is shown for the clicked field.
                pkgView.clearFocus();
                getSearchFocus();
                KeyUtils.ShowKeyboard(v);
            }
        });

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit, including deletions down to an empty string. It also
                // fires when the D-pad-down path calls setText("").
                if (leftViewListener != null){
                    leftViewListener.onSearchEnter(s.toString());
                }
            }
        });

        searchET.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == searchET && hasFocus){
                    searchLayout.setBackgroundResource(R.drawable.search_view_shape);
                }else if (v == searchET && !hasFocus){
                    ViewCompat.setBackground(searchLayout,null);
                }
            }
        });

        pkgView.setOnAction(new PackageView.OnAction() {
            @Override
            public void onItemClick(int position) {
                if (leftViewListener != null){
                    leftViewListener.onItemClick(position);
                }
            }

            @Override
            public void onItemChange(int position) {
                if(leftViewListener != null){
                    leftViewListener.onItemChange(position);
                }
            }

            // Long clicks are not passed on to the listener.
            @Override
            public void onItemLongClick(int position) {

            }
        });

    }

    /**
     * Only ACTION_DOWN is inspected. Returning true consumes the key so the default dispatch does
     * not move focus again; every other case goes to the FrameLayout default.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_UP:

                    if (pkgView.getPosition() == 0){
                        getSearchFocus();
                        if (leftViewListener != null){
                            leftViewListener.onSearchFocus();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (searchET.isFocused()){
                        // Clearing the text triggers the TextWatcher, so the listener gets
                        // onSearchEnter("") before the list takes focus at position 0.
                        searchET.setText("");
                        pkgView.setPosition(0);
                        pkgView.getFocus();
                        return true;
                    }
                break;
            }
        }


        return super.dispatchKeyEvent(event);
    }

    /**
     * This listener is optional. Every use is null-checked, so events that happen before
     * setLeftViewListener are dropped.
     */
    private LeftViewListener leftViewListener;

    public void setLeftViewListener(LeftViewListener leftViewListener) {
        this.leftViewListener  = leftViewListener;
    }

    public List<Cat> getCats(){
        return pkgView.getCats();
    }

    public List<Package> getPackages(){
        return pkgView.getPackages();
    }

    /**
     * Makes the search box focusable and focused, then passes -1 as the list position. The click
     * path and the D-pad-up path both use these same steps.
     */
    public void getSearchFocus(){
        searchET.setFocusable(true);
        searchET.requestFocus();
        pkgView.setPosition(-1);
    }

    /**
     * Does the same focus steps as getSearchFocus, then sends the current text again so the
     * listener can rerun its search. If the text is empty, nothing is sent.
     */
    public void resumeSearchFocus(){
        searchET.setFocusable(true);
        searchET.requestFocus();
        pkgView.setPosition(-1);
        String key = searchET.getText().toString();
        if (leftViewListener != null && !TextUtils.isEmpty(key)){
            leftViewListener.onSearchEnter(key);
        }
    }

    public void setCatData(List<Cat> cats){
        pkgView.setCatData(cats);
    }

    public void setData(List<Package> packages){
        pkgView.setPackage(packages);
    }

    /**
     * onSearchFocus comes from a click or from D-pad up at the top of the list. onSearchEnter
     * comes on every text change. onItemClick and onItemChange are relayed from PackageView with
     * its position.
     */
    public interface LeftViewListener{

        void onSearchFocus();
        void onSearchEnter(String searchText);
        void onItemClick(int position);
        void onItemChange(int position);
    }
}
