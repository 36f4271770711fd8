/*
 * Reads every audio row of MediaStore on a background thread and shows the songs in the music
 * screen. doInBackground builds one Song per row from its data path, title and duration.
 * onPostExecute runs on the main thread and stores the list in the activity, then attaches a new
 * MusicAdapter and layout manager to its song list.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtatro.maker.ui.MusicActivity;

import java.util.ArrayList;

/** Lists MediaStore's songs in the screen. */
public class LoadMusicTask extends AsyncTask<Void, Void, ArrayList<Song>> {
    public MusicActivity activity;

    public LoadMusicTask(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Song> doInBackground(Void... voids) {
        ArrayList<Song> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
        // The null selection and sort order take all rows in the provider's default order.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        // A null cursor yields an empty list and so an empty screen.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song song = new Song();
                // The indexes 0, 1 and 2 follow the order of the columns array.
                song.path = cursor.getString(0);
                song.title = cursor.getString(1);
                song.duration = cursor.getLong(2);
                songs.add(song);
            }
            cursor.close();
        }
        return songs;
    }

    @Override
    protected void onPostExecute(ArrayList<Song> songs) {
        activity.songs = songs;
        // The activity's songs and the adapter's allItems are the same list object; only the
        // adapter's items list is a copy.
        activity.adapter = new MusicAdapter(activity, songs);
        activity.songList.setLayoutManager(new LinearLayoutManager(activity));
        activity.songList.setAdapter(activity.adapter);
    }
}
