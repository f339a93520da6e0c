/*
 * Stateless helpers that append to a StringBuilder owned by the caller, or inflate a layout. The
 * appendAndBuild variants return the builder's whole content, including anything appended before
 * the call.
 */
package app.util;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/* StringBuilder / LayoutInflater helpers shared by the download paths and adapters. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static void appendStorageRoot(StringBuilder sb, String s) {
        // The storage directory's path is appended without a separator, so s must begin with one
        // to form a valid child path.
        sb.append(Environment.getExternalStorageDirectory());
        sb.append(s);
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        return sb;
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // Only the Context comes from parent; root and attach are passed straight through. With
        // attach false the view is sized against root but not added to it.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
