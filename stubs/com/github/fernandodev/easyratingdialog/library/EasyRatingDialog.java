// Stand-in for EasyRatingDialog (com.github.fernandodev.easyratingdialog.library.EasyRatingDialog):
// counts launches in its own preferences and, once enough have passed, asks once for a rating.
package com.github.fernandodev.easyratingdialog.library;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class EasyRatingDialog {
    private static final int LAUNCHES = 5;
    private final Context context;
    private final SharedPreferences prefs;

    public EasyRatingDialog(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("easy_rating_dialog", Context.MODE_PRIVATE);
    }

    public void onStart() {
        prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1).apply();
    }

    public void showIfNeeded() {
        if (prefs.getBoolean("shown", false) || prefs.getInt("launches", 0) < LAUNCHES) {
            return;
        }
        prefs.edit().putBoolean("shown", true).apply();
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you take a moment to rate it?")
                .setPositiveButton("Rate", (dialog, which) -> rate())
                .setNegativeButton("No thanks", null)
                .show();
    }

    private void rate() {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
