/*
 * Each time it starts, creates a new AppSettingFragment and passes it, tagged "appsettings",
 * through a chain of calls on f().c(), after first calling f().c().b().
 */
package com.seldedor.quranabdullahalibasfar;

import android.support.v4.app.Fragment;

public final class SettingsFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        AppSettingFragment settingsFragment = new AppSettingFragment();
        f().c().b();
        f().c().a()
                .a()
                .b(settingsFragment, "appsettings")
                .b().c();
    }
}
