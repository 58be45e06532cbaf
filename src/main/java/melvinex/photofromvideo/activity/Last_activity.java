/*
 * Exit screen that shows a grid of other apps above yes and no buttons. onCreate binds the views,
 * clears the three shared FolderHelper lists and starts SplashFetchTask on a new thread.
 * showMoreAppsGrid builds a MoreAppsAdapter over those same lists and posts it to the UI thread.
 */
package melvinex.photofromvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.gallery.MoreAppsAdapter;
import melvinex.photofromvideo.helper.FolderHelper;

public class Last_activity extends Activity {
    TextView btnNo;
    TextView btnYes;
    GridView grid_More_Apps;
    boolean mInitialized = false;

    /**
     * Left empty, so the back key is ignored on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);
        bindViews();
        clearAndShowList();
        this.btnYes.setOnClickListener(new LastConfirmClickListener(this));
        this.btnNo.setOnClickListener(new LastCloseClickListener(this));
    }

    private void clearAndShowList() {
        FolderHelper.iconList.clear();
        FolderHelper.titleList.clear();
        FolderHelper.linkList.clear();
        // The lists were cleared just above, so this check finds them empty and the fetch path
        // runs.
        if (FolderHelper.iconList.size() > 0) {
            showMoreAppsGrid();
        } else {
            clearAndLoadApps();
        }
    }

    private void bindViews() {
        this.btnYes = (TextView) findViewById(R.id.btnYes);
        this.btnNo = (TextView) findViewById(R.id.btnNo);
        this.grid_More_Apps = (GridView) findViewById(R.id.grid_More_Apps);
    }

    private void clearAndLoadApps() {
        FolderHelper.iconList.clear();
        FolderHelper.titleList.clear();
        FolderHelper.linkList.clear();
        // The fetch runs on its own thread, off the main thread, and SplashFetchTask is given this
        // activity.
        new Thread(new SplashFetchTask(this)).start();
    }

    /**
     * Package-private so other classes in this package can call it. The adapter is handed to
     * AdapterUpdateTask through runOnUiThread, so that work runs on the main thread whichever
     * thread calls this method.
     */
    final void showMoreAppsGrid() {
        MoreAppsAdapter gridAdapter = new MoreAppsAdapter(this, FolderHelper.linkList, FolderHelper.iconList, FolderHelper.titleList);
        runOnUiThread(new AdapterUpdateTask(this, gridAdapter));
        this.grid_More_Apps.setOnItemClickListener(new LastItemClickListener(this));
    }
}
