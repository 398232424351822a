/*
 * Keeps the list of users the current user follows, for mentioning them in posts. The list is
 * fetched once from the server and stored as JSON in MentionFriendDBUtil. Later reads and local
 * adds and removes work on that stored copy. save writes the same shape as the server reply, so
 * one parser reads both.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.UserRestfulApiRequester;
import com.brasanix.forum.android.db.MentionFriendDBUtil;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.MentionFriendService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.UserServiceImplHelper;
import com.brasanix.forum.android.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MentionFriendServiceImpl implements MentionFriendService {

    /** How many followed users one request brings. */
    private static final int PAGE_SIZE = 1000;

    private Context context;

    public MentionFriendServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * The users the user follows, from the server; a successful reply replaces the kept list.
     */
    @Override
    public List<UserInfoModel> getForumMentionFriendByNet(long userId) {
        // Only page 1 is requested, with PAGE_SIZE entries, so followings beyond the first 1000
        // are not in the list.
        String json = UserRestfulApiRequester.getUserList(context, "friend", userId, 1, PAGE_SIZE,
                0, 0, 0);
        List<UserInfoModel> list = UserServiceImplHelper.getUserList(json);
        // Only a success reply is saved, so an error never replaces the kept list.
        if (BaseJsonHelper.getSuccessRoot(json) != null) {
            save(userId, list);
        }
        return list;
    }

    /**
     * The kept list; it is fetched from the server when none is kept.
     */
    @Override
    public List<UserInfoModel> getFroumMentionFriend(long userId) {
        String json = MentionFriendDBUtil.getInstance(context).getMentionFriendJsonString(userId);
        // null means nothing is stored for this user yet.
        if (json == null) {
            return getForumMentionFriendByNet(userId);
        }
        return UserServiceImplHelper.getUserList(json);
    }

    @Override
    public boolean addLocalForumMentionFriend(long userId, UserInfoModel userInfoModel) {
        // getLocal has already dropped error models, and it is empty when nothing is stored, so
        // the first add creates a one-entry list.
        List<UserInfoModel> list = getLocal(userId);
        for (UserInfoModel friend : list) {
            // A duplicate user id returns true without writing anything.
            if (friend.getUserId() == userInfoModel.getUserId()) {
                return true;
            }
        }
        // The new friend is appended, and then the whole list is rewritten.
        list.add(userInfoModel);
        return save(userId, list);
    }

    @Override
    public boolean deletedLocalForumMentionFriend(long userId, UserInfoModel userInfoModel) {
        List<UserInfoModel> list = getLocal(userId);
        // Every entry with the given id is dropped. The list is saved even when nothing matched.
        List<UserInfoModel> kept = new ArrayList<UserInfoModel>();
        for (UserInfoModel friend : list) {
            if (friend.getUserId() != userInfoModel.getUserId()) {
                kept.add(friend);
            }
        }
        return save(userId, kept);
    }

    private List<UserInfoModel> getLocal(long userId) {
        String json = MentionFriendDBUtil.getInstance(context).getMentionFriendJsonString(userId);
        List<UserInfoModel> list = new ArrayList<UserInfoModel>();
        if (json != null) {
            for (UserInfoModel friend : UserServiceImplHelper.getUserList(json)) {
                // Error models are filtered out here so they are never written back.
                if (StringUtil.isEmpty(friend.getErrorCode())) {
                    list.add(friend);
                }
            }
        }
        return list;
    }

    /** Kept in the form of the user list reply, so the same reader reads it back. */
    private boolean save(long userId, List<UserInfoModel> list) {
        try {
            JSONArray array = new JSONArray();
            for (UserInfoModel friend : list) {
                if (!StringUtil.isEmpty(friend.getErrorCode())) {
                    continue;
                }
                JSONObject user = new JSONObject();
                // Only uid, nickname and icon are kept, so any other field on the model is lost on
                // the round trip through the store.
                user.put("uid", friend.getUserId());
                user.put("nickname", friend.getNickname());
                user.put("icon", friend.getIcon());
                array.put(user);
            }
            JSONObject root = new JSONObject();
            // rs is set to 1 so the stored text has the shape of a success reply.
            root.put("rs", 1);
            root.put("list", array);
            return MentionFriendDBUtil.getInstance(context).saveMentionFriendJsonString(userId,
                    root.toString());
        } catch (Exception e) {
            // A failure to build the JSON returns false and leaves the stored list as it was.
            e.printStackTrace();
            return false;
        }
    }
}
