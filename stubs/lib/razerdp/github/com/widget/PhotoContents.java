// Stand-in for the unserved razerdp PhotoContents widget: only the members this app calls, written from its callers.
package razerdp.github.com.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import razerdp.github.com.widget.adapter.PhotoContentsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to {@value #MAX_PHOTOS} square images, three per row, built from a
 * {@link PhotoContentsBaseAdapter}. A tap on an image is reported with its position.
 */
public class PhotoContents extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(ImageView view, int position);
    }

    private static final int MAX_PHOTOS = 9;
    private static final int COLUMNS = 3;
    private static final int DEFAULT_CELL_DP = 90;
    private static final int SPACING_DP = 4;

    private final int spacing;
    private final List<ImageView> recycled = new ArrayList<ImageView>();
    private PhotoContentsBaseAdapter adapter;
    private OnItemClickListener mOnItemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public PhotoContents(Context context) {
        this(context, null);
    }

    public PhotoContents(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoContents(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(SPACING_DP);
    }

    public void setAdapter(PhotoContentsBaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /** The global visible rectangle of each shown image, in position order. */
    public List<Rect> getContentViewsDrawableRects() {
        List<Rect> rects = new ArrayList<Rect>();
        for (int i = 0; i < getChildCount(); i++) {
            Rect rect = new Rect();
            getChildAt(i).getGlobalVisibleRect(rect);
            rects.add(rect);
        }
        return rects;
    }

    private void rebuild() {
        removeAllViews();
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_PHOTOS);
        for (int i = 0; i < count; i++) {
            ImageView convertView = i < recycled.size() ? recycled.get(i) : null;
            final ImageView view = adapter.onCreateView(convertView, this, i);
            if (i < recycled.size()) {
                recycled.set(i, view);
            } else {
                recycled.add(view);
            }
            adapter.onBindData(i, view);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        requestLayout();
        invalidate();
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * spacing) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getPaddingLeft() + getPaddingRight() + COLUMNS * dp(DEFAULT_CELL_DP) + (COLUMNS - 1) * spacing
                : MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = getChildCount();
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
