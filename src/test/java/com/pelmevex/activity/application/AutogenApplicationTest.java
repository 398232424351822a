/*
 * Checks how the application turns a config's flat module list into groups by position.
 * saveConfigModel stores the config, and getModuleList then returns entries keyed by position in
 * ascending order, each holding its modules in list order. Modules with status 0 are dropped, and
 * so is everything from the weather module on, while the config is flagged as having weather.
 */
package com.pelmevex.activity.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmevex.android.base.model.AutogenConfigModel;
import com.pelmevex.android.base.model.AutogenModuleModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutogenApplicationTest {

    /**
     * Sets just the four fields this test varies; everything else keeps the model's defaults.
     */
    private static AutogenModuleModel module(String name, int type, int position, int status) {
        AutogenModuleModel model = new AutogenModuleModel();
        model.setModuleName(name);
        model.setModuleType(type);
        model.setPosition(position);
        model.setModuleStatus(status);
        return model;
    }

    @Test
    public void modulesAreGroupedByPositionInOrderWithoutDisabledOnesAndStopAtWeather() {
        List<AutogenModuleModel> modules = new ArrayList<AutogenModuleModel>();
        // Trace: gallery and music share position 1 and news is at 3. Hidden has status 0, and
        // weather (type 12) and the module after it fall at the cut, so exactly two groups remain:
        // 1 with [gallery, music] and 3 with [news].
        modules.add(module("news", 2, 3, 1));
        modules.add(module("gallery", 3, 1, 1));
        modules.add(module("music", 4, 1, 1));
        modules.add(module("hidden", 5, 2, 0));
        modules.add(module("weather", 12, 4, 1));
        modules.add(module("after weather", 7, 5, 1));
        AutogenConfigModel config = new AutogenConfigModel();
        config.setModuleList(modules);
        AutogenApplication application = AutogenApplication.getInstance();
        application.saveConfigModel(config);

        Map.Entry<Integer, List<AutogenModuleModel>>[] groups = application.getModuleList();

        assertEquals(2, groups.length);
        assertEquals(1, (int) groups[0].getKey());
        assertEquals("gallery", groups[0].getValue().get(0).getModuleName());
        assertEquals("music", groups[0].getValue().get(1).getModuleName());
        assertEquals(3, (int) groups[1].getKey());
        // Weather is not grouped, but saving the config records that it has one.
        assertTrue(config.isWeather());
    }
}
