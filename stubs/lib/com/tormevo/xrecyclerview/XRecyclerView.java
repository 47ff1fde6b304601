// Stand-in for the unserved XRecyclerView library (pull-to-refresh, load-more RecyclerView): only the members this app calls, written from its callers.
package com.tormevo.xrecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormevo.xrecyclerview.indicator.GridDotIndicator;
import com.tormevo.xrecyclerview.indicator.Indicator;
import com.tormevo.xrecyclerview.indicator.PulseArcIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载更多的RecyclerView
 * <p>
 * The adapter given to setAdapter is wrapped. The wrapper's positions are: 0 the pull-to-refresh
 * header (always present, 0 px high while idle), then the views added with addHeaderView, then
 * the adapter's own items, then the load-more footer (only while loading more is enabled). The
 * wrapped adapter is bound with its own positions, but divider rules and other decorations see the
 * wrapper's, so with no extra headers the first item is at 1 and the last at getItemCount().
 * <p>
 * Pulling down at the top and releasing past the header's height calls onRefresh; so does
 * setRefreshing(true). Scrolling to the last item calls onLoadMore once, until loadMoreComplete
 * or setNoMore. refreshComplete ends the refresh and clears the no-more state, so callers finish
 * a response with refreshComplete, loadMoreComplete and then, for a short page, setNoMore(true).
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = -10000;
    private static final int TYPE_FOOTER = -10001;
    /**
     * Header view i gets the type TYPE_HEADER_BASE - i, so each header has its own holder.
     */
    private static final int TYPE_HEADER_BASE = -20000;

    /**
     * The header grows by a third of the finger's travel.
     */
    private static final float DRAG_RATE = 3f;

    /**
     * Progress styles as the callers pass them: 22 for the refresh header, 7 for the footer. Any
     * other value shows the platform's small spinner.
     */
    private static final int STYLE_GRID_DOT = 22;
    private static final int STYLE_PULSE_ARC = 7;
    private static final int STYLE_SYSTEM = -1;

    private final List<View> headerViews = new ArrayList<>();
    private RefreshHeader refreshHeader;
    private LoadingFooter loadingFooter;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from onLoadMore until loadMoreComplete or setNoMore.
     */
    private boolean loadingData;
    private boolean noMore;
    private float lastY = -1;

    /**
     * Forwards the wrapped adapter's changes to the wrapper, shifted past the headers.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
            }
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new RefreshHeader(context);
        refreshHeader.setProgressStyle(STYLE_SYSTEM);
        loadingFooter = new LoadingFooter(context);
        loadingFooter.setProgressStyle(STYLE_SYSTEM);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * With pull refresh disabled the header never opens, neither by dragging nor by
     * setRefreshing(true).
     */
    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /**
     * With loading more disabled the footer row is removed and onLoadMore is never called.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingData = false;
            loadingFooter.setState(LoadingFooter.STATE_COMPLETE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setRefreshProgressStyle(int style) {
        refreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingFooter.setProgressStyle(style);
    }

    /**
     * The arrow shown while pulling; it turns upside down once releasing would refresh.
     */
    public void setArrowImageView(int resId) {
        refreshHeader.setArrowImageResource(resId);
    }

    /**
     * Takes a colour resource id, not a colour. It colours the header and footer texts and the
     * progress indicators.
     */
    public void setStatusTextColor(int colorResId) {
        int color = ContextCompat.getColor(getContext(), colorResId);
        refreshHeader.setStatusColor(color);
        loadingFooter.setStatusColor(color);
    }

    /**
     * Headers sit between the refresh header and the adapter's items, in the order added. A view
     * without layout params is given the full width.
     */
    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * true opens the header and calls onRefresh at once, the same as a pull released far enough.
     * Nothing happens while pull refresh is disabled, without a listener, or while a refresh is
     * already running. false closes a running refresh without calling anything.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!pullRefreshEnabled || loadingListener == null || refreshHeader.isRefreshing()) {
                return;
            }
            refreshHeader.startRefreshing();
            if (getLayoutManager() != null && wrapAdapter != null) {
                scrollToPosition(0);
            }
            loadingListener.onRefresh();
        } else {
            refreshHeader.refreshComplete();
        }
    }

    /**
     * Ends the refresh animation and clears the no-more state, so a reloaded list can page again.
     * Call it before setNoMore when the reloaded page turns out to be the last.
     */
    public void refreshComplete() {
        refreshHeader.refreshComplete();
        noMore = false;
        if (!loadingData) {
            loadingFooter.setState(LoadingFooter.STATE_COMPLETE);
        }
    }

    public void loadMoreComplete() {
        loadingData = false;
        loadingFooter.setState(noMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_COMPLETE);
    }

    /**
     * true stops further onLoadMore calls and shows the "no more" footer until refreshComplete or
     * setNoMore(false).
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingData = false;
        loadingFooter.setState(noMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * The refresh header plus the added header views: the shift between the wrapped adapter's
     * positions and this view's.
     */
    private int getHeadersCount() {
        return headerViews.size() + 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A child usually takes the DOWN event, so it is recorded here on its way past.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // While refreshing (or closing after it) the list scrolls normally.
                if (canPull() && isOnTop() && refreshHeader.isPullable()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    // While the header is open the finger moves the header, not the list.
                    if (refreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (canPull() && isOnTop() && refreshHeader.isPullable() && refreshHeader.releaseAction()) {
                    loadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * No pull while a page is being loaded, so a refresh and a load-more never overlap.
     */
    private boolean canPull() {
        return pullRefreshEnabled && loadingListener != null && wrapAdapter != null && !loadingData;
    }

    /**
     * True while the refresh header (position 0) is laid out at the top edge. canScrollVertically
     * cannot tell, since a 0 px header does not count as visible.
     */
    private boolean isOnTop() {
        return refreshHeader.getParent() == this
                && refreshHeader.getTop() >= (getClipToPadding() ? getPaddingTop() : 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /**
     * Calls onLoadMore when the list rests with its last item on screen.
     */
    private void checkLoadMore() {
        if (loadingListener == null || !loadingMoreEnabled || loadingData || noMore
                || wrapAdapter == null || refreshHeader.isRefreshing()) {
            return;
        }
        if (wrapAdapter.adapter.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisible = findLastVisibleItemPosition(layoutManager);
        // The footer is the wrapper's last position, so the last item is the one before it.
        int lastItem = wrapAdapter.getItemCount() - 2;
        if (lastVisible < lastItem) {
            return;
        }
        loadingData = true;
        loadingFooter.setState(LoadingFooter.STATE_LOADING);
        smoothScrollToPosition(wrapAdapter.getItemCount() - 1);
        loadingListener.onLoadMore();
    }

    private int findLastVisibleItemPosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = NO_POSITION;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        int childCount = layoutManager.getChildCount();
        return childCount == 0 ? NO_POSITION : layoutManager.getPosition(layoutManager.getChildAt(childCount - 1));
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Builds the view for a progress style: one of the project's indicators or a small spinner.
     */
    private static View createProgressView(Context context, int style, int color) {
        Indicator indicator = null;
        if (style == STYLE_GRID_DOT) {
            indicator = new GridDotIndicator();
        } else if (style == STYLE_PULSE_ARC) {
            indicator = new PulseArcIndicator();
        }
        if (indicator != null) {
            IndicatorView view = new IndicatorView(context, indicator);
            view.setColor(color);
            return view;
        }
        return new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
    }

    /**
     * Adapter that puts the refresh header, the header views and the footer around the wrapped one.
     */
    private class WrapAdapter extends RecyclerView.Adapter<ViewHolder> {

        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private boolean isSpecialType(int viewType) {
            return viewType <= TYPE_REFRESH_HEADER;
        }

        /**
         * The wrapped adapter's position, or -1 for the refresh header, a header view or the
         * footer.
         */
        private int innerPosition(int position) {
            int inner = position - getHeadersCount();
            return inner >= 0 && inner < adapter.getItemCount() ? inner : -1;
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeadersCount()) {
                return TYPE_HEADER_BASE - (position - 1);
            }
            int inner = innerPosition(position);
            if (inner < 0) {
                return TYPE_FOOTER;
            }
            int viewType = adapter.getItemViewType(inner);
            if (isSpecialType(viewType)) {
                throw new IllegalStateException("XRecyclerView reserves view types <= " + TYPE_REFRESH_HEADER);
            }
            return viewType;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(loadingFooter);
            }
            if (viewType <= TYPE_HEADER_BASE) {
                return new SimpleViewHolder(headerViews.get(TYPE_HEADER_BASE - viewType));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = innerPosition(position);
            if (inner >= 0) {
                adapter.onBindViewHolder(holder, inner);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int inner = innerPosition(position);
            if (inner >= 0) {
                adapter.onBindViewHolder(holder, inner, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                // The refresh header, header views and footer take a whole row.
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup itemLookup = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int inner = innerPosition(position);
                        return inner < 0 ? gridManager.getSpanCount() : itemLookup.getSpanSize(inner);
                    }
                });
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (isSpecialType(holder.getItemViewType())) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                return;
            }
            adapter.onViewAttachedToWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isSpecialType(holder.getItemViewType())) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isSpecialType(holder.getItemViewType())) {
                adapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            if (!isSpecialType(holder.getItemViewType())) {
                return adapter.onFailedToRecycleView(holder);
            }
            return false;
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** What the refresh header and the load-more footer share: a progress indicator in the chosen style and a status text. */
    private abstract static class StatusRow extends LinearLayout {
        final FrameLayout progressHolder;
        final TextView statusView;
        int statusColor = Color.GRAY;
        int progressStyle = STYLE_SYSTEM;

        StatusRow(Context context) {
            super(context);
            progressHolder = new FrameLayout(context);
            statusView = new TextView(context);
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            statusView.setTextColor(statusColor);
        }

        /** Puts the status text into parent, 10dp right of the indicator. */
        void addStatusView(ViewGroup parent) {
            LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(getContext(), 10);
            parent.addView(statusView, textParams);
        }

        void setStatusColor(int color) {
            statusColor = color;
            statusView.setTextColor(color);
            setProgressStyle(progressStyle);
        }

        void setProgressStyle(int style) {
            progressStyle = style;
            progressHolder.removeAllViews();
            progressHolder.addView(createProgressView(getContext(), style, statusColor),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 下拉刷新的头部
     * <p>
     * Its height is the pulled distance; the content row stays at its natural height and is
     * pinned to the bottom, so it slides into view as the header opens.
     */
    private static class RefreshHeader extends StatusRow {

        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        private final LinearLayout content;
        private final ImageView arrowView;
        private int state = STATE_NORMAL;
        private ValueAnimator heightAnimator;
        private float pendingDelta;

        private final Runnable collapse = new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0);
            }
        };

        RefreshHeader(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.BOTTOM);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

            content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            int padding = dp(context, 14);
            content.setPadding(0, padding, 0, padding);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int iconSize = dp(context, 28);
            FrameLayout iconBox = new FrameLayout(context);
            content.addView(iconBox, new LayoutParams(iconSize, iconSize));
            arrowView = new ImageView(context);
            arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconBox.addView(arrowView, new FrameLayout.LayoutParams(iconSize, iconSize));
            progressHolder.setVisibility(GONE);
            iconBox.addView(progressHolder, new FrameLayout.LayoutParams(iconSize, iconSize));
            addStatusView(content);
            setState(STATE_NORMAL);
        }

        void setArrowImageResource(int resId) {
            arrowView.setImageResource(resId);
        }

        boolean isRefreshing() {
            return state == STATE_REFRESHING;
        }

        /**
         * Only an idle header follows the finger; not while refreshing or showing "done".
         */
        boolean isPullable() {
            return state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH;
        }

        private void setState(int newState) {
            switch (newState) {
                case STATE_NORMAL:
                    arrowView.setVisibility(VISIBLE);
                    progressHolder.setVisibility(GONE);
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        arrowView.animate().rotation(0).setDuration(180).start();
                    } else {
                        arrowView.animate().cancel();
                        arrowView.setRotation(0);
                    }
                    statusView.setText("下拉刷新");
                    break;
                case STATE_RELEASE_TO_REFRESH:
                    arrowView.setVisibility(VISIBLE);
                    progressHolder.setVisibility(GONE);
                    if (state != STATE_RELEASE_TO_REFRESH) {
                        arrowView.animate().rotation(180).setDuration(180).start();
                    }
                    statusView.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    arrowView.animate().cancel();
                    arrowView.setVisibility(INVISIBLE);
                    progressHolder.setVisibility(VISIBLE);
                    statusView.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    arrowView.setVisibility(INVISIBLE);
                    progressHolder.setVisibility(GONE);
                    statusView.setText("刷新完成");
                    break;
                default:
                    break;
            }
            state = newState;
        }

        /**
         * The height at which a release refreshes, and at which the header rests while refreshing.
         */
        int getRefreshHeight() {
            if (content.getMeasuredHeight() == 0) {
                content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            return content.getMeasuredHeight();
        }

        int getVisibleHeight() {
            ViewGroup.LayoutParams lp = getLayoutParams();
            return lp == null ? 0 : Math.max(lp.height, 0);
        }

        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            int newHeight = Math.max(height, 0);
            if (lp.height != newHeight) {
                lp.height = newHeight;
                setLayoutParams(lp);
            }
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                stopAnimation();
                // Fractions are carried over, so slow drags of a pixel or two still open it.
                pendingDelta += delta;
                int whole = (int) pendingDelta;
                pendingDelta -= whole;
                setVisibleHeight(getVisibleHeight() + whole);
                if (state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > getRefreshHeight() ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * Called when the finger lifts from an idle header. Returns true if this release starts a
         * refresh; the header then settles at its own height, otherwise it closes.
         */
        boolean releaseAction() {
            int height = getVisibleHeight();
            if (height > getRefreshHeight()) {
                setState(STATE_REFRESHING);
                smoothScrollTo(getRefreshHeight());
                return true;
            }
            if (height > 0) {
                setState(STATE_NORMAL);
                smoothScrollTo(0);
            }
            return false;
        }

        void startRefreshing() {
            removeCallbacks(collapse);
            setState(STATE_REFRESHING);
            smoothScrollTo(getRefreshHeight());
        }

        /**
         * Shows "done" briefly, then closes. Does nothing unless a refresh is running.
         */
        void refreshComplete() {
            if (state != STATE_REFRESHING) {
                return;
            }
            setState(STATE_DONE);
            removeCallbacks(collapse);
            postDelayed(collapse, 200);
        }

        private void stopAnimation() {
            if (heightAnimator != null) {
                heightAnimator.cancel();
                heightAnimator = null;
            }
        }

        private void smoothScrollTo(final int destHeight) {
            stopAnimation();
            final ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled && destHeight == 0 && state == STATE_DONE) {
                        setState(STATE_NORMAL);
                    }
                }
            });
            heightAnimator = animator;
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // A pending close must not be lost while the header is scrolled out of the list.
            if (state == STATE_DONE) {
                removeCallbacks(collapse);
                stopAnimation();
                setVisibleHeight(0);
                setState(STATE_NORMAL);
            }
        }
    }

    /**
     * 加载更多的底部
     * <p>
     * 0 px high while idle; shows the indicator while loading and a fixed text once there is
     * nothing more.
     */
    private static class LoadingFooter extends StatusRow {

        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NO_MORE = 2;

        LoadingFooter(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = dp(context, 14);
            setPadding(0, padding, 0, padding);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int iconSize = dp(context, 24);
            addView(progressHolder, new LayoutParams(iconSize, iconSize));
            addStatusView(this);
            setState(STATE_COMPLETE);
        }

        void setState(int state) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            switch (state) {
                case STATE_LOADING:
                    progressHolder.setVisibility(VISIBLE);
                    statusView.setText("正在加载...");
                    setVisibility(VISIBLE);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;
                case STATE_NO_MORE:
                    progressHolder.setVisibility(GONE);
                    statusView.setText("没有更多了");
                    setVisibility(VISIBLE);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;
                default:
                    // A GONE row would still be measured by the layout manager, so the height
                    // goes to 0 as well.
                    progressHolder.setVisibility(GONE);
                    setVisibility(GONE);
                    lp.height = 0;
                    break;
            }
            setLayoutParams(lp);
        }
    }

    /**
     * Hosts an Indicator: runs its animators while shown and attached, ends them otherwise.
     */
    private static class IndicatorView extends View {

        private final Indicator indicator;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<Animator> animators;
        private boolean attached;

        IndicatorView(Context context, Indicator indicator) {
            super(context);
            this.indicator = indicator;
            indicator.setTarget(this);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
        }

        void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = dp(getContext(), 28);
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int count = canvas.save();
            indicator.draw(canvas, paint);
            canvas.restoreToCount(count);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            attached = true;
            updateAnimation();
        }

        @Override
        protected void onDetachedFromWindow() {
            attached = false;
            updateAnimation();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            updateAnimation();
        }

        private void updateAnimation() {
            if (attached && isShown()) {
                if (animators == null) {
                    animators = indicator.createAnimators();
                }
            } else if (animators != null) {
                for (Animator animator : animators) {
                    animator.cancel();
                }
                animators = null;
            }
        }
    }
}
