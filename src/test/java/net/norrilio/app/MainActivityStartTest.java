package net.norrilio.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import net.norrilio.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void showsTheMainScreenAfterTheSplash() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper(9, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("status: " + activity.statusText.getText());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    }
}
