/*
 * Stand-in for the phone's wallpaper service: Robolectric 4.18.1's own WallpaperManager shadow needs
 * a class that SDK 35 lacks. This one keeps the bitmap that setBitmap is given. Install it with
 * @Config(shadows = ShadowWallpaperManager.class).
 */
package melvinex.photofromvideo.stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    /** The wallpaper last set; null until one is. */
    public static Bitmap wallpaper;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }
}
