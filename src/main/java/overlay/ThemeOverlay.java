/*
 * Reads materialThemeOverlay from the view's attributes and default styles, then wraps the context
 * in that theme; when no overlay resource is set, the id is 0 and the context comes back as it is.
 */
package overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import net.norrilio.app.R;

/** A context themed by the view's theme overlay, when one is set. */
public final class ThemeOverlay {
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {R.attr.materialThemeOverlay},
                defStyleAttr, defStyleRes);
        int overlay = attributes.getResourceId(0, 0);
        // Recycled once the id has been copied out, as TypedArray requires.
        attributes.recycle();
        return overlay == 0 ? context : new ContextThemeWrapper(context, overlay);
    }
}
