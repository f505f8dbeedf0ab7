package com.seldedor.quranabdullahalibasfar.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.a.e;

public final class NetworkUtils {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_NONE = 0;

    /**
     * Returns true as soon as any network reports CONNECTED. Returns false when the service or the
     * network list is missing. Whether the internet is actually reachable is not checked.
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

    public static void showNoConnectionDialog(
            final Context context) {
        e.a_2 builder = new e.a_2(context);
        // text, buttons and the cancelable flag are written to the builder's params directly
        builder.a.h = "Please turn on mobile network or Wi-Fi.";
        e.a_2 titledBuilder = builder.a("Unable to connect");
        titledBuilder.a.o = false;
        DialogInterface.OnClickListener settingsListener =
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        // Opens the system wireless settings. The dialog gives no retry, so
                        // nothing reloads by itself afterwards.
                        Intent intent = new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS);
                        context.startActivity(intent);
                    }
                };
        titledBuilder.a.i = "Settings";
        titledBuilder.a.j = settingsListener;
        DialogInterface.OnClickListener cancelListener =
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        // Cancel only closes the dialog and has no other effect.
                        dialog.dismiss();
                    }
                };
        titledBuilder.a.k = "Cancel";
        titledBuilder.a.l = cancelListener;
        builder.a().show();
    }
}
