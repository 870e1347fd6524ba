package com.galvarix.dream.frame.manager;

import android.content.Context;

import com.bumptech.glide.d.a;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h;
import com.bumptech.glide.integration.okhttp3.b;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.b.d;
import com.bumptech.glide.load.engine.a.f;
import com.bumptech.glide.load.engine.b.e;
import com.bumptech.glide.load.engine.b.g;
import com.bumptech.glide.load.engine.b.i;
import com.galvarix.dream.Utils.UtilLog;

import java.io.File;
import java.io.InputStream;

/**
 * Glide module that sets the memory, bitmap-pool and disk cache sizes and the decode format for
 * the whole app.
 */
public class GlideConfigManager implements a {

    private static final String TAG = GlideConfigManager.class.getSimpleName();

    @Override
    public void applyOptions(Context context, h builder) {

        // 默认内存和图片池大小
        i calculator = new i(context);
        // Both sizes come from the library's calculator for this device, so they change from
        // device to device.
        int defaultMemoryCacheSize = calculator.a();
        int defaultBitmapPoolSize = calculator.b();

        //设置内存缓存和图片池大小(即指定内存缓存和图片池使用默认的计算大小,也可以自己设置一个值)
        builder.a(new g(defaultMemoryCacheSize));
        builder.a(new f(defaultBitmapPoolSize));

        UtilLog.e(TAG, "Glide加载图片的【内存缓存】大小为:" + CacheManager.getFormatSize(defaultMemoryCacheSize));

        // 自定义磁盘缓存
        builder.a(new com.bumptech.glide.load.engine.b.a.a_2() {
            @Override
            public com.bumptech.glide.load.engine.b.a build() {

                // 获取缓存目录文件夹
                SdFileManager sfm = SdFileManager.getInstance();
                String imgTempPath = sfm.getPicPath();

                // 指定缓存目录名和大小
                return e.a(new File(imgTempPath), 1024 * 1024 * 500);
            }
        });

        UtilLog.e(TAG, "Glide加载图片的【磁盘缓存】大小为:" + "250M");

        // 设置图片的显示格式 RGB_565(指图片大小为16bit)
        builder.a(DecodeFormat.PREFER_RGB_565);

    }

    @Override
    public void registerComponents(Context context, g_2 glide) {

        // Registers a loader from the okhttp3 integration package that produces an InputStream.
        glide.a(d.class, InputStream.class, new b.a());

    }

}
