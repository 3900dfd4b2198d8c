package coconut.apps.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: a box blur along the rows, then along the columns.
 */
public class Blur {

    /**
     * Returns a blurred copy of the bitmap; the source is left as it is. Each pixel becomes the
     * mean of the radius pixels on either side of it, with the edge pixels repeated past the
     * border.
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        // The copy is ARGB_8888 and mutable, so setPixels below can write into it while the
        // caller's bitmap is left alone.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The first pass runs along rows into tmp: each row is w long, its pixels are 1 apart and
        // rows are w apart. The second pass runs down columns from tmp back into pix: each column
        // is h long, its pixels are w apart and columns are 1 apart.
        blurLines(pix, tmp, w, h, 1, w, radius);
        blurLines(tmp, pix, h, w, w, 1, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs lines of len pixels, step apart within a line and lineStep apart between lines.
     */
    private static void blurLines(int[] in, int[] out, int len, int lines, int step, int lineStep, int radius) {
        // With radius 2, div is 5. At i = 0 the first window reads indices 0, 0, 0, 1 and 2, so
        // the edge pixel counts three times.
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, len) * step];
                // This is an unsigned shift because alpha sits in the sign bit, and a signed shift
                // would make it negative.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Integer division truncates, so each channel stays in 0..255.
                out[start + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | b / div;
                // This slides the window: pixel i - radius leaves and pixel i + radius + 1 enters,
                // so the sums are ready for i + 1 without adding up the whole window again.
                int pOut = in[start + clamp(i - radius, len) * step];
                int pIn = in[start + clamp(i + radius + 1, len) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    /**
     * The index is held within 0..len-1, which repeats the edge pixel for reads past either end.
     */
    private static int clamp(int i, int len) {
        return Math.max(0, Math.min(len - 1, i));
    }
}
