/*
 * Records the checked radio button of the sort dialog on the home activity, so the confirm handler
 * can read its label later.
 */
package app.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.Zallelin.GetLikeInsta.HomeActivity;

public class SortRadioListener implements RadioGroup.OnCheckedChangeListener
{
    public final HomeActivity activity;

    public SortRadioListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        activity.radioButton = (RadioButton)group. findViewById(checkedId);

    }
}
