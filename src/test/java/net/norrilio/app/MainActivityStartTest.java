/*
 * Launches the main screen as the launcher would, with one stored server name. It checks that the
 * splash gives way to the main layout after nine seconds of idle, then prints a one-line summary
 * of the status, city, country, flag and traffic texts before asserting them.
 */
package net.norrilio.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import net.norrilio.app.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start as the launcher does it; the README's start command runs this and prints the main screen. */
public class MainActivityStartTest extends AppTest {
    @Test
    public void showsTheStoredServerAfterTheSplash() {
        // The servers preferences hold "japan" under the blank key, which is expected to set the
        // city text, the country text and the ic_flag_japan flag.
        servers().edit().putString("", "japan").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.splashLayout.getVisibility());
        assertEquals(View.GONE, activity.mainLayout.getVisibility());

        idle(9000);
        // The flag's resource id comes from the shadow drawable, so it can be turned into an entry
        // name for printing and compared with R.drawable.ic_flag_japan.
        int flag = shadowOf(activity.countryFlag.getDrawable()).getCreatedFromResId();
        // The summary line goes to standard output before the assertions, so it is printed even if
        // a later check fails.
        System.out.println("Main screen: status " + activity.statusText.getText() + " | city " + activity.cityText.getText()
                + " | country " + activity.countryText.getText() + " | flag " + activity.getResources().getResourceEntryName(flag)
                + " | download " + activity.downloadText.getText() + " | upload " + activity.uploadText.getText());
        assertEquals(View.GONE, activity.splashLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals("CONNECT", activity.statusText.getText().toString());
        assertEquals("japan", activity.cityText.getText().toString());
        assertEquals("japan", activity.countryText.getText().toString());
        assertEquals(R.drawable.ic_flag_japan, flag);
    }
}
