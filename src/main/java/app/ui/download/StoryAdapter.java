/*
 * Grid adapter over a list of downloaded file paths: each cell shows the file through Glide, marks
 * videos with an icon when the path contains ".mp4", and hides the time label. Tapping an image
 * opens DownloadsPagerActivity with the tapped adapter position in the "position" extra.
 */
package app.ui.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringFormatter;
import com.Zallelin.GetLikeInsta.CustomTextview;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

import com.bumptech.glide.Glide;
import java.util.ArrayList;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor, so later changes to the caller's list show up after
     * a notify call.
     */
    public ArrayList<String> filePaths;
    public Activity activity;

    public class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomTextview timeAgo;
        public  ImageView videoIcon;
        public  ImageView storyImage;

        public StoryViewHolder(View view) {
            super(view);
            storyImage = view.findViewById(R.id.img_story);
              videoIcon = view.findViewById(R.id.img_video);
            timeAgo = view.findViewById(R.id.time_ago);
            ImageView multiImage = view.findViewById(R.id.img_multi);

            // Only the image gets this listener; onClick checks the id again so any other view
            // routed here is ignored.
            storyImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (R.id.img_story == view.getId()) {
                Bundle bundle = new Bundle();
                // getAdapterPosition is RecyclerView.NO_POSITION (-1) if the item was removed
                // before the click was handled.
                bundle.putInt("position", getAdapterPosition());
                Intent i = new Intent(activity.getApplicationContext(), DownloadsPagerActivity.class);
                i.putExtras(bundle);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
            }
        }
    }

    public StoryAdapter(Activity activity, ArrayList<String> filePaths) {
        this.activity = activity;
        this.filePaths = filePaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StoryViewHolder(StringFormatter.inflate(viewGroup, R.layout.raw_user_story, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof StoryViewHolder) {
            // The bound index is replaced with the holder's current adapter position before
            // indexing filePaths.
            i = holder.getAdapterPosition();
            // Paths without ".mp4" hide the video icon; both branches load the path the same way,
            // so only the icon differs.
            if (!this.filePaths.get(i).contains(".mp4")) {
                ((StoryViewHolder) holder).videoIcon.setVisibility(View.GONE);
                Glide.with(activity.getApplicationContext()).load(this.filePaths.get(i)).into(((StoryViewHolder) holder).storyImage);
            } else {
                Glide.with(activity.getApplicationContext()).load(this.filePaths.get(i)).into(((StoryViewHolder) holder).storyImage);
                ((StoryViewHolder) holder).videoIcon.setVisibility(View.VISIBLE);
            }
            ((StoryViewHolder) holder).timeAgo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list counts as zero items.
            return this.filePaths == null ? 0 : this.filePaths.size();
        } catch (Exception e) {
            return 0;
        }
    }
}
