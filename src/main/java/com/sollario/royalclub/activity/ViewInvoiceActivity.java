/*
 * Shows an invoice PDF inside a WebView, with a progress bar while it loads and an up arrow that
 * acts as back. onCreate binds the two views, sets the screen title and passes a URL to
 * viewInvoice. viewInvoice turns on zoom, wide viewport, storage and file and content access,
 * installs a chrome client that hides the bar once loading reports 100, and then loads the URL.
 * onOptionsItemSelected turns the up arrow into a back press.
 */
package com.sollario.royalclub.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.sollario.royalclub.R;

public class ViewInvoiceActivity extends AppCompatActivity {

    /**
     * Bound in onCreate before viewInvoice runs, because viewInvoice reads both fields.
     */
    WebView pdfWebView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_invoice);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Payment Invoice");

        pdfWebView=findViewById(R.id.pdf_viewer);
        progressBar=findViewById(R.id.progress_bar);

        String link = "https://www.antennahouse.com/XSLsample/pdf/sample-link_1.pdf";
        getIntent();

        viewInvoice(link);
    }

    public void viewInvoice(String pdfUrl) {
        // The bar is shown before any settings are applied and stays visible until the chrome
        // client reports full progress.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        try {
            WebSettings webSettings = pdfWebView.getSettings();

            webSettings.setJavaScriptEnabled(true);

            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setBlockNetworkImage(false);

            // setSafeBrowsingEnabled exists only from API 26, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webSettings.setSafeBrowsingEnabled(true);
            }

            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }

            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setGeolocationEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowUniversalAccessFromFileURLs(true);
            }
            webSettings.setAllowFileAccess(true);

            pdfWebView.setFitsSystemWindows(true);

            pdfWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // With a plain WebViewClient set, links the page opens load inside this WebView rather
            // than being handed to another app.
            pdfWebView.setWebViewClient(new WebViewClient());
            pdfWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // newProgress runs from 0 to 100, and the Activity progress scale runs to
                    // 10000, so 50 becomes 5000; only exactly 100 hides the bar.
                    setProgress(newProgress * 100);
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });

            pdfWebView.loadUrl(pdfUrl);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; returning true marks the event as
        // handled.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
