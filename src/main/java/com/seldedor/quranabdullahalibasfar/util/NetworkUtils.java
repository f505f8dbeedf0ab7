/*
 * Checks whether any network reports a connected state, and shows a dialog that offers the
 * wireless settings screen or dismissal. The two methods are independent of each other.
 */
package com.seldedor.quranabdullahalibasfar.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public final class NetworkUtils {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_NONE = 0;

    /**
     * Returns true as soon as one entry from getAllNetworkInfo is CONNECTED; a missing
     * ConnectivityManager, a null array or an empty array all give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * The context both builds the dialog and starts the settings activity. With
     * setCancelable(false), back presses and outside touches do not close the dialog, so one of
     * its two buttons must be pressed.
     */
    public static void showNoConnectionDialog(
            final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Please turn on mobile network or Wi-Fi.");
        builder.setTitle("Unable to connect");
        builder.setCancelable(false);
        DialogInterface.OnClickListener settingsListener =
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        // Opens the system wireless settings; connectivity is not checked again
                        // when the user returns.
                        Intent intent = new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS);
                        context.startActivity(intent);
                    }
                };
        builder.setPositiveButton("Settings", settingsListener);
        DialogInterface.OnClickListener cancelListener =
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                };
        builder.setNegativeButton("Cancel", cancelListener);
        builder.create().show();
    }
}
