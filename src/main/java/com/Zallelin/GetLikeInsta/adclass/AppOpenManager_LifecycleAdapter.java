/*
 * Forwards process lifecycle events to AppOpenManager, calling its onStart only for ON_START and
 * ignoring every other event. When a MethodCallsLogger is supplied, it decides whether the call
 * goes through.
 */
package com.Zallelin.GetLikeInsta.adclass;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are dropped because the manager has no handler meant for every
        // event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // The logger prevents onStart from being called twice for the same event
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                owner.onStart();
            }
        }
    }
}
