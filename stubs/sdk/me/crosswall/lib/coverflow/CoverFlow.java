// Stand-in for me.crosswall.lib.coverflow.CoverFlow (Android-Coverflow; not on Maven Central): gives a
// ViewPager a page transformer that shrinks each page by scale per page away from the centre and
// pulls the side pages pagerMargin px towards it (less spaceSize px), so they overlap like a cover flow.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    private CoverFlow(final Builder builder) {
        builder.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float scale = Math.max(0f, 1f - Math.abs(position) * builder.scale);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setTranslationX(-position * (builder.pagerMargin - builder.spaceSize));
            }
        });
    }

    public static class Builder {

        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
