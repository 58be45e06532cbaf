/*
 * Copies the given stream into the file at path in 8192-byte chunks, then closes both streams.
 * Because the input is closed afterward, copy works only once per instance.
 */
package melvinex.photofromvideo.helper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Writes a stream, such as a bundled asset, to a file. */
public class AssetCopier {
    final InputStream in;
    final String path;

    public AssetCopier(InputStream in, String path) {
        this.in = in;
        this.path = path;
    }

    public void copy() throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
    }
}
