/*
 * Reads pages of announcements from the server into AnnoModel lists and sends one verify decision
 * per announcement. Each entry is parsed by the shared posts helper, then given the page-wide
 * fields.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.AnnounceRestfulApiRequester;
import com.brasanix.forum.android.model.AnnoModel;
import com.brasanix.forum.android.service.AnnounceService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.PostsServiceImplHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AnnounceServiceImpl implements AnnounceService {

    private Context context;

    public AnnounceServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * A page of announcements waiting for approval; the first carries "has_next". An error
     * gives one model holding the code.
     */
    @Override
    public List<AnnoModel> getAnnoList(int page, int pageSize) {
        String json = AnnounceRestfulApiRequester.getAnnoList(context, page, pageSize);
        List<AnnoModel> list = new ArrayList<AnnoModel>();
        JSONObject root = BaseJsonHelper.getSuccessRoot(json);
        if (root == null) {
            AnnoModel annoModel = new AnnoModel();
            annoModel.setErrorCode(BaseJsonHelper.formJsonRS(json));
            list.add(annoModel);
            return list;
        }
        // optJSONArray returns null when "list" is absent. The loop test covers that case, so a
        // success without a list gives an empty list.
        JSONArray array = root.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject anno = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped and do not count toward the page.
            if (anno != null) {
                AnnoModel annoModel = PostsServiceImplHelper.getAnnoModel(anno);
                // baseurl and icon_url are read from the root, so every entry on the page gets the
                // same two values.
                annoModel.setBaseUrl(root.optString("baseurl"));
                annoModel.setIconUrl(root.optString("icon_url"));
                list.add(annoModel);
            }
        }
        // Paging data sits only on element 0. For example, three entries give element 0 has_next
        // and total_num. An empty page returns an empty list with no paging data at all.
        if (!list.isEmpty()) {
            list.get(0).setHasNext(root.optInt("has_next"));
            list.get(0).setTotalNum(root.optInt("total_num"));
        }
        return list;
    }

    @Override
    public String verifyAnno(int verify, long announceId) {
        // The raw reply goes straight to getErrorCode, so this returns whatever that helper gives
        // for success or failure.
        return BaseJsonHelper.getErrorCode(
                AnnounceRestfulApiRequester.verifyAnno(context, verify, announceId));
    }
}
