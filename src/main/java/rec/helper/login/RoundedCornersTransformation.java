/*
 * A Glide bitmap transformation that redraws an image with rounded corners. The constructor turns
 * a dp radius into pixels, and transform hands the source to roundCorners. roundCorners paints the
 * source through a shader into an ARGB_8888 bitmap of the same size. getId keys Glide's cache by
 * that radius.
 */
package rec.helper.login;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * An example of {@link com.bumptech.glide.load.Transformation} that transforms an
 * image into a rounded rectangle shape.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels for this instance, set by the constructor.
     */
    private float radius = 0f;


    /**
     * Density comes from the system resources, not from the context passed in. For example, 4 dp
     * at density 2.0 gives a radius of 8f.
     */
    public RoundedCornersTransformation(Context context, int dps) {
        super(context);
        float densityDpi = Resources.getSystem().getDisplayMetrics().density;
        radius = densityDpi * dps;
    }

    /**
     * outWidth and outHeight are ignored, so the output keeps the source's dimensions.
     */
    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                                                 int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        Bitmap result = null;
        // A null source yields a null result.
        if (source != null) {
            // A pooled bitmap of the exact size and config is reused when one is available.
            // Otherwise a new one is allocated.
            result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // With the CLAMP shader, the source maps pixel for pixel onto the canvas. Only pixels
            // inside the rounded rectangle are drawn.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }

        return result;
    }

    @Override public String getId() {
        // The id is the class name followed by the rounded radius. For example, 8f gives
        // "...RoundedCornersTransformation8", so instances with the same rounded radius share
        // cached results.
        return getClass().getName() + Math.round(radius);
    }
}
