package styleable;

import net.norrilio.app.R;

/** The styleable arrays of the app's views. */
public final class Styleables {
    /** 0 buttonTint, 1 useMaterialThemeColors. */
    public static final int[] CHECK_BOX = R.styleable.ThemeColorCheckBox;
}
