/*
 * A button that sets its typeface in init, which every constructor calls after the superclass has
 * applied the XML attributes, so this medium sans-serif face replaces any font given in the layout
 * and needs no font file.
 */
package cricket.fantasy.sport11.util.font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button whose text uses the system's medium (semi-bold) sans-serif face.
 */
public class ButtonSemiBold extends AppCompatButton {

    public ButtonSemiBold(Context context) {
        super(context);
        init();
    }

    public ButtonSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonSemiBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
