/*
 * On its first layout, slides and fades each visible row into place one after another, and
 * swallows touch events until a delayed flag marks the sequence done.
 */
package com.seldedor.quranabdullahalibasfar.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A RecyclerView that takes care of its own item animations.
 */
public class MyRecyclerView extends RecyclerView {

    private boolean animated;
    private boolean animationDone = false;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While animationDone is false the event is reported as handled without reaching the rows.
        return !animationDone || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            // Only the first layout animates: row i starts 300 px low and transparent and moves in
            // over 300 ms after an i*300 ms delay, so rows 0, 1 and 2 begin at 0, 300 and 600 ms.
            // If that layout has no rows, animated still becomes true and nothing animates.
            if (!animated) {
                View view = getChildAt(i);
                view.animate().cancel();
                view.setTranslationY(300);
                view.setAlpha(0);
                view.animate().alpha(1).translationY(0).setDuration(300).setStartDelay(i * 300);
            }
            // With 5 rows the flag is set after 4*100 = 400 ms.
            if (i == getChildCount() - 1) {
                final int finalI = i;
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationDone = true;
                    }
                }, finalI * 100);
            }
        }
        animated = true;
    }


}
