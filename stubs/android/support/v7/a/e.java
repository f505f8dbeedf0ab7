// Stand-in for the support library's alert dialog (android.support.v7.a.e) and its builder
// `e.a_2`, built on android.app.AlertDialog: only the members this app calls.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class e extends AlertDialog {

    e(Context context) {
        super(context);
    }

    // The builder's parameters, written directly by the app.
    public static class AlertParams {
        public CharSequence title;
        public View view;
        // Message.
        public CharSequence h;
        // Positive button text and listener.
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        // Negative button text and listener.
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        // Cancelable.
        public boolean o = true;
    }

    public static class a_2 {
        public final AlertParams a = new AlertParams();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        // Title.
        public a_2 a(CharSequence title) {
            a.title = title;
            return this;
        }

        // Custom view.
        public a_2 a(View view) {
            a.view = view;
            return this;
        }

        // Creates the dialog.
        public e a() {
            e dialog = new e(context);
            dialog.setTitle(a.title);
            dialog.setMessage(a.h);
            if (a.i != null) {
                dialog.setButton(BUTTON_POSITIVE, a.i, a.j);
            }
            if (a.k != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.k, a.l);
            }
            dialog.setCancelable(a.o);
            if (a.view != null) {
                dialog.setView(a.view);
            }
            return dialog;
        }
    }
}
