/*
 * On a tap of the selected photo's overlay, opens a share_dialog Dialog. Its caption field and the
 * dialog itself go to ShareClickListener, which handles the dialog's share button.
 */
package melvinex.photofromvideo.gallery;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import melvinex.photofromvideo.R;

/** The selected photo's overlay: asks for a caption, then shares the photo with it. */
class ShareButtonClickListener implements View.OnClickListener {
    final CurrentImage adapter;
    final int position;

    ShareButtonClickListener(CurrentImage adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(adapter.context);
        dialog.setContentView(R.layout.share_dialog);
        EditText input = (EditText) dialog.findViewById(R.id.share_caption);
        // Passing this lets ShareClickListener reach the adapter and the photo's position.
        dialog.findViewById(R.id.share_button).setOnClickListener(new ShareClickListener(this, input, dialog));
        dialog.show();
    }
}
