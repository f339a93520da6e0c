/*
 * Lists media saved in the app's folder under the shared Downloads directory and shows it in a
 * three-column grid. onCreate scans the folder once and keeps the paths whose extension is in
 * supportedExtensions. It publishes them in the static downloadedPaths list, which
 * DownloadsPagerActivity reads by index. onResume only refreshes the adapter and the empty
 * message; it does not rescan the folder.
 */
package com.Zallelin.GetLikeInsta.igtvpost;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.R;

import app.ui.download.FileDateComparator;
import app.ui.download.StoryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ActivityDownload extends AppCompatActivity {

    public static final List<String> supportedExtensions = Arrays.asList("jpg", "mp4", "jpeg", "png");
    /**
     * Static and replaced as a whole on each onCreate; DownloadsPagerActivity builds its pages
     * from this list, so a grid position here matches a page index there.
     */
    public static ArrayList<String> downloadedPaths = new ArrayList<>();
    public String logTag = "Download_download";
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView noMediaText;
    public StoryAdapter downloadsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Downloads");

        recyclerView = findViewById(R.id.recycler_view_igtvpost);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        progressBar = findViewById(R.id.progressbar);
        noMediaText = findViewById(R.id.txt_nomedia);

        ArrayList<String> paths = new ArrayList<>();
        // The path is external storage root, then Downloads, then the app_name string; if it is
        // missing or not a directory, paths stays empty.
        File directory = new File(
                Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" +
                        getString(R.string.app_name));
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // A folder that can't be read lists as null and is shown as empty.
            if (files == null)
                files = new File[0];

            // Sorting runs before filtering, so the kept paths keep the comparator's order.
            Arrays.sort(files, new FileDateComparator(this));
            if (files.length > 0) {
                for (File f : files) {
                    String path = f.getAbsolutePath();
                    // Takes the text after the last dot and lowercases it, so "/x/Clip.MP4" gives
                    // "mp4" and is kept. With no dot, lastIndexOf returns -1, the whole path
                    // starting with "/" is compared, and the file is skipped.
                    String ext = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase(Locale.getDefault());
                    if (supportedExtensions.contains(ext)) {
                        paths.add(path);
                    }
                }
            } else {
                // An empty folder is only logged; paths stays empty and the empty message appears
                // below.
                Log.d(logTag, "No images Error");
            }

        }

        // Set before the adapter is built, so the adapter is handed this static list.
        downloadedPaths = paths;

        if (downloadedPaths.size() == 0) {
            noMediaText.setVisibility(View.VISIBLE);
            noMediaText.setText("No Downloads");
        }
        progressBar.setVisibility(View.GONE);
        downloadsAdapter = new StoryAdapter(this, downloadedPaths);
        recyclerView.setAdapter(downloadsAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(downloadsAdapter!=null)
        {
            // Because downloadedPaths is static, changes made to it while this screen was hidden
            // are redrawn here, and the empty message returns if nothing is left.
            downloadsAdapter.notifyDataSetChanged();
            if (downloadedPaths.size() == 0) {
                noMediaText.setVisibility(View.VISIBLE);
                noMediaText.setText("No Downloads");
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Swaps in a slide animation for the finishing transition; it must run after
            // super.onBackPressed, and any error is only printed.
            overridePendingTransition(R.anim.inst_right_in, R.anim.inst_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
