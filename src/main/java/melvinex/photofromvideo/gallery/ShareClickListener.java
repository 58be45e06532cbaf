/*
 * Handles the send button of a share dialog. It puts the dialog's text, or a default, into the
 * adapter's shareText and shares the image at the owner's position through a chooser. It then
 * closes the dialog.
 */
package melvinex.photofromvideo.gallery;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import melvinex.photofromvideo.helper.MediaHelper;

class ShareClickListener implements View.OnClickListener {
    final ShareButtonClickListener owner;
    final EditText input;
    final Dialog dialog;

    ShareClickListener(ShareButtonClickListener owner, EditText input, Dialog dialog) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.input.getText().toString().equals("")) {
            this.owner.adapter.shareText = MediaHelper.appName + " Create By : " + MediaHelper.playStoreUrlPrefix;
        } else {
            this.owner.adapter.shareText = this.input.getText().toString();
        }
        Intent iShare = new Intent(Intent.ACTION_SEND);
        iShare.setType("image/*");
        iShare.putExtra(Intent.EXTRA_TEXT, owner.adapter.shareText);
        // The file comes from the adapter's imagePaths at the position held by the owning
        // ShareButtonClickListener, and each element is cast to String.
        iShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File((String) this.owner.adapter.imagePaths.get(this.owner.position))));
        this.owner.adapter.context.startActivity(Intent.createChooser(iShare, "Share Image using"));
        // The dialog is dismissed after the chooser starts, so it closes whether or not the user
        // picks an app.
        this.dialog.dismiss();
    }
}
