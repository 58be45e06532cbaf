/*
 * Stand-in for the renderer that Robolectric lacks: TextureView.getBitmap() gives a bitmap of the
 * view's size instead of null. Install it with @Config(shadows = ShadowTextureView.class).
 */
package melvinex.photofromvideo.stubs;

import android.graphics.Bitmap;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

@Implements(TextureView.class)
public class ShadowTextureView extends ShadowView {
    @RealObject
    private TextureView realTextureView;

    @Implementation
    protected Bitmap getBitmap() {
        // Blank, not the shown frame; zero width or height makes createBitmap throw.
        return Bitmap.createBitmap(realTextureView.getWidth(), realTextureView.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
