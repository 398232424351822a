package com.brasanix.lowest.module.game.service;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.base.api.LowestRestfulApiRequester;
import com.brasanix.lowest.module.game.model.WebGameModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game centre's list on the server: "game/list.do" below the address of the string setting
 * mc_game_request_url, with type (the tab, from 1), page and pageSize. The answer is
 * {"rs":1, "list":[...]}; each entry has the WebGameModel field names.
 */
public class GameService {

    private final Context context;

    public GameService(Context context) {
        this.context = context;
    }

    /**
     * One page of the games of a tab; null when the request failed.
     */
    public List<WebGameModel> getGameList(int type, int page, int pageSize) {
        // Every value is sent as a string.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        String baseUrl = MCResource.getInstance(context).getString("mc_game_request_url");
        // A failed request gives HttpClientUtil.CONNECTION_FAIL instead of a body. Anything that
        // is not a JSON object makes the parse below throw, and null is returned.
        String json = LowestRestfulApiRequester.doPostRequest(context, baseUrl, "game/list.do",
                params);
        try {
            JSONObject root = new JSONObject(json);
            // A missing "rs" reads as 0 and counts as failure.
            if (root.optInt("rs") != 1) {
                return null;
            }
            List<WebGameModel> list = new ArrayList<WebGameModel>();
            // With rs 1 but no "list", an empty list is returned. So null only ever means failure.
            JSONArray array = root.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                // One entry that is not an object fails the whole page, which then yields null.
                JSONObject item = array.getJSONObject(i);
                WebGameModel model = new WebGameModel();
                // A missing field becomes 0 or "".
                model.setGameId(item.optLong("gameId"));
                model.setGameName(item.optString("gameName"));
                model.setGameIcon(item.optString("gameIcon"));
                model.setGameDesc(item.optString("gameDesc"));
                model.setGameUrl(item.optString("gameUrl"));
                model.setScreenShots(item.optString("screenShots"));
                list.add(model);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
