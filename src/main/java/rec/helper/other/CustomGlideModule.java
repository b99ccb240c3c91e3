/*
 * Configures Glide when this module is applied: images prefer ARGB_8888 decoding and the disk
 * cache lives in AppStorage.IMAGE_CACHE_DIR. registerComponents adds nothing, so Glide keeps its
 * default loaders.
 */
package rec.helper.other;

import android.content.Context;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import rec.util.AppStorage;

/**
 * 自定义GlideModule
 */
public class CustomGlideModule implements GlideModule{
    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // 250MB 磁盘缓存
        builder.setDiskCache(new DiskLruCacheFactory(AppStorage.IMAGE_CACHE_DIR,250*1024*1024));
    }
}
