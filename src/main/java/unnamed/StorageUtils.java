package unnamed;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /** The app's temp folder, made if missing. */
    public static String getTempDirectory(Context context) {
        File dir = new File(context.getCacheDir(), "temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
