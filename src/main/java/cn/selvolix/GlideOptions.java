package cn.selvolix;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, which GlideRequests stores as its default options. Adds no
 * options of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
