// Stand-in for the ripple-pulse layout library (not served here): a RelativeLayout whose a()
// starts a pulsing circle drawn behind its children and whose b() stops it.
package com.gauravbhola.ripplepulsebackground;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RipplePulseLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator pulse = ValueAnimator.ofFloat(0f, 1f);

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // The colour and the 1200 ms period are fixed here, whereas the library takes its ripple
        // colour and duration from the layout's XML attributes.
        paint.setColor(Color.rgb(33, 150, 243));
        pulse.setDuration(1200);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    public void a() {
        pulse.start();
    }

    public void b() {
        pulse.cancel();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pulse.isStarted()) {
            float share = (Float) pulse.getAnimatedValue();
            paint.setAlpha((int) (160 * (1 - share)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, share * Math.min(getWidth(), getHeight()) / 2f, paint);
        }
        super.onDraw(canvas);
    }
}
