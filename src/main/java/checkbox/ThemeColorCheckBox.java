/*
 * Lets a checkbox take its button tint from Material theme colours. The constructor applies a
 * theme overlay, copies an explicit buttonTint if one is given and reads the
 * useMaterialThemeColors flag. When the view is attached, the Material tint is applied only if
 * that flag is set and no tint is present yet. The four-state tint list is built on first use and
 * cached in materialTintList, so the theme colours are resolved once per instance.
 */
package checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import color.ThemeColors;

import net.norrilio.app.R;

import overlay.ThemeOverlay;

import resources.ResourceColors;

import theme.ThemeAttributes;

public class ThemeColorCheckBox extends AppCompatCheckBox {

    /**
     * ColorStateList picks the first row that matches the view's state, and
     * getMaterialThemeColorsTintList fills its colors array by the same index. Each row fixes both
     * enabled and checked, so exactly one row matches any state.
     */
    public static final int[][] stateList =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public ThemeColorCheckBox(Context context, AttributeSet attrs) {
        super(
                ThemeOverlay.wrap(context, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
                attrs,
                R.attr.checkboxStyle);

        // Attributes are read through the view's own context, the one handed to super, rather than
        // the raw constructor argument, so they see the overlaid theme.
        Context themedContext = getContext();

        // Load attributes
        TypedArray attributes = ThemeAttributes.obtain(themedContext, attrs, R.styleable.ThemeColorCheckBox, R.attr.checkboxStyle,
                R.style.Widget_MaterialComponents_CompoundButton_CheckBox);

        // The tint is set only when buttonTint is present. That makes getButtonTintList non-null,
        // which later stops onAttachedToWindow from replacing it with Material colours.
        if (attributes.hasValue(R.styleable.ThemeColorCheckBox_buttonTint)) {
            setButtonTintList(ResourceColors.getColorStateList(themedContext, attributes, R.styleable.ThemeColorCheckBox_buttonTint));
        }
        useMaterialThemeColors = attributes.getBoolean(R.styleable.ThemeColorCheckBox_useMaterialThemeColors, false);

        // Recycle only after the last read, because a recycled TypedArray must not be read again.
        attributes.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false clears the tint to null, so any tint taken from buttonTint is lost rather than
     * restored.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is cached on first call, so a theme change after that is not picked up.
        if (materialTintList == null) {
            int[] colors = new int[stateList.length];

            int colorControlActivated = ThemeColors.resolve(this, R.attr.colorControlActivated);
            int colorSurface = ThemeColors.resolve(this, R.attr.colorSurface);
            int colorOnSurface = ThemeColors.resolve(this, R.attr.colorOnSurface);

            // Index 0 is enabled and checked, using colorControlActivated at 1f. Index 1 is
            // enabled and unchecked, using colorOnSurface at 0.54f. Both disabled rows use
            // colorOnSurface at 0.38f.
            colors[0] = ThemeColors.blend(colorSurface, colorControlActivated, 1f);
            colors[1] = ThemeColors.blend(colorSurface, colorOnSurface, 0.54f);
            colors[2] = ThemeColors.blend(colorSurface, colorOnSurface, 0.38f);
            colors[3] = ThemeColors.blend(colorSurface, colorOnSurface, 0.38f);

            materialTintList = new ColorStateList(stateList, colors);
        }

        return materialTintList;
    }


}
