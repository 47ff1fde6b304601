// Stand-in for the unserved PhotoDraweeView library: only the members this app calls, written from its callers.
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A SimpleDraweeView that keeps its zoom limits and the size of the loaded image. No pinch-zoom
 * is implemented; like SimpleDraweeView it needs Fresco.initialize first.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private float maximumScale = 3.0f;
    private float minimumScale = 1.0f;
    private int imageWidth = -1;
    private int imageHeight = -1;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    /** Records the size of the image now shown and lays the view out again. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        this.imageWidth = imageInfoWidth;
        this.imageHeight = imageInfoHeight;
        requestLayout();
    }
}
