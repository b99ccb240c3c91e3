package rec.helper.other;

import android.content.Context;

import com.bumptech.glide.e.a_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.b.d;

import rec.util.AppStorage;

/**
 * 自定义GlideModule
 */
public class CustomGlideModule implements a_2{
    @Override
    public void a(Context context, g_2 glide) {

    }

    @Override
    public void a(Context context, h_2 builder) {
        builder.a(DecodeFormat.PREFER_ARGB_8888);
        // 250MB 磁盘缓存
        builder.a(new d(AppStorage.IMAGE_CACHE_DIR,250*1024*1024));
    }
}
