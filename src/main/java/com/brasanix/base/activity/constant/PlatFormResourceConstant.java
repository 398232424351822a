/*
 * Builds, once at class load, a fixed list of two login platform entries, each with a numeric id,
 * a string resource name and a drawable resource name. Every caller of getLoginModelList gets the
 * same list.
 */
package com.brasanix.base.activity.constant;

import com.brasanix.forum.android.model.LoginModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The other platforms a user can log in with: id, name string and icon drawable.
 */
public class PlatFormResourceConstant {

    private static final PlatFormResourceConstant instance = new PlatFormResourceConstant();

    private List<LoginModel> loginModelList = new ArrayList<LoginModel>();

    private PlatFormResourceConstant() {
        loginModelList.add(createModel(1, "mc_forum_about_weibo_sina",
                "mc_forum_open_platform_login_icons1"));
        loginModelList.add(createModel(2, "mc_forum_about_weibo_qq",
                "mc_forum_open_platform_login_icons2"));
    }

    public static PlatFormResourceConstant getMCResourceConstant() {
        return instance;
    }

    public List<LoginModel> getLoginModelList() {
        // Returns the shared list itself, so a caller that changes it changes it for all.
        return loginModelList;
    }

    private LoginModel createModel(long id, String name, String icon) {
        LoginModel model = new LoginModel();
        model.setId(id);
        model.setName(name);
        model.setIcon(icon);
        return model;
    }
}
