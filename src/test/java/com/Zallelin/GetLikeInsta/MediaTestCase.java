/*
 * Base for the media screen tests, holding what the viewer and player tests share. savedFile and
 * save mirror where a finished download lands under external storage, media builds stub server
 * URLs, requestCount and assertDownload read the shadow DownloadManager queue, and sent unpacks
 * the share intent from the chooser a screen started. The @Before step clears FileProvider's
 * static cache, so content URIs are built against this test's storage root rather than one from an
 * earlier test.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import stubs.instagram.InstagramStub;

/** What the media screens share: the app's download folder, its DownloadManager queue, its choosers. */
public abstract class MediaTestCase extends AppTestCase {

    /** FileProvider keeps the first storage root it saw for the JVM; Robolectric gives each test a new one. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static of androidx FileProvider, reached through reflection.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static File savedFile(String name) {
        // Resolved against the current external storage directory, which changes from test to
        // test.
        return new File(Environment.getExternalStorageDirectory(), "Download/GetLikeInsta/" + name);
    }

    /** A file as a finished download leaves it in Download/<app_name>/. */
    static File save(String name, long lastModified) {
        File f = savedFile(name);
        // The folder may not exist in fresh storage, so it is created first.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Any non-empty content will do; the screens only look at whether the file exists.
            out.write(new byte[]{1, 2, 3});
        } catch (IOException e) {
            // An I/O failure becomes a test failure rather than a checked exception callers would
            // have to declare.
            throw new AssertionError(e);
        }
        // Set after the write, since writing would otherwise overwrite the timestamp.
        f.setLastModified(lastModified);
        return f;
    }

    static String media(String name) {
        return InstagramStub.baseUrl() + "/media/" + name;
    }

    int requestCount() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    /** Checks the last DownloadManager request: the URL fetched and the file it saves to. */
    void assertDownload(String url, String fileName) {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The last request has id count minus one, so this needs at least one queued request.
        DownloadManager.Request request = shadowOf(dm).getRequest(requestCount() - 1);
        assertEquals(url, shadowOf(request).getUri().toString());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The destination is compared as a file Uri inside the public Downloads directory.
        assertEquals(Uri.fromFile(new File(downloads, "GetLikeInsta/" + fileName)), shadowOf(request).getDestination());
    }

    /** The ACTION_SEND inside the chooser `from` started, checked to stream the saved file by the provider. */
    static Intent sent(Activity from, String fileName, String type) {
        // getNextStartedActivity consumes the intent; when it is null the screen probably showed a
        // toast instead, so that text goes into the failure message.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertNotNull("no chooser, toast: " + ShadowToast.getTextOfLatestToast(), chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority of the app's FileProvider, which the content URI must carry.
        assertEquals("com.Zallelin.GetLikeInsta.provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/Download/GetLikeInsta/" + fileName));
        return send;
    }
}
