package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.StringFormatter;
import com.Zallelin.GetLikeInsta.HomeActivity;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

import com.bumptech.glide.Glide;
import java.util.ArrayList;

/**
 * Lists saved accounts. A row's radio shows as checked when its userId equals the stored "userid"
 * value.
 */
public class AccountAdapter extends RecyclerView.Adapter {

    // Position of the account chosen in this list, -1 while none is chosen
    public int selectedPosition = -1;
    public ArrayList<AccountItem> accounts;
    public final Activity activity;
    public final AppDatabaseHelper dbHelper;

    public AccountAdapter(Activity activity, ArrayList<AccountItem> list, AppDatabaseHelper dbHelper) {
        this.accounts = list;
        this.activity = activity;
        this.dbHelper = dbHelper;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AccountViewHolder holder = (AccountViewHolder) viewHolder;
        AccountItem item = accounts.get(position);

        // Only values starting with "http" are loaded. Otherwise the recycled ImageView is cleared
        // of the image it last showed.
        if (item.profilePicUrl.startsWith("http")) {
            try {
                // Load errors are caught so that one bad URL cannot stop the row from binding.
                Glide.with(activity).load(item.profilePicUrl).into(holder.profilePic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Glide.with(activity).clear(holder.profilePic);
        }

        holder.nameText.setText(item.fullName);

        // Currently active user ID
        String currentActiveUserId = AppUtils.getPreference(activity, "userid");

        holder.radioButton.setChecked(selectedPosition == position);

        // Check if this item's user ID matches the active one
        if (item.userId.equals(currentActiveUserId)) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        // Listener for the radio button click
        holder.radioButton.setOnClickListener(new AdapterItemClickListener(this, position));

        // Listener for the whole card click
        holder.cardView.setOnClickListener(new AdapterItemClickListener(this, position));

        // All three listeners capture the bind-time position and act on that index until the row
        // is bound again.
        holder.removeButton.setOnClickListener(new RemoveAccountClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringFormatter.inflate(parent, R.layout.raw_account, parent, false);
        return new AccountViewHolder(view);
    }

    // Makes the account at the given position the active one and restarts the home screen
    public void selectAccount(int position) {
        // If the clicked account is already the active one, just close the activity
        if (AppUtils.getPreference(activity, "userid").equalsIgnoreCase(accounts.get(position).userId)) {
            activity.finish();
            return;
        }

        // Both ids go to storage and to ApiClient before any screen restarts, so the next home
        // screen opens with the new account.
        selectedPosition = position;

        AppUtils.savePreference(activity, accounts.get(position).userId, "userid");
        AppUtils.savePreference(activity, accounts.get(position).sessionId, "sessionid");
        ApiClient.userId = accounts.get(position).userId;
        ApiClient.sessionId = accounts.get(position).sessionId;
        activity.finish();

        // currentActivity is null when no HomeActivity is open. Otherwise it is finished before
        // HomeActivityTwo starts.
        if (HomeActivity.currentActivity != null) {
            HomeActivity.currentActivity.finish();
        }
        Intent intent = new Intent(activity, HomeActivityTwo.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }


    /**
     * Holds the views of one raw_account row.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {

        public ImageView profilePic, removeButton;
        public TextView nameText;
        public RadioButton radioButton;
        public LinearLayout cardView;

        public AccountViewHolder(View itemView) {
            super(itemView);
            removeButton = itemView.findViewById(R.id.img_remove);
            profilePic = itemView.findViewById(R.id.prf_pic);
            nameText = itemView.findViewById(R.id.fname);
            radioButton = itemView.findViewById(R.id.radio);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
