/*
 * Shows a list of VisitItem entries in a RecyclerView, one row per item, with the username and a
 * round profile picture loaded by Glide. onCreateViewHolder inflates the row layout into a
 * VisitViewHolder, and onBindViewHolder fills it and attaches a VisitClickListener. That listener
 * holds this adapter and the row position, and on a click it reads items, context and listener
 * from this adapter's public fields.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.R;

import app.ui.VisitListener;
import app.instagram.model.VisitItem;

import com.bumptech.glide.Glide;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VisitAdapter extends RecyclerView.Adapter {
    /**
     * The list is stored as given, not copied, so getItemCount and every bind read it live.
     */
    public ArrayList<VisitItem> items;
    public Context context;
    public VisitListener listener;

    public VisitAdapter(Context context, ArrayList<VisitItem> items, VisitListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VisitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_raw_freq_visit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        VisitViewHolder viewHolder = (VisitViewHolder) holder;
        viewHolder.nameView.setText(items.get(pos).username);
        Glide
                .with(context)
                .load(items.get(pos).profilePicUrl)
                .into(viewHolder.thumb);
        // Each bind creates a new listener holding the position at that moment, so a recycled
        // row's click always matches the item last drawn in it.
        viewHolder.itemView.setOnClickListener(new VisitClickListener(this,pos));
    }


    public class VisitViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumb;
        public TextView nameView;
        public View itemView;

        public VisitViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.civ_thumb);
            nameView = itemView.findViewById(R.id.tv_name);
            this.itemView = itemView;
        }
    }
}
