package melvinex.photofromvideo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/** Shows load errors and hands non-http links to other apps. */
class WebViewErrorClient extends WebViewClient {

    final WebActivity activity;

    WebViewErrorClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view,
                                int errorCode,
                                String description,
                                String failingUrl) {
        // Shows the WebView's error description as a short toast.
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links that are not http or https go to whichever app handles them; with none, nothing
        // opens. Returning true keeps the WebView from loading them.
        if ((url.startsWith("http:") || url.startsWith("https:")) == false) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this scheme, so the link is left unopened.
            }
            return true;
        }
        // Returning false lets the WebView load http and https links itself.
        return false;
    }
}
