/*
 * Builds the settings screen by inflating one layout, loading its row icons from a remote server
 * and attaching click handlers that read and write a private SharedPreferences file named
 * "APPSETTING". The prefs field is opened in onCreate and used by nearly every handler, so those
 * handlers rely on the fragment lifecycle running onCreate before onCreateView. A colour picker
 * stores an integer "themeId" from 0 to 35, a checkbox stores "showstatusbar", and a confirmation
 * dialog clears the whole file. Other rows open a web page inside the app when "inappbrowser" is
 * true or through an ACTION_VIEW intent otherwise, or launch store and share intents with a
 * store-page fallback. After saving, the theme and reset choices cast f() to MainActivity and call
 * openParentActivity.
 */
package com.seldedor.quranabdullahalibasfar;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seldedor.quranabdullahalibasfar.util.NetworkUtils;

public final class AppSettingFragment extends Fragment {
    /**
     * Preferences handle shared by all listeners in this class. It stays null until onCreate
     * assigns it, and each listener reads it at click time, not when the listener is created.
     */
    SharedPreferences prefs;
    /**
     * Holds the colour picker dialog that is currently open. The swatch listeners are created
     * before the dialog exists, so they reach it through this field when clicked. The field is
     * replaced each time the picker is opened.
     */
    AlertDialog dialog;


    /**
     * All listeners are registered here, so they are built again whenever the fragment's view is
     * recreated. Each anonymous listener captures final locals such as v, d and showstatusbar.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the view without adding it to container; the
        // fragment machinery attaches the returned view, and container only supplies layout
        // parameters during inflation.
        final View v = inflater.inflate(R.layout.fragment_appsetting, container, false);

        // The no-connection dialog is only a notice. Building the screen continues either way, so
        // the remote icon loads below are still started even when the check reports no network.
        if (!NetworkUtils.isNetworkAvailable(f())) {
            NetworkUtils.showNoConnectionDialog(f());
        }
        // These ten ImageViews are only targets for the remote icons. Clicks are handled on
        // separate row views looked up by other ids further down.
        final ImageView themecolor = (ImageView)v.findViewById(R.id.theme_color);
        ImageView fullscreen = (ImageView)v.findViewById(R.id.status_icon);
        ImageView learnarabic = (ImageView)v.findViewById(R.id.learn_arabic);
        ImageView contactusIcon = (ImageView)v.findViewById(R.id.contact_us);
        ImageView rateappIcon = (ImageView)v.findViewById(R.id.rate_app);
        ImageView moreappsIcon = (ImageView)v.findViewById(R.id.more);
        ImageView privacy = (ImageView)v.findViewById(R.id.policy);
        ImageView terms = (ImageView)v.findViewById(R.id.terms);
        ImageView resetapp = (ImageView) v.findViewById(R.id.reset_icon);
        ImageView shareapp = (ImageView)v.findViewById(R.id.share_ic);




        // Each icon is fetched with Glide's disk cache disabled, so every newly built view has to
        // get the image from Glide's memory cache or from the network again. The images are never
        // stored on disk for offline use.
        Glide.with(f()).load("http://apps.publisher.example/quran/reciters/abdullah-basfar/app-icons/Color-Themes.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(themecolor);
        Glide.with(f()).load("http://apps.publisher.example/quran/reciters/abdullah-basfar/app-icons/Full-Screen.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(fullscreen);
        Glide.with(f()).load("http://apps.publisher.example/quran/reciters/abdullah-basfar/app-icons/Free-course-settings.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(learnarabic);
        Glide.with(f()).load("http://apps.publisher.example/quran/reciters/abdullah-basfar/app-icons/Contact-us.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(contactusIcon);
        Glide.with(f()).load("http://apps.publisher.example/quran/reciters/abdullah-basfar/app-icons/Rate-Us.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(rateappIcon);
        Glide.with(f()).load("http://apps.publisher.example/quran/reciters/abdullah-basfar/app-icons/more-apps-icon.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(moreappsIcon);
        Glide.with(f()).load("http://apps.publisher.example/quran/reciters/abdullah-basfar/app-icons/Privacy.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(privacy);
        Glide.with(f()).load("http://apps.publisher.example/quran/reciters/abdullah-basfar/app-icons/Terms-of-use.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(terms);
        Glide.with(f()).load("http://apps.publisher.example/quran/reciters/abdullah-basfar/app-icons/Reset.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(resetapp);
        Glide.with(f()).load("http://apps.publisher.example/quran/reciters/abdullah-basfar/app-icons/Share-setting.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(shareapp);

        // Opens the colour picker. A fresh dialog view is inflated on every click, so the check
        // mark and the swatch listeners always reflect the "themeId" stored at that moment.
        v.findViewById(R.id.themecolor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(f());
                // The dialog layout is inflated with a null parent because
                // AlertDialog.Builder.setView adopts it into the dialog window itself.
                final View d = f().getLayoutInflater().inflate(R.layout.colorpicker_dialog, null);

                builder.setView(d);
                // mark the currently selected theme
                int themeid = prefs.getInt("themeId", 0);
                // Only the check view that matches the stored id is made visible. If "themeId" was
                // never written, getInt returns 0 and the default swatch is marked. A stored 5
                // marks check8a2be2. An id outside 0 to 35 matches no branch, so no check is
                // shown.
                if (themeid == 0) {
                    d.findViewById(R.id.checkdefault).setVisibility(View.VISIBLE);
                } else if (themeid == 1) {
                    d.findViewById(R.id.checkd9007e).setVisibility(View.VISIBLE);
                } else if (themeid == 2) {
                    d.findViewById(R.id.checke00047).setVisibility(View.VISIBLE);
                } else if (themeid == 3) {
                    d.findViewById(R.id.check0000ff).setVisibility(View.VISIBLE);
                } else if (themeid == 4) {
                    d.findViewById(R.id.checkf02475).setVisibility(View.VISIBLE);
                } else if (themeid == 5) {
                    d.findViewById(R.id.check8a2be2).setVisibility(View.VISIBLE);
                } else if (themeid == 6) {
                    d.findViewById(R.id.check0064ff).setVisibility(View.VISIBLE);
                } else if (themeid == 7) {
                    d.findViewById(R.id.checka52a2a).setVisibility(View.VISIBLE);
                } else if (themeid == 8) {
                    d.findViewById(R.id.check5f9ea0).setVisibility(View.VISIBLE);
                } else if (themeid == 9) {
                    d.findViewById(R.id.check6495ed).setVisibility(View.VISIBLE);
                } else if (themeid == 10) {
                    // Ids run without gaps from 0 to 35, one branch per value. A new theme needs a
                    // branch here, a swatch lookup and a listener, all using the same number.
                    d.findViewById(R.id.check025d8c).setVisibility(View.VISIBLE);
                } else if (themeid == 11) {
                    d.findViewById(R.id.checkdc143c).setVisibility(View.VISIBLE);
                } else if (themeid == 12) {
                    d.findViewById(R.id.check00008b).setVisibility(View.VISIBLE);
                } else if (themeid == 13) {
                    d.findViewById(R.id.check008b8b).setVisibility(View.VISIBLE);
                } else if (themeid == 14) {
                    d.findViewById(R.id.check006400).setVisibility(View.VISIBLE);
                } else if (themeid == 15) {
                    d.findViewById(R.id.check8b008b).setVisibility(View.VISIBLE);
                } else if (themeid == 16) {
                    d.findViewById(R.id.check8b0000).setVisibility(View.VISIBLE);
                } else if (themeid == 17) {
                    d.findViewById(R.id.check2f4f4f).setVisibility(View.VISIBLE);
                } else if (themeid == 18) {
                    d.findViewById(R.id.checkff1493).setVisibility(View.VISIBLE);
                } else if (themeid == 19) {
                    d.findViewById(R.id.checkb22222).setVisibility(View.VISIBLE);
                } else if (themeid == 20) {
                    d.findViewById(R.id.check008000).setVisibility(View.VISIBLE);
                } else if (themeid == 21) {
                    d.findViewById(R.id.check800000).setVisibility(View.VISIBLE);
                } else if (themeid == 22) {
                    d.findViewById(R.id.checkff4500).setVisibility(View.VISIBLE);
                } else if (themeid == 23) {
                    d.findViewById(R.id.check800080).setVisibility(View.VISIBLE);
                } else if (themeid == 24) {
                    d.findViewById(R.id.checkff0000).setVisibility(View.VISIBLE);
                } else if (themeid == 25) {
                    d.findViewById(R.id.check2e8b57).setVisibility(View.VISIBLE);
                } else if (themeid == 26) {
                    d.findViewById(R.id.check708090).setVisibility(View.VISIBLE);
                } else if (themeid == 27) {
                    d.findViewById(R.id.check008080).setVisibility(View.VISIBLE);
                } else if (themeid == 28) {
                    d.findViewById(R.id.checkff6347).setVisibility(View.VISIBLE);
                } else if (themeid == 29) {
                    // checkdc143c2 is a distinct view from checkdc143c, so ids 11 and 29 each get
                    // their own mark.
                    d.findViewById(R.id.checkdc143c2).setVisibility(View.VISIBLE);
                } else if (themeid == 30) {
                    d.findViewById(R.id.check4682b4).setVisibility(View.VISIBLE);
                } else if (themeid == 31) {
                    d.findViewById(R.id.checke1002d).setVisibility(View.VISIBLE);
                } else if (themeid == 32) {
                    d.findViewById(R.id.checkf91543).setVisibility(View.VISIBLE);
                } else if (themeid == 33) {
                    d.findViewById(R.id.checke13a5b).setVisibility(View.VISIBLE);
                } else if (themeid == 34) {
                    d.findViewById(R.id.checkff026c).setVisibility(View.VISIBLE);
                } else if (themeid == 35) {
                    d.findViewById(R.id.check0099cc).setVisibility(View.VISIBLE);
                }
                // These 36 FrameLayouts are the tappable swatches. Swatch n pairs with check view
                // n from the chain above and with the value n its listener writes, so the three
                // lists must stay in step.
                final FrameLayout themedefault = (FrameLayout) d.findViewById(R.id.themedefault);
                final FrameLayout themed9007e = (FrameLayout) d.findViewById(R.id.themed9007e);
                final FrameLayout themee00047 = (FrameLayout) d.findViewById(R.id.themee00047);
                final FrameLayout theme0000ff = (FrameLayout) d.findViewById(R.id.theme0000ff);
                final FrameLayout themef02475 = (FrameLayout) d.findViewById(R.id.themef02475);
                final FrameLayout theme8a2be2 = (FrameLayout) d.findViewById(R.id.theme8a2be2);
                final FrameLayout theme0064ff = (FrameLayout) d.findViewById(R.id.theme0064ff);
                final FrameLayout themea52a2a = (FrameLayout) d.findViewById(R.id.themea52a2a);
                final FrameLayout theme5f9ea0 = (FrameLayout) d.findViewById(R.id.theme5f9ea0);
                // The local variable is named theme6495qed, but it is looked up with
                // R.id.theme6495ed and its listener tests check6495ed and stores 9.
                final FrameLayout theme6495qed = (FrameLayout) d.findViewById(R.id.theme6495ed);
                final FrameLayout theme025d8c = (FrameLayout) d.findViewById(R.id.theme025d8c);
                final FrameLayout themedc143c = (FrameLayout) d.findViewById(R.id.themedc143c);
                final FrameLayout theme00008b = (FrameLayout) d.findViewById(R.id.theme00008b);
                final FrameLayout theme008b8b = (FrameLayout) d.findViewById(R.id.theme008b8b);
                final FrameLayout theme006400 = (FrameLayout) d.findViewById(R.id.theme006400);
                final FrameLayout theme8b008b = (FrameLayout) d.findViewById(R.id.theme8b008b);
                final FrameLayout theme8b0000 = (FrameLayout) d.findViewById(R.id.theme8b0000);
                final FrameLayout theme2f4f4f = (FrameLayout) d.findViewById(R.id.theme2f4f4f);
                final FrameLayout themeff1493 = (FrameLayout) d.findViewById(R.id.themeff1493);
                final FrameLayout themeb22222 = (FrameLayout) d.findViewById(R.id.themeb22222);
                final FrameLayout theme008000 = (FrameLayout) d.findViewById(R.id.theme008000);
                final FrameLayout theme800000 = (FrameLayout) d.findViewById(R.id.theme800000);
                final FrameLayout themeff4500 = (FrameLayout) d.findViewById(R.id.themeff4500);
                final FrameLayout theme800080 = (FrameLayout) d.findViewById(R.id.theme800080);
                final FrameLayout themeff0000 = (FrameLayout) d.findViewById(R.id.themeff0000);
                final FrameLayout theme2e8b57 = (FrameLayout) d.findViewById(R.id.theme2e8b57);
                final FrameLayout theme708090 = (FrameLayout) d.findViewById(R.id.theme708090);
                final FrameLayout theme008080 = (FrameLayout) d.findViewById(R.id.theme008080);
                final FrameLayout themeff6347 = (FrameLayout) d.findViewById(R.id.themeff6347);
                final FrameLayout themedc143c2 = (FrameLayout) d.findViewById(R.id.themedc143c2);
                final FrameLayout theme4682b4 = (FrameLayout) d.findViewById(R.id.theme4682b4);
                final FrameLayout themee1002d = (FrameLayout) d.findViewById(R.id.themee1002d);
                final FrameLayout themef91543 = (FrameLayout) d.findViewById(R.id.themef91543);
                final FrameLayout themee13a5b = (FrameLayout) d.findViewById(R.id.themee13a5b);
                final FrameLayout themeff026c = (FrameLayout) d.findViewById(R.id.themeff026c);
                final FrameLayout theme0099cc = (FrameLayout) d.findViewById(R.id.theme0099cc);

                // A swatch listener acts only while its own check view is GONE. Tapping the swatch
                // already marked as current therefore does nothing and leaves the dialog open. Any
                // other swatch dismisses the dialog, saves its id and calls openParentActivity.
                themedefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkdefault).getVisibility() == View.GONE) {
                            // dialog is read here at click time. By then it has already been
                            // assigned by builder.create() below, because the dialog is shown only
                            // after that assignment.
                            dialog.dismiss();
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background. A later getInt("themeId", 0) in this process
                            // therefore sees the new value even before the write finishes. Storing
                            // 0 gives the same reading as a missing key.
                            prefs.edit().putInt("themeId", 0).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themed9007e.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkd9007e).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            // Same pattern as the default swatch, with id 1 tied to checkd9007e.
                            // Clicking it while the stored id is 0 stores 1, because its check
                            // view was left GONE.
                            prefs.edit().putInt("themeId", 1).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themee00047.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checke00047).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 2).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme0000ff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check0000ff).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 3).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themef02475.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkf02475).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 4).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme8a2be2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check8a2be2).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 5).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme0064ff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check0064ff).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 6).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themea52a2a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checka52a2a).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 7).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme5f9ea0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check5f9ea0).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 8).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme6495qed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check6495ed).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            // Id 9 is tied to check6495ed, even though the local swatch variable
                            // spells the name differently.
                            prefs.edit().putInt("themeId", 9).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme025d8c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check025d8c).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 10).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themedc143c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkdc143c).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            // Id 11 belongs to the dc143c pair, not to the dc143c2 pair handled
                            // further down.
                            prefs.edit().putInt("themeId", 11).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme00008b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check00008b).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 12).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme008b8b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check008b8b).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 13).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme006400.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check006400).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 14).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme8b008b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check8b008b).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 15).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme8b0000.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check8b0000).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 16).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme2f4f4f.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check2f4f4f).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 17).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themeff1493.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkff1493).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 18).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themeb22222.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkb22222).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 19).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme008000.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check008000).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 20).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme800000.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check800000).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            // Each listener writes a literal id, so reordering these blocks does
                            // not change which number a swatch stores. Only the literal does.
                            prefs.edit().putInt("themeId", 21).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themeff4500.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkff4500).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 22).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme800080.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check800080).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 23).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themeff0000.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkff0000).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 24).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme2e8b57.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check2e8b57).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 25).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme708090.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check708090).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 26).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme008080.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check008080).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 27).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themeff6347.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkff6347).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 28).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themedc143c2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkdc143c2).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            // Id 29 uses the separate dc143c2 views, so choosing it leaves the
                            // id-11 swatch unmarked the next time the picker opens.
                            prefs.edit().putInt("themeId", 29).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme4682b4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check4682b4).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 30).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themee1002d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checke1002d).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 31).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themef91543.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkf91543).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 32).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themee13a5b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checke13a5b).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 33).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                themeff026c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.checkff026c).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            prefs.edit().putInt("themeId", 34).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                theme0099cc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (d.findViewById(R.id.check0099cc).getVisibility() == View.GONE) {
                            dialog.dismiss();
                            // The highest id written anywhere, 35. It matches the last branch of
                            // the check-mark chain, so every stored id from a swatch gets a
                            // visible mark later.
                            prefs.edit().putInt("themeId", 35).apply();
                            ((MainActivity) f()).openParentActivity();
                        }
                    }
                });
                // The dialog is created only after every swatch listener is attached. Those
                // listeners read the dialog field when clicked, and show() follows this
                // assignment, so no click can arrive before the field refers to this dialog.
                dialog = builder.create();
                // A transparent window background stops the dialog window from drawing its own
                // background behind the inflated colorpicker_dialog layout.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();

            }
        });

        // The checkbox mirrors "showstatusbar". When the key is missing, for example right after a
        // reset, it starts unchecked.
        final CheckedTextView showstatusbar = (CheckedTextView) v.findViewById(R.id.showstatusbar);
        if(prefs.getBoolean("showstatusbar",false)){
            showstatusbar.setChecked(true);
        }else{
            showstatusbar.setChecked(false);
        }
        // CheckedTextView does not toggle itself on click, so this listener flips the checked
        // state by hand and keeps the preference in step with it.
        showstatusbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking clears FLAG_FULLSCREEN on the MainActivity window and stores false.
                // Checking calls enableFullScreen on that activity and stores true. The screen
                // changes immediately, and the stored flag keeps the choice for later.
                if(showstatusbar.isChecked()){
                    showstatusbar.setChecked(false);
                    ((MainActivity) f()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    prefs.edit().putBoolean("showstatusbar", false).apply();
                }else {
                    showstatusbar.setChecked(true);
                    ((MainActivity) f()).enableFullScreen();
                    prefs.edit().putBoolean("showstatusbar", true).apply();
                }
            }
        });
        // The free-course row reads "inappbrowser" on every click, with false as the default. true
        // builds a WebViewFragment with a page and a title and passes it through the chain of
        // calls that starts at f(). false hands the page to whatever app handles ACTION_VIEW.
        v.findViewById(R.id.signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(prefs.getBoolean("inappbrowser",false)) {

                    WebViewFragment fragment = WebViewFragment.newInstance("http://www.course.publisher.example", "Get your free arabic lessons");
                    f().c().a().a().a(fragment).b().c();
                }else{
                    // The external branch has no target package, so Android chooses or asks which
                    // app opens the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.course.publisher.example"));
                    startActivity(intent);
                }
            }
        });
    // The reset confirmation reuses the buynow_dialog layout and relabels its title, description
    // and both buttons. The dialog is kept in the static MainActivity.exitDialog field so the two
    // button listeners can dismiss it.
    v.findViewById(R.id.resetapp).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(f());
            final View d = f().getLayoutInflater().inflate(R.layout.buynow_dialog, null);
            builder.setView(d);
            TextView title = (TextView)d.findViewById(R.id.title);
            title.setText("Reset App.");
            TextView desc = (TextView)d.findViewById(R.id.desc);
            desc.setText("Are you sure?");
            // The layout's "buy" button becomes "Yes". Its listener erases the stored settings.
            final Button buynow = (Button)d.findViewById(R.id.buy);
            buynow.setText("Yes");
            buynow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first, then clear() removes every key in
                    // "APPSETTING". Afterwards "themeId" reads back as 0 and "showstatusbar" and
                    // "inappbrowser" as false. Keys in other preference files are not touched.
                    MainActivity.exitDialog.dismiss();
                    prefs.edit().clear().apply();
                    // The toast is raised while the apply() write may still be running in the
                    // background. The in-memory values are already cleared, so the MainActivity
                    // code reached next reads the reset values.
                    Toast.makeText(f(), "App reset successfully", Toast.LENGTH_SHORT).show();
                    ((MainActivity) f()).openParentActivity();
                }
            });
            // The layout's "cancel" button becomes "No" and only dismisses the dialog, leaving the
            // preferences unchanged.
            Button exitbtn = (Button)d.findViewById(R.id.cancel);
            exitbtn.setText("No");
            exitbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.exitDialog.dismiss();
                }
            });

            // As with the colour picker, the static field is assigned after both listeners are
            // attached and before show(). A click therefore always finds the field pointing at
            // this dialog.
            MainActivity.exitDialog = builder.create();
            MainActivity.exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            MainActivity.exitDialog.show();
        }
    });
        // findViewById returns null when the inflated layout has no view with that id. The null
        // checks on this row and the next four let the layout leave them out without a
        // NullPointerException.
        LinearLayout termsofuse = (LinearLayout) v.findViewById(R.id.termsofuse);
        if (termsofuse != null) {
            termsofuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same in-app or external choice as the free-course row, for the terms-of-use
                    // page. Its title string labels the in-app viewer.
                    if (prefs.getBoolean("inappbrowser", false)) {

                        WebViewFragment fragment = WebViewFragment.newInstance("http://apps.publisher.example/terms-of-use/", "Terms of Use");
                        f().c().a().a().a(fragment).b().c();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://apps.publisher.example/terms-of-use/"));
                        startActivity(intent);

                    }
                }
            });
        }
        LinearLayout privacypolicy = (LinearLayout) v.findViewById(R.id.privacypolicy);
        if (privacypolicy != null) {
            privacypolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same choice again for the privacy page. The "inappbrowser" flag is read at
                    // click time, so changing it takes effect without rebuilding this screen.
                    if (prefs.getBoolean("inappbrowser", false)) {

                        WebViewFragment fragment = WebViewFragment.newInstance("http://apps.publisher.example/privacy/", "Privacy Policy");
                        f().c().a().a().a(fragment).b().c();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://apps.publisher.example/privacy/"));
                        startActivity(intent);

                    }
                }
            });
        }
        LinearLayout contactus = (LinearLayout) v.findViewById(R.id.contactus);
        if (contactus != null) {

            // The contact row has no browser choice. It always builds a ContactFragment and passes
            // it through the same call chain that starts at f().
            contactus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactFragment fragment = ContactFragment.newInstance();
                    f().c().a().a().a(fragment).b().c();
                }
            });
        }
        LinearLayout rateapp = (LinearLayout) v.findViewById(R.id.rateit);
        if (rateapp != null) {

            rateapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The market: scheme is handled by an installed store app. If no activity
                    // resolves it, the ActivityNotFoundException is caught and the same id goes to
                    // the store's https page. getPackageName() supplies the id, so both addresses
                    // point at this app's own listing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + f().getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + f().getPackageName())));
                    }
                }
            });
        }
        LinearLayout moreapps = (LinearLayout) v.findViewById(R.id.moreapp);
        if (moreapps != null) {

            // The same two-step fallback, but it runs a publisher search instead of opening a
            // single listing. The fallback uses an http address rather than https.
            moreapps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher")));
                    }
                }
            });
        }
        // Generic share. ACTION_SEND with type text/plain is wrapped in a chooser, so the user
        // picks from every app that accepts plain text. The subject is h() followed by " App".
        v.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The body embeds this app's store link, built from getPackageName(), together
                // with the course address. It is rebuilt on every click.
                String shareBody= "Hi,\n\nI came across this App and I think it is useful.\n\nHere are the links:\n\nAndroid link:\n\nhttps://play.google.com/store/apps/details?id="+f().getPackageName()+"\n\nFree Arabic Course\n\nhttp://www.course.publisher.example/\n\nRegards,";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,h()+" App");
                sendIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share via"));

            }
        });
        // Targeted share. setPackage limits the ACTION_SEND to one package. If that package is
        // missing, startActivity throws ActivityNotFoundException, and the catch opens that
        // package's store listing instead.
        v.findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String shareBody= "Hi,\n\nI came across this App and I think it is useful.\n\nHere are the links:\n\nAndroid link:\n\nhttps://play.google.com/store/apps/details?id="+f().getPackageName()+"\n\nFree Arabic Course\n\nhttp://www.course.publisher.example/\n\nRegards,";

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.facebook.katana");
                    startActivity(sendIntent);

                } catch (ActivityNotFoundException e) {
                    // App not installed: open its store page
                    try {
                        // The store listing is tried first through the market: scheme. Only if
                        // that also fails does the https page for the same package id open.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                    }
                }
            }
        });
        // Same targeted share and two-step store fallback as the previous button, differing only
        // in the package set on the intent and named in the fallback addresses.
        v.findViewById(R.id.twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String shareBody= "Hi,\n\nI came across this App and I think it is useful.\n\nHere are the links:\n\nAndroid link:\n\nhttps://play.google.com/store/apps/details?id="+f().getPackageName()+"\n\nFree Arabic Course\n\nhttp://www.course.publisher.example/\n\nRegards,";

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.twitter.android");
                    // An intent restricted by setPackage does not show a chooser. The text goes
                    // straight to that one package's ACTION_SEND handler when it has one.
                    startActivity(sendIntent);

                } catch (ActivityNotFoundException e) {
                    // App not installed: open its store page
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android")));
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android")));
                    }
                }
            }
        });
        // Same targeted-share pattern. Its message body carries one extra label line that the
        // other share bodies lack; otherwise the text is the same.
        v.findViewById(R.id.googleplus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String shareBody= "Hi,\n\nI came across this App and I think it is useful.\n\nHere are the links:\n\nAndroid link:\n\nhttps://play.google.com/store/apps/details?id="+f().getPackageName()+"\n\nIOS lnk:\n\nFree Arabic Course\n\nhttp://www.course.publisher.example/\n\nRegards,";

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.google.android.apps.plus");
                    startActivity(sendIntent);

                } catch (ActivityNotFoundException e) {
                    // App not installed: open its store page
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.plus")));
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.plus")));
                    }
                }
            }
        });
        // Same targeted share with its own package. The catch sends the user to that package's
        // listing, first through the store app and then through the web page.
        v.findViewById(R.id.whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String shareBody= "Hi,\n\nI came across this App and I think it is useful.\n\nHere are the links:\n\nAndroid link:\n\nhttps://play.google.com/store/apps/details?id="+f().getPackageName()+"\n\nFree Arabic Course\n\nhttp://www.course.publisher.example/\n\nRegards,";

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);

                } catch (ActivityNotFoundException e) {
                    // App not installed: open its store page
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                    }
                }
            }
        });
        // Same pattern for another package. The body string is rebuilt inside the try block on
        // every click, so a change to it must be made in each of these handlers separately.
        v.findViewById(R.id.line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String shareBody= "Hi,\n\nI came across this App and I think it is useful.\n\nHere are the links:\n\nAndroid link:\n\nhttps://play.google.com/store/apps/details?id="+f().getPackageName()+"\n\nFree Arabic Course\n\nhttp://www.course.publisher.example/\n\nRegards,";

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("jp.naver.line.android");
                    startActivity(sendIntent);

                } catch (ActivityNotFoundException e) {
                    // App not installed: open its store page
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android")));
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jp.naver.line.android")));
                    }
                }
            }
        });
        // Last targeted share. Like the others, it never falls back to the generic chooser, only
        // to the store listing of its own package.
        v.findViewById(R.id.viber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String shareBody= "Hi,\n\nI came across this App and I think it is useful.\n\nHere are the links:\n\nAndroid link:\n\nhttps://play.google.com/store/apps/details?id="+f().getPackageName()+"\n\nFree Arabic Course\n\nhttp://www.course.publisher.example/\n\nRegards,";

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.viber.voip");
                    startActivity(sendIntent);

                } catch (ActivityNotFoundException e) {
                    // App not installed: open its store page
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.viber.voip")));
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip")));
                    }
                }
            }
        });

        // The view is returned unattached, with every listener already in place. The fragment adds
        // it to the container.
        return v;
    }

    /**
     * Runs before onCreateView in the fragment lifecycle. That order is why onCreateView and the
     * listeners can use prefs straight away without a null check.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MODE_PRIVATE keeps the file readable only by this app. Any code in the app that opens
        // "APPSETTING" gets the same stored values, including the ones changed or cleared here.
        prefs = f().getSharedPreferences("APPSETTING", Context.MODE_PRIVATE);
    }

    /**
     * The title is set in onResume rather than in onCreateView. It is therefore applied again
     * whenever this fragment comes back to the foreground, for example after the user returns from
     * an external app opened from one of the rows.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The toolbar is looked up in the view hierarchy of f(), not in this fragment's own view,
        // and its title TextView is then found inside it by id.
        Toolbar topToolBar = (Toolbar) f().findViewById(R.id.toolbar);
        final TextView title = (TextView)topToolBar.findViewById(R.id.title);
        title.setText("App. Setting");
    }
}
