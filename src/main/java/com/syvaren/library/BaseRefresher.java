/*
 * Builds the refresher view once and caches it, then answers refresh checks only after that view
 * has a nonzero measured size, leaving creation and the threshold test to subclasses; canRefresh
 * stays false until the first getView call.
 */
package com.syvaren.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRefresher implements IRefresher {
    protected View view;

    @Override
    public View getView(Context context, ViewGroup refreshLayout) {
        // Later calls reuse the cached view and ignore their arguments.
        if (view == null) {
            view = createRefresherView(context, refreshLayout);
        }
        return view;
    }

    @Override
    public boolean canRefresh(float offset) {
        if (view != null) {
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            // only decide once the refresher view has been measured
            if(measuredWidth!=0&&measuredHeight!=0){
                return canRefresh(measuredWidth,measuredHeight,offset);
            }
        }
        return false;
    }

    /**
     * Called only with both measured sizes nonzero.
     */
    protected abstract boolean canRefresh(int measuredWidth, int measuredHeight, float offset);

    protected abstract View createRefresherView(Context context, ViewGroup refreshLayout);

}
