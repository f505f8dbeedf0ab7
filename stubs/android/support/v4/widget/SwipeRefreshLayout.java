// Stand-in for the support library's SwipeRefreshLayout (android.support.v4.widget.SwipeRefreshLayout),
// built on the framework's FrameLayout around one child: a downward pull while the child is at its
// top starts a refresh and tells the listener. No spinner is drawn. Only the members this app calls.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private boolean refreshing;
    private OnRefreshListener listener;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    // The spinner's colours: there is no spinner.
    public void setColorSchemeResources(int... colorResIds) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pulled(ev);
        return true;
    }

    // Starts a refresh on a pull of 64dp down from where the touch began, the child being at its top.
    private boolean pulled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && getChildAt(0).getScrollY() == 0
                && ev.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
            // The refresh starts mid-move, as soon as the pull passes the distance; the support
            // library's layout waits for the finger to lift.
            setRefreshing(true);
            if (listener != null) listener.onRefresh();
            return true;
        }
        return false;
    }

    public interface OnRefreshListener {
        // A pull asked for a refresh.
        void onRefresh();
    }
}
