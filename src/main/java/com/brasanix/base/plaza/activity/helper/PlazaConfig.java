/*
 * Supplies the plaza module's callbacks through PlazaDelegate, turning plaza events into Intents
 * for forum activities started from the caller's Context. App items are matched by comparing their
 * model name with localized resource strings, and two of the three matches pass through the login
 * interceptor before anything starts. Login state and the user id are read from a UserServiceImpl
 * built fresh on each call. Back handling is handed to the forum observer helper, whose answer is
 * returned to the plaza.
 */
package com.brasanix.base.plaza.activity.helper;

import android.content.Context;
import android.content.Intent;

import com.brasanix.base.activity.AboutActivity;
import com.brasanix.base.activity.SettingActivity;
import com.brasanix.base.activity.helper.MCForumObserverHelper;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.person.activity.UserFragmentActivity;
import com.brasanix.base.person.activity.UserHomeFragmentActivity;
import com.brasanix.base.person.activity.UserLoginFragmentActivity;
import com.brasanix.base.person.activity.UserTopicFragmentActivity;
import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.base.delegate.PlazaDelegate;
import com.brasanix.lowest.module.plaza.model.PlazaAppModel;
import com.brasanix.lowest.module.plaza.model.SearchModel;

import java.io.Serializable;
import java.util.HashMap;

public class PlazaConfig implements PlazaDelegate {

    @Override
    public void onAppItemClick(Context context, PlazaAppModel paAppModel) {
        // Names are compared with localized strings, so the match follows the device language; an
        // item whose name matches none of the three strings is ignored.
        if(paAppModel.getModelName().equals(MCResource.getInstance(context).getString("mc_forum_surround_topic"))){
            Intent intent = new Intent(context, UserTopicFragmentActivity.class);
            intent.putExtra("topicType", 1);
            context.startActivity(intent);
        }else if(paAppModel.getModelName().equals(MCResource.getInstance(context).getString("mc_forum_surround_user"))){
            HashMap<String, Serializable> param = new HashMap<String, Serializable>();
            param.put("userType", 1);
            // The intent is started only when doInterceptorByDialog returns true; the interceptor
            // receives the target class and the same userType that the intent carries.
            if (LoginInterceptor.doInterceptorByDialog(context, MCResource
                    .getInstance(context), UserFragmentActivity.class, param)) {
                Intent intent = new Intent(context, UserFragmentActivity.class);
                intent.putExtra("userType", 1);
                context.startActivity(intent);
            }
        }else if(paAppModel.getModelName().equals(MCResource.getInstance(context).getString("mc_forum_recommend_users"))){
            // Same flow as the branch above, with userType 2 instead of 1 in both the interceptor
            // map and the intent.
            HashMap<String, Serializable> param = new HashMap<String, Serializable>();
            param.put("userType", 2);
            if (LoginInterceptor.doInterceptorByDialog(context, MCResource
                    .getInstance(context), UserFragmentActivity.class, param)) {
                Intent intent = new Intent(context, UserFragmentActivity.class);
                intent.putExtra("userType", 2);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onSearchItemClick(Context context, SearchModel searchModel) {
        System.out.println("getBaikeType:"+searchModel.getBaikeType());
        // Only baikeType 1 opens the post detail screen, passing the board, topic and author ids;
        // any other type does nothing beyond the log line.
        if(searchModel.getBaikeType() == 1){
            Intent intent = new Intent(context, PostsDetailFragmentActivity.class);
            intent.putExtra("boardId", searchModel.getBoardId());
            intent.putExtra("topicId", searchModel.getTopicId());
            intent.putExtra("topicUserId", searchModel.getUserId());
            context.startActivity(intent);
        }
    }

    @Override
    public long getUserId(Context context) {
        // Stays 0 when doInterceptor returns false, so callers then receive 0 instead of a user
        // id; otherwise the id comes from UserService.
        long userId = 0;
        if (!LoginInterceptor.doInterceptor(context, null)) {
            
        }else{
            UserService userService = new UserServiceImpl(context);
            userId = userService.getLoginUserId();
        }
        return userId;
    }

    @Override
    public boolean onPlazaBackPressed(Context context) {
        // Returns the value of onActivityDestory unchanged, and the plaza takes it as whether the
        // back press was intercepted.
        boolean isInterceptBack = MCForumObserverHelper.getInstance(context)
                .onActivityDestory();
        return isInterceptBack;
    }

    @Override
    public void onPersonalClick(Context context) {
        UserService userService = new UserServiceImpl(context);
        boolean isLogin = userService.isLogin();
        // The id is read before the login check but is used only when isLogin is true, as the
        // userId extra for the home screen; a logged-out user is sent to the login screen instead.
        long loginUserId = userService.getLoginUserId();
        if (isLogin) {
            Intent intent = new Intent(context, UserHomeFragmentActivity.class);
            intent.putExtra("userId", loginUserId);
            context.startActivity(intent);
        }else{
            Intent intent = new Intent(context, UserLoginFragmentActivity.class);
            context.startActivity(intent);
        }        
    }

    @Override
    public void onSetClick(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onAboutClick(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

}
