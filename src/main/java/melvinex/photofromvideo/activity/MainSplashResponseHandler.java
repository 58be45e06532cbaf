/*
 * Callback for the home screen's app-list request. It parses the JSON reply into MediaHelper's
 * shared static fields, then asks MainActivity, through the owning task, to show the more-apps
 * grid. Each entry appends to all three lists together, which keeps them index-aligned for
 * MoreAppsAdapter and AlbumClickHandler.
 */
package melvinex.photofromvideo.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melvinex.photofromvideo.helper.MediaHelper;
import melvinex.photofromvideo.helper.ResponseCallback;

/** Parses the home screen's app list reply and fills the MediaHelper lists. */
class MainSplashResponseHandler implements ResponseCallback {

    final MainSplashFetchTask task;

    MainSplashResponseHandler(MainSplashFetchTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(int statusCode, String response) {
        try {
            JSONObject jsonRootObject = new JSONObject(response);
            // Both keys are optional; when either is absent, the earlier value of privacyPolicyUrl
            // or moreAppsUrl is kept.
            if (jsonRootObject.has("privacy_policy")) {
                MediaHelper.privacyPolicyUrl = jsonRootObject.getString("privacy_policy");
            }
            if (jsonRootObject.has("more_apps")) {
                MediaHelper.moreAppsUrl = jsonRootObject.getString("more_apps");
            }
            // A missing "data" array throws JSONException, caught below, so showMoreAppsGrid is
            // not called.
            JSONArray jsonArray = jsonRootObject.getJSONArray("data");
            // As in SplashResponseHandler, an entry without one of the keys ends the loop and
            // skips showMoreAppsGrid.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                String name = c.getString("app_name");
                String link = c.getString("app_link");
                String icon = c.getString("app_icon");
                // Entries are appended without clearing the lists first, so a second reply adds to
                // what is already there.
                MediaHelper.moreAppsIcons.add(icon);
                MediaHelper.moreAppsNames.add(name);
                MediaHelper.moreAppsUrls.add(link);
            }
            task.activity.showMoreAppsGrid();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, and showMoreAppsGrid is not called.
     */
    @Override
    public void onError(int statusCode, String errorMessage) {
    }
}
