// Stand-in for the support library's DrawerLayout (android.support.v4.widget.DrawerLayout), built on
// the framework's FrameLayout: the first child is the content, the second the drawer (placed by its
// layout_gravity), shown when open and hidden when closed. No drag gesture. Only the members this
// app calls.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private DrawerListener listener;
    private boolean open;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setVisibility(INVISIBLE);
    }

    // From Lollipop on, the drawer's shadow comes from its elevation: the drawable is not drawn.
    public void setDrawerShadow(Drawable shadowDrawable, int gravity) {
    }

    // No scrim is drawn over the content.
    public void setScrimColor(int color) {
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    // The one drawer, whatever the gravity.
    public boolean isDrawerOpen(int gravity) {
        return open;
    }

    public void openDrawer(int gravity) {
        move(true);
    }

    public void closeDrawers() {
        move(false);
    }

    private void move(boolean toOpen) {
        if (open == toOpen) return;
        open = toOpen;
        View drawer = getChildAt(1);
        // The drawer shows or hides at once, with one slide report of 0 or 1; the support
        // library's DrawerLayout animates it and reports each step.
        drawer.setVisibility(toOpen ? VISIBLE : INVISIBLE);
        if (listener != null) {
            listener.onDrawerSlide(drawer, toOpen ? 1f : 0f);
            if (toOpen) listener.onDrawerOpened(drawer);
            else listener.onDrawerClosed(drawer);
        }
    }

    // Told when the drawer moves (slideOffset: how far open, 0 to 1), opens and closes.
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
