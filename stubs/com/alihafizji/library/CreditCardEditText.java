// Stand-in for CreditCardEditText (com.alihafizji.creditcardedittext, on no registry here): an EditText that groups
// the card number by four digits and gives it back without the spaces.
package com.alihafizji.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CreditCardEditText extends EditText {

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String grouped = getCreditCardNumber().replaceAll("(\\d{4})(?=\\d)", "$1 ");
                if (!grouped.equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }

    public String getCreditCardNumber() {
        return getText().toString().replaceAll("\\D", "");
    }
}
