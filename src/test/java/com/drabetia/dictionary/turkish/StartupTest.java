package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void startCopiesDictionaryAndShowsRandomWordCard() throws Exception {
        DevicePhone.prepare();
        ActivityController<BravoDict> controller = Robolectric.buildActivity(BravoDict.class).setup();
        BravoDict home = controller.get();
        assertTrue(DevicePhone.runUntil(() -> home.findViewById(R.id.fab).getVisibility() == View.VISIBLE
                && ((TextView) home.findViewById(R.id.title)).getText().length() > 0, 15000));
        assertTrue(SharedClass.dbConnect.isOpen());
        assertEquals(View.GONE, home.findViewById(R.id.splash).getVisibility());
    }
}
