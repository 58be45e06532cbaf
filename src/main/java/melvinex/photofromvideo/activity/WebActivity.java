/*
 * Screen with a back button and a WebView that loads a single page, with JavaScript and
 * script-opened windows allowed. WebViewErrorClient toasts load errors and sends links that are
 * not http or https to other apps.
 */
package melvinex.photofromvideo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.helper.MediaHelper;

/**
 * Shows the page at MediaHelper.privacyPolicyUrl in a WebView with JavaScript enabled.
 */
public class WebActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView backButton;
    TextView titleText;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) toolbar.findViewById(R.id.backWeb);
        titleText = (TextView) toolbar.findViewById(R.id.lblTitle);
        // The back button acts like the system back key through WebBackClickListener.
        backButton.setOnClickListener(new WebBackClickListener(this));
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Without a custom client, link taps could leave for an external browser; this client
        // keeps http and https links inside the WebView.
        webView.setWebViewClient(new WebViewErrorClient(this));
        // MediaHelper.privacyPolicyUrl holds the URL and must be set before this activity starts.
        webView.loadUrl(MediaHelper.privacyPolicyUrl);
    }
}
