/*
 * Tests the downloads list and its pager on files written by the inherited save helper. As
 * savedFilesAreListedNewestFirst asserts, the file saved with the larger number is listed first.
 * downloads builds the list screen and tile returns the view at an adapter position. The tests tap
 * tiles, follow into the pager with next, and press its delete, share and repost buttons, then
 * check the files on disk, the toasts, the page counter and the sent intents.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.ui.download.ImageFragment;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

/** J24: the downloads screen (ActivityDownload) and its pager (DownloadsPagerActivity). */
public class DownloadsTest extends MediaTestCase {

    static ActivityDownload downloads() {
        return Robolectric.buildActivity(ActivityDownload.class).setup().get();
    }

    static View tile(ActivityDownload downloads, int position) {
        RecyclerView list = downloads.findViewById(R.id.recycler_view_igtvpost);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so a
        // test asking for an unbound tile fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** J24: the saved photos and videos are listed newest first, videos marked; other files left out. */
    @Test
    public void savedFilesAreListedNewestFirst() {
        // Saved out of order. By their numbers the expected order is c.jpg (4,000,000), a.mp4
        // (3,000,000), d.png (2,000,000), then b.jpeg (1,000,000).
        File fourth = save("b.jpeg", 1_000_000L);
        File second = save("a.mp4", 3_000_000L);
        File first = save("c.jpg", 4_000_000L);
        File third = save("d.png", 2_000_000L);
        // notes.txt has the largest number but is not a photo or video, so it must be left out
        // entirely.
        save("notes.txt", 5_000_000L);
        ActivityDownload downloads = downloads();
        // downloadedPaths is a static list, read straight off the class after the screen is built.
        assertEquals(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath(), third.getAbsolutePath(),
                fourth.getAbsolutePath()), ActivityDownload.downloadedPaths);
        RecyclerView list = downloads.findViewById(R.id.recycler_view_igtvpost);
        assertEquals(4, list.getAdapter().getItemCount());
        // Tile 0 is c.jpg, so it has no video mark. Tile 1 is a.mp4, so its mark is visible.
        assertEquals(View.GONE, tile(downloads, 0).findViewById(R.id.img_video).getVisibility());
        assertEquals(View.VISIBLE, tile(downloads, 1).findViewById(R.id.img_video).getVisibility());
        assertEquals(View.GONE, downloads.findViewById(R.id.txt_nomedia).getVisibility());
    }

    /** J24: with nothing saved the screen says so. */
    @Test
    public void noFilesSaysNoDownloads() {
        TextView empty = downloads().findViewById(R.id.txt_nomedia);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Downloads", empty.getText().toString());
    }

    /** J24: a tile opens the pager at that file, which shows it and counts n/N as it is swiped. */
    @Test
    public void tileOpensThePagerAtThatFile() {
        save("a.jpg", 3_000_000L);
        save("b.jpg", 2_000_000L);
        save("c.mp4", 1_000_000L);
        ActivityDownload downloads = downloads();
        // Tile 1 is b.jpg, so the pager opens at index 1 and shows 2/3, that is the index plus one
        // over the file count.
        tile(downloads, 1).findViewById(R.id.img_story).performClick();
        DownloadsPagerActivity pager = next(downloads, DownloadsPagerActivity.class);
        TextView page = pager.findViewById(R.id.txt_page_number);
        assertEquals("2/3", page.getText().toString());
        assertEquals(1, pager.viewPager.getCurrentItem());
        // Swiping to index 2 changes the counter to 3/3 once the main looper has run.
        pager.viewPager.setCurrentItem(2);
        idleFor(100);
        assertEquals("3/3", page.getText().toString());
        // instantiateItem returns the fragment for page 2. Even for an mp4 it is an ImageFragment
        // whose picUrl holds the file's path.
        ImageFragment shown = (ImageFragment) pager.pagerAdapter.instantiateItem(pager.viewPager, 2);
        assertEquals(savedFile("c.mp4").getAbsolutePath(), shown.picUrl);
    }

    /** J24: delete asks first; Yes removes the file and its tile; deleting the last one closes the pager. */
    @Test
    public void deleteRemovesTheFileAfterConfirm() {
        File first = save("a.jpg", 2_000_000L);
        File second = save("b.mp4", 1_000_000L);
        ActivityDownload downloads = downloads();
        tile(downloads, 0).findViewById(R.id.img_story).performClick();
        DownloadsPagerActivity pager = next(downloads, DownloadsPagerActivity.class);
        pager.findViewById(R.id.txt_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No keeps a.jpg on disk.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertTrue(first.exists());
        pager.findViewById(R.id.txt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        // Yes deletes a.jpg and shows the Deleted toast. The pager counter and the list both
        // shrink to b.mp4 alone, and the pager stays open.
        assertFalse(first.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.txt_page_number)).getText().toString());
        assertEquals(1, ((RecyclerView) downloads.findViewById(R.id.recycler_view_igtvpost)).getAdapter().getItemCount());
        assertFalse(pager.isFinishing());
        // Deleting the only remaining file finishes the pager.
        pager.findViewById(R.id.txt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertFalse(second.exists());
        assertTrue(pager.isFinishing());
    }

    /** J24: share and repost send the shown file by the provider, typed video or image by ".mp4". */
    @Test
    public void shareAndRepostTheShownFile() {
        // The mp4 has the larger number, so it is tile 0 and the pager's first page.
        save("bob_baker2202.mp4", 2_000_000L);
        save("bob_baker2201.jpg", 1_000_000L);
        ActivityDownload downloads = downloads();
        tile(downloads, 0).findViewById(R.id.img_story).performClick();
        DownloadsPagerActivity pager = next(downloads, DownloadsPagerActivity.class);
        pager.findViewById(R.id.txt_share).performClick();
        assertNull(sent(pager, "bob_baker2202.mp4", "video/*").getPackage());
        pager.viewPager.setCurrentItem(1);
        idleFor(100);
        pager.findViewById(R.id.txt_repost).performClick();
        assertEquals("com.instagram.android", sent(pager, "bob_baker2201.jpg", "image/*").getPackage());
    }
}
