/*
 * Static helpers that start Glide image requests into an ImageView. Network loads come in two
 * families, with and without centerCrop, and each family is overloaded for Context, Activity and
 * support Fragment. Each three-argument form delegates to its four-argument form with
 * ic_place_holder as the default drawable. Further helpers load a drawable resource, a local file
 * path or a circular bitmap, and the last three forward memory and destroy callbacks to Glide's
 * request manager for a context.
 */
package com.galvarix.dream.frame.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvarix.dream.frame.R;

/**
 * 文件描述：图片加载相关。
 */
public class GlideWrapper {

    // 压缩图片至固定大小 加载网络
    public static void loadImageWithFixedSize(Context context, String url, ImageView imageView) {
        loadImageWithFixedSize(context, url, imageView, R.drawable.ic_place_holder);
    }

    public static void loadImageWithFixedSize(Activity activity, String url, ImageView imageView) {
        loadImageWithFixedSize(activity, url, imageView, R.drawable.ic_place_holder);
    }

    public static void loadImageWithFixedSize(Fragment fragment, String url, ImageView imageView) {
        loadImageWithFixedSize(fragment, url, imageView, R.drawable.ic_place_holder);
    }

    // 压缩图片至固定大小 加载网络
    public static void loadImageWithFixedSize(Context context, String url, ImageView imageView, int defaultImage) {
        // The same drawable is passed to three builder calls. The FixedSize group differs from the
        // NoFixedSize group only by the extra centerCrop() call.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(defaultImage)
                .error(defaultImage)
                .fallback(defaultImage)
                .into(imageView);
    }

    /**
     * Glide.with(activity) binds the request to that activity's lifecycle, so the request is
     * paused when the activity stops and cleared when it is destroyed.
     */
    public static void loadImageWithFixedSize(Activity activity, String url, ImageView imageView, int defaultImage) {
        Glide.with(activity)
                .load(url)
                .centerCrop()
                .placeholder(defaultImage)
                .error(defaultImage)
                .fallback(defaultImage)
                .into(imageView);
    }

    /**
     * Binding to the fragment makes the request follow the fragment's lifecycle instead of its
     * host activity's.
     */
    public static void loadImageWithFixedSize(Fragment fragment, String url, ImageView imageView, int defaultImage) {
        Glide.with(fragment)
                .load(url)
                .centerCrop()
                .placeholder(defaultImage)
                .error(defaultImage)
                .fallback(defaultImage)
                .into(imageView);
    }

    // 加载大图 加载网络
    public static void loadImageWithNoFixedSize(Context context, String url, ImageView imageView) {
        loadImageWithNoFixedSize(context, url, imageView, R.drawable.ic_place_holder);
    }

    public static void loadImageWithNoFixedSize(Activity activity, String url, ImageView imageView) {
        loadImageWithNoFixedSize(activity, url, imageView, R.drawable.ic_place_holder);
    }

    public static void loadImageWithNoFixedSize(Fragment fragment, String url, ImageView imageView) {
        loadImageWithNoFixedSize(fragment, url, imageView, R.drawable.ic_place_holder);
    }

    // 加载大图 加载网络
    public static void loadImageWithNoFixedSize(Context context, String url, ImageView imageView, int defaultImage) {
        // Without centerCrop the image keeps Glide's default scaling for the view; placeholder
        // shows while loading, error after a failed load and fallback when url is null.
        Glide.with(context)
                .load(url)
                .placeholder(defaultImage)
                .error(defaultImage)
                .fallback(defaultImage)
                .into(imageView);
    }

    public static void loadImageWithNoFixedSize(Activity activity, String url, ImageView imageView, int defaultImage) {
        // Same request as the Context form, scoped to the activity's lifecycle.
        Glide.with(activity)
                .load(url)
                .placeholder(defaultImage)
                .error(defaultImage)
                .fallback(defaultImage)
                .into(imageView);
    }

    public static void loadImageWithNoFixedSize(Fragment fragment, String url, ImageView imageView, int defaultImage) {
        // Same request as the Context form, scoped to the fragment's lifecycle.
        Glide.with(fragment)
                .load(url)
                .placeholder(defaultImage)
                .error(defaultImage)
                .fallback(defaultImage)
                .into(imageView);
    }

    // 加载内部资源
    public static void loadInternalDrawable(Context context, int resId, ImageView imageView) {
        // Boxing the id selects Glide's load(Integer) overload, which treats the value as a
        // resource id; with DiskCacheStrategy.NONE nothing decoded is written to the disk cache.
        Glide.with(context)
                .load(Integer.valueOf(resId))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);

    }

    public static void loadLocalFileDrawable(Context context, String path, ImageView imageView) {
        // The image is read from a local path, so disk caching is off and the memory cache is
        // skipped too.
        Glide.with(context)
                .load(path)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    // 加载圆形图片
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // asBitmap makes the target receive a Bitmap, which setResource wraps in a circular
        // RoundedBitmapDrawable instead of showing it directly; RESULT stores only the final
        // transformed image on disk.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Built from the captured context's resources so the drawable takes that
                        // display's density.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
                                .create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    // 加载圆形图片
    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeHolderResId) {
        // Unlike the three-argument form, this one applies centerCrop before rounding, takes the
        // caller's placeholder and leaves the disk cache strategy at Glide's default.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(placeHolderResId)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
                                .create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Forwards the system trim level to the request manager Glide returns for this context.
     */
    public static void onTrimMemory(Context context, int level) {
        Glide.with(context).onTrimMemory(level);
    }

    public static void onLowMemory(Context context) {
        Glide.with(context).onLowMemory();
    }

    public static void onDestory(Context context) {
        // Calls onDestroy on the request manager for this context, which clears the requests it
        // tracks.
        Glide.with(context).onDestroy();
    }

}
