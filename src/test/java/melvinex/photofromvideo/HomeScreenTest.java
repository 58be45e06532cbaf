package melvinex.photofromvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import melvinex.photofromvideo.activity.MainActivity;
import melvinex.photofromvideo.helper.ApiClient;
import melvinex.photofromvideo.stubs.AppListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    AppListServer server;

    @Before
    public void startServer() throws Exception {
        Path data = Files.createTempFile("apps", ".tsv");
        Files.writeString(data, "1\tapp\tVideo Cutter\tmarket://details?id=a\tnone\n"
                + "1\tapp\tSlide Show\tmarket://details?id=b\tnone\n");
        server = new AppListServer(data, 0);
        ApiClient.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsMoreApps() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_More_Apps);
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.app_name);
        TextView second = grid.getAdapter().getView(1, null, grid).findViewById(R.id.app_name);
        assertEquals("Video Cutter", first.getText().toString());
        assertEquals("Slide Show", second.getText().toString());
    }
}
