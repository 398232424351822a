/*
 * Shows notices of posts that mention the user, fetched since the stored last time. After a
 * successful refresh it records the first notice's reply date, resets the stored count to 0 and
 * pushes that count to the activity observer.
 */
package com.brasanix.base.msg.activity.fragment;

import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.observer.ObserverHelper;

import java.util.List;

public class AtMessage1Fragment extends BaseAtComment1Fragment{

    @Override
    protected void initData() {
        super.initData();
        // Parsed with Integer.valueOf, so a non-numeric resource value throws
        // NumberFormatException while the fragment is set up.
        adTopPosition=Integer.valueOf(resource.getString("mc_forum_at_list_position"));

    }

    @Override
    protected List<PostsNoticeModel> getPostsNoticeList() {
        return postsService.getAtPostsNoticeList(page, pageSize, sharedPreferencesDB.getAtMeLastTime(sharedPreferencesDB.getUserId()));
    }

    @Override
    protected void changeCount(List<PostsNoticeModel> result) {
        // Safe to index 0 because the base class calls changeCount only for a non-empty result
        // with no error code.
        sharedPreferencesDB.setAtMeLastModel(result.get(0).getReplyDate(), 0, sharedPreferencesDB.getUserId());
        sharedPreferencesDB.setAtMeModel(sharedPreferencesDB.getAtMeTime(sharedPreferencesDB.getUserId()), 0, sharedPreferencesDB.getUserId());
        ObserverHelper.getInstance().getActivityObservable().updateMsgNum(activity, 1, 0, sharedPreferencesDB.getUserId());
    }
}
