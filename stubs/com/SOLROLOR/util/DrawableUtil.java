// Stand-in for the SOLROLOR SDK's drawable helpers: plain shapes and state lists.
package com.SOLROLOR.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

public class DrawableUtil {
    public static Drawable createShape(int color, int radius, boolean outlined) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        if (outlined)
            shape.setStroke(1, Color.LTGRAY);
        return shape;
    }

    public static Drawable createRoundRectDrawable(int color, int radius, boolean outlined) {
        return createShape(color, radius, outlined);
    }

    public static Drawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static Drawable createPressedSelector(Drawable normal, Drawable pressed) {
        return createSelector(normal, pressed);
    }

    public static ColorStateList createColorStateList(int normal, int pressed) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
    }

    public static Drawable createProgressDrawable(int color) {
        return new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }
}
