/*
 * Builds a contact form that, on submit, hands an email composed from its four fields to the
 * system share chooser, or shows a one-button dialog when any field is empty. onCreateView
 * inflates the layout, shows a dialog if no network is available, and wires the submit button. The
 * warning dialog is stored in the static MainActivity.exitDialog so that its own close button can
 * dismiss it. onResume sets the toolbar title.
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

public final class ContactFragment extends Fragment {
    
    public static ContactFragment newInstance() {
        return new ContactFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_contactus, container,
                false);
        // The connectivity check only shows a dialog; the form is still built and can be submitted
        // while offline.
        if (!NetworkUtils.isNetworkAvailable(f())) {
            NetworkUtils.showNoConnectionDialog(f());
        }
        
        root.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read on each click rather than when the view is built, so text
                // typed after creation is picked up.
                String name = ((EditText) root.findViewById(R.id.name)).getText().toString();
                String email = ((EditText) root.findViewById(R.id.email)).getText().toString();
                String title = ((EditText) root.findViewById(R.id.subject)).getText().toString();
                String desc = ((EditText) root.findViewById(R.id.details)).getText().toString();
                // The email is composed only when none of the four strings is empty; text made
                // only of spaces counts as filled, since isEmpty() does not trim.
                if (!(name.isEmpty() || email.isEmpty() || title.isEmpty() || desc.isEmpty())) {
                    // The subject is extended before the body is built, so the body's Subject line
                    // carries the same suffix: "Help" becomes "Help (" + h() + " App)".
                    title = title + " (" + h() + " App)";
                    desc = "Name: " + name + "\n\nEmail: " + email + "\n\nSubject: " + title + "\n\nDetails: " + desc;
                    // The "message/rfc822" type limits the chooser to apps that handle email
                    // messages.
                    ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder
                        .from(f())
                        .setType("message/rfc822")
                        .addEmailTo("support@vendor.example")
                        .setSubject(title)
                        .setText(desc);
                    shareBuilder.setChooserTitle("Send mail...");
                    shareBuilder.startChooser();
                } else {
                    // The buynow_dialog layout is reused: its buy button is hidden and its cancel
                    // button becomes an "Ok" that closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(f());
                    LayoutInflater dialogInflater = f().getLayoutInflater();
                    View dialogView = dialogInflater.inflate(R.layout.buynow_dialog, null);
                    builder.setView(dialogView);
        
                    TextView title_ = (TextView) dialogView.findViewById(R.id.title);
                    TextView desc_ = (TextView) dialogView.findViewById(R.id.desc);
                    Button btnRate = (Button) dialogView.findViewById(R.id.buy);
                    Button btnClose = (Button) dialogView.findViewById(R.id.cancel);
        
                    title_.setText("Empty Field");
                    desc_.setText("Please fill in the mandatory field.");
                    btnRate.setVisibility(View.GONE);
                    btnClose.setText("Ok");
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses whatever MainActivity.exitDialog holds at click time,
                            // which is this dialog because it is assigned below before show().
                            MainActivity.exitDialog.dismiss();
                        }
                    });
        
                    MainActivity.exitDialog = builder.create();
                    // The transparent window background lets the inflated layout's own background
                    // show instead of the default dialog frame.
                    MainActivity.exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    MainActivity.exitDialog.show();
                }
            };
        });
        return root;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The title is written on every resume, so it is restored whenever this screen returns to
        // the foreground.
        Toolbar toolbar = (Toolbar) f().findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("Contact Us");
    }
}
