/*
 * Binds the songs in items to plain one-line text rows and handles taps on them. items starts as a
 * copy of allItems, so a narrowed list leaves the full one intact. Each row carries its Song as a
 * tag. A tap shows the bottom panel and selects that song by its place in the activity's full
 * list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtatro.maker.ui.MusicActivity;

import java.util.ArrayList;

/** Shows items, the songs of allItems that match the search; a tap selects one. */
public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public MusicActivity activity;
    public ArrayList<Song> allItems;
    /**
     * A separate list, so narrowing it leaves allItems and the activity's songs unchanged.
     */
    public ArrayList<Song> items;

    public MusicAdapter(MusicActivity activity, ArrayList<Song> songs) {
        this.activity = activity;
        allItems = songs;
        items = new ArrayList<>(songs);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // The adapter is the click listener of every row it creates.
        row.setOnClickListener(this);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).title);
        // The tag lets onClick find the song no matter how the list is filtered.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View row) {
        activity.bottomView.setVisibility(View.VISIBLE);
        // indexOf searches the full songs list, not items: after a search that leaves only Beta,
        // the row at position 0 maps to index 1. Song has no equals of its own, so the match is by
        // identity.
        activity.selectSong(activity.songs.indexOf(row.getTag()), true);
    }
}
