/*
 * Copies a story checkbox's new state into the selected flag of the story at the position captured
 * at bind time; both branches store the same value.
 */
package app.ui;

import android.widget.CompoundButton;

public class StoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final StoryAdapter adapter;
    public final int position;

    public StoryCheckListener(StoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.stories.get(position).selected = isChecked;
        } else {
            adapter.stories.get(position).selected = isChecked;
        }
    }
}
