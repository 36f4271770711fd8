package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class FileUtils {

    /** The file that a URI's path text names, or "" when it names none. */
    public static String getPathFromUriPath(String uriPath) {
        return uriPath != null && new File(uriPath).isFile() ? uriPath : "";
    }

    /** The path in the content resolver's data column, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** Removes a file, or a folder with its contents. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
