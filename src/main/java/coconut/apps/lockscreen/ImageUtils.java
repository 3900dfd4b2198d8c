package coconut.apps.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * The display's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // This is the width in the current orientation, so it swaps with the height when the phone
        // turns.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Writes the bitmap to the file as PNG, replacing what was there.
     */
    public static void storeImage(Bitmap bitmap, File file) throws IOException {
        // Opening the stream truncates any existing file.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed in finally, so a compress that throws still releases the file.
            out.close();
        }
    }
}
