/*
 * RecyclerView adapter for a user's story grid. Each row loads a thumbnail with Glide, marks
 * videos with an icon and shows a rough relative time built from takenAt. When showCheckboxes is
 * set it also shows a download checkbox whose StoryCheckListener writes that story's selected
 * flag. Tapping a thumbnail opens T_eight_FullImageActivity with the whole story list and the
 * tapped position.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringFormatter;
import com.Zallelin.GetLikeInsta.CustomTextview;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;

import app.instagram.model.FeedItem;

import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

public class StoryAdapter
        extends RecyclerView.Adapter {
    /**
     * Set from the tapped story just before the full-image screen opens.
     */
    public String fullImageUrl;
    /**
     * When false the download checkboxes are hidden, but their checked state is still restored on
     * every bind.
     */
    public boolean showCheckboxes = false;
    public Activity activity;
    public List<FeedItem> stories;
    public String username;
    public String title;

    public StoryAdapter(Activity activity, List<FeedItem> list, String username, String title2) {
        this.activity = activity;
        this.stories = list;
        this.username = username;
        this.title = title2;
    }

    public int getItemCount() {
        return this.stories.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StoryViewHolder storyViewHolder = (StoryViewHolder) viewHolder;
        // Every lookup below, and the position given to the checkbox listener, uses
        // getAdapterPosition rather than the position parameter.
        int itemPosition = storyViewHolder.getAdapterPosition();
        // Image stories use the first candidate as the thumbnail; video stories use the last
        // candidate and show the video icon.
        if (stories.get(itemPosition).getVideoVersions() == null) {
            storyViewHolder.videoIcon.setVisibility(View.GONE);
            Glide.with(activity.getApplicationContext()).load(stories.get(itemPosition).imageVersions.getCandidates().get(0).getUrl()).into(storyViewHolder.storyImage);
        } else {
            Glide.with(activity.getApplicationContext()).load(stories.get(itemPosition).imageVersions.getCandidates().get(stories.get(itemPosition).imageVersions.getCandidates().size() - 1).getUrl()).into(storyViewHolder.storyImage);
            storyViewHolder.videoIcon.setVisibility(View.VISIBLE);
        }
        long takenAt = stories.get(itemPosition).getTakenAt();
        // Values below 1e12 are in seconds
        if (takenAt < 1E12F) {
            takenAt *= 1000L;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String relativeTime;
        // Future or non-positive times get no label; setText(null) then shows empty text.
        if (takenAt <= currentTimeMillis && takenAt > 0L) {
            float diff = currentTimeMillis - takenAt;
            // Thresholds in ms: under 1 min gives "Just now", under 2 min "1 minute ago", under 50
            // min rounded minutes, under 90 min "1 hour ago", under 24 h rounded hours, under 48 h
            // "1d ago", under 7 days rounded days, and beyond that rounded weeks. For example, a
            // diff of 150,000 ms rounds 2.5 to 3 for "3 minutes ago", and 11,000,000 ms is about
            // 3.06 h for "3 hours ago".
            relativeTime = diff < 60000.0F ? "Just now"
                    : diff < 120000.0F ? "1 minute ago"
                    : diff < 3E06F ? Math.round(diff / 60000.0F) + " minutes ago"
                    : diff < 5.4E06F ? "1 hour ago"
                    : diff < 8.64E07F ? Math.round(diff / 3.6E06F) + " hours ago"
                    : diff < 1.728E08F ? "1d ago"
                    : diff < 6.048E08F ? Math.round(diff / 8.64E07F) + "d ago" : Math.round(diff / 6.048E08F) + "w ago";
        } else {
            relativeTime = null;
        }
        storyViewHolder.timeAgo.setText(relativeTime);
        if (showCheckboxes) {
            storyViewHolder.downloadCheckbox.setVisibility(View.VISIBLE);
        } else {
            storyViewHolder.downloadCheckbox.setVisibility(View.GONE);
        }
        // The previous story's listener is taken off first, so setting the box doesn't change
        // that story's selected flag.
        storyViewHolder.downloadCheckbox.setOnCheckedChangeListener(null);
        // The checked state always comes from the item, so a recycled row never keeps another
        // story's tick.
        if (stories.get(itemPosition).selected) {
            storyViewHolder.downloadCheckbox.setChecked(true);
        } else {
            storyViewHolder.downloadCheckbox.setChecked(false);
        }
        // Attached only after the state is set, using the holder's current position.
        storyViewHolder.downloadCheckbox.setOnCheckedChangeListener(new StoryCheckListener(this, itemPosition));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StoryViewHolder(StringFormatter.inflate(viewGroup, R.layout.raw_user_story, viewGroup, false));
    }

    /**
     * Holds the views of one story row; only the thumbnail listens for taps.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView storyImage;
        public ImageView videoIcon;
        public CustomTextview timeAgo;
        public AppCompatCheckBox downloadCheckbox;

        public StoryViewHolder(View view) {
            super(view);
            this.storyImage = (ImageView) view.findViewById(R.id.img_story);
            this.videoIcon = (ImageView) view.findViewById(R.id.img_video);
            this.timeAgo = (CustomTextview) view.findViewById(R.id.time_ago);
            this.downloadCheckbox = (AppCompatCheckBox) view.findViewById(R.id.checkbox_download);
            this.storyImage.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (R.id.img_story == view.getId()) {
                // The first image candidate is sent even for a video story.
                fullImageUrl = stories.get(getAdapterPosition()).imageVersions.getCandidates().get(0).getUrl();
                Intent intent = new Intent(activity.getApplicationContext(), T_eight_FullImageActivity.class);
                intent.putExtra("url", fullImageUrl);
                intent.putExtra("username", username);
                intent.putExtra("title", title);
                intent.putExtra("isDp", false);
                intent.putExtra("isStory", true);
                // The whole list goes along as parcelables together with the tapped position, so
                // the viewer can page through the other stories; the cast requires stories to be
                // an ArrayList.
                intent.putParcelableArrayListExtra("mylist", (ArrayList) stories);
                intent.putExtra("hasMoreMedia", true);
                intent.putExtra("position", getAdapterPosition());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
            }
        }
    }
}
