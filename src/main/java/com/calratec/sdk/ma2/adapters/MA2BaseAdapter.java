package com.calratec.sdk.ma2.adapters;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import listener.AdListener;

/**
 * Base of every network adapter. The mediation core creates an adapter with its Activity, its
 * settings and a listener, then calls init, load, show or getBannerView, and onDestroy.
 */
public abstract class MA2BaseAdapter {
    @NonNull
    public final WeakReference<Activity> activityRef;
    @NonNull
    public final MA2AdapterInfo info;
    @NonNull
    public final AdListener listener;
    public boolean isOpenTestMode = false;
    // The bid of the last auction, for networks that price each load.
    public int priority = 0;
    public int state = 0;

    public MA2BaseAdapter(@NonNull Activity activity, @NonNull MA2AdapterInfo info, @NonNull AdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.info = info;
        this.listener = listener;
    }

    public abstract void init(@NonNull InitCallback callback);

    public abstract void load();

    public boolean isNeedMainThreadInit() {
        return false;
    }

    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Nullable
    public String getCreativeID() {
        return null;
    }

    @Nullable
    public View getBannerView() {
        return null;
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void onDestroy() {
    }

    public int getPriority() {
        return info.priority != null ? info.priority : 0;
    }

    @Nullable
    public String getID() {
        return info.id;
    }

    @Nullable
    public String getAdNetwork() {
        return info.adNetwork;
    }

    @Nullable
    public String getADT() {
        return null;
    }

    /**
     * An adapter's settings, as the mediation core configures them.
     */
    public static class MA2AdapterInfo {
        @Nullable
        public String adNetwork;
        @Nullable
        public String id;
        @Nullable
        public HashMap<String, Object> info;
        @Nullable
        public Integer priority;
    }

    public interface InitCallback {
        void onResult(boolean result);
    }
}
