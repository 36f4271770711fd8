package unnamed;

import android.media.MediaMetadataRetriever;

public class MediaUtils {
    /** The picture that RxActivity crops, set by whoever opens that screen. */
    public static String cropImagePath;

    /** The duration in milliseconds, 0 when unknown. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        }
    }
}
