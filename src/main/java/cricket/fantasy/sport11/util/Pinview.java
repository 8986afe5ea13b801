/*
 * Number-only input capped at six characters by a length filter; every constructor calls init,
 * which installs that filter and a text watcher. The watcher checks the length after each change
 * and calls the listener whenever the text is exactly six long, so deleting a digit and typing it
 * again reports the code a second time. setValue raises settingValue around setText, and because
 * the watcher runs inside setText it reports that fill with fromUser false.
 */
package cricket.fantasy.sport11.util;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Entry field for a six-digit one-time code. Once all six digits are present the listener is
 * told, with fromUser false when the code was filled in through setValue (as from an SMS).
 */
public class Pinview extends AppCompatEditText {

    private static final int PIN_LENGTH = 6;

    private PinViewEventListener listener;
    /**
     * True only while setValue's setText runs; the watcher reads it to tell a filled-in code from
     * typing.
     */
    private boolean settingValue;

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    public Pinview(Context context) {
        super(context);
        init();
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Pinview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == PIN_LENGTH) {
                    listener.onDataEntered(Pinview.this, !settingValue);
                }
            }
        });
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    public String getValue() {
        // Never returns null: a missing text yields an empty string.
        return getText() == null ? "" : getText().toString();
    }

    public void setValue(String value) {
        settingValue = true;
        setText(value);
        settingValue = false;
    }
}
