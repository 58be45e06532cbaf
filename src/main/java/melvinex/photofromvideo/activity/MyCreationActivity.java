/*
 * Lists the files saved by the app. After a read-storage permission check, it empties the shared
 * MediaHelper.imagePaths list, scans the app's folder into that list and shows the result through
 * a new CurrentImage adapter, or shows an empty-state text when nothing is found. Any RESULT_OK
 * coming back from a started activity repeats the scan.
 */
package melvinex.photofromvideo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.gallery.CurrentImage;
import melvinex.photofromvideo.helper.MediaHelper;

/**
 * Shows the files saved by the app, from its folder under external storage, in a three-column grid.
 */
public class MyCreationActivity extends AppCompatActivity {
    public static int selectedIndex = 0;
    Toolbar toolbar;
    ImageView backButton;
    TextView titleText, noCreationText;
    RecyclerView creationRecycler;
    CurrentImage creationAdapter;
    /**
     * On API 23 and up, a missing permission is requested with code 1 and loading resumes in
     * onRequestPermissionsResult; on older versions the folder is read at once.
     */
    private void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                loadCreations();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                final String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissions, 1);
            }
        } else {
            loadCreations();
        }


    }

    private void loadCreations() {
        // The shared list is emptied before the folder scan, so each load shows every file once.
        MediaHelper.imagePaths.clear();
        // The folder is the external storage root joined with MediaHelper.appTitle, so an appTitle
        // of "X" scans "<root>/X/".
        File file = new File(Environment.getExternalStorageDirectory() + "/" + MediaHelper.appTitle + "/");
        MediaHelper.scanImageFiles(file);
        Log.e("HH", String.valueOf(MediaHelper.imagePaths));
        // A new adapter is created on each load, so the grid always reflects the latest scan; with
        // no files, the recycler is hidden and the empty text is shown.
        if (MediaHelper.imagePaths != null && MediaHelper.imagePaths.size() > 0) {
            creationRecycler.setVisibility(View.VISIBLE);
            noCreationText.setVisibility(View.GONE);
            creationAdapter = new CurrentImage(this, MediaHelper.imagePaths);
            creationRecycler.setAdapter(creationAdapter);
            creationAdapter.refresh();
        } else {
            creationRecycler.setVisibility(View.GONE);
            noCreationText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.backButton = (ImageView) this.toolbar.findViewById(R.id.headerimageback);
        this.titleText = (TextView) this.toolbar.findViewById(R.id.lblTitle);
        this.backButton.setOnClickListener(new CreationBackListener(this));
        this.creationRecycler = (RecyclerView) findViewById(R.id.Image_list);
        this.noCreationText = (TextView) findViewById(R.id.no_Image_list);
        this.creationRecycler.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        this.creationRecycler.setLayoutManager(mLayoutManager);
        // Runs last, because loadCreations writes to the recycler and the empty-text view bound
        // above.
        checkPermissionAndLoad();
    }

    /**
     * A photo deleted in FullScreenImageWithShare2Activity comes back as RESULT_OK, so the grid
     * is loaded again without it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so every child activity that returns RESULT_OK causes a rescan.
        if (resultCode == RESULT_OK) {
            loadCreations();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only grantResults[0] is read, because code 1 asks for a single permission; a
                // cancelled request gives none. While it stays denied, it is asked again, unless the
                // user chose not to be asked again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadCreations();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    final String permissionsStr[] = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(permissionsStr, 1);
                }
                break;
        }
    }
}
