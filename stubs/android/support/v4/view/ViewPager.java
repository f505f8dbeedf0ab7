// Stand-in for the support library's ViewPager (android.support.v4.view.ViewPager) and its
// OnPageChangeListener: only the members this app calls. Pages sit side by side, one pager-width
// each; the current page shows, and the pages within the offscreen limit around it get a container
// and the adapter's fragment. A horizontal drag past a quarter of the width turns the page.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    private final SparseArray<View> pages = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private FragmentStatePagerAdapter adapter;
    private int current;
    private int limit = 1;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        adapter.removeOldPages();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                setCurrentItem(current);
                populate();
            }
        });
        populate();
    }

    public FragmentStatePagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getCount();
        item = Math.max(0, Math.min(item, count - 1));
        // Jumps straight to the page, unlike the support library's ViewPager, which scrolls there
        // smoothly once it has been laid out.
        scrollTo(item * getWidth(), 0);
        if (item == current) {
            return;
        }
        current = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOffscreenPageLimit(int limit) {
        this.limit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    // Drops the pages out of range and adds the missing ones.
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (Math.abs(position - current) > limit || position >= count) {
                adapter.destroyItem(position);
                removeView(pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        for (int p = Math.max(0, current - limit); p <= Math.min(count - 1, current + limit); p++) {
            if (pages.get(p) == null) {
                FrameLayout page = new FrameLayout(getContext());
                page.setId(View.generateViewId());
                addView(page);
                pages.put(p, page);
                adapter.instantiateItem(page, p);
            }
        }
        adapter.finishUpdate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is ignored and each page takes the pager's full size; the support library's
        // ViewPager subtracts its padding first.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < pages.size(); i++) {
            int left = pages.keyAt(i) * width;
            pages.valueAt(i).layout(left, 0, left + width, b - t);
        }
        if (!dragging) {
            scrollTo(current * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        int width = Math.max(1, getWidth());
        int last = adapter == null ? 0 : Math.max(0, adapter.getCount() - 1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int x = (int) Math.max(0, Math.min(current * width - dx, last * width));
                scrollTo(x, 0);
                for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                    // Scroll progress is reported only while a finger drags; the support library's
                    // ViewPager also reports it while a page settles.
                    listener.onPageScrolled(x / width, (x % width) / (float) width, x % width);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only the drag distance counts: the support library's ViewPager also turns the
                // page on a fast fling and settles it with a smooth scroll, not a jump.
                int turn = Math.abs(dx) > width / 4 ? (dx < 0 ? 1 : -1) : 0;
                setCurrentItem(current + turn);
                return true;
        }
        return false;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }
}
