// Stand-in for the support library's share intent builder (android.support.v4.app.aj.a_2):
// only the members this app calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public final class aj {

    public static final class a_2 {
        // The chooser title.
        public CharSequence a;
        private final Activity activity;
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        private a_2(Activity activity) {
            this.activity = activity;
        }

        public static a_2 a(Activity activity) {
            return new a_2(activity);
        }

        // The type.
        public a_2 a(String type) {
            intent.setType(type);
            return this;
        }

        // The recipient.
        public a_2 b(String to) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {to});
            return this;
        }

        // The subject.
        public a_2 c(String subject) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            return this;
        }

        // The text.
        public a_2 a(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        // Starts the chooser.
        public void a() {
            activity.startActivity(Intent.createChooser(intent, a));
        }
    }
}
