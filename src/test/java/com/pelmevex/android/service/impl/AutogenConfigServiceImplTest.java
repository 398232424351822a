/*
 * Tests the served app configuration: parsing the raw module answer, loading and keeping it
 * through AutogenConfigServiceImpl, and the boards grouped under the modules. setUp starts the
 * replacement server and records its file URL prefix, so parsed image URLs can be compared with
 * full addresses.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pelmevex.android.api.AutogenConfigRestfulApiRequester;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.base.model.AutogenBoardCategory;
import com.pelmevex.android.base.model.AutogenBoardModel;
import com.pelmevex.android.base.model.AutogenConfigLayoutModel;
import com.pelmevex.android.base.model.AutogenConfigModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.service.impl.helper.AutogenConfigServiceImplHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** The served app config (modules, layouts, settings) and the modules' boards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutogenConfigServiceImplTest {

    private Context context;
    private String files;

    @Before
    public void setUp() throws Exception {
        // The prefix under which the server serves files, against which image URLs are checked.
        files = ReplacementServer.start().base + "files/";
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void configListsAModuleOfEachTypeWithLayouts() {
        // Version 0 asks the server for the config as if none were held, so the full config comes
        // back.
        AutogenConfigModel config = AutogenConfigServiceImplHelper.parseJsonToConfigModel(
                AutogenConfigRestfulApiRequester.getModuleInfo(context, 0));
        assertNotNull(config);
        assertEquals(3, config.getVersion());
        assertTrue(config.getSettingModel().getSearchModel().isShow());
        Set<Integer> types = new HashSet<Integer>();
        AutogenModuleModel custom = null;
        for (AutogenModuleModel module : config.getModuleList()) {
            types.add(module.getModuleType());
            // The module of type 13 is kept so its layouts can be checked below.
            if (module.getModuleType() == 13) {
                custom = module;
            }
        }
        // All 15 types must be present, and the service test below expects exactly 15 modules.
        for (int type : new int[] {1, 2, 3, 4, 5, 6, 9, 10, 13, 16, 17, 18, 21, 1000, 1001}) {
            assertTrue("module type " + type, types.contains(type));
        }
        List<Integer> styles = new ArrayList<Integer>();
        for (AutogenConfigLayoutModel layout : custom.getLayoutModelList()) {
            styles.add(layout.getStyle());
        }
        // Layout styles must come back in the served order.
        assertEquals("[0, 1, 2, 4, 7]", styles.toString());
        // The second layout's first component carries an absolute image URL under the server's
        // files path.
        assertEquals(files + "news1.jpg", custom.getLayoutModelList()
                .get(1).getComponetsModelList().get(0).getComponentImage());

        // the version the app holds is the newest: nothing to update
        assertNull(AutogenConfigServiceImplHelper.parseJsonToConfigModel(
                AutogenConfigRestfulApiRequester.getModuleInfo(context, 3)));
        // an answer without JSON, such as an error page, gives no config either
        assertNull(AutogenConfigServiceImplHelper.parseJsonToConfigModel("<html>Bad gateway</html>"));
    }

    /** Needs the app's asset module.json ("{module}": ask the server) packaged by aapt. */
    @Test
    public void serviceLoadsTheConfigFromTheServerAndKeepsIt() {
        // a fresh install: no config version held yet
        SharedPreferencesDB.getInstance(context).setConfigVersion(0);
        // With version 0 stored, getConfigModel fetches from the server.
        AutogenConfigModel config = new AutogenConfigServiceImpl(context).getConfigModel();
        assertNotNull(config);
        assertEquals(15, config.getModuleList().size());
        // The local read must return the same 15 modules, which shows the fetched config was
        // stored.
        AutogenConfigModel kept = new AutogenConfigServiceImpl(context).getLocalConfigModel();
        assertEquals(15, kept.getModuleList().size());
    }

    @Test
    public void boardsComeWithTheirCategories() {
        AutogenBoardModel boards = new AutogenConfigServiceImpl(context).getBoardModel();
        assertNotNull(boards);
        // Maps are looked up by the keys as the server sends them; "7+16" holds two categories.
        List<AutogenBoardCategory> shop = boards.getCategoryMaps().get("7+16");
        assertEquals(2, shop.size());
        assertEquals("Green tea", shop.get(0).getBoardList().get(0).getBoardName());
        assertEquals(2, boards.getBoardMaps().get("2+3").size());
        // The first board under "2+3" has id 301.
        assertEquals(301, boards.getBoardMaps().get("2+3").get(0).getBoardId());
    }
}
