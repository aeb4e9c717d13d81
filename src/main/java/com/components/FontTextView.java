/*
 * A TextView that applies the static FontUtils typeface right after construction, so it takes
 * effect when inflated from layout XML.
 */
package com.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import defaultpackage.FontUtils;

/**
 * A TextView in the luck card's typeface.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontUtils.typeface);
    }
}
