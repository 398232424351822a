/*
 * Exercises the shop service against the replacement server: a board's goods list, one item's
 * detail with its shop and comment count, and toggling a favourite. Favouring needs a logged-in
 * user, which the forum's registration creates; tearDown removes that stored access so the next
 * test starts logged out. The favourite calls must run in the order written, because each
 * collectionGoods call on item 7002 flips its state, and the detail reads after them check that
 * state.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pelmevex.android.ebusiness.model.GoodsDetailModel;
import com.pelmevex.android.ebusiness.model.GoodsModel;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** Shop: a board's goods, one item with its shop and comments, favourites for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EBusinessServiceImplTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clears the login that regUser left behind; without this, a later test could start logged
        // in and collectionGoods would not return 0.
        SharedPreferencesDB.getInstance(context).removeUserAccess();
    }

    @Test
    public void goodsDetailAndFavourites() {
        EBusinessServiceImpl service = new EBusinessServiceImpl(context);
        // Board 701 at 20 per page returns both goods, and each one carries the board total of 2.
        List<GoodsModel> tea = service.getGoodsList(701, 20, true, 0);
        assertEquals(2, tea.size());
        assertEquals(2, tea.get(0).getTbkItemsTotal());

        GoodsDetailModel detail = service.getGoodsDetailListByNet(7001);
        assertEquals("Hill green tea, 100 g", detail.getGoodsTitle());
        assertEquals("Hill Tea House", detail.getGoodsShopModel().getShopName());
        assertEquals(2, detail.getGoodsCommentsModel().getTotal());
        assertEquals("01040007", service.getGoodsDetailListByNet(9).getErrorCode());

        // favouring needs a logged-in user
        assertEquals(0, service.collectionGoods(7002));
        // The nanoTime suffix gives a new address on each run, so the registration is not a repeat
        // of an earlier one; after it, the service sees a logged-in user.
        new UserServiceImpl(context).regUser("shopper" + System.nanoTime() % 1000000 + "@forum.test", MD5Util.toMD5("pass123"));
        assertEquals(1, service.collectionGoods(7002));
        List<GoodsModel> favors = service.getFavorList(1, 20, true);
        assertEquals(1, favors.size());
        assertEquals(7002, favors.get(0).getTopicId());
        assertTrue(service.getGoodsDetailListByNet(7002).isFavors());
        // A second call on the same item again returns 1, but it removes the favourite, as the
        // next detail read shows.
        assertEquals(1, service.collectionGoods(7002));
        assertFalse(service.getGoodsDetailListByNet(7002).isFavors());
    }
}
