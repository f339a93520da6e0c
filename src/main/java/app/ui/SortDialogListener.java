/*
 * Confirm handler for the sort dialog: it saves the chosen option, re-sorts the user list and
 * closes the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import com.Zallelin.GetLikeInsta.HomeActivity;

import app.util.AppUtils;

public class SortDialogListener implements DialogInterface.OnClickListener
{
    public final HomeActivity activity;

    public SortDialogListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // radioButton is whichever button SortRadioListener last recorded. A label of
            // "Default", in any case, is saved as an empty string, and any other label is saved as
            // its own text under "sorting".
            if (String.valueOf(activity.radioButton. getText()).equalsIgnoreCase("Default"))
            {
                AppUtils.savePreference(activity, "", "sorting");
            }
            else
            {
                AppUtils.savePreference(activity, String.valueOf(activity.radioButton.getText()), "sorting");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Sorting is skipped when the list is empty. Errors from saving or sorting are printed and
        // do not stop the dialog from closing.
        if (activity.userList.size() > 0)
        {
            try
            {
                activity.sortUsers();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        dialog.dismiss();
    }
}
