// Stand-in for the support library's drawer toggle (android.support.v7.app.ActionBarDrawerToggle): a
// menu button on the toolbar that opens the drawer when closed and closes it when open. Only the
// members this app calls.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final Drawable icon;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        drawer = drawerLayout;
        this.toolbar = toolbar;
        icon = activity.getDrawable(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * The icon never changes with the drawer; the support library's toggle turns its icon toward
     * an arrow as the drawer slides.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    // Puts the menu button on the toolbar.
    public void syncState() {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationContentDescription("Menu");
    }
}
