/*
 * Stand-in for the renderer, as ShadowTextureView: TextureVideoView.stopPlayback() blanks the
 * surface with EGL, which Robolectric lacks, so that step does nothing here. Install it with
 * @Config(instrumentedPackages = "com.sprylab.android.widget", shadows = ShadowTextureVideoView.class).
 */
package melvinex.photofromvideo.stubs;

import com.sprylab.android.widget.TextureVideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TextureVideoView.class)
public class ShadowTextureVideoView extends ShadowTextureView {
    @Implementation
    protected void clearSurface() {
    }
}
