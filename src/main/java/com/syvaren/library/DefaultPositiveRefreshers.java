/*
 * Draws a pull-to-refresh indicator for the top end of the layout. OverlayProgressWithArrow
 * creates one ArrowView; the drag and refresh callbacks write its progress, rotation, arrow flag
 * and turn count and invalidate it, and onDraw renders them. Dragging maps the offset to the arc's
 * length and angle. Starting a refresh fills the arc, drops the head and spins it with an endless
 * animator whose repeats advance the color; completing cancels the animator and returns 0 as the
 * delay before hiding. Callbacks that come before createRefresherView do nothing.
 */
package com.syvaren.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * Ready-made refreshers for the top (positive) end of a RefreshRelativeLayout.
 */
public class DefaultPositiveRefreshers {

    /**
     * A white circle over the list with a progress arc: dragging grows and turns the arc, whose
     * end carries an arrow head; refreshing spins it until complete.
     */
    public static class OverlayProgressWithArrow extends BaseRefresher {
        private int[] colors = {Color.DKGRAY};
        private ArrowView arrowView;
        private ValueAnimator spin;

        public OverlayProgressWithArrow() {
        }

        /**
         * The arc takes the next color on every turn while spinning.
         */
        public void setProgressColors(int... colors) {
            // An empty array is ignored, so onDraw never takes a modulo by zero.
            if (colors.length > 0) {
                this.colors = colors;
            }
        }

        @Override
        protected View createRefresherView(Context context, ViewGroup refreshLayout) {
            arrowView = new ArrowView(context);
            return arrowView;
        }

        /**
         * Refreshes once dragged twice the circle's size.
         */
        @Override
        protected boolean canRefresh(int measuredWidth, int measuredHeight, float offset) {
            // With the 40dp circle at density 2 (80 px), letting go at 160 px or more refreshes.
            return offset >= measuredHeight * 2;
        }

        @Override
        public void onDrag(float offset) {
            if (arrowView != null) {
                // Height is 0 before the first layout, so the measured size is used; if both are
                // 0, progress stays 0 instead of dividing by zero.
                float size = arrowView.getHeight() > 0 ? arrowView.getHeight() : arrowView.getMeasuredHeight();
                // With size 80, an offset of 80 gives 0.5 (a 135 degree arc); 200 is capped at 1
                // (270 degrees).
                arrowView.progress = size > 0 ? Math.min(1f, offset / (size * 2)) : 0;
                // The offset in px is used as degrees, so the arc turns one degree per px dragged.
                arrowView.rotation = offset;
                arrowView.arrow = true;
                arrowView.invalidate();
            }
        }

        @Override
        public void onStartRefresh() {
            if (arrowView == null) {
                return;
            }
            arrowView.progress = 1;
            arrowView.arrow = false;
            // One full turn per second, restarting at 0 each repeat.
            spin = ValueAnimator.ofFloat(0, 360);
            spin.setDuration(1000);
            spin.setRepeatCount(ValueAnimator.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    arrowView.rotation = (float) animation.getAnimatedValue();
                    arrowView.invalidate();
                }
            });
            spin.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    arrowView.turn++;
                }
            });
            spin.start();
        }

        @Override
        public long onRefreshComplete() {
            // A null check makes completion without a refresh, or a second completion, a no-op.
            if (spin != null) {
                spin.cancel();
                spin = null;
            }
            return 0;
        }

        private class ArrowView extends View {
            private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final RectF oval = new RectF();
            private final Path head = new Path();
            private final int size;
            float progress;
            float rotation;
            boolean arrow = true;
            int turn;

            ArrowView(Context context) {
                super(context);
                float density = context.getResources().getDisplayMetrics().density;
                // onMeasure ignores the specs and always uses this square size.
                size = (int) (40 * density);
                circlePaint.setColor(Color.WHITE);
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeWidth(3 * density);
                ViewCompat.setElevation(this, 4 * density);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(size, size);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                float c = size / 2f;
                canvas.drawCircle(c, c, c, circlePaint);
                int color = colors[turn % colors.length];
                arcPaint.setColor(color);
                // The arc sits inside the white circle at 30% of the view size, e.g. 24 px for 80.
                float r = size * 0.3f;
                oval.set(c - r, c - r, c + r, c + r);
                // Canvas angles start at 3 o'clock, so subtracting 90 starts rotation 0 at the
                // top.
                float start = rotation - 90;
                // At least one degree, so the arc still shows at zero progress.
                float sweep = Math.max(1f, progress * 270);
                canvas.drawArc(oval, start, sweep, false, arcPaint);
                if (arrow) {
                    // a small triangle pointing along the arc at its end
                    double a = Math.toRadians(start + sweep);
                    float x = (float) (c + r * Math.cos(a));
                    float y = (float) (c + r * Math.sin(a));
                    // The head grows with progress, up to 10% of the view size.
                    float h = size * 0.1f * progress;
                    float dx = (float) Math.cos(a);
                    float dy = (float) Math.sin(a);
                    head.reset();
                    head.moveTo(x + dx * h, y + dy * h);
                    head.lineTo(x - dx * h, y - dy * h);
                    // (-dy, dx) is the clockwise tangent, the direction the arc grows, so the
                    // third point makes the triangle point along it.
                    head.lineTo(x - dy * h, y + dx * h);
                    head.close();
                    // Switched to fill for the head and back to stroke, so the next frame's arc is
                    // drawn as a line.
                    arcPaint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(head, arcPaint);
                    arcPaint.setStyle(Paint.Style.STROKE);
                }
            }
        }
    }
}
