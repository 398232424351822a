/*
 * Adds and removes a favorite topic and reads the user's favorites page, passing each raw server
 * reply to the shared JSON helpers.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.FavoriteRestfulApiRequester;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.FavoriteService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.PostsServiceImplHelper;

import java.util.List;

public class FavoriteServiceImpl implements FavoriteService {

    private Context context;

    public FavoriteServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public String addFavoriteTopic(long topicId, long boardId) {
        // The requester takes topicId before boardId, the same order as this method's parameters.
        return BaseJsonHelper.getErrorCode(
                FavoriteRestfulApiRequester.addFavorite(context, topicId, boardId));
    }

    @Override
    public String delFavoriteTopic(long topicId, long boardId) {
        return BaseJsonHelper.getErrorCode(
                FavoriteRestfulApiRequester.delFavorite(context, topicId, boardId));
    }

    @Override
    public List<TopicModel> getUserFavoriteList(int page, int pageSize) {
        // Favorites are parsed by the same helper as the other topic lists, so errors and paging
        // follow that helper's form.
        return PostsServiceImplHelper.getTopicList(
                FavoriteRestfulApiRequester.getFavoriteList(context, page, pageSize));
    }
}
