/*
 * Shows a user's media items as thumbnails with video and multi-item badges, and opens the tapped
 * item. Images and multi-item posts go to T_eight_FullImageActivity, and videos go to
 * VideoPlayActivity. A null entry in items stands for a loading placeholder and is drawn as a
 * progress row. Clicks read the node at the holder's current adapter position, and the username
 * and type from the constructor travel with each intent.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.instagram.EdgeNode;
import com.Zallelin.GetLikeInsta.CustomTextview;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;
import com.Zallelin.GetLikeInsta.VideoPlayActivity;

import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

public class StoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<EdgeNode> items;
    /**
     * Set on each image click just before it is put into the intent, so it only reflects the last
     * image tapped.
     */
    public boolean hasMoreMedia = false;
    /**
     * Holds the display URL of the last image tapped; video clicks use a local variable instead.
     */
    public String url;
    public String username;
    public String type;

    public StoryAdapter2(Activity activity, List<EdgeNode> storyItems, String username,String type) {
        this.activity = activity;
        this.items = storyItems;
        this.username = username;
        this.type=type;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was given, and also if size throws.
        try {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a real item; type 1 marks a null entry, which is drawn as the loading row.
        return items.get(position) != null ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(context).inflate(R.layout.raw_user_story, viewGroup, false);
                return new StoryHolder(view);
            // Any view type other than 0 gets the loading layout.
            default:
                View loadingView = LayoutInflater.from(context).inflate(R.layout.item_loading, viewGroup, false);
                return new StoryLoadingHolder(loadingView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only real rows are bound, and the time-ago label is always hidden for them.
        if (holder instanceof StoryHolder) {

            int pos = (holder).getAdapterPosition();

            StoryHolder storyHolder = (StoryHolder) holder;

            // Both branches load the same thumbnail; the only difference is whether the video
            // badge is visible.
            if (!items.get(pos).getNode().isVideo) {
                storyHolder.videoIcon.setVisibility(View.GONE);
                Glide.with(activity.getApplicationContext()).load(items.get(pos).getNode().getThumbnailSrc()).into(storyHolder.thumbnail);

            } else {
                Glide.with(activity.getApplicationContext()).load(items.get(pos).getNode().getThumbnailSrc()).into(storyHolder.thumbnail);
                storyHolder.videoIcon.setVisibility(View.VISIBLE);
            }

            // A non-null sidecar child list marks a multi-item post and shows the stack badge; the
            // else branch hides it again on recycled rows.
            if(items.get(pos).getNode().getSidecarChildren()!=null){
                ((StoryHolder) holder).multiIcon.setVisibility(View.VISIBLE);
            }else{
                ((StoryHolder) holder).multiIcon.setVisibility(View.GONE);
            }
            ((StoryHolder) holder).timeAgoText.setVisibility(View.GONE);
        }
    }

    public class StoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public ImageView videoIcon;
        public CustomTextview timeAgoText;
        public ImageView multiIcon;

        public StoryHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.img_story);
            videoIcon=(ImageView)itemView.findViewById(R.id.img_video);
            timeAgoText=(CustomTextview)itemView.findViewById(R.id.time_ago);
            multiIcon=(ImageView)itemView.findViewById(R.id.img_multi);

            thumbnail.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_story:
                    // Items not flagged isVideo, including multi-item posts, open the full image
                    // screen; items flagged isVideo go to the player.
                    if (!items.get(getAdapterPosition()).getNode().isVideo) {
                        url = items.get(getAdapterPosition()).getNode().getDisplayUrl();
                        Intent intent = new Intent(activity.getApplicationContext(), T_eight_FullImageActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("username", username);
                        intent.putExtra("title", username);
                        intent.putExtra("isDp", false);
                        intent.putExtra("isStory", false);
                        // isDp and isStory are both false and position is fixed at 0.
                        intent.putExtra("position", 0);
                        if (items.get(getAdapterPosition()).getNode().getMediaCaption().getEdges().size() != 0) {
                            intent.putExtra("caption", items.get(getAdapterPosition()).getNode().getMediaCaption().getEdges().get(0).getNode().getText());
                        }
                        // A multi-item post sends its child edges as a parcelable list under
                        // mylist and sends no id; a single image sends its id instead. The cast
                        // needs getEdges to return an ArrayList at runtime.
                        if (items.get(getAdapterPosition()).getNode().getSidecarChildren() != null) {
                            hasMoreMedia = true;
                            intent.putParcelableArrayListExtra("mylist", (ArrayList<? extends Parcelable>)items.get(getAdapterPosition()).getNode().getSidecarChildren().getEdges());
                        } else {
                            hasMoreMedia = false;
                            intent.putExtra("id", items.get(getAdapterPosition()).getNode().getId());
                        }
                        intent.putExtra("hasMoreMedia", hasMoreMedia);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                    } else {
                        //intent for video
                        String videoUrl = items.get(getAdapterPosition()).getNode().getVideoUrl();
                        Intent intent = new Intent(activity.getApplicationContext(), VideoPlayActivity.class);
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("username", username);
                        intent.putExtra("type", type);
                        intent.putExtra("id", items.get(getAdapterPosition()).getNode().getId());
                        if(items.get(getAdapterPosition()).getNode().getMediaCaption().getEdges().size()!=0) {
                            intent.putExtra("caption", items.get(getAdapterPosition()).getNode().getMediaCaption().getEdges().get(0).getNode().getText());
                        }
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                    }
                    break;

            }
        }
    }
    /**
     * Holder for the loading row of a null entry; it needs no binding.
     */
    public class StoryLoadingHolder extends RecyclerView.ViewHolder {
        public StoryLoadingHolder(@NonNull View itemView) {
            super(itemView);

            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

        }
    }
}
