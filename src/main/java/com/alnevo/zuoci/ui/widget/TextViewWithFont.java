/*
 * Every constructor ends in init, which sets the shared Typeface kept in sTypeface. The Typeface
 * is created from the assets the first time a view needs it.
 */
package com.alnevo.zuoci.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in the bundled font assets/FZQKBYSJW.TTF, loaded once for all instances.
 */
public class TextViewWithFont extends TextView {

    private static final String FONT = "FZQKBYSJW.TTF";
    private static Typeface sTypeface;

    public TextViewWithFont(Context context) {
        super(context);
        init();
    }

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor preview skips the asset load and keeps the default font.
        if (isInEditMode()) {
            return;
        }
        if (sTypeface == null) {
            // createFromAsset throws when the file is missing from assets, which makes the view's
            // construction fail.
            sTypeface = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), FONT);
        }
        setTypeface(sTypeface);
    }
}
