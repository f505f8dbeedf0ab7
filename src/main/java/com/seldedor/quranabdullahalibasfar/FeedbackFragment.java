/*
 * Builds a feedback form, warns with a dialog if no network is connected, and on submit either
 * reports an empty field or hands the four entered values to an email chooser. The form is still
 * built when the network check fails, and connectivity is not checked again at submit time. Field
 * values are read from the views on every click, so nothing is kept between submissions.
 */
package com.seldedor.quranabdullahalibasfar;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldedor.quranabdullahalibasfar.util.NetworkUtils;

public final class FeedbackFragment extends Fragment {

    public static FeedbackFragment newInstance() {
        FeedbackFragment fragment = new FeedbackFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_sendfeedback, container, false);

        // Only a warning: the form below is still inflated and usable while offline.
        if (!NetworkUtils.isNetworkAvailable(f())) {
            NetworkUtils.showNoConnectionDialog(f());
        }

        root.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((EditText) root.findViewById(R.id.name)).getText().toString();
                String email = ((EditText) root.findViewById(R.id.email)).getText().toString();
                String subject = ((EditText) root.findViewById(R.id.subject)).getText().toString();
                String details = ((EditText) root.findViewById(R.id.details)).getText().toString();

                // Any empty field shows an alert and sends nothing. Whitespace-only input
                // counts as filled.
                if (name.isEmpty() || email.isEmpty() || subject.isEmpty()
                        || details.isEmpty()) {
                    // The alert reuses the buynow_dialog layout: its title and description are
                    // overwritten, its buy button is hidden and its cancel button is relabelled
                    // Ok.
                    AlertDialog.Builder builder = new AlertDialog.Builder(f());
                    LayoutInflater inflater = f().getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.buynow_dialog, null);
                    builder.setView(dialogLayout);
                    ((TextView) dialogLayout.findViewById(R.id.title))
                            .setText("Empty Field");
                    ((TextView) dialogLayout.findViewById(R.id.desc))
                            .setText("Please fill in the mandatory field.");
                    dialogLayout.findViewById(R.id.buy).setVisibility(View.GONE);
                    Button cancel = (Button) dialogLayout.findViewById(R.id.cancel);
                    cancel.setText("Ok");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the static field at click time, so it dismisses whichever
                            // dialog was last stored there; the field is assigned below before
                            // show(), so it is set by the time the button can be pressed.
                            MainActivity.exitDialog.dismiss();
                        }
                    });

                    MainActivity.exitDialog = builder.create();
                    // A transparent window background leaves only the inflated layout's own
                    // background visible.
                    MainActivity.exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    MainActivity.exitDialog.show();

                } else {
                    // The subject gets " (" + h() + " App)" only once it is known to be filled.
                    subject = subject + " (" + FeedbackFragment.this.h() + " App)";
                    // The message/rfc822 type asks for email-capable apps; the suffixed subject
                    // goes both into the subject line and into the body after Name and Email, with
                    // a blank line between each block.
                    ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(f())
                            .setType("message/rfc822")
                            .addEmailTo("support@mail.example")
                            .setSubject(subject)
                            .setText("Name: " + name + "\n\n"
                                    + "Email: " + email + "\n\n"
                                    + "Subject: " + subject + "\n\n"
                                    + "Details: " + details);
                    builder.setChooserTitle("Send mail...");
                    builder.startChooser();
                }
            }
        });

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar title is set back to Send Feedback after another
        // screen changed it; the host view must contain R.id.toolbar holding an R.id.title
        // TextView.
        Toolbar toolbar = (Toolbar) f().findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("Send Feedback");
    }
}
