// Stand-in for com.github.florent37.viewtooltip.ViewTooltip (not on Maven Central): a plain tooltip, a
// rounded bubble with an arrow and the text, laid over the activity's window next to its target view.
// Only the placement the app asks for is kept: left of the target, centred on it.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Lays a rounded text bubble with a right-pointing arrow over the activity's decor view, left of
 * the target and vertically centred on it. The builder calls store settings that show() applies,
 * and auto-hide or click-to-hide remove the bubble from its parent.
 */
public class ViewTooltip {

    public enum ALIGN { CENTER }

    public enum Position { LEFT }

    private final Activity activity;
    private final View target;
    private final TooltipView tooltipView;
    private boolean autoHide;
    private long duration;
    private boolean clickToHide;
    private int distanceWithView;

    private ViewTooltip(Activity activity, View target) {
        this.activity = activity;
        this.target = target;
        this.tooltipView = new TooltipView(activity);
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    /**
     * The alignment argument is ignored in this stub, unlike the library, which honours it; show()
     * always centres the bubble vertically on the target.
     */
    public ViewTooltip align(ALIGN align) {
        return this;
    }

    /**
     * The position argument is ignored in this stub; show() always places the bubble left of the
     * target, while the library can also place it on other sides.
     */
    public ViewTooltip position(Position position) {
        return this;
    }

    public ViewTooltip text(String text) {
        tooltipView.setText(text);
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        tooltipView.setTextColor(textColor);
        return this;
    }

    public ViewTooltip color(int color) {
        tooltipView.paint.setColor(color);
        return this;
    }

    public ViewTooltip corner(int corner) {
        tooltipView.corner = corner;
        return this;
    }

    public ViewTooltip arrowWidth(int arrowWidth) {
        tooltipView.arrowWidth = arrowWidth;
        return this;
    }

    public ViewTooltip arrowHeight(int arrowHeight) {
        tooltipView.arrowHeight = arrowHeight;
        return this;
    }

    public ViewTooltip distanceWithView(int distanceWithView) {
        this.distanceWithView = distanceWithView;
        return this;
    }

    public TooltipView show() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TooltipView tip = tooltipView;
        tip.applyPadding();
        decor.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        decor.getLocationInWindow(origin);
        float x = at[0] - origin[0];
        float y = at[1] - origin[1];
        int w = tip.getMeasuredWidth();
        int h = tip.getMeasuredHeight();
        tip.setX(x - w - distanceWithView);
        tip.setY(y + (target.getHeight() - h) / 2f);
        if (clickToHide) {
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tip.close();
                }
            });
        }
        if (autoHide) {
            tip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip.close();
                }
            }, duration);
        }
        return tip;
    }

    public static class TooltipView extends TextView {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private int corner = 30;
        private int arrowWidth = 15;
        private int arrowHeight = 15;

        public TooltipView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void applyPadding() {
            int pad = 20;
            setPadding(pad, pad, pad + arrowHeight, pad);
        }

        public void close() {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            RectF bubble = new RectF(0, 0, w - arrowHeight, h);
            path.reset();
            path.addRoundRect(bubble, corner, corner, Path.Direction.CW);
            float cy = h / 2f;
            float half = arrowWidth / 2f;
            // the arrow points right, at the target
            path.moveTo(bubble.right, cy - half);
            path.lineTo(w, cy);
            path.lineTo(bubble.right, cy + half);
            path.close();
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
        }
    }
}
