package com.alnevo.zuoci.ui.widget.likeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnevo.zuoci.R;

/**
 * A round like button: a ring with a centred label (the like's name, later with its count under
 * it). startAnimation bounces it and turns the ring and label to the primary colour to show the
 * like was sent. The whole view takes the click, so a click listener and a tag set on it (as the
 * layout and the view binder do) reach the screen.
 */
public class LikeButtonView extends FrameLayout {

    private static final int SIZE_DP = 64;

    private TextView mText;
    private GradientDrawable mRing;
    private boolean mLikeClickable = true;

    public LikeButtonView(Context context) {
        super(context);
        init();
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int size = dp(SIZE_DP);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setClickable(true);

        mRing = new GradientDrawable();
        mRing.setShape(GradientDrawable.OVAL);
        mRing.setColor(Color.WHITE);

        mText = new TextView(getContext());
        mText.setGravity(Gravity.CENTER);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        addView(mText, params);
        mText.setBackground(mRing);
        setLiked(false);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    /**
     * Bounces the button and shows it as liked.
     */
    public void startAnimation() {
        setLiked(true);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mText, View.SCALE_X, 0.6f, 1f),
                ObjectAnimator.ofFloat(mText, View.SCALE_Y, 0.6f, 1f));
        set.setDuration(400);
        set.setInterpolator(new OvershootInterpolator(3f));
        set.start();
    }

    /**
     * False stops further clicks (a like is on its way or done); true allows them again.
     */
    public void setLikeClickable(boolean clickable) {
        mLikeClickable = clickable;
        setClickable(clickable);
    }

    @Override
    public boolean performClick() {
        return mLikeClickable && super.performClick();
    }

    private void setLiked(boolean liked) {
        int color = liked
                ? ContextCompat.getColor(getContext(), R.color.colorPrimary)
                : Color.GRAY;
        mRing.setStroke(dp(2), color);
        mText.setTextColor(liked ? color : Color.DKGRAY);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
