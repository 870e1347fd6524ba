/*
 * Configures Glide as a GlideModule. applyOptions sizes the memory cache and bitmap pool from
 * Glide's own calculator, points the disk cache at the picture directory from SdFileManager and
 * prefers 16-bit RGB_565 decoding. registerComponents routes GlideUrl loads through OkHttp.
 */
package com.galvarix.dream.frame.manager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.galvarix.dream.Utils.UtilLog;

import java.io.File;
import java.io.InputStream;

public class GlideConfigManager implements GlideModule {

    private static final String TAG = GlideConfigManager.class.getSimpleName();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // 默认内存和图片池大小
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        //设置内存缓存和图片池大小(即指定内存缓存和图片池使用默认的计算大小,也可以自己设置一个值)
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize));

        UtilLog.e(TAG, "Glide加载图片的【内存缓存】大小为:" + CacheManager.getFormatSize(defaultMemoryCacheSize));

        // 自定义磁盘缓存
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {

                // 获取缓存目录文件夹
                SdFileManager sfm = SdFileManager.getInstance();
                String imgTempPath = sfm.getPicPath();

                // 指定缓存目录名和大小
                return DiskLruCacheWrapper.get(new File(imgTempPath), 1024 * 1024 * 500);
            }
        });

        UtilLog.e(TAG, "Glide加载图片的【磁盘缓存】大小为:" + "250M");

        // 设置图片的显示格式 RGB_565(指图片大小为16bit)
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

    }

    @Override
    public void registerComponents(Context context, Glide glide) {

        // Replaces the default network stack for GlideUrl requests with OkHttp, through the
        // okhttp3 integration factory.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());

    }

}
