/*
 * An ImageView that shows the rotor drawable and turns it to follow a finger. Each down or move
 * touch sets the angle from the touch point's position relative to the view centre. It then
 * redraws with the canvas rotated by that angle. If a listener is set, it also reports a 0..100
 * value with the id given at construction.
 */
package de.daltetec.launchbuttonsF;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Knob that shows the rotor; dragging a finger round it turns the rotor and reports 0..100.
 */
public class RoundKnobButton extends ImageView {

    public interface RoundKnobButtonListener {
        void onStateChange(boolean newstate);

        void onRotate(RoundKnobButton roundKnobButton, int percentage, int ID);
    }

    private final int id;
    private float angle;
    private RoundKnobButtonListener listener;

    public RoundKnobButton(Context context, AttributeSet attrs, int id) {
        super(context, attrs);
        this.id = id;
        setImageResource(R.drawable.rotor);
    }

    public void SetListener(RoundKnobButtonListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // 0 degrees points up, clockwise positive: -180..180 maps to 0..100
            angle = (float) Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            invalidate();
            if (listener != null) {
                // Example: a touch straight right of the centre gives atan2(positive, 0) = 90
                // degrees, so (90 + 180) * 100 / 360 = 75. Straight up gives 50 and straight down
                // gives 180, so 100, which is where the value wraps to 0.
                listener.onRotate(this, Math.round((angle + 180) * 100 / 360), id);
            }
        }
        // Returning true for every action keeps the later move events of a gesture coming to this
        // view after its down event.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Rotating about the centre before super.onDraw turns the drawn image, and restore keeps
        // the rotation from reaching anything drawn later on the canvas.
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
