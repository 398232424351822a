package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

/**
 * The friends a user may mention (@): the users they follow, kept on the device.
 */
public interface MentionFriendService {

    public List<UserInfoModel> getForumMentionFriendByNet(long userId);

    /**
     * Unlike the method above, this and the add and delete methods work on the list kept on the
     * device.
     */
    public List<UserInfoModel> getFroumMentionFriend(long userId);

    public boolean addLocalForumMentionFriend(long userId, UserInfoModel userInfoModel);

    public boolean deletedLocalForumMentionFriend(long userId, UserInfoModel userInfoModel);
}
