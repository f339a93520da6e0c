/*
 * The constructor takes a context and wraps it in a weak reference.
 */
package app.ui;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ContextHolder
{
    public ContextHolder(Context context)
    {
        new WeakReference<>(context);
    }


}
