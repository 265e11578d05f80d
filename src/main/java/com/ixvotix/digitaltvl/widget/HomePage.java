/*
 * Inflates a row of six menu cards into this FrameLayout, gives each card an icon and label, and
 * turns remote-control navigation into card focus changes and click callbacks. One shared focus
 * listener swaps a highlight background on and off. One shared click listener maps the clicked
 * card to an index from 0 to 5 and reports it through OnItemClick. dispatchKeyEvent catches left
 * and right D-pad presses and moves focus one index along the row through getFocus, with the
 * direction reversed when CountryUitl.isAr returns true. The position field is written by both the
 * click listener and getFocus and read through getPosition, while the public animation helpers run
 * 300 ms scale and move animations for callers.
 */
package com.ixvotix.digitaltvl.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.CountryUitl;
import com.ixvotix.digitaltvl.Utils.L;

public class HomePage extends FrameLayout {

    /**
     * ButterKnife fills these six fields from the inflated layout, so they stay null until init
     * has run bind. The rest of the class gives them fixed indices: liveView 0, vodSeries 1,
     * vodFilms 2, regularView 3, favoriteView 4, settingView 5.
     */
    @BindView(R.id.live_item)
    CardItemView liveView;

    @BindView(R.id.vod_series_item)
    CardItemView vodSeries;

    @BindView(R.id.vod_film_item)
    CardItemView vodFilms;

    @BindView(R.id.regular_item)
    CardItemView regularView;

    @BindView(R.id.favorite_item)
    CardItemView favoriteView;

    @BindView(R.id.setting_item)
    CardItemView settingView;

    /**
     * May be null, and while it is, clicks on the cards change nothing and report nothing.
     */
    private OnItemClick onItemClick;

    /**
     * Holds -1 until a card is clicked with a listener set or getFocus is called. After getFocus
     * it is never negative, because getFocus raises negatives to 0.
     */
    private int position=-1;


    /**
     * Receives the card index in the same 0 to 5 order used by getFocus.
     */
    public interface OnItemClick{
        void OnClick(int position);
    }

    /**
     * Replaces any earlier listener, and passing null turns click reporting off again.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Each constructor chains down to the three-argument one, so init runs exactly once whichever
     * one the framework or code calls.
     */
    public HomePage(@NonNull Context context) {
        this(context, null);
    }

    public HomePage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The order is required: inflate must attach the layout's children to this view before bind
     * can find them by id. setItems and setListener then dereference the bound fields, so calling
     * them before bind would throw a NullPointerException.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.home_page,this);
        ButterKnife.bind(this);
        setItems();
        setListener();
    }


    private void setItems(){

        liveView.setCardIcon(R.drawable.live_lxtream);
        liveView.setCardNick(R.string.live);

        vodSeries.setCardIcon(R.drawable.series_lxtream);
        vodSeries.setCardNick(R.string.vod_series);

        vodFilms.setCardIcon(R.drawable.film_lxtream);
        vodFilms.setCardNick(R.string.vod_film);

        regularView.setCardIcon(R.drawable.playback);
        regularView.setCardNick(R.string.play_back);

        favoriteView.setCardIcon(R.drawable.favorite_lxtream);
        favoriteView.setCardNick(R.string.favorite);

        settingView.setCardIcon(R.drawable.setting_lxtream);
        settingView.setCardNick(R.string.setting);

    }


    private void setListener(){
        // A single listener instance serves all six cards, and the reference comparisons pick
        // which card changed. Gaining focus sets the highlight shape, and losing it clears the
        // background with ViewCompat.setBackground(view, null).
        View.OnFocusChangeListener focusChangeListener=new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (v==liveView)
                        liveView.setBackgroundResource(R.drawable.live_focuse_shape);
                    else if (v==vodSeries)
                        vodSeries.setBackgroundResource(R.drawable.live_focuse_shape);
                    else if (v==vodFilms)
                        vodFilms.setBackgroundResource(R.drawable.live_focuse_shape);
                    else if (v==regularView)
                        regularView.setBackgroundResource(R.drawable.live_focuse_shape);
                    else if (v==favoriteView)
                        favoriteView.setBackgroundResource(R.drawable.live_focuse_shape);
                    else if (v==settingView)
                        settingView.setBackgroundResource(R.drawable.live_focuse_shape);
                }else {
                    if (v==liveView)
                        ViewCompat.setBackground(liveView,null);
                    else if (v==vodSeries)
                        ViewCompat.setBackground(vodSeries,null);
                    else if (v==vodFilms)
                        ViewCompat.setBackground(vodFilms,null);
                    else if (v==regularView)
                        ViewCompat.setBackground(regularView,null);
                    else if (v==favoriteView)
                        ViewCompat.setBackground(favoriteView,null);
                    else if (v==settingView)
                        ViewCompat.setBackground(settingView,null);
                }
            }
        };

        // position is updated only when a listener is set. If the clicked view matches none of the
        // six cards, the value stored by the last click or getFocus is passed on unchanged.
        View.OnClickListener onClickListener=new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomePage.this.onItemClick!=null){
                   if (v==liveView)
                       position=0;
                   else if (v==vodSeries)
                       position=1;
                   else if (v==vodFilms)
                       position=2;
                   else if (v==regularView)
                       position=3;
                   else if (v==favoriteView)
                       position=4;
                   else if (v==settingView)
                       position=5;
                    // Called on the UI thread from the card's click dispatch, with the index just
                    // chosen.
                    HomePage.this.onItemClick.OnClick(position);
                }
            }
        };

        // Both listeners must be attached to every card; a card left out would get neither the
        // highlight nor a click report.
        liveView.setOnFocusChangeListener(focusChangeListener);

        vodSeries.setOnFocusChangeListener(focusChangeListener);

        vodFilms.setOnFocusChangeListener(focusChangeListener);

        regularView.setOnFocusChangeListener(focusChangeListener);

        favoriteView.setOnFocusChangeListener(focusChangeListener);

        settingView.setOnFocusChangeListener(focusChangeListener);


        liveView.setOnClickListener(onClickListener);
        vodSeries.setOnClickListener(onClickListener);
        vodFilms.setOnClickListener(onClickListener);
        regularView.setOnClickListener(onClickListener);
        favoriteView.setOnClickListener(onClickListener);
        settingView.setOnClickListener(onClickListener);


    }


    /**
     * Only ACTION_DOWN events are examined, so key-up events and every other key code go straight
     * to the default handling. Returning true after getFocus consumes the press, so the
     * framework's own focus search does not move focus a second time.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction()== KeyEvent.ACTION_DOWN)
        {
            // Uses the non-short-circuit | operator, so both comparisons run, but the result is
            // the same as with ||. Up and down presses fall through to super.dispatchKeyEvent.
            if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN|event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP)
            {
                // vertical keys are left to the default handling
            }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT)
            {
                L.i("homeview left");
                // When isAr is true, left steps to the lower index. For example, favoriteView (4)
                // moves to getFocus(3) and vodSeries (1) moves to 0. On liveView, nothing is
                // consumed, so the event reaches the default handling at the row's edge.
                if (CountryUitl.isAr(getContext())){
                    if (!liveView.isFocused())
                    {
                        if (settingView.isFocused())
                        {
                            getFocus(4);
                            return true;
                        }
                        else if (favoriteView.isFocused())
                        {
                            getFocus(3);
                            return true;
                        }
                        else if (regularView.isFocused())
                        {
                            getFocus(2);
                            return true;
                        }
                        else if (vodFilms.isFocused())
                        {
                            getFocus(1);
                            return true;
                        }
                        else if (vodSeries.isFocused())
                        {
                            getFocus(0);
                            return true;
                        }
                    }
                }else {
                // Otherwise left steps to the higher index, so liveView (0) moves to 1.
                // settingView (5) has no branch, so the press falls through to super.
                if (liveView.isFocused())
                {
                    getFocus(1);
                    return true;
                }
                    else if (vodSeries.isFocused())
                {
                    getFocus(2);
                    return true;
                }
                    else if (vodFilms.isFocused())
                {
                    getFocus(3);
                    return true;
                }
                    else if (regularView.isFocused())
                {
                    getFocus(4);
                    return true;
                }
                else if (favoriteView.isFocused())
                {
                    getFocus(5);
                    return true;
                }
                }


            }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT)
            {

                L.i("homeview right");
                // Mirror of the left-key case: with isAr true, right raises the index. From
                // favoriteView (4) it goes to 5, and settingView has no branch.
                if (CountryUitl.isAr(getContext())){
                    if (liveView.isFocused())
                    {
                        getFocus(1);
                        return true;
                    }
                    else if (vodSeries.isFocused())
                    {
                        getFocus(2);
                        return true;
                    }
                    else if (vodFilms.isFocused())
                    {
                        getFocus(3);
                        return true;
                    }
                    else if (regularView.isFocused())
                    {
                        getFocus(4);
                        return true;
                    }
                    else if (favoriteView.isFocused())
                    {
                        getFocus(5);
                        return true;
                    }
                }else {
                // Without isAr, right lowers the index. settingView (5) goes to 4, and liveView is
                // excluded so its press reaches super.
                if (!liveView.isFocused())
                {
                    if (settingView.isFocused())
                    {
                        getFocus(4);
                        return true;
                    }
                        else if (favoriteView.isFocused())
                    {
                        getFocus(3);
                        return true;
                    }
                        else if (regularView.isFocused())
                    {
                        getFocus(2);
                        return true;
                    }
                        else if (vodFilms.isFocused())
                    {
                        getFocus(1);
                        return true;
                    }
                        else if (vodSeries.isFocused())
                    {
                        getFocus(0);
                        return true;
                    }
                }
                }

            }
        }

        // Reached for edge cards, vertical keys, non-DOWN actions and all other keys.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns the card's current x and a y raised by one sixth of its height. getHeight()/6 is
     * integer division, so a card at y=300 with height 125 gives 300 - 20 = 280.
     */
    private PointF getTopPosition(CardItemView cardItemView){
        PointF pointF=new PointF();
        pointF.y= cardItemView.getY()-cardItemView.getHeight()/6;
        pointF.x=cardItemView.getX();
        return pointF;
    }


    /**
     * Takes x and y from whichCard but the offset from item's height. With whichCard at y=300 and
     * item 126 tall, this gives y=279.
     */
    private PointF getSmailTopPosition( CardItemView whichCard,CardItemView item){
        PointF pointF=new PointF();
        pointF.y= whichCard.getY()-item.getHeight()/6;
        pointF.x=whichCard.getX();
        return pointF;
    }
    /**
     * Same as getTopPosition but moved down. For a card at y=300 with height 125, this gives
     * y=320.
     */
    private PointF getBottomPosition(CardItemView cardItemView){
        PointF pointF=new PointF();
        pointF.y= cardItemView.getY()+cardItemView.getHeight()/6;
        pointF.x=cardItemView.getX();
        return pointF;

    }


    /**
     * Applies the background first, then scales both axes from 1 to 1.03 together over 300 ms. The
     * end listener only calls super and adds no behaviour.
     */
    public void currentTobig(VideoItemView videoItemView,int id){
        videoItemView.setBackground(id);

        ObjectAnimator xScale=ObjectAnimator.ofFloat(videoItemView,"scaleX",1F,1.03F);
        ObjectAnimator yScale=ObjectAnimator.ofFloat(videoItemView,"scaleY",1F,1.03F);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.setDuration(300);
        animatorSet.playTogether(xScale,yScale);
        animatorSet.start();


    }


    /**
     * Reverse of currentTobig: scales both axes from 1.03 back to 1 over 300 ms.
     */
    public void currentToSmaill(VideoItemView videoItemView,int id){
        videoItemView.setBackground(id);

        ObjectAnimator xScale=ObjectAnimator.ofFloat(videoItemView,"scaleX",1.03F,1F);
        ObjectAnimator yScale=ObjectAnimator.ofFloat(videoItemView,"scaleY",1.03F,1F);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.setDuration(300);
        animatorSet.playTogether(xScale,yScale);
        animatorSet.start();


    }

    /**
     * Because ofFloat gets a single y value, it animates from the card's current y to pointF.y.
     * That move runs in parallel with the 1 to 1.03 scale-up, so a point from getTopPosition lifts
     * and enlarges the card at once.
     */
    public void currentToTopAnim(CardItemView cardItemView, PointF pointF, int background){
        cardItemView.setBackground(background);

        ObjectAnimator yPos=ObjectAnimator.ofFloat(cardItemView,"y",pointF.y);
        ObjectAnimator xScale=ObjectAnimator.ofFloat(cardItemView,"scaleX",1F,1.03F);
        ObjectAnimator yScale=ObjectAnimator.ofFloat(cardItemView,"scaleY",1F,1.03F);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.setDuration(300);
        animatorSet.playTogether(yPos,xScale,yScale);
        animatorSet.start();

    }

    /**
     * Counterpart of currentToTopAnim: moves y from its current value to pointF.y while scaling
     * from 1.03 back to 1. A point from getBottomPosition or the card's resting y returns it.
     */
    public void topToNomailPosition(CardItemView cardItemView, PointF pointF, int background){
        cardItemView.setBackground(background);

        ObjectAnimator yPos=ObjectAnimator.ofFloat(cardItemView,"y",pointF.y);
        ObjectAnimator xScale=ObjectAnimator.ofFloat(cardItemView,"scaleX",1.03F,1F);
        ObjectAnimator yScale=ObjectAnimator.ofFloat(cardItemView,"scaleY",1.03F,1F);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.setDuration(300);
        animatorSet.playTogether(yPos,xScale,yScale);
        animatorSet.start();
    }

    /**
     * Negative values are clamped to 0 before being stored, so getFocus(-1) focuses liveView. A
     * value above 5 is stored, but no card matches it, so focus stays where it was.
     * setFocusable(true) comes before requestFocus because requestFocus does not give focus to a
     * view that is not focusable.
     */
    public void getFocus(int position) {
        if (position<0)
            position=0;
        this.position = position;
        if (position==0)
        {
            liveView.setFocusable(true);
            liveView.requestFocus();
        }
        else if (position==1)
        {
        vodSeries.setFocusable(true);
        vodSeries.requestFocus();
        }
        else if (position==2)
        {
            vodFilms.setFocusable(true);
            vodFilms.requestFocus();
        }
        else if (position==3)
        {
            regularView.setFocusable(true);
            regularView.requestFocus();
        }
        else if (position==4)
        {
            favoriteView.setFocusable(true);
            favoriteView.requestFocus();
        }
        else if (position==5)
        {
            settingView.setFocusable(true);
            settingView.requestFocus();
        }
    }

    /**
     * Returns the last index stored by a click or getFocus, or -1 if neither has happened yet.
     */
    public int getPosition(){
        return this.position;
    }

    /**
     * Package-private callback with one no-argument method, end.
     */
    interface OnAnimEnd{
        void end();
    }


}
