/**
 * Stand-in for the Qiyu SDK image-loader hook (not served). Plain stand-in: the app hands one to
 * Unicorn.config; the stand-in SDK shows no chat, so it never asks it for an image.
 */
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
