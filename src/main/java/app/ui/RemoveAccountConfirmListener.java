/*
 * Confirms removal of one account by deleting its row by username. It then switches to the first
 * remaining account or, when none remain, wipes all account rows, preferences and ApiClient's
 * session. Both paths finish the current activity and any live HomeActivity before starting
 * HomeActivityTwo.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.HomeActivity;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

public class RemoveAccountConfirmListener implements DialogInterface.OnClickListener {
    public final AccountAdapter adapter;
    public final Activity activity;
    public final String username;

    public RemoveAccountConfirmListener(AccountAdapter accountAdapter, String username, Activity activity) {
        this.adapter = accountAdapter;
        this.username = username;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // sqlEscapeString quotes the name, so a username with an apostrophe still forms a valid
        // literal; String.valueOf turns a null name into the text "null".
        adapter.dbHelper.executeSql("delete from accounts where username = " + DatabaseUtils.sqlEscapeString(String.valueOf(username)));
        Cursor queryDatabase = adapter.dbHelper.queryDatabase("select * from accounts");
        // A null cursor or zero rows falls to the else branch, the logged-out path.
        if (queryDatabase != null && queryDatabase.getCount() > 0) {
            queryDatabase.moveToFirst();
            // The first row in query order becomes the active account; its uid and sessionid go
            // both to preferences and to ApiClient's static fields, so the two stay in step.
            String nextUserId = queryDatabase.getString(queryDatabase.getColumnIndex("uid"));
            String nextSessionId = queryDatabase.getString(queryDatabase.getColumnIndex("sessionid"));
            AppUtils.savePreference(activity, nextUserId, "userid");
            AppUtils.savePreference(activity, nextSessionId, "sessionid");
            ApiClient.userId = nextUserId;
            ApiClient.sessionId = nextSessionId;
            activity.finish();
            Activity home = HomeActivity.currentActivity;
            if (home != null) {
                home.finish();
            }
            activity.startActivity(new Intent(activity, HomeActivityTwo.class));
            activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
        } else {
            AppDatabaseHelper appDatabaseHelper = adapter.dbHelper;
            // Deletes every remaining row and clears the STORYDOWNL preferences and ApiClient's
            // session before returning to HomeActivityTwo.
            appDatabaseHelper.db = appDatabaseHelper.getWritableDatabase();
            appDatabaseHelper.db.delete("accounts", null, null);
            activity.getSharedPreferences("STORYDOWNL", Context.MODE_PRIVATE).edit().clear().commit();
            ApiClient.userId = null;
            ApiClient.sessionId = null;
            activity.finish();
            Activity home = HomeActivity.currentActivity;
            if (home != null) {
                home.finish();
            }
            Intent intent = new Intent(activity, HomeActivityTwo.class);
            // NEW_TASK with CLEAR_TASK removes every activity of the task before HomeActivityTwo
            // starts, unlike the switch path above.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
        }
        // The cursor is closed only after either branch has read from it.
        if (queryDatabase != null)
            queryDatabase.close();
        dialogInterface.dismiss();
    }
}
