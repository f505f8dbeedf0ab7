/*
 * Shows the page from the url argument in a WebView, with pull-to-refresh reloading it and a
 * loading indicator hidden once a page finishes. Links to http or https addresses are sent to an
 * outside app through ACTION_VIEW, while other schemes load in place. The url and title are read
 * from the arguments Bundle in onCreate, which runs before onCreateView loads the url; a non-empty
 * title is put on the host toolbar at each resume.
 */
package com.seldedor.quranabdullahalibasfar;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seldedor.quranabdullahalibasfar.util.NetworkUtils;
import com.wang.avi.AVLoadingIndicatorView;

public final class WebViewFragment extends Fragment {
    String url, title;
    SwipeRefreshLayout swipeRefresh;
    WebView webView;

    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_webview, container, false);

        // The warning does not stop setup; the WebView is still configured and told to load the
        // url.
        if (!NetworkUtils.isNetworkAvailable(f())) {
            NetworkUtils.showNoConnectionDialog(f());
        }

        final AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) root.findViewById(R.id.avloadingIndicatorView);
        webView = (WebView) root.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // File access, JavaScript, script-opened windows, the app cache and DOM storage are all
        // switched on for pages that use them.
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // swipeRefresh is assigned later in onCreateView, but this callback runs on the
                // main thread after onCreateView has returned, so the field is set by then.
                loadingIndicator.setVisibility(View.GONE);
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }

            // Same rule for the request-based callback, which exists from API 24 (N); older
            // platforms call the String version above.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url = request.getUrl().toString();
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });
        webView.loadUrl(url);

        swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads the current page, not necessarily the original url;
                        // onPageFinished then stops the spinner.
                        webView.reload();
                    }
                }
        );

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            title = getArguments().getString("title");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Toolbar toolbar = (Toolbar) f().findViewById(R.id.toolbar);
        // The toolbar is looked up first, but a null or empty title leaves the toolbar text
        // unchanged.
        if (title == null || title.isEmpty()) return;
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.title);
        titleTextView.setText(title);
    }
}
