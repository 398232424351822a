/*
 * Holds the sort or filter mode plus the adapter and poster list that post-detail fragments share.
 * postsByUser, postsByDesc and postsByAsc set showState to 3, 2 or 1 and then call loadDataByNet,
 * which a subclass implements to reload.
 */
package com.brasanix.base.topic.detail.activity.fragment;

import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.topic.detail.activity.fragment.adapter.BasePostsDetailAudioAdapter;
import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

/** fragment 基类，提供一些共用的基本方法
 */

public abstract class BasePostsDetailFragment extends BaseFragment {
    /* 1 升序 2 降序  3 仅楼主  */
    protected int showState = -1;

    /**
     * Subclasses assign adapter and postsUserList; until they do, both getters return null.
     */
    protected BasePostsDetailAudioAdapter adapter;
    protected List<UserInfoModel> postsUserList;


    public void postsByUser() {
        showState = 3;
        loadDataByNet();
    }

    public void postsByDesc() {
        showState = 2;
        loadDataByNet();
    }

    public void postsByAsc() {
        showState = 1;
        loadDataByNet();
    }

    /**
     * 获取adapter
     *
     * @return
     */
    public BasePostsDetailAudioAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取帖子用户列表
     *
     * @return
     */
    public List<UserInfoModel> getPostsUserList() {
        return postsUserList;
    }
}
