/*
 * Shows one image full screen and lets the user delete it, set it as wallpaper or share it.
 * onCreate reads the path from the launching intent's "imagePath" extra and loads it into the view
 * with Glide. The delete, wallpaper and more buttons all go to the single onClick, while the back
 * icon and touches on the share field go to separate listener objects. onClick first builds a send
 * intent from the share field text and CurrentImage.currentPath, then acts by view id, and only
 * the more button launches that intent. The wallpaper action reads its file from
 * MediaHelper.imagePaths at MyCreationActivity.selectedIndex, so that index must be set before the
 * button is pressed.
 */
package melvinex.photofromvideo.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.gallery.CurrentImage;
import melvinex.photofromvideo.helper.MediaHelper;

public class FullScreenImageWithShare2Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    ImageView imageView;
    private ImageView deleteButton;
    private ImageView wallpaperButton;
    TextView moreButton;
    EditText shareInput;
    Toolbar toolbar;
    String shareText;


    TextView titleView;



    @Override
    public void onClick(View v) {
        // An empty share field falls back to a default text made of the app name and the store
        // link prefix; any other text, even only spaces, is sent as typed.
        if (this.shareInput.getText().toString().equals("")) {
            this.shareText = MediaHelper.appName + " Create By : " + MediaHelper.playStoreUrlPrefix;
        } else {
            this.shareText = this.shareInput.getText().toString();
        }
        Intent iShare = new Intent(Intent.ACTION_SEND);
        iShare.setType("image/*");
        iShare.putExtra(Intent.EXTRA_TEXT, this.shareText);
        // The attached file comes from the static CurrentImage.currentPath, so that field must
        // point at the image before a share.
        iShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(CurrentImage.currentPath)));

        switch (v.getId()) {
            case R.id.btnDelete:
                // One listener receives both the Delete and the Cancel press and decides what each
                // one does.
                DeleteConfirmListener dialogClickListener = new DeleteConfirmListener(this);

                new AlertDialog.Builder(this).setMessage("Do you want to delete?").setPositiveButton("Delete", dialogClickListener).setNegativeButton("Cancel", dialogClickListener).show();
                return;
            case R.id.btnSetWallpaper:
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                try {
                    Options options = new Options();
                    options.inPreferredConfig = Config.ARGB_8888;
                    // decodeFile returns null when the file is missing or is not a decodable
                    // image, and the check below turns that case into a failure toast before
                    // setBitmap is reached.
                    Bitmap bitmap = BitmapFactory.decodeFile(MediaHelper.imagePaths.get(MyCreationActivity.selectedIndex), options);
                    if (bitmap != null) {
                        myWallpaperManager.setBitmap(bitmap);
                    } else {
                        Toast.makeText(this, "Failed to set wallpaper", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Requests half the screen size: a 1080 x 1920 display gives 540 x 960.
                    myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
                    Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_LONG).show();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.tv_more:
                // Only this branch uses the send intent built above, wrapping it in a chooser
                // titled for image sharing.
                startActivity(Intent.createChooser(iShare, "Share Image using"));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_with_share2);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.backButton = (ImageView) this.toolbar.findViewById(R.id.headerimageback);
        this.titleView = (TextView) this.toolbar.findViewById(R.id.lblTitle);

        this.backButton.setOnClickListener(new FullScreenBackListener(this));
        // The image shown comes from this extra, which is passed straight to Glide below.
        String imagePath = getIntent().getStringExtra("imagePath");
        Uri.parse(imagePath);
        Log.e("HH TAG", String.valueOf(imagePath));
        this.imageView = (ImageView) findViewById(R.id.iv_Show_Image);
        this.shareInput = (EditText) findViewById(R.id.share_Detail);
        // Because the field is not focusable, a tap gives it no focus and raises no keyboard;
        // touches on it are handled by FullScreenTouchListener instead.
        this.shareInput.setFocusable(false);
        this.moreButton = (TextView) findViewById(R.id.tv_more);
        this.deleteButton = (ImageView) findViewById(R.id.btnDelete);
        this.deleteButton.setOnClickListener(this);
        this.wallpaperButton = (ImageView) findViewById(R.id.btnSetWallpaper);
        this.wallpaperButton.setOnClickListener(this);
        Glide.with(this).load(imagePath).into(this.imageView);
        this.shareInput.setOnTouchListener(new FullScreenTouchListener(this));
        this.moreButton.setOnClickListener(this);
    }
}
