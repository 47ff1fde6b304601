// Stand-in for the unserved razerdp PhotoContents widget: only the members this app calls, written from its callers.
package razerdp.github.com.widget.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Supplies the images of a {@link razerdp.github.com.widget.PhotoContents}: creates (or reuses)
 * an ImageView per position, binds data to it, and tells the widget when the data changed.
 */
public abstract class PhotoContentsBaseAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    /** Returns the view for {@code position}; {@code convertView} is a view to reuse, or null. */
    public abstract ImageView onCreateView(ImageView convertView, ViewGroup parent, int position);

    public abstract void onBindData(int position, @NonNull ImageView convertView);

    public abstract int getCount();

    /** Makes every attached PhotoContents rebuild its images. */
    public void notifyDataChanged() {
        observable.notifyChanged();
    }

    /** Used by PhotoContents to hear about {@link #notifyDataChanged()}. */
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
