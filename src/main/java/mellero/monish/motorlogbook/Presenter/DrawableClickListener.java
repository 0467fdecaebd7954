package mellero.monish.motorlogbook.Presenter;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listeners for a compound drawable of a text field.
 */
public class DrawableClickListener {

    /**
     * Calls onDrawableClick when a touch is released on the field's right-hand drawable; other
     * touches go to the field as usual.
     */
    public static abstract class RightDrawableClickListener implements View.OnTouchListener {
        private static final int DRAWABLE_RIGHT = 2;
        private TextView view;

        public RightDrawableClickListener(TextView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Drawable drawable = view.getCompoundDrawables()[DRAWABLE_RIGHT];
            if (event.getAction() == MotionEvent.ACTION_UP
                    && event.getX() >= view.getWidth() - view.getPaddingRight() - drawable.getBounds().width()) {
                return onDrawableClick();
            }
            return false;
        }

        public abstract boolean onDrawableClick();
    }
}
