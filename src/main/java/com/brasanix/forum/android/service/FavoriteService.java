/*
 * Adds or removes a topic, keyed by topic and board id with a String result, and pages through
 * favourites.
 */
package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.TopicModel;

import java.util.List;

/**
 * The current user's favourite topics.
 */
public interface FavoriteService {

    public String addFavoriteTopic(long topicId, long boardId);

    public String delFavoriteTopic(long topicId, long boardId);

    public List<TopicModel> getUserFavoriteList(int page, int pageSize);
}
