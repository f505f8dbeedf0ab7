// Stand-in for the support library's default item animator (android.support.v7.widget.DefaultItemAnimator):
// the stand-in RecyclerView does not animate items, so the class holds nothing.
package android.support.v7.widget;

public class DefaultItemAnimator {
}
