/*
 * Lists a user's story items in a RecyclerView. A null entry is shown as a loading row with a
 * progress bar, and any other entry is shown as a thumbnail with a video badge when its media is a
 * video. Tapping a thumbnail opens the full-image screen for a picture or the video player for a
 * video, passing the URL, id and first caption text as intent extras. Items are read from the
 * shared list on every bind and tap, so changes to that list appear once the adapter is notified.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.model.instagram.EdgeNode;
import com.Zallelin.GetLikeInsta.CustomTextview;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;
import com.Zallelin.GetLikeInsta.VideoPlayActivity;

import com.bumptech.glide.Glide;
import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public Activity activity;
   /**
    * Holds the display URL of the last picture opened; it is set just before being put into the
    * intent.
    */
   public String lastUrl;
   public List<EdgeNode> stories;
   /**
    * Passed unchanged to the video player as the type extra.
    */
   public String type;
   /**
    * Sent as both the username and title extras to every screen opened from here.
    */
   public String userId;

   public StoryAdapter(Activity activity, List<EdgeNode> stories, String userId, String type) {
      this.activity = activity;
      this.stories = stories;
      this.userId = userId;
      this.type = type;
   }

   @Override
   public int getItemCount() {
      try {
         // A null list counts as empty, and the catch returns 0 if reading the size throws.
         return this.stories == null ? 0 : this.stories.size();
      } catch (Exception e) {
         return 0;
      }
   }

   @Override
   public int getItemViewType(int position) {
      // Type 1 for a null entry gives the loading row and 0 gives the story row;
      // onCreateViewHolder relies on exactly these two values.
      return this.stories.get(position) == null ? 1 : 0;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      if (viewHolder instanceof StoryHolder) {
         // The item is looked up by the holder's adapter position instead of the position
         // argument.
         int index = viewHolder.getAdapterPosition();

         // Both branches load the same thumbnail and differ only in the video badge, which must be
         // set on every bind because holders are recycled.
         if (!this.stories.get(index).getNode().isVideo) {
            ((StoryHolder)viewHolder).videoIcon.setVisibility(View.GONE);
            Glide.with(this.activity.getApplicationContext()).load(this.stories.get(index).getNode().getThumbnailSrc()).into(((StoryHolder)viewHolder).storyImage);
         } else {
            Glide.with(this.activity.getApplicationContext()).load(this.stories.get(index).getNode().getThumbnailSrc()).into(((StoryHolder) viewHolder).storyImage);
            ((StoryHolder) viewHolder).videoIcon.setVisibility(View.VISIBLE);
         }
         
         ((StoryHolder)viewHolder).multiImageIcon.setVisibility(View.GONE);
         ((StoryHolder)viewHolder).timeAgo.setVisibility(View.GONE);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Context context = viewGroup.getContext();
      if (viewType == 0) {
         return new StoryHolder(LayoutInflater.from(context).inflate(R.layout.raw_user_story, viewGroup, false));
      }
      return new LoadingHolder(LayoutInflater.from(context).inflate(R.layout.item_loading, viewGroup, false));
   }
   
   public class StoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public ImageView storyImage;
      public ImageView videoIcon;
      public CustomTextview timeAgo;
      public ImageView multiImageIcon;

      public StoryHolder(View itemView) {
         super(itemView);

         this.storyImage = itemView.findViewById(R.id.img_story);
         this.videoIcon = itemView.findViewById(R.id.img_video);
         this.timeAgo = itemView.findViewById(R.id.time_ago);
         this.multiImageIcon = itemView.findViewById(R.id.img_multi);
         
         this.storyImage.setOnClickListener(this);
      }

      @Override
      public void onClick(View v) {
         // Only clicks whose view id is the thumbnail's are handled.
         if (R.id.img_story != v.getId()) {
            return;
         } 
         
         // Pictures go to the full-image screen and videos go to the video player; both then apply
         // the same slide transition.
         if (!StoryAdapter.this.stories.get(getAdapterPosition()).getNode().isVideo) {
            StoryAdapter adapter = StoryAdapter.this;
            adapter.lastUrl = adapter.stories.get(getAdapterPosition()).getNode().getDisplayUrl();
            
            Intent intent = new Intent(StoryAdapter.this.activity.getApplicationContext(), T_eight_FullImageActivity.class);
            intent.putExtra("url", StoryAdapter.this.lastUrl);
            intent.putExtra("username", StoryAdapter.this.userId);
            intent.putExtra("title", StoryAdapter.this.userId);
            // Unlike OpenFullImageListener, this path sends isDp false and no userid extra.
            intent.putExtra("isDp", false);
            intent.putExtra("isStory", false);
            intent.putExtra("position", 0);
            
            // The caption extra is added only when the caption edge list is non-empty, since
            // get(0) would throw otherwise; only the first edge's text is used.
            if (StoryAdapter.this.stories.get(getAdapterPosition()).getNode().getMediaCaption().getEdges().size() != 0) {
               intent.putExtra("caption", StoryAdapter.this.stories.get(getAdapterPosition()).getNode().getMediaCaption().getEdges().get(0).getNode().getText());
            }
            intent.putExtra("id", StoryAdapter.this.stories.get(getAdapterPosition()).getNode().getId());
            intent.putExtra("hasMoreMedia", false);
            
            StoryAdapter.this.activity.startActivity(intent);
            StoryAdapter.this.activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
            return;
         } 
         
         // For videos, the video URL is sent instead of the display URL, together with the id,
         // shortcode and the adapter's type.
         String url = StoryAdapter.this.stories.get(getAdapterPosition()).getNode().getVideoUrl();
         Intent intent = new Intent(StoryAdapter.this.activity.getApplicationContext(), VideoPlayActivity.class);
         intent.putExtra("url", url);
         intent.putExtra("username", StoryAdapter.this.userId);
         intent.putExtra("type", StoryAdapter.this.type);
         intent.putExtra("id", StoryAdapter.this.stories.get(getAdapterPosition()).getNode().getId());
         intent.putExtra("shortcode", StoryAdapter.this.stories.get(getAdapterPosition()).getNode().getShortcode());
         
         if (StoryAdapter.this.stories.get(getAdapterPosition()).getNode().getMediaCaption().getEdges().size() != 0) {
            intent.putExtra("caption", StoryAdapter.this.stories.get(getAdapterPosition()).getNode().getMediaCaption().getEdges().get(0).getNode().getText());
         }
         StoryAdapter.this.activity.startActivity(intent);
         StoryAdapter.this.activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
      }
   }

   /**
    * Holder for the loading row; onBindViewHolder skips it, so it needs no binding.
    */
   public class LoadingHolder extends RecyclerView.ViewHolder {

      public LoadingHolder(View itemView) {
         super(itemView);
         ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
      }
   }
}
