// Stand-in for org.aviran.cookiebar2.CookieBar (CookieBar2; not on Maven Central), the message bar
// behind the obfuscated bze in AppUtils: a plain message on a coloured bar laid over the top (or
// bottom) of the activity's window, replacing any bar already shown there, gone after 2 seconds.
package org.aviran.cookiebar2;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CookieBar {

    private static final long DURATION_MS = 2000;

    private CookieBar() {
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final Activity activity;
        private String message;
        private int backgroundColor;
        private int cookiePosition = Gravity.TOP;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** A colour resource id. */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setCookiePosition(int cookiePosition) {
            this.cookiePosition = cookiePosition;
            return this;
        }

        public CookieBar show() {
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View old = decor.findViewWithTag(CookieBar.class);
            if (old != null) {
                decor.removeView(old);
            }
            final TextView bar = new TextView(activity);
            bar.setTag(CookieBar.class);
            bar.setText(message);
            bar.setTextColor(0xFFFFFFFF);
            bar.setPadding(40, 60, 40, 40);
            if (backgroundColor != 0) {
                bar.setBackgroundColor(ContextCompat.getColor(activity, backgroundColor));
            }
            decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, cookiePosition));
            bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    decor.removeView(bar);
                }
            }, DURATION_MS);
            return new CookieBar();
        }
    }
}
