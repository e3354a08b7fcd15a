/*
 * Routes back presses to entries in a callback list and runs the fallback when none of them is
 * enabled. On API 33 and up it builds a platform OnBackInvokedCallback in the constructor.
 * updateHasEnabledCallbacks registers that callback with the dispatcher only while at least one
 * entry is enabled. dispatchBack uses currentCallback if one is set, otherwise the enabled entry
 * nearest the list's end. It then acts on the entry's kind: it drives a controller's back stack,
 * finishes the main activity after an optional exit ad, or pops the navigator stack.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.telmerex.www.unitsconvert.MainActivity2;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class BackPressHandler {
    /**
     * Runs in dispatchBack when no enabled entry is found.
     */
    public final Runnable fallback;

    public final BackCallbackList callbacks;
    public OnBackInvokedCallback onBackInvokedCallback;
    public OnBackInvokedDispatcher dispatcher;
    /**
     * Entry chosen for the back event in progress; both dispatchBack and cancelBack reset it to
     * null, so it serves a single event.
     */
    public BackCallbackEntry currentCallback;
    /**
     * Last computed result of updateHasEnabledCallbacks, kept so platform registration changes
     * only when this flips.
     */
    public boolean hasEnabledCallbacks;
    /**
     * Guards against registering or unregistering the platform callback twice.
     */
    public boolean isBackCallbackRegistered;



    public BackPressHandler(Runnable fallback) {
        this.fallback = fallback;
        this.callbacks = new BackCallbackList();

        // Below API 33 onBackInvokedCallback stays null, so updatePlatformRegistration never does
        // anything. On API 34 and up the helper gets four objects bound to this handler, told
        // apart by their int tags; on 33 it gets a single factory tagged 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.onBackInvokedCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
                    Api34Helper.INSTANCE.createCallback(
                            new BackCallbackAdapter(this, 0),

                            new BackCallbackAdapter(this, 1),

                            new BackCallbackFactory(this, 0),
                            new BackCallbackFactory(this, 1)) :

                    Api33Helper.INSTANCE.createCallback(new BackCallbackFactory(this, 2));
        }

    }

    // Callbacks are ignored once the owner's lifecycle is destroyed
    public final void addCallback(LifecycleProvider owner, BackCallbackEntry callback) {
        LifecycleTracker lifecycle = owner.getLifecycle();
        if (lifecycle.state == LifecycleStage.DESTROYED) {
            return;
        }
        // The wrapper ties the entry to the owner's lifecycle and is kept in the entry's
        // cancellables list.
        LifecycleBoundCallback boundCallback = new LifecycleBoundCallback(this, lifecycle, callback);
        callback.cancellables.add(boundCallback);
        // Recounted right after adding, so platform registration follows the new entry's enabled
        // state.
        updateHasEnabledCallbacks();
        callback.onEnabledChanged = new HandlerAction(0, this);
    }

    // Drops the callback of a back gesture that was cancelled
    public final void cancelBack() {
        if (this.currentCallback == null) {
            List list = this.callbacks;
            ListIterator iter = list.listIterator(list.size());
            while (iter.hasPrevious()) {
                if (((BackCallbackEntry) iter.previous()).enabled) {
                    break;
                }
            }
        }
        // Cleared in every case, so the next dispatchBack searches the list again.
        this.currentCallback = null;
    }

    public final void updateHasEnabledCallbacks() {
        boolean hadEnabledCallbacks = this.hasEnabledCallbacks;
        boolean hasEnabled = false;
        // The scan stops at the first enabled entry. For example, entries [disabled, enabled] give
        // true; if the flag was false before, the platform callback is registered on API 33+.
        if (this.callbacks == null || !this.callbacks.isEmpty()) {
            Iterator iter = this.callbacks.iterator();
            while (iter.hasNext()) {
                if (((BackCallbackEntry) iter.next()).enabled) {
                    hasEnabled = true;
                    break;
                }
            }
        }
        this.hasEnabledCallbacks = hasEnabled;

        // Only a change of the flag reaches the platform, and only on API 33 and up.
        if (hasEnabled != hadEnabledCallbacks && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            updatePlatformRegistration(hasEnabled);
        }
    }

    public final void updatePlatformRegistration(boolean isEnabled) {
        // With either the dispatcher or the platform callback null, the request is dropped and
        // isBackCallbackRegistered keeps its old value.
        if (this.dispatcher != null && this.onBackInvokedCallback != null) {
            Api33Helper platform = Api33Helper.INSTANCE;

            if (isEnabled && !this.isBackCallbackRegistered) {
                platform.register(this.dispatcher, OnBackInvokedDispatcher.PRIORITY_DEFAULT, this.onBackInvokedCallback);
                this.isBackCallbackRegistered = true;
            } else if (!isEnabled && this.isBackCallbackRegistered) {
                platform.unregister(this.dispatcher, this.onBackInvokedCallback);
                this.isBackCallbackRegistered = false;
            }
        }
    }

    public final void dispatchBack() {
        BackCallbackEntry callback = this.currentCallback;
        if (callback == null) {
            // Walks backward from count and skips disabled entries, taking the first enabled one,
            // or null once the start is reached. For example, with [A enabled, B disabled], B is
            // skipped and A is chosen.
            ListIterator iter = this.callbacks.listIterator(this.callbacks.count);
            Object candidate;
            while (true) {
                if (iter.hasPrevious()) {
                    candidate = iter.previous();
                    BackCallbackEntry entry = (BackCallbackEntry) candidate;

                    if (!entry.enabled) {
                        continue;
                    }
                } else {
                    candidate = null;
                }

                callback = (BackCallbackEntry) candidate;
                break;
            }
        }

        // Cleared before acting, so the nested dispatchBack in kind 0 starts with no current
        // entry.
        this.currentCallback = null;
        if (callback != null) {
            switch (callback.kind) {
                case 0:
                    ActivityController activity = (ActivityController) callback.owner;

                    // Pending actions run first. If the controller's own back callback is enabled,
                    // its back stack is popped; otherwise the press goes on to the controller's
                    // own handler.
                    activity.executePendingActions(true);
                    if (activity.backCallback.enabled) {
                        activity.popBackStackNow();
                    } else {
                        activity.backHandler.dispatchBack();
                    }
                    break;
                case 1:
                    // The ad is shown only when showExitAd is the string "1". Any exception on the
                    // ad path is caught, so finish still runs.
                    if (((MainActivity2) callback.owner).showExitAd.equals("1"))
                        try {
                            MainActivity2 mainActivity = (MainActivity2) callback.owner;
                            final AdHolder adFullScreen = mainActivity.exitAd;
                            if (adFullScreen != null) {
                                // Only logged; the listener below replaces the existing one
                                // anyway.
                                if (adFullScreen.builder.listener != null) {
                                    Log.println(Log.ERROR, "AppBrain",
                                            "You should only call either setListener() or setFinishOnExit() once");
                                }
                                adFullScreen.builder.listener = new ContentInfoHolder(22, mainActivity);
                                Context applicationContext =
                                        mainActivity.getApplicationContext();
                                // iskip is read from Analytics with 0.0 as the default and passed
                                // straight to show.
                                double iskip = Analytics.getDouble("iskip", 0.0);
                                ((PreloadController) adFullScreen.preloader.get())
                                        .show(applicationContext, null, iskip, null);
                            }
                        } catch (Exception exception) {
                        }
                    ((MainActivity2) callback.owner).finish();
                    break;
                default:
                    NavigatorStack navigatorStack =((BackHost) callback.owner).navigatorStack;
                    // Nothing is popped on an empty back stack, and notifyChanged runs only when
                    // popTo returns true.
                    if (!navigatorStack.backStack.isEmpty() &&
                            (navigatorStack.popTo(
                                    navigatorStack.getCurrentDestination().b.a, true, false))) {
                        navigatorStack.notifyChanged();
                    }
                    break;
            }

        } else {
            this.fallback.run();
        }
    }
}
