/*
 * Maps a module's numeric type to a tab icon and to the Intent that opens its screen, and sets the
 * optional top bar's visibility to match. dispatchListPage always opens list screens.
 * dispatchChannelPage opens a channel screen for gallery, video and music modules that have more
 * than one board with a non-zero id. initPlazaActivity and getSearchIntent build an
 * IntentPlazaModel from the stored forum id, the forum key, the logged-in user id and the search
 * settings from AutogenApplication's config. isContainForum checks the config's module list for a
 * type 1 module, which decides whether the plaza offers its nearby-topic entry. All methods are
 * static and share no state.
 */
package com.pelmevex.activity.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.ebusiness.activity.EBusinessListActivity;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.announce.activity.AnnounceListActivity;
import com.pelmevex.custom.activity.CustomActivity;
import com.pelmevex.forum.activity.AutogenHomeTopicFragmentActivity;
import com.pelmevex.gallery.activity.GalleryChannelActivity;
import com.pelmevex.gallery.activity.GalleryListActivity;
import com.pelmevex.info.activity.InfoListActivity;
import com.pelmevex.message.activity.AutogenHomeMessageActivity;
import com.pelmevex.music.activity.MusicChannelActivity;
import com.pelmevex.music.activity.MusicListActivity;
import com.pelmevex.plaza.activity.AutogenPlazaActivity;
import com.pelmevex.video.activity.VideoChannelActivity;
import com.pelmevex.video.activity.VideoListActivity;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.person.activity.UserFragmentActivity;
import com.brasanix.base.person.activity.UserTopicFragmentActivity;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.ForumService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.ForumServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.plaza.activity.PlazaSearchActivity;
import com.brasanix.lowest.android.ui.module.plaza.activity.model.IntentPlazaModel;
import com.brasanix.lowest.module.plaza.model.PlazaAppModel;

import java.util.ArrayList;
import java.util.List;

public class CustomNavigationIconHelper implements ConfigConstant {
    /**
     * 获取Tabhost 图标 使用
     */
    public static int getTabImageResId(MCResource mcResource, AutogenModuleModel moduleModel) {
        // Every branch assigns a value, so 0 is only a placeholder. A non-empty icon name on the
        // module always wins over the fallback. For example, a type 3 module with an empty icon
        // gets "mc_forum_main_bar_button5". Types without a case, such as 13, get the same
        // drawable through the default branch.
        int imageResId = 0;
        switch (moduleModel.getModuleType()) {
            case 1:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button4");
                break;
            case 2:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button7");
                break;
            case 3:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button5");
                break;
            case 4:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button15");
                break;
            case 5:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button16");
                break;
            case 6:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button18");
                break;
            case 7:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button25");
                break;
            case 8:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button2");
                break;
            case 9:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button24");
                break;
            case 10:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button6");
                break;
            case 17:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button22");
                break;
            default:
                imageResId = mcResource.getDrawableId(!StringUtil.isEmpty(moduleModel.getModuleIcon()) ? moduleModel
                        .getModuleIcon() : "mc_forum_main_bar_button5");
                break;
        }
        return imageResId;
    }
    
    /**
     * 根据不同的模块类型，返回不同的页面，如果不存在则返回 null
     */
    public static Intent dispatchListPage(Context context, AutogenApplication autogenApplication,
            TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel) {
        // The bar is shown first so that a bar hidden by an earlier dispatch (types 1, 9 and 13
        // hide it) appears again for the other types.
        if(topBarRelativeLayout!=null){
            topBarRelativeLayout.setVisibility(View.VISIBLE);
        }
        Intent intent = null;
        switch (moduleModel.getModuleType()) {
            // 2. 版块模块，资讯，视频，音乐，图片
            case 2: // 图片
                intent = new Intent(context, GalleryListActivity.class);
                break;
            case 5: // 视频
                intent = new Intent(context, VideoListActivity.class);
                break;
            case 4: // 音乐
                intent = new Intent(context, MusicListActivity.class);
                break;
            case 3: // 资讯
                intent = new Intent(context, InfoListActivity.class);
                break;
            // Type 10 opens the same info list screen as type 3.
            case 10:
                intent = new Intent(context, InfoListActivity.class);
                break;
            case 6: // 公告
                intent = new Intent(context, AnnounceListActivity.class);
                break;

            // 2. 论坛
            case 1: // 论坛
                intent = new Intent(context, AutogenHomeTopicFragmentActivity.class);
                if(topBarRelativeLayout!=null){
                    topBarRelativeLayout.setVisibility(View.GONE);
                }
                break;

            // 3. 广场
            case 9: // 广场
                // The plaza Intent carries a full IntentPlazaModel built from stored and config
                // data. It is not a bare class Intent.
                intent = initPlazaActivity(context, autogenApplication);
                if(topBarRelativeLayout!=null){
                    topBarRelativeLayout.setVisibility(View.GONE);
                }
                break;

            // 3. 自定义页面
            case 13: // 自定义
                intent = new Intent(context, CustomActivity.class);
                if(topBarRelativeLayout!=null){
                    topBarRelativeLayout.setVisibility(View.GONE);
                }
                break;
            case 17: // 消息
                //点击未登录时，询问是否请跳转登录页面
                //点击登录时，跳转到对应页面
                if(LoginInterceptor.doInterceptor(context, null)){
                    intent = new Intent(context, AutogenHomeMessageActivity.class);
                    // Passed as an extra so the message screen keeps its own top bar, while this
                    // bar stays visible.
                    intent.putExtra("hideTopBar", false);
                }
                break;
            // 5. 商城
            case 16:
                intent = new Intent(context, EBusinessListActivity.class);
                break;
            // Unknown types yield null, as the method comment states.
            default:
                intent = null;
                break;
        }
        return intent;
    }
    
    /**
     * 根据不同的模块类型分发展示页面
     */
    public static Intent dispatchChannelPage(Context context, AutogenApplication autogenApplication,
            TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel) {
        // Same bar reset as dispatchListPage, for the same reason.
        if(topBarRelativeLayout!=null){
            topBarRelativeLayout.setVisibility(View.VISIBLE);
        }
        Intent intent = null;
        switch (moduleModel.getModuleType()) {

            // 2. 版块模块，资讯，视频，音乐
            case 2: // 图片
                // Only boards with a non-zero id count. For example, three boards where one has id
                // 0 count as 2, so the channel screen opens. A single non-zero board opens the
                // list screen.
                if (getBoardSize(autogenApplication, moduleModel) > 1) {
                    intent = new Intent(context, GalleryChannelActivity.class);
                } else {
                    intent = new Intent(context, GalleryListActivity.class);
                }
                break;
            case 5: // 视频
                if (getBoardSize(autogenApplication, moduleModel) > 1) {
                    intent = new Intent(context, VideoChannelActivity.class);
                } else {
                    intent = new Intent(context, VideoListActivity.class);
                }
                break;
            case 4: // 音乐
                if (getBoardSize(autogenApplication, moduleModel) > 1) {
                    intent = new Intent(context, MusicChannelActivity.class);
                } else {
                    intent = new Intent(context, MusicListActivity.class);
                }
                break;
            case 3: // 资讯
                // Info, type 10 and announce modules get the same list screens here as in
                // dispatchListPage, whatever their board count.
                intent = new Intent(context, InfoListActivity.class);
                break;
            case 10:
                intent = new Intent(context, InfoListActivity.class);
                break;
            case 6: // 公告
                intent = new Intent(context, AnnounceListActivity.class);
                break;

            // 2. 论坛
            case 1: // 论坛
                intent = new Intent(context, AutogenHomeTopicFragmentActivity.class);
                if(topBarRelativeLayout!=null){
                    topBarRelativeLayout.setVisibility(View.GONE);
                }
                break;

            // 3. 广场
            case 9: // 广场
                intent = initPlazaActivity(context, autogenApplication);
                if(topBarRelativeLayout!=null){
                    topBarRelativeLayout.setVisibility(View.GONE);
                }
                break;

            // 3. 自定义页面
            case 13: // 自定义
                intent = new Intent(context, CustomActivity.class);
                if(topBarRelativeLayout!=null){
                    topBarRelativeLayout.setVisibility(View.GONE);
                }
                break;
            case 17: // 消息
                //点击未登录时，询问是否请跳转登录页面
                //点击登录时，跳转到对应页面
                if(LoginInterceptor.doInterceptor(context, null)){
                    intent = new Intent(context, AutogenHomeMessageActivity.class);
                    intent.putExtra("hideTopBar", false);
                }
                break;
        }
        // This switch has no default and no case for 16. Type 16 and any other unlisted type
        // return null here, unlike dispatchListPage, which maps 16 to the store list.
        return intent;
    }
    
    /**
     * 初始化plaza页intent
     */
    public static Intent initPlazaActivity(Context context, AutogenApplication autogenApplication) {
        // Creates new ForumServiceImpl and UserServiceImpl objects on each call to read the forum
        // key and the logged-in user id.
        Intent intent = new Intent(context, AutogenPlazaActivity.class);
        ForumService forumService = new ForumServiceImpl();
        UserService userService = new UserServiceImpl(context);
        SharedPreferencesDB dataBase = SharedPreferencesDB.getInstance(context);
        IntentPlazaModel intentPlazaModel = new IntentPlazaModel();
        intentPlazaModel.setForumId(dataBase.getForumid());
        intentPlazaModel.setForumKey(forumService.getForumKey(context));
        intentPlazaModel.setUserId(userService.getLoginUserId());

        MCResource mcResources = MCResource.getInstance(context);
        List<PlazaAppModel> plazaAppModels = new ArrayList<PlazaAppModel>();
        PlazaAppModel plazaAppModel = new PlazaAppModel();
        PlazaAppModel plazaAppModel1 = new PlazaAppModel();
        PlazaAppModel plazaAppModel2 = new PlazaAppModel();

        // Each entry stores a string-resource label, a drawable name and a target activity class
        // name, all with action 0. The "topic" and "user" entries open the same activity.
        plazaAppModel.setModelName(mcResources.getString("mc_forum_surround_user"));
        plazaAppModel.setModelDrawable("mc_forum_squre_content_icon2");
        plazaAppModel.setActivityName(UserTopicFragmentActivity.class.getName());
        plazaAppModel.setModelAction(0);

        plazaAppModel1.setModelName(mcResources.getString("mc_forum_surround_topic"));
        plazaAppModel1.setModelDrawable("mc_forum_squre_content_icon1");
        plazaAppModel1.setActivityName(UserTopicFragmentActivity.class.getName());
        plazaAppModel1.setModelAction(0);

        plazaAppModel2.setModelName(mcResources.getString("mc_forum_recommend_users"));
        plazaAppModel2.setModelDrawable("mc_forum_squre_content_icon3");
        plazaAppModel2.setActivityName(UserFragmentActivity.class.getName());
        plazaAppModel2.setModelAction(0);
        // Entry order depends on the config. With a type 1 module the list is topic, user,
        // recommended; without one it is user, recommended.
        if (isContainForum(context)) {
            plazaAppModels.add(plazaAppModel1);// 论坛样式附近话题展示
        }
        plazaAppModels.add(plazaAppModel);// 附近用户
        plazaAppModels.add(plazaAppModel2);// 推荐用户
        intentPlazaModel.setPlazaAppModels(plazaAppModels);
        // Unboxes the config's Integer list into an int array. An empty list gives an empty array.
        // A null element would throw NullPointerException during unboxing.
        List<Integer> searchTypes = autogenApplication.getConfigModel().getSearchTypes();
        Integer[] values = new Integer[searchTypes.size()];
        searchTypes.toArray(values);
        int[] arrays = new int[values.length];
        int i = 0;
        for (int value : values) {
            arrays[i++] = value;
        }
        intentPlazaModel.setSearchTypes(arrays);

        // Any exception while walking the setting → search model chain is swallowed, so
        // setShowWebSearch is simply skipped.
        try {
            intentPlazaModel.setShowWebSearch(autogenApplication.getConfigModel().getSettingModel().getSearchModel()
                    .isShow());
        } catch (Exception e) {
        }

        // The model travels as an Intent extra, so IntentPlazaModel must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("plazaIntentModel", intentPlazaModel);
        return intent;
    }
    
    /**
     * Counts boards whose id is not 0. A null list counts as 0, and an empty list also gives 0.
     */
    public static int getBoardSize(AutogenApplication autogenApplication, AutogenModuleModel moduleModel) {
        int size = 0;
        List<BoardModel> boardModels = autogenApplication.getBoardModel().getBoardList(moduleModel);
        if (boardModels != null) {
            for (int i = 0; i < boardModels.size(); i++) {
                BoardModel boardModel = boardModels.get(i);
                if (boardModel.getBoardId() != 0) {
                    size++;
                }
            }
        }
        return size;
    }
    
    /**
     * 搜索页intent
     */
    public static Intent getSearchIntent(Context context) {
        // Builds the same forum, user and search fields as initPlazaActivity, but with no plaza
        // entries. It reads config from AutogenApplication.getInstance() rather than from a passed
        // application. The web-search flag is read without a try, so a failure in that chain
        // reaches the caller.
        Intent intent = new Intent(context, PlazaSearchActivity.class);
        ForumService forumService = new ForumServiceImpl();
        UserService userService = new UserServiceImpl(context);
        SharedPreferencesDB dataBase = SharedPreferencesDB.getInstance(context);
        IntentPlazaModel intentPlazaModel = new IntentPlazaModel();
        intentPlazaModel.setForumId(dataBase.getForumid());
        intentPlazaModel.setForumKey(forumService.getForumKey(context));
        intentPlazaModel.setUserId(userService.getLoginUserId());
        intentPlazaModel.setShowWebSearch(AutogenApplication.getInstance().getConfigModel().getSettingModel()
                .getSearchModel().isShow());
        List<Integer> searchTypes = AutogenApplication.getInstance().getConfigModel().getSearchTypes();
        Integer[] values = new Integer[searchTypes.size()];
        searchTypes.toArray(values);
        int[] arrays = new int[values.length];
        int i = 0;
        for (int value : values) {
            arrays[i++] = value;
        }
        intentPlazaModel.setSearchTypes(arrays);

        intent.putExtra("plazaIntentModel", intentPlazaModel);
        return intent;
    }
    
    /**
     * 返回true则表示包含论坛板块
     */
    public static boolean isContainForum(Context context) {
        // The context argument is not read. The module list comes from the application singleton's
        // config. A null list, or no type 1 module, gives false. Otherwise the loop returns true
        // at the first match.
        AutogenApplication autogenApplication = AutogenApplication.getInstance();
        List<AutogenModuleModel> moduleList = autogenApplication.getConfigModel().getModuleList();
        if (moduleList != null) {
            for (AutogenModuleModel moduleModel : moduleList) {
                if (moduleModel.getModuleType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
