package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Exposes a LinearLayout child's layout weight as the property "weight", so an ObjectAnimator can
 * animate it.
 */
public class WeightWrapper {
    private final View view;

    public WeightWrapper(View view) {
        this.view = view;
    }

    public float getWeight() {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }

    public void setWeight(float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.requestLayout();
    }
}
