package cricket.fantasy.sport11.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A round badge that shows a short title (a letter or a team's short name) in white on a filled
 * circle; setBackgroundColor sets the circle's colour.
 */
public class RoundedLetterView extends AppCompatTextView {

    private final GradientDrawable circle = new GradientDrawable();

    public RoundedLetterView(Context context) {
        super(context);
        init();
    }

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.GRAY);
        setBackground(circle);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setMaxLines(1);
    }

    public void setTitleText(String title) {
        setText(title);
    }

    @Override
    public void setBackgroundColor(int color) {
        circle.setColor(color);
        invalidate();
    }
}
