/*
 * Handles the submit button for a pasted post link. It hides the keyboard, stores the trimmed text
 * in the activity's postUrl, then checks connectivity and basic link shape. Next it strips the
 * query string and requests the media JSON through Retrofit, with a progress dialog showing.
 * MediaResponseCallback receives the result.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.ApiInstData;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

import java.net.URI;

import retrofit2.Retrofit;

public class LinkSubmitClickListener implements View.OnClickListener {
    public final HomeActivityTwo activity;

    public LinkSubmitClickListener(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        // postUrl is saved before the online check, so it holds the latest input even when the
        // request is abandoned.
        activity.postUrl = activity.linkEdit.getText().toString().trim();
        if (!AppUtils.isOnline(activity)) {
            Toast.makeText(activity, "Internet is not working, Make sure that you have active internet connection", Toast.LENGTH_LONG).show();
            return;
        }

        if (activity.postUrl.equals("")) {
            activity.linkEdit.setError("Please enter the link");
        } else if (activity.postUrl.contains("http")) {
            String url = activity.postUrl;
            String cleanUrl = "";
            try {
                URI uri = new URI(url);
                cleanUrl = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT);
            }
            // The field is cleared even when parsing failed, in which case cleanUrl stays empty
            // and is used as is.
            activity.linkEdit.getText().clear();

            Retrofit retrofit = ApiClient.createRetrofit(activity, cleanUrl);
            if (retrofit == null) {
                AppUtils.showToast(activity, activity.getString(R.string.try_again), Toast.LENGTH_LONG);
            } else {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage("Checking link, please wait.");
                activity.progressDialog.show();
                // ?__a=1 is appended to the cleaned URL, so the earlier query strip keeps it from
                // joining an existing query.
                retrofit.create(ApiInstData.class).loadUserMedia(cleanUrl + "?__a=1").enqueue(new MediaResponseCallback(activity));
            }
        } else {
            activity.linkEdit.setError("This link is not valid for download");
        }
    }
}
