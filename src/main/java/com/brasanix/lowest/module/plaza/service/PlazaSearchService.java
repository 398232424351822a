/*
 * Sends a plaza search and turns the reply into SearchModel objects. search builds the four
 * request values and reads the base address through MCResource. It posts through
 * LowestRestfulApiRequester, which also adds the session and forum values from LowestConfig.
 * search waits for the response string, so callers run it off the main thread. A null result means
 * failure; an empty list means the search found nothing.
 */
package com.brasanix.lowest.module.plaza.service;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.base.api.LowestRestfulApiRequester;
import com.brasanix.lowest.module.plaza.model.SearchModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The plaza search on the content server: "plaza/search.do" below the address of the string
 * setting mc_plaza_search_base_request_url, with keyword, searchType, page and pageSize. The
 * answer is {"rs":1, "list":[...], "total_num":n}; each entry has the SearchModel field names
 * ("isFavor" 1 for a favourite).
 */
public class PlazaSearchService {

    private final Context context;

    public PlazaSearchService(Context context) {
        this.context = context;
    }

    /**
     * One page of results of the given kind for keyword; null when the request failed.
     */
    public List<SearchModel> search(String keyword, int searchType, int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        // doPostRequest adds these values after the config values, so a key here would win on a
        // clash.
        params.put("keyword", keyword);
        params.put("searchType", String.valueOf(searchType));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        String baseUrl = MCResource.getInstance(context).getString("mc_plaza_search_base_request_url");
        String json = LowestRestfulApiRequester.doPostRequest(context, baseUrl, "plaza/search.do",
                params);
        return parseSearchList(json);
    }

    private List<SearchModel> parseSearchList(String json) {
        try {
            // A response that is not a JSON object, such as a failure value, throws here and ends
            // in null through the catch below.
            JSONObject root = new JSONObject(json);
            // optInt gives 0 for a missing "rs", so a reply without it counts as a failure.
            if (root.optInt("rs") != 1) {
                return null;
            }
            List<SearchModel> list = new ArrayList<SearchModel>();
            // A missing or non-array "list" with rs 1 yields an empty list, not null.
            JSONArray array = root.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                // An entry that is not an object throws, so one bad entry turns the whole page
                // into null.
                JSONObject item = array.getJSONObject(i);
                SearchModel model = new SearchModel();
                model.setBaikeType(item.optInt("baikeType"));
                model.setTopicId(item.optLong("topicId"));
                model.setBoardId(item.optLong("boardId"));
                model.setUserId(item.optLong("userId"));
                model.setTitle(item.optString("title"));
                model.setSummary(item.optString("summary"));
                model.setBaseUrl(item.optString("baseUrl"));
                model.setPicPath(item.optString("picPath"));
                model.setRatio(item.optDouble("ratio", 0));
                model.setSinger(item.optString("singer"));
                model.setSourceType(item.optInt("sourceType"));
                model.setNumIid(item.optLong("numIid"));
                model.setClickUrl(item.optString("clickUrl"));
                model.setFavor(item.optInt("isFavor") == 1);
                list.add(model);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
