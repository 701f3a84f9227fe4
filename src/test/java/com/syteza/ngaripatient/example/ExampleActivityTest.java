/*
 * Checks that ExampleActivity fills its title from the stub server's doctor list, idling the
 * looper until the asynchronous reply has set it.
 */
package com.syteza.ngaripatient.example;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void listsTheOrgansDoctors() {
        TestSupport.server();
        TextView title = Robolectric.buildActivity(ExampleActivity.class).setup().get().findViewById(R.id.title);
        TestSupport.waitFor(() -> title.getText().length() > 0);
        assertEquals("陈静", title.getText().toString());
    }
}
