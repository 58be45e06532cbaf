/*
 * Holds app-wide shared state for folder names, paths and lists, and creates folders under the
 * external storage root. Every field is public static, so all callers read and change the same
 * values. externalStoragePath is read once, when the class loads.
 */
package melvinex.photofromvideo.helper;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class FolderHelper {
    public static String appName = "Photo From Video";

    public static String deviceIdKey = "DEVICE_ID";

    public static ArrayList fileList = new ArrayList<>();
    public static String imagesFolderName = "Images";
    public static String tempFolderName = "temp";
    public static ArrayList<String> folders = new ArrayList<>();
    public static ArrayList<String> iconList = new ArrayList<>();
    public static ArrayList<String> titleList = new ArrayList<>();
    public static ArrayList<String> linkList = new ArrayList<>();

    public static ArrayList<String> pathList = new ArrayList<>();
    public static String lastPath = null;
    public static String currentPath = null;
    public static String currentName = null;
    public static int requestCode = 388;
    /** The app folder under external storage, where captured frames are saved. */
    public static String appFolderPath = MediaHelper.appTitle;


    public static String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

    public static boolean createFolder(String folderName) {

        File myDirectory;

        myDirectory = new File(Environment.getExternalStorageDirectory(), "/" + folderName);
        boolean success = true;
        if (!myDirectory.exists()) {
            myDirectory.mkdir();
            // mkdir makes only the last level; when it succeeds, mkdirs then returns false, so the
            // isDirectory check is what keeps success true.
            if (!myDirectory.mkdirs() && !myDirectory.isDirectory()) {
                success = false;
            }
        } else {
            // A folder that already exists still returns true.
            System.out.println("Can't create folder");
        }
        return success;

    }
}
