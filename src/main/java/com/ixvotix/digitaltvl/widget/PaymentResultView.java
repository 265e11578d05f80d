/*
 * Shows the outcome of a renewal payment. setPaymentResult hides the progress bar and fills a
 * status title, message and icon chosen by the result's status code. ButterKnife.bind fills the
 * four view fields right after inflation, so the setter works from the moment the constructor
 * returns.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.RenewResult;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.L;

public class PaymentResultView extends FrameLayout {
    @BindView(R.id.payment_state)
    TextView paymentState;
    @BindView(R.id.payment_msg)
    TextView paymentMsg;
    @BindView(R.id.result_icon)
    ImageView resIcon;
    @BindView(R.id.payment_progress)
    ProgressBar progressBar;
    public PaymentResultView(@NonNull Context context) {
        this(context, null);
    }

    public PaymentResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated into this FrameLayout itself, so its views become children that the
     * binding can find from this view. Binding must follow inflation, or the required lookups
     * fail.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.payment_result_view,this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the view is visible, Back and Escape are consumed by returning true, so they are
        // not handed to the default handling and the result stays on screen; when it is hidden,
        // keys fall through to FrameLayout.
        if((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && getVisibility() == VISIBLE) return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * result and its resultStatusCode must be non-null, since equals is called on the code.
     * Whichever branch runs, the three result views become visible and the progress bar is hidden.
     */
    public void setPaymentResult(RenewResult result){
        L.i("current result code:"+result.resultStatusCode);
        progressBar.setVisibility(GONE);
        paymentState.setVisibility(VISIBLE);
        paymentMsg.setVisibility(VISIBLE);
        resIcon.setVisibility(VISIBLE);
        if(result.resultStatusCode.equals("EXECUTE_SUCCESS")){
            paymentState.setText(R.string.payment_successful);
            // "\r\n" puts the new code and the payment message on separate lines.
            paymentMsg.setText("Your new code is " + result.newCode  + "\r\n" + result.payment_message);
            resIcon.setImageResource(R.drawable.success_icon);
        }else {
            // Only CODE_FOUND gets its own title. EXECUTE_FAIL and any other code share the failed
            // title, and every non-success code shows the failed icon with just the payment
            // message.
            if(result.resultStatusCode.equals("CODE_FOUND")){
                paymentState.setText(R.string.payment_already);
            }else if(result.resultStatusCode.equals("EXECUTE_FAIL")){
                paymentState.setText(R.string.payment_failed);
            }else{
                paymentState.setText(R.string.payment_failed);
            }
            paymentMsg.setText(result.payment_message);
            resIcon.setImageResource(R.drawable.payment_failed);
        }
    }

}
