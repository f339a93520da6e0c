/*
 * Builds the main and timeline activities and checks that each one's content view holds a
 * FrameLayout as its first child, meaning its layout inflated with that root.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J28: the main and timeline screens open on their layouts. */
public class PlainScreensTest extends AppTestCase {

    @Test
    public void mainAndTimelineOpen() {
        Activity main = Robolectric.buildActivity(T_eight_MainActivity.class).setup().get();
        Activity timeline = Robolectric.buildActivity(T_eight_TimelineAcitivity.class).setup().get();
        for (Activity screen : new Activity[]{main, timeline})
            assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
    }
}
