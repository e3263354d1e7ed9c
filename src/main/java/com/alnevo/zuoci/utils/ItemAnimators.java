package com.alnevo.zuoci.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Entry animations for list items; the adapter plays what these return together.
 */
public final class ItemAnimators {

    private ItemAnimators() {
    }

    /**
     * Grows the view from the given scale to its full size.
     */
    public static List<Animator> getScaleInAnimation(View view, float from) {
        return Arrays.<Animator>asList(
                ObjectAnimator.ofFloat(view, View.SCALE_X, from, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, 1f));
    }

    /**
     * Fades the view in from the given alpha to opaque.
     */
    public static List<Animator> getAlphaInAnimation(View view, float from) {
        return Collections.<Animator>singletonList(ObjectAnimator.ofFloat(view, View.ALPHA, from, 1f));
    }
}
