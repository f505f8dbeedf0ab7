// Stand-in for the support library's drawer toggle (android.support.v7.a.b_2): a menu button on the
// toolbar that opens the drawer when closed and closes it when open. Only the members this app calls.
package android.support.v7.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class b_2 implements DrawerLayout.f {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final Drawable icon;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        drawer = drawerLayout;
        this.toolbar = toolbar;
        icon = activity.getDrawable(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.c()) {
                    drawer.b();
                } else {
                    drawer.openDrawer();
                }
            }
        });
    }

    // The drawer opened.
    public void a() {
    }

    // The drawer closed.
    public void b() {
    }

    // The drawer moved: slideOffset is how far open, 0 to 1.
    @Override
    public void a(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        b();
    }

    // Puts the menu button on the toolbar.
    public void c() {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationContentDescription("Menu");
    }
}
