// Stand-in for the StepperIndicator library's view, written for this app.
// Only the members the app uses (plus getCurrentStep for tests) are here.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws stepCount circles joined by lines and follows a ViewPager: steps before the current page
 * and the current one are filled, the rest are outlined.
 */
public class StepperIndicator extends View {

    private static final int DONE_COLOR = 0xFF3F51B5;
    private static final int TODO_COLOR = 0xFFB0B0B0;

    private final Paint done = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int stepCount;
    private int currentStep;
    private ViewPager pager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentStep = position;
            invalidate();
        }
    };

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepperIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        done.setColor(DONE_COLOR);
        done.setStyle(Paint.Style.FILL);
        done.setStrokeWidth(2 * density);
        todo.setColor(TODO_COLOR);
        todo.setStyle(Paint.Style.STROKE);
        todo.setStrokeWidth(2 * density);
    }

    /** Follows the pager's selected page; stepCount is how many circles to draw. */
    public void setViewPager(ViewPager pager, int stepCount) {
        if (this.pager != null) this.pager.removeOnPageChangeListener(pageListener);
        this.pager = pager;
        this.stepCount = stepCount;
        currentStep = pager.getCurrentItem();
        pager.addOnPageChangeListener(pageListener);
        invalidate();
    }

    /** The pager's selected page: steps below it are done, the step at it is current. */
    public int getCurrentStep() {
        return currentStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (32 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepCount <= 0) return;
        float radius = 8 * density;
        float left = getPaddingLeft() + radius + density;
        float right = getWidth() - getPaddingRight() - radius - density;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float gap = stepCount > 1 ? (right - left) / (stepCount - 1) : 0;
        for (int i = 0; i < stepCount - 1; i++) {
            float x = left + i * gap;
            canvas.drawLine(x + radius, cy, x + gap - radius, cy, i + 1 <= currentStep ? done : todo);
        }
        for (int i = 0; i < stepCount; i++) {
            float cx = stepCount > 1 ? left + i * gap : getWidth() / 2f;
            canvas.drawCircle(cx, cy, radius, i <= currentStep ? done : todo);
        }
    }
}
