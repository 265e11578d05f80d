/*
 * Confirmation dialog with a title, a description and cancel/confirm buttons, sized to a third of
 * the screen width. The constructor sets the content and binds the views, so setTitle and setDes
 * work right after construction. Callers register an OnClickListener to learn which button was
 * pressed, and each press dismisses the dialog before the callback runs.
 */
package com.ixvotix.digitaltvl.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class RemoveDialogView extends Dialog {
    private OnClickListener listener;
    @BindView(R.id.delete_title)
    TextView title;
    @BindView(R.id.tv_alter)
    TextView decriub;
    @BindView(R.id.delete_cancle)
    TextView cancle;
    @BindView(R.id.delete_true)
    TextView deleteConfime;
    @BindView(R.id.delede_layout_out)
    FlexLayout deleteLayout;

    public RemoveDialogView(@NonNull Context context) {
        super(context,R.style.DialogTheme);
        initView();
    }

    /**
     * Views are bound only after setContentView, because the binding searches the window's decor
     * view. The width is a third of the screen in pixels, so a 1920-pixel-wide display gives 640.
     */
    private void initView(){
        setContentView(R.layout.delete_app_dialog_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = deleteLayout.getLayoutParams();
        params.width = dm.widthPixels / 3;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        deleteLayout.setLayoutParams(params);
        cancle.setOnClickListener(clickListener);
        deleteConfime.setOnClickListener(clickListener);
    }


    public void cancle(){
        dismiss();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no listener set, neither button dismisses the dialog and taps have no effect.
            if(view == cancle){
                if(listener!= null){
                    dismiss();
                    listener.onCancleClick();
                }
            }else if(view == deleteConfime ){
                if(listener!= null){
                    dismiss();
                    listener.onTrueClick();
                }
            }
        }
    };

    public void setDes(String des){
        decriub.setText(des);
    }

    public void setOnDialogClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * A call that passes a String picks this overload over Dialog.setTitle(CharSequence), so the
     * text goes to the layout's title view and not the window title.
     */
    public void setTitle(String titles){
        title.setText(titles);
    }

    public interface OnClickListener{
        void onCancleClick();
        void onTrueClick();
    }
}
