/*
 * Displays a single image full screen with its file name in a text view below it. onCreate takes
 * the path from the "imagePath" extra, loads it with Glide and writes the part after the last
 * slash into the text view, while ShareBackClickListener handles the toolbar's back icon.
 */
package melvinex.photofromvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.gallery.CreationAdapter;
import melvinex.photofromvideo.helper.MediaHelper;

public class FullScreenImageWithShareActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    String shareText;
    ImageView imageView;
    TextView shareInput;

    TextView titleView;
    Toolbar toolbar;
    @Override
    public void onClick(View v) {
        // Empty text falls back to the app name plus the store link prefix; otherwise the view's
        // text is used, and onCreate sets that text to the file name.
        if (this.shareInput.getText().toString().equals("")) {
            this.shareText = MediaHelper.appName + " Create By : " + MediaHelper.playStoreUrlPrefix;
        } else {
            this.shareText = this.shareInput.getText().toString();
        }
        Intent iShare = new Intent(Intent.ACTION_SEND);
        iShare.setType("image/*");
        iShare.putExtra(Intent.EXTRA_TEXT, this.shareText);
        // The attached file is taken from the static CreationAdapter.selectedPath rather than from
        // the path passed to this screen.
        iShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(CreationAdapter.selectedPath)));
        switch (v.getId()) {

            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_with_share);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.backButton = (ImageView) this.toolbar.findViewById(R.id.headerimageback);
        this.titleView = (TextView) this.toolbar.findViewById(R.id.lblTitle);
        this.backButton.setOnClickListener(new ShareBackClickListener(this));
        String imagePath = getIntent().getStringExtra("imagePath");
        Uri.parse(imagePath);
        Log.e("HH TAG", String.valueOf(imagePath));
        this.imageView = (ImageView) findViewById(R.id.iv_Show_Image);
        this.shareInput = (TextView) findViewById(R.id.share_Detail);
        Glide.with(this).load(imagePath).into(this.imageView);
        // For "/sdcard/Pics/a.jpg" lastIndexOf finds the last slash, so the text becomes "a.jpg";
        // a path with no slash gives -1 + 1 = 0 and the whole string is shown.
        this.shareInput.setText(imagePath.substring(imagePath.lastIndexOf('/') + 1));
    }
}
