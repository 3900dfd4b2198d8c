/*
 * An ImageView that keeps a matrix scale type and rebuilds that matrix whenever its frame is set,
 * so the drawable fills the view's width and keeps its aspect ratio, with any extra height cut off
 * at the bottom.
 */
package coconut.apps.lockscreen;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCenterImageView extends ImageView {
    public TopCenterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor sets MATRIX because setImageMatrix only affects drawing in that scale
        // type.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCenterImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }
        // Scale the drawable to the view's width, anchored at the top-left corner
        Matrix matrix = getImageMatrix();
        // Example: a 540-pixel-wide drawable in a view from l=0 to r=1080 gets factor 2.0.
        float scaleFactor = (float) (r - l) / getDrawable().getIntrinsicWidth();
        matrix.setScale(scaleFactor, scaleFactor, 0.0f, 0.0f);
        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
