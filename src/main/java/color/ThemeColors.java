package color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/** Colours of a view's theme. */
public final class ThemeColors {
    /** The colour that a theme attribute gives in the view's theme. */
    public static int resolve(View view, int attr) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** The colour laid with the given opacity over the background. */
    public static int blend(int background, int color, float alpha) {
        float top = Color.alpha(color) / 255f * alpha;
        float bottom = Color.alpha(background) / 255f * (1 - top);
        float out = top + bottom;
        if (out == 0) {
            return Color.TRANSPARENT;
        }
        return Color.argb(Math.round(out * 255),
                Math.round((Color.red(color) * top + Color.red(background) * bottom) / out),
                Math.round((Color.green(color) * top + Color.green(background) * bottom) / out),
                Math.round((Color.blue(color) * top + Color.blue(background) * bottom) / out));
    }
}
