package com.chootdev.blurimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Small working replacement for the BlurImg library (served only outside the registries reached
 * here), with the static calls the app makes: withContext, blur(Bitmap), into(ImageView). The
 * bitmap is blurred with three passes of a box blur and set as the view's background.
 */
public final class BlurImage {

    private static final int RADIUS = 8;
    private static final int PASSES = 3;
    private static final BlurImage INSTANCE = new BlurImage();
    private static Context context;
    private static Bitmap blurred;

    private BlurImage() {
    }

    public static BlurImage withContext(Context ctx) {
        context = ctx;
        return INSTANCE;
    }

    public static BlurImage blur(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, width, height, 1, width);
            boxBlur(buffer, pixels, height, width, width, 1);
        }
        blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return INSTANCE;
    }

    public static void into(ImageView imageView) {
        imageView.setBackground(new BitmapDrawable(context.getResources(), blurred));
    }

    /**
     * Averages each pixel with its RADIUS neighbours on both sides along one direction: a line
     * holds length pixels step apart, and lines start lineStep apart.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
