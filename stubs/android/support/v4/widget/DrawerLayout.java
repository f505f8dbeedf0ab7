// Stand-in for the support library's DrawerLayout (android.support.v4.widget.DrawerLayout), built on
// the framework's FrameLayout: the first child is the content, the second the drawer (placed by its
// layout_gravity), shown when open and hidden when closed. No drag gesture. Only the members this
// app calls.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    // True from Lollipop on: the drawer's shadow then comes from its elevation, not from k.
    public static final boolean c = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    // The shadow drawable for older versions; kept only (c is true on every version this runs on).
    public Drawable k;
    private f listener;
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

    // Applies the shadow drawable k.
    public void a() {
        invalidate();
    }

    // No scrim is drawn over the content.
    public void setScrimColor(int color) {
    }

    public void setDrawerListener(f listener) {
        this.listener = listener;
    }

    // Is the drawer open.
    public boolean c() {
        return open;
    }

    public void openDrawer() {
        move(true);
    }

    // Closes the drawer.
    public void b() {
        move(false);
    }

    private void move(boolean toOpen) {
        if (open == toOpen) return;
        open = toOpen;
        View drawer = getChildAt(1);
        drawer.setVisibility(toOpen ? VISIBLE : INVISIBLE);
        if (listener != null) {
            listener.a(drawer, toOpen ? 1f : 0f);
            if (toOpen) listener.onDrawerOpened(drawer);
            else listener.onDrawerClosed(drawer);
        }
    }

    // Told when the drawer moves (a: how far open, 0 to 1), opens and closes.
    public interface f {
        void a(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
