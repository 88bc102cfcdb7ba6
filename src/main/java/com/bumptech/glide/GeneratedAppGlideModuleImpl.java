package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import cn.selvolix.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the class Glide's annotation processor generates (the app has no
 * AppGlideModule, so nothing would be generated). Glide looks this class up by name at start-up;
 * its only job is to make every RequestManager a cn.selvolix.GlideRequests, which GlideApp.with
 * relies on.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Glide creates this by reflection with a Context argument, so the constructor must stay even
     * though the context is unused.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    /**
     * No manifest-declared Glide modules are used.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // false tells Glide not to look for GlideModule entries in the manifest.
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Nothing is excluded because no modules are registered.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode requestManagerTreeNode,
                                        @NonNull Context context) {
                // Every RequestManager Glide builds is a GlideRequests, so treating GlideApp.with
                // results as GlideRequests holds.
                return new GlideRequests(glide, lifecycle, requestManagerTreeNode, context);
            }
        };
    }
}
