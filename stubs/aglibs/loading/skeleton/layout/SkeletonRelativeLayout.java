package aglibs.loading.skeleton.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Replacement for the skeleton-loading library (not served): a RelativeLayout with a grey loading placeholder. */
public class SkeletonRelativeLayout extends RelativeLayout {
    public SkeletonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        setBackgroundColor(Color.LTGRAY);
    }

    public void stopLoading() {
        setBackground(null);
    }
}
