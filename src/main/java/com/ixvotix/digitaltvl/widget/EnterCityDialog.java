package com.ixvotix.digitaltvl.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixvotix.digitaltvl.R;

/**
 * 输入城市 用于查询天气
 */
public class EnterCityDialog extends Dialog {

    private EditText cityEdit;
    private OnCityEnter cityListener;

    public EnterCityDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.enter_city_layout);
        cityEdit = (EditText) findViewById(R.id.city_edit);
        findViewById(R.id.city_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = cityEdit.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    return;
                }
                if (cityListener != null) {
                    cityListener.currentCity(city);
                }
                dismiss();
            }
        });
    }

    public void setCityListener(OnCityEnter listener) {
        cityListener = listener;
    }

    public interface OnCityEnter {
        void currentCity(String city);
    }
}
