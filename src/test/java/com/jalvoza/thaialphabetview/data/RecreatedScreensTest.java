/*
 * Rebuilds each of the three learning screens as a rotation would. It checks that the new instance
 * holds exactly one banner in its ad container and that its menu button starts AdModActivity and
 * finishes.
 */
package com.jalvoza.thaialphabetview.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.List;

import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecreatedScreensTest {

    @Test
    public void eachLearningScreenKeepsItsMenuButtonAndBannerAfterARotation() {
        for (Class<? extends Activity> screen :
                List.of(AlphabetActivity.class, ShortActivity.class, NumberActivity.class)) {
            // played is static and shared, so it is reset for each screen.
            TestHost.sounds();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            TestHost.settle();
            // recreate destroys and rebuilds the activity, and get returns the new instance, so
            // the instance is read after recreate.
            Activity activity = controller.recreate().get();
            TestHost.settle();

            // Requiring exactly one child catches a second banner added on recreation.
            assertEquals(screen.getSimpleName(), 1, activity.<FrameLayout>findViewById(R.id.ad_view_container).getChildCount());
            activity.findViewById(R.id.imageButton_Menu).performClick();
            assertEquals(screen.getSimpleName(), AdModActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            // Ends this screen's lifecycle before the next screen is built.
            controller.pause().stop().destroy();
        }
    }
}
