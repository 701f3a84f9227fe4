/*
 * Bitmap shaping helpers: a solid rounded-rectangle GradientDrawable, and copies of a bitmap
 * clipped to rounded corners or to a circle. Both clipping methods draw onto a new transparent
 * ARGB_8888 bitmap, clip the canvas to a path, fill the clip white and copy the source in with SRC
 * mode. Pixels outside the path therefore stay transparent.
 */
package com.android.sys.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ImageUtils {
    /**
     * cornerRadius is in pixels, as GradientDrawable takes it.
     */
    public static GradientDrawable createRoundDrawable(int backgroundColor, float cornerRadius) {
        GradientDrawable shapeBg = new GradientDrawable();
        shapeBg.setColor(backgroundColor);
        shapeBg.setCornerRadius(cornerRadius);
        return shapeBg;
    }

    /**
     * The drawable must be a BitmapDrawable; any other kind fails the cast with
     * ClassCastException.
     */
    public static Bitmap roundCornerDrawable(Drawable drawable){
        Bitmap bit = ((BitmapDrawable)drawable).getBitmap();
        return roundCornerBitmap(bit);
    }
    public static Bitmap circleDrawable(Drawable drawable){
        Bitmap bit = ((BitmapDrawable)drawable).getBitmap();
        return circleBitmap(bit);
    }
    //圆角
    public static Bitmap roundCornerBitmap(Bitmap bit) {
        // The output takes the size of the bitmap that BitmapScaler.scale returns for 200 by 200,
        // not the size of the input.
        bit = BitmapScaler.scale(bit,200,200,true);
        int width = bit.getWidth();
        int height = bit.getHeight();

        //create Paint
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        //create new bitmap
        Bitmap target = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);

        //draw new bitmap
        Canvas c = new Canvas(target);

        Path path = new Path();

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = width;
        rectF.top = 0;
        rectF.bottom = height;

        // A fixed 12-pixel corner radius, applied in the pixels of the scaled bitmap.
        float radius = 12;

        path.addRoundRect(rectF, radius, radius, Path.Direction.CCW);

        path.close(); // 使这些点构成封闭的多边形

        c.drawRoundRect(rectF, radius, radius, paint);
        // Clipping to the rounded path is what trims the corners: drawColor and drawBitmap below
        // touch only pixels inside it.
        c.clipPath(path);
        c.drawColor(Color.WHITE);
        // SRC mode copies the source pixels, alpha included, over the white fill instead of
        // blending with it.
        c.drawBitmap(bit,0,0,paint);

        return target;
    }
    //画圆形
    public static Bitmap circleBitmap(Bitmap bit){
        int width = bit.getWidth();
        int height = bit.getHeight();

        //create Paint
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        //create new bitmap
        Bitmap target = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);

        //draw new bitmap
        Canvas c = new Canvas(target);

        Path path = new Path();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = width;
        rectF.top = 0;
        rectF.bottom = height;

        // Centre and radius both come from the width. A 100 by 100 bitmap gets a circle at (50,
        // 50) with radius 50, and a non-square bitmap's circle is sized by its width alone.
        path.addCircle(width/2, width/2, width/2, Path.Direction.CW);

        path.close(); // 使这些点构成封闭的多边形

        c.drawPath(path, paint);
        c.clipPath(path);
        c.drawColor(Color.WHITE);
        c.drawBitmap(bit,0,0,paint);

        return target;
    }
}
