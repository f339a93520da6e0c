/*
 * Binds a list of Reel highlights to rows showing a title and a cover image, and opens the story
 * screen for the tapped one. onBindViewHolder fills the title and loads the cover through Glide.
 * HighlightHolder listens on the row layout and sends the reel owner's username, the title and the
 * reel id, plus the isHighlight flag given to the constructor. The list is kept by reference
 * rather than copied, so the owner has to notify the adapter after changing it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.instagram.model.Reel;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.T_eight_OtherUserStoryActivity;

import com.bumptech.glide.Glide;
import java.util.List;

public class HighlightAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * Passed through unchanged as the isHighlight extra of every story intent.
     */
    public boolean isHighlight;
    public List<Reel> highlights;

    public HighlightAdapter(Activity activity, List<Reel> highlights, boolean isHighlight) {
        this.highlights = highlights;
        this.activity = activity;
        this.isHighlight = isHighlight;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // There is a single view type, so every row inflates raw_highlight.
        return new HighlightHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_highlight, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HighlightHolder highlightHolder = (HighlightHolder) holder;
        // The item is looked up by the holder's adapter position rather than by the position
        // argument.
        Reel item = highlights.get(highlightHolder.getAdapterPosition());
        highlightHolder.titleText.setText(item.getTitle());
        try{
            // The recycled thumbnail is cleared first; only URLs starting with "http" are loaded.
            Glide.with(activity).clear(highlightHolder.thumbnail);
            if(item.getCoverMedia().getCroppedImageVersion().getUrl().startsWith("http")){
                Glide.with(activity).load(item.getCoverMedia().getCroppedImageVersion().getUrl()).into(highlightHolder.thumbnail);
            }
        }catch (Exception e){
            e.getStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return highlights.size();
    }

    /**
     * Inner class, so its click handler can read the adapter's activity, list and flag directly.
     */
    public class HighlightHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public LinearLayout frameLayout;
        public ImageView thumbnail;

        public HighlightHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.highlight_image);
            titleText = (TextView) itemView.findViewById(R.id.highlight_text);
            frameLayout = (LinearLayout) itemView.findViewById(R.id.framelayout);

            frameLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only the framelayout id is handled; the lookups use the row's adapter position at
            // the moment of the click.
            switch (v.getId()) {
                case R.id.framelayout:
                    // intent for story
                    Intent intent = new Intent(activity, T_eight_OtherUserStoryActivity.class);
                    intent.putExtra("isHighlight", isHighlight);
                    intent.putExtra("username", highlights.get(getAdapterPosition()).getUser().getUsername());
                    intent.putExtra("title", highlights.get(getAdapterPosition()).getTitle());
                    // The reel id, not a user id, is what travels under the userid key.
                    intent.putExtra("userid", highlights.get(getAdapterPosition()).getId());
                    activity.startActivity(intent);
                    break;
            }
        }
    }
}
