/*
 * Handles the link submit button. It hides the keyboard, checks connectivity and the typed link,
 * and strips the link's query string. It then asks the Retrofit client built by ApiClient for the
 * post data and passes the response to LoadUserMediaCallback. A progress dialog stored on the
 * activity is shown before the request, and the callback receives the activity so it can reach
 * that dialog.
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

public class HomeSubmitClickListener implements View.OnClickListener {
    public final HomeActivityTwo activity;

    public HomeSubmitClickListener(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        URI uri;
        String filtered;
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        activity.postUrl = activity.linkEdit.getText().toString().trim();
        if (!AppUtils.isOnline(activity)) {
            // The literal 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(activity, "Internet is not working, Make sure that you have active internet connection", 1).show();
            return;
        }
        if (activity.postUrl.equals("")) {
            activity.linkEdit.setError("Please enter the link");
            return;
        }
        // Only checks that the text contains http somewhere, so a link without a scheme is
        // rejected here.
        if (!activity.postUrl.contains("http")) {
            activity.linkEdit.setError("This link is not valid for download");
            return;
        }

        // Rebuild the link without its query string
        try {
            uri = new URI(activity.postUrl);
            filtered = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure a retry toast is shown and filtered is empty for the steps below.
            filtered = "";
            AppUtils.showToast(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT);
        }

        activity.linkEdit.getText().clear();

        Retrofit retrofit = ApiClient.createRetrofit(activity, filtered);
        if (retrofit == null) {
            AppUtils.showToast(activity, activity.getString(R.string.try_again), Toast.LENGTH_LONG);
            return;
        }

        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Checking link, please wait.");
        activity.progressDialog.show();
        ApiInstData client = retrofit.create(ApiInstData.class);

        // The query __a=1 is appended to the stripped link, and the result is passed to
        // loadUserMedia.
        client.loadUserMedia(filtered + "?__a=1").enqueue(new LoadUserMediaCallback(activity));
    }
}
