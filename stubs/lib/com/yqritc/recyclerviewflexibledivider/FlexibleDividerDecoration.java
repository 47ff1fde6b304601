// Stand-in for the unserved recyclerview-flexibledivider library: only the members this app calls, written from its callers.
package com.yqritc.recyclerviewflexibledivider;

import android.support.v7.widget.RecyclerView;

/** Base of the divider decorations; a {@link VisibilityProvider} decides which positions get none. */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface VisibilityProvider {
        /** True to draw no divider (and leave no gap) under the item at this adapter position. */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }
}
