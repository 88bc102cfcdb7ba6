/*
 * Static helpers that pass each kind of Android host to Glide.with and cast the returned request
 * manager to GlideRequests. The overloads differ only in the host type, which decides the
 * lifecycle Glide ties the requests to.
 */
package cn.selvolix;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry point to Glide that hands out the app's GlideRequests. Glide builds GlideRequests because
 * com.bumptech.glide.GeneratedAppGlideModuleImpl supplies the request manager factory (this is
 * what Glide's annotation processor would generate).
 */
public final class GlideApp {

    /**
     * Private, so the class only holds static methods.
     */
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast throws ClassCastException if Glide's factory returns a plain manager rather
        // than a GlideRequests.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Kept for the platform Fragment, which Glide itself still accepts (deprecated there).
     */
    @SuppressWarnings("deprecation")
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
