/*
 * Draws a prize wheel on its own canvas behind the children and spins it to a chosen segment. All
 * drawing depends on two pieces of state: labels, which sets the segment count, and rotation, in
 * degrees. rotate animates rotation forward and onDraw turns every segment and label by it. At the
 * end of a spin, rotation is wrapped back to under 360, the children are enabled again and the
 * listener gets the index.
 */
package cn.obvitia.qmsq.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * A prize wheel with one segment per label, drawn behind the children (the start button in the
 * middle). The pointer is at the top: at rest segment 0 sits under it, and rotate turns the wheel
 * clockwise until the given segment does.
 */
public class LuckPanLayout extends RelativeLayout {

    public interface AnimationEndListener {
        void endAnimation(int position);
    }

    /**
     * Segments take these two colours in turn by index.
     */
    private static final int[] SEGMENT_COLORS = {0xFFFFD54F, 0xFFFFF3E0};

    private String[] labels = new String[0];
    /**
     * Angle of the wheel in degrees, clockwise; segment i is centred at rotation - 90 + i*sweep in
     * canvas degrees, where -90 is the top.
     */
    private float rotation;
    private AnimationEndListener animationEndListener;
    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LuckPanLayout(Context context) {
        this(context, null);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this a ViewGroup skips onDraw, and the wheel would not appear.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        rimPaint.setColor(0xFFE53935);
        textPaint.setColor(0xFF5D4037);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAnimationEndListener(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * rotate and onDraw both take the segment angle from this array's length.
     */
    public void setStr(String... labels) {
        this.labels = labels;
        invalidate();
    }

    /**
     * Spins several turns after delayTime ms and stops with segment pos under the pointer; the
     * children cannot be clicked meanwhile.
     */
    public void rotate(final int pos, int delayTime) {
        float sweep = 360f / labels.length;
        // The segment is under the pointer when rotation + pos*sweep is a multiple of 360.
        // Example: 8 labels (sweep 45), rotation 30, pos 2 give 30 - 30 + 2160 + 270 = 2430, which
        // is 270 after dropping whole turns. Since rotation starts below 360, the spin is always
        // forward, between five and seven turns.
        float target = rotation - rotation % 360 + 360 * 6 + (360 - pos * sweep) % 360;
        ValueAnimator animator = ValueAnimator.ofFloat(rotation, target);
        animator.setStartDelay(delayTime);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops whole turns without changing the drawn angle, so the next rotate starts
                // below 360.
                rotation %= 360;
                setChildrenEnabled(true);
                if (animationEndListener != null) {
                    animationEndListener.endAnimation(pos);
                }
            }
        });
        // Disabled before start, so the start button cannot begin a second spin during the delay.
        setChildrenEnabled(false);
        animator.start();
    }

    private void setChildrenEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The wheel fits the smaller side, centred in the view.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, rimPaint);
        int count = labels.length;
        if (count == 0) {
            return;
        }
        float inner = radius * 0.92f;
        oval.set(cx - inner, cy - inner, cx + inner, cy + inner);
        float sweep = 360f / count;
        for (int i = 0; i < count; i++) {
            // an odd count would put two segments of the same color side by side at segment 0
            int color = SEGMENT_COLORS[i % 2];
            // With 5 labels the colours would run A B A B A, putting index 4 beside index 0 with
            // the same colour, so the last one becomes white.
            if (count % 2 == 1 && i == count - 1 && count > 1) {
                color = Color.WHITE;
            }
            segmentPaint.setColor(color);
            // The arc is centred on the segment's angle, so each start is half a sweep before that
            // angle.
            float start = rotation - 90 - sweep / 2 + i * sweep;
            canvas.drawArc(oval, start, sweep, true, segmentPaint);
            canvas.save();
            // The label is drawn at the top and turned with the canvas about the centre, which
            // puts it in the middle of its segment, reading outward.
            canvas.rotate(rotation + i * sweep, cx, cy);
            canvas.drawText(labels[i] == null ? "" : labels[i], cx, cy - inner * 0.68f, textPaint);
            canvas.restore();
        }
    }
}
