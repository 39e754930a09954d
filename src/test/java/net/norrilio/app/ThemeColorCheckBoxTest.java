/*
 * Checks where ThemeColorCheckBox gets its button tint. It comes either from an explicit
 * buttonTint attribute at construction, or, when useMaterialThemeColors is set, from theme colours
 * that are applied only once the box is attached to a window.
 */
package net.norrilio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import checkbox.ThemeColorCheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ThemeColorCheckBoxTest extends AppTest {
    /**
     * A negated state attribute in a state set means "not in that state" when a ColorStateList
     * matches it.
     */
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int CHECKED = android.R.attr.state_checked;

    @Test
    public void buttonTintComesFromXml() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "@color/colorRed").build();
        ThemeColorCheckBox box = new ThemeColorCheckBox(activity, attrs);

        // The tint given in XML becomes the default colour of the button tint list.
        assertEquals(activity.getColor(R.color.colorRed), box.getButtonTintList().getDefaultColor());
    }

    @Test
    public void themeColoursTintEachStateOnceAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true").build();
        ThemeColorCheckBox box = new ThemeColorCheckBox(activity, attrs);
        // Before the box is attached, no tint has been applied.
        assertNull(box.getButtonTintList());
        activity.setContentView(box);
        idle(10);

        ColorStateList tint = box.getButtonTintList();
        // Enabled and checked takes colorAccent. Enabled and unchecked gets 0xFF757575, and
        // disabled and checked gets 0xFF9E9E9E, all fixed colour values.
        assertEquals(activity.getColor(R.color.colorAccent), tint.getColorForState(new int[] {ENABLED, CHECKED}, 0));
        assertEquals(0xFF757575, tint.getColorForState(new int[] {ENABLED, -CHECKED}, 0));
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[] {-ENABLED, CHECKED}, 0));
    }
}
