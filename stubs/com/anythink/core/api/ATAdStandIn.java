// Stands in for the ad SDK: the test hook and the workings the stand-in ad classes share.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ATAdStandIn {
    /** Set by tests: loads then fail with an AdError. */
    public static volatile boolean failLoads;
    /** Placement ids of the ads shown, in order. */
    public static final List<String> shown = Collections.synchronizedList(new ArrayList<>());

    private ATAdStandIn() {
    }

    /** Runs r on the main looper after delayMs. */
    public static void post(long delayMs, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** The error of a load finishing now, or null when it succeeds. */
    public static AdError loadError() {
        return failLoads ? new AdError("stand-in: loads fail") : null;
    }

    /** Auto-loaded ads of one kind: placements kept loaded, and the ones ready to show. */
    public abstract static class AutoAds {
        private final Set<String> ids = new HashSet<>();
        private final Set<String> ready = new HashSet<>();

        /** Reports a finished load; error is null on success. */
        protected abstract void loaded(String placementId, AdError error);

        public void add(String... placementIds) {
            for (String id : placementIds) if (ids.add(id)) load(id);
        }

        public void remove(String... placementIds) {
            for (String id : placementIds) {
                ids.remove(id);
                ready.remove(id);
            }
        }

        public boolean isReady(String placementId) {
            return ready.contains(placementId);
        }

        /** Shows a ready ad: records it, runs its events (posted), then loads the next one. */
        public void show(String placementId, Runnable events) {
            if (!ready.remove(placementId)) return;
            shown.add(placementId);
            post(0, () -> {
                events.run();
                load(placementId);
            });
        }

        private void load(String id) {
            post(0, () -> {
                if (!ids.contains(id)) return;
                AdError error = loadError();
                if (error == null) ready.add(id);
                loaded(id, error);
            });
        }
    }
}
