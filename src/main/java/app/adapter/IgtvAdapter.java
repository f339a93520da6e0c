/*
 * Shows a list of video items, each with a thumbnail, a video badge and a time-ago label, and
 * plays the tapped one in VideoPlayActivity. A null entry in items stands for a loading
 * placeholder: getItemViewType maps it to type 1, and that type inflates a progress row that is
 * never bound. Tapping a thumbnail sends the video URL, the node id and the first caption if there
 * is one, along with the username and type given to the constructor.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.instagram.EdgeNode;
import com.Zallelin.GetLikeInsta.CustomTextview;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.VideoPlayActivity;

import com.bumptech.glide.Glide;
import java.util.List;

public class IgtvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<EdgeNode> items;
    public String username;
    public String type;

    public IgtvAdapter(Activity activity, List<EdgeNode> items, String username,String type) {
        this.activity = activity;
        this.items = items;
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
                View view = LayoutInflater.from(context).inflate(R.layout.raw_user_igtv, viewGroup, false);
                return new IgtvAdapter.IgtvHolder(view);
            // Any view type other than 0 gets the loading layout.
            default:
                View loadingView = LayoutInflater.from(context).inflate(R.layout.item_loading, viewGroup, false);
                return new IgtvAdapter.IgtvLoadingHolder(loadingView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Loading holders need no binding, so only real rows are filled.
        if (holder instanceof IgtvHolder) {

            int pos = (holder).getAdapterPosition();
            IgtvHolder igtvholder = (IgtvHolder) holder;
            // Glide is given the application context, so the load follows the app's lifecycle
            // rather than this activity's.
            Glide.with(activity.getApplicationContext()).load(items.get(pos).getNode().getThumbnailSrc()).into(igtvholder.thumbnail);
            // Every item here is a video, so the badge is always shown, which also resets it on
            // recycled rows.
            igtvholder.videoIcon.setVisibility(View.VISIBLE);
            igtvholder.timeAgoText.setText(items.get(pos).getNode().getTimeAgo());
        }
    }

    public class IgtvHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public ImageView videoIcon;
        public CustomTextview timeAgoText;

        public IgtvHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.img_story);
            videoIcon=(ImageView)itemView.findViewById(R.id.img_video);
            timeAgoText=(CustomTextview)itemView.findViewById(R.id.time_ago);


            thumbnail.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            String url;
            switch (v.getId()) {
                case R.id.img_story:
                    //intent for video
                    url = items.get(getAdapterPosition()).getNode().getVideoUrl();
                    Intent intent = new Intent(activity.getApplicationContext(), VideoPlayActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("username", username);
                    intent.putExtra("type", type);
                    intent.putExtra("id", items.get(getAdapterPosition()).getNode().getId());
                    // A caption is added only when the caption edge list is non-empty, and only
                    // the first edge's text is used.
                    if(items.get(getAdapterPosition()).getNode().getMediaCaption().getEdges().size()!=0) {
                        intent.putExtra("caption", items.get(getAdapterPosition()).getNode().getMediaCaption().getEdges().get(0).getNode().getText());
                    }
                    activity.startActivity(intent);
                    // The slide-in transition is applied straight after startActivity, which is
                    // when this override takes effect.
                    activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                    break;

            }
        }
    }
    /**
     * Holder for the loading row of a null entry; it needs no binding.
     */
    public class IgtvLoadingHolder extends RecyclerView.ViewHolder {
        public IgtvLoadingHolder(@NonNull View itemView) {
            super(itemView);

            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

        }
    }
}
