/*
 * Callback for the app list request. It parses the reply as JSON and appends each entry of the
 * data array to FolderHelper's icon, title and link lists. It then asks Last_activity to show the
 * grid.
 */
package melvinex.photofromvideo.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melvinex.photofromvideo.helper.FolderHelper;
import melvinex.photofromvideo.helper.ResponseCallback;

/** Parses the app list response and fills the FolderHelper lists. */
class SplashResponseHandler implements ResponseCallback {

    final SplashFetchTask task;

    SplashResponseHandler(SplashFetchTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(int statusCode, String response) {
        System.out.println("Response-" + response);
        System.out.println("Code-" + statusCode);
        try {
            JSONObject jsonRootObject = new JSONObject(response);
            // A missing or non-array data field throws here, so the catch below skips the grid
            // entirely.
            JSONArray jsonArray = jsonRootObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                // If an entry lacks one of the three keys, getString throws; entries added before
                // it stay in the lists and the grid is not shown.
                String appName = c.getString("app_name");
                String appLink = c.getString("app_link");
                String appIcon = c.getString("app_icon");
                System.out.println("photo_url -" + appName);
                System.out.println("photo_url -" + appLink);
                System.out.println("photo_url -" + appIcon);
                // The lists stay index-aligned. They are only appended to here, never cleared.
                FolderHelper.iconList.add(appIcon);
                FolderHelper.titleList.add(appName);
                FolderHelper.linkList.add(appLink);
            }
            // This is reached only after the whole array has been parsed, so the grid sees the
            // complete lists.
            task.activity.showMoreAppsGrid();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An error reply leaves the lists unchanged and the grid unshown.
     */
    @Override
    public void onError(int statusCode, String errorMessage) {
    }
}
