/*
 * Starts the school picker against the test server with a course type extra and waits for the city
 * list to fill with the server's schools. It then clicks one school and checks three effects: a
 * single UpdateAccountEvent on EventBus carrying the school, a RESULT_OK result holding it as a
 * CityModel, and the activity finishing. The Events subscriber is registered before the activity
 * starts and unregistered in finally, so a failed assertion does not leave it on the default bus
 * for later tests.
 */
package com.cylaren.live.tablet.legacy;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cretin.tools.cityselect.model.CityModel;
import com.cretin.tools.cityselect.view.CitySelectView;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.SchoolSelectActivity;
import com.cylaren.live.tablet.event.UpdateAccountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The school picker: the schools come from the server into the city list, and the picked school
 * is posted and returned.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolSelectActivityTest {

    public static class Events {
        final List<UpdateAccountEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(UpdateAccountEvent event) {
            events.add(event);
        }
    }

    @Test
    public void pickedSchoolIsPostedAndReturned() {
        // Started before the activity, so the picker's requests reach the test server.
        TestSupport.server();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolSelectActivity.class).putExtra("courseType", 1);
            SchoolSelectActivity activity = Robolectric.buildActivity(SchoolSelectActivity.class, intent).setup().get();
            CitySelectView cities = activity.findViewById(R.id.city_view);
            // The CitySelectView's list is read as its second child.
            ListView list = (ListView) cities.getChildAt(1);
            // The list fills asynchronously from the server, so the test polls until the adapter
            // holds three entries.
            TestSupport.await(() -> list.getAdapter().getCount() == 3);
            assertEquals("第一中学", list.getAdapter().getItem(1));

            // Clicking position 1 picks the school checked above; that one click both posts the
            // event and sets the result.
            shadowOf(list).performItemClick(1);
            assertEquals(1, events.events.size());
            assertEquals("school_select_living", events.events.get(0).getName());
            assertEquals("第一中学", events.events.get(0).getValue());
            // The event's extra must read "2" for a screen started with courseType 1.
            assertEquals("2", events.events.get(0).getExtra());
            ShadowActivity shadow = shadowOf(activity);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals("第一中学", ((CityModel) shadow.getResultIntent().getSerializableExtra("model")).getCityName());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
