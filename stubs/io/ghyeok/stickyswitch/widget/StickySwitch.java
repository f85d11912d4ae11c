// Stand-in for the StickySwitch library's two-sided switch: a tap flips the selected side and
// getText() gives that side's text. Drawn as two halves, the selected one filled.
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import io.ghyeok.stickyswitch.R;

public class StickySwitch extends View {

    public enum Direction { LEFT, RIGHT }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String leftText;
    private final String rightText;
    private Direction direction = Direction.LEFT;

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickySwitch);
        leftText = a.getString(R.styleable.StickySwitch_leftText);
        rightText = a.getString(R.styleable.StickySwitch_rightText);
        a.recycle();
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    /**
     * The animate flag is ignored and the side changes at once, whereas the library slides its
     * sticky indicator across when animate is true.
     */
    public void setDirection(Direction direction, boolean animate) {
        this.direction = direction;
        invalidate();
    }

    public String getText() {
        return direction == Direction.LEFT ? leftText : rightText;
    }

    @Override
    public boolean performClick() {
        setDirection(direction == Direction.LEFT ? Direction.RIGHT : Direction.LEFT, true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (160 * density), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f;
        float textY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        boolean left = direction == Direction.LEFT;
        drawHalf(canvas, 0, half, left, leftText, textY);
        drawHalf(canvas, half, half, !left, rightText, textY);
    }

    private void drawHalf(Canvas canvas, float x, float width, boolean selected, String text, float textY) {
        paint.setColor(selected ? 0xFF3F51B5 : 0xFFE0E0E0);
        canvas.drawRect(x, 0, x + width, getHeight(), paint);
        if (text != null) {
            paint.setColor(selected ? 0xFFFFFFFF : 0xFF212121);
            canvas.drawText(text, x + width / 2f, textY, paint);
        }
    }
}
