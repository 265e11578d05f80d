/*
 * Draws the text twice: once as the view's own text, then again through a second TextView that has
 * no parent, which paints the same text on top in a stroke style. Each measure, layout and draw
 * pass is forwarded to that inner view so it keeps this view's size and text. setStroke and
 * setUnStroke change only the inner view's paint, color and gravity, then request a redraw.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvotix.digitaltvl.R;

public class StrokeTextView extends AppCompatTextView {
    /**
     * Never added to a parent, so it is driven only through the overrides below.
     */
    private TextView borderText = null;

    public StrokeTextView(Context context){
        super(context);
        borderText = new TextView(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        // Built from the same attributes, so it starts with the same text size, font and padding
        // as this view.
        borderText = new TextView(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderText = new TextView(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Drawn after super, so the outline sits over the normal filled text.
        borderText.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        CharSequence tt = borderText.getText();
        // Text is copied only when it differs, which avoids a needless redraw. A new setText
        // reaches the inner view on the next measure pass.
        if (tt == null || !tt.equals(getText())){
            borderText.setText(getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams lp){
        super.setLayoutParams(lp);
        borderText.setLayoutParams(lp);
    }

    public void setStroke()
    {
        TextPaint paint = borderText.getPaint();
        // A 0.6 stroke width with STROKE style gives a thin white outline.
        paint.setStrokeWidth(0.6f);
        paint.setStyle(Paint.Style.STROKE);
        borderText.setTextColor(getContext().getResources().getColor(R.color.white));
        borderText.setGravity(this.getGravity());
        postInvalidate();
    }
    public void setUnStroke(int color)
    {
        TextPaint paint = borderText.getPaint();
        // A width of 0 with STROKE style draws a hairline outline in the given color rather than
        // hiding it.
        paint.setStrokeWidth(0f);
        paint.setStyle(Paint.Style.STROKE);
        borderText.setTextColor(color);
        borderText.setGravity(this.getGravity());
        postInvalidate();
    }
}
