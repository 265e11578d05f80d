/*
 * A FrameLayout that inflates a search box into itself and passes each non-empty text change to a
 * registered OnSearchInput listener. It also switches the surrounding FlexLayout's background as
 * the edit field gains or loses focus. ButterKnife fills both child fields right after inflation,
 * so the listeners, getter and setContent all depend on init having run in the constructor chain.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class SearchXtreamView extends FrameLayout {
    @BindView(R.id.sear_layout)
    FlexLayout searchLayout;
    @BindView(R.id.edit_search)
    EditText editSearch;

    public SearchXtreamView(@NonNull Context context) {
        // Each constructor delegates down to the three-argument one, so init runs exactly once
        // whichever one is used.
        this(context, null);
    }

    public SearchXtreamView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchXtreamView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.search_layout_xtream,this);
        // Must follow inflate, because binding looks up the ids among the children just added.
        ButterKnife.bind(this);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Clearing the field never reaches the listener, so callers only receive non-empty
                // queries.
                if(!TextUtils.isEmpty(content)){
                    // A listener set later only hears about later edits, and earlier text is not
                    // replayed.
                    if(onSearchInput!=null){
                        onSearchInput.input(content);
                    }
                }

            }
        });

        editSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(v==editSearch && hasFocus){
                    // On focus, the FlexLayout gets search_shape_select_nomal; on blur, the branch
                    // below restores search_shape_select.
                    searchLayout.setBackgroundResource(R.drawable.search_shape_select_nomal);
                }else if(v == editSearch && !hasFocus){
                searchLayout.setBackgroundResource(R.drawable.search_shape_select);
                }
            }
        });



    }

    /**
     * Hands out the EditText itself, giving callers direct access to its text and focus.
     */
    public EditText getSearchLayout(){
        return editSearch;
    }
    public void setContent(String input){
        // setText triggers the TextWatcher above, so a non-empty value here also calls
        // onSearchInput.input.
        editSearch.setText(input);
    }

    /**
     * Null until setOnSearchInput is called; afterTextChanged checks for null before calling it.
     */
    private  OnSearchInput onSearchInput;

    public void setOnSearchInput(OnSearchInput onSearchInput) {
        this.onSearchInput = onSearchInput;
    }

    public interface OnSearchInput{
        void input(String input);
    }
}
