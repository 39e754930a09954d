/*
 * Passes straight through to obtainStyledAttributes; the caller owns the returned TypedArray and
 * must recycle it after reading.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/** A view's styled attributes. */
public final class ThemeAttributes {
    public static TypedArray obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
