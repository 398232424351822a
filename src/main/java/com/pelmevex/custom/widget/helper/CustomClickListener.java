/*
 * Turns a tap on a configured custom widget into a screen change, driven by one
 * AutogenConfigComponetsModel per listener. onClick first checks the visit permission for the
 * component's board, then tries the top-bar actions, then the search component types, and finally
 * picks a module handler from the topic type. Each handler resolves a module model and builds an
 * intent from the action type: a module page, a channel page, a single detail item or a board
 * list. The intent and moduleModel fields hold the handlers' working state, so one click's steps
 * must run in order on the same instance.
 */
package com.pelmevex.custom.widget.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.ebusiness.activity.EBusinessActivity;
import com.pelmevex.activity.ebusiness.activity.EBusinessListActivity;
import com.pelmevex.activity.helper.AutogenShareHelper;
import com.pelmevex.activity.helper.CustomNavigationIconHelper;
import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.activity.task.RegisterTask;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.base.model.AutogenBoardCategory;
import com.pelmevex.android.base.model.AutogenConfigComponetsModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.announce.activity.AnnounceDetailActivity;
import com.pelmevex.announce.activity.AnnounceListActivity;
import com.pelmevex.custom.widget.constant.CustomWidgetIdConstant;
import com.pelmevex.gallery.activity.GalleryChannelActivity;
import com.pelmevex.gallery.activity.GalleryDetail1Activity;
import com.pelmevex.gallery.activity.GalleryListActivity;
import com.pelmevex.game.activity.AutogenGameCenterActivity;
import com.pelmevex.info.activity.InfoChannelActivity;
import com.pelmevex.info.activity.InfoDetail1Activity;
import com.pelmevex.info.activity.InfoListActivity;
import com.pelmevex.music.activity.MusicChannelActivity;
import com.pelmevex.music.activity.MusicDetail1Activity;
import com.pelmevex.music.activity.MusicListActivity;
import com.pelmevex.music.support.PlayList;
import com.pelmevex.video.activity.VideoChannelActivity;
import com.pelmevex.video.activity.VideoDetail1Activity;
import com.pelmevex.video.activity.VideoListActivity;
import com.pelmevex.weather.activity.WeatherActivity;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.board.activity.HomePageFragmentActivity;
import com.brasanix.base.person.activity.UserHomeFragmentActivity;
import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivity;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves one component: its configuration model and outer module id are fixed at
 * construction, and only the intent and moduleModel fields change between clicks. The constant
 * interfaces are implemented only to inherit their constants.
 */
public class CustomClickListener implements android.view.View.OnClickListener,ConfigConstant,CustomWidgetIdConstant,IntentConstant,FinalConstant{

    /**
     * Tag used when getModuleModel logs the module it resolved.
     */
    public String TAG = "CustomClickListener";
    private AutogenConfigComponetsModel componetsModel;
    /**
     * Module id that getModuleModel puts on the cloned module for detail-page actions (action type
     * 3), so detail data is cached under this id rather than the configured one.
     */
    private int moduleIdOut = 0;
    /**
     * Intent being built for the current click, shared by topBarBtnGoToPage and the module
     * handlers; onClick clears it before any of them run.
     */
    private Intent intent = null;
    private AutogenApplication application = null;
    /**
     * Module resolved by the latest handler; getEbusinessBoardCategory reads it, so it must be set
     * before that lookup.
     */
    private AutogenModuleModel moduleModel = null;
    
    /**
     * The model is dereferenced right away for its outer module id, so it must not be null.
     */
    public CustomClickListener(AutogenConfigComponetsModel componetsModel){
        this.componetsModel = componetsModel;
        this.moduleIdOut = componetsModel.getModuleIdOut();
        application = AutogenApplication.getInstance();
    }
    
    @Override
    public void onClick(View v) {
        // Permission is checked against the component's board id before anything else; when it is
        // denied, a toast is shown and no navigation, popup flag change or top-bar action happens.
        if(!PermissionHelper.getInstance(v.getContext())
                .hasPermission("visit", componetsModel.getBoardId())){
            Toast.makeText(v.getContext(), MCResource.getInstance(v.getContext())
                    .getString("user_no_permission"), 1000).show();
            return;
        }
        
        // Needed because topBarBtnGoToPage starts whatever this field holds; without the reset, a
        // top-bar action type 5 or 6 would relaunch the previous click's intent.
        intent = null;//初始化
        // Marked as a popup by default; the top-bar actions 4, 7, 8 (after login passes) and 10
        // set it back to false.
        application.setPopupActivity(true);
        // A true result means the action type is one of 4 to 8 or 10 and the click is fully
        // handled, even when it led to no screen.
        boolean isTopBarClick = topBarBtnGoToPage(v);
        if(isTopBarClick){
            return;
        }
        
        int componentType = componetsModel.getComponentType();
        // Component types 1301 and 1302 go to search whatever their topic or action type.
        if(componentType == 1302 || componentType == 1301){//搜索
            goToSearch(v.getContext(), componetsModel);
            return;
        }
        
        int topicType = componetsModel.getTopicType();
        // Topic types not listed here, for example 11 to 15, fall to the default and do nothing.
        switch(topicType){
        case 1:
            goToForum(v.getContext(), componetsModel);
            break;
        case 2:
            goToGallery(v.getContext(), componetsModel);
            break;
        case 3:
            goToInfo(v.getContext(), componetsModel);
            break;
        case 4:
            goToMusic(v.getContext(), componetsModel);
            break;
        case 5:
            goToVideo(v.getContext(), componetsModel);
            break;
        case 6:
            goToAnnounce(v.getContext(), componetsModel);
            break;
        case 7:
            goToEncycl(v.getContext(), componetsModel);
            break;
        case 8:
            goToPersonal(v.getContext(), componetsModel);
            break;
        case 9:
            goToSquare(v.getContext(), componetsModel);
            break;
        case 10:
            goToRecommend(v.getContext(), componetsModel);
            break;
        case 16:
            goToEbusiness(v.getContext(), componetsModel);
            break;
        case 17:
            goToNoticeModule(v.getContext(), componetsModel);
            break;
        case 18:
            goToGame(v.getContext(), componetsModel);
            break;
        default:
                break;
        }
    }
    
    /*--------------成员对应的方法--------------*/
    private void goToSearch(Context context,
            AutogenConfigComponetsModel componetsModel) {
        Intent intent = CustomNavigationIconHelper.getSearchIntent(context);
        context.startActivity(intent);
    }
    
    /**
     * Action 3 opens one post, 9 opens the board's topic list, and 1 or any other value opens the
     * forum home page.
     */
    private void goToForum(Context context,AutogenConfigComponetsModel componetsModel){
        moduleModel = getModuleModel(componetsModel);
        
        switch(componetsModel.getActionType()){
        case 1:
            this.intent = new Intent(context, HomePageFragmentActivity.class);
            break;
        case 3:
            this.intent = new Intent(context, PostsDetailFragmentActivity.class);
            this.intent.putExtra("boardId", componetsModel.getBoardId());
            this.intent.putExtra("topicId", componetsModel.getTopicId());
            // The poll flag is passed under the key "type".
            this.intent.putExtra("type", componetsModel.getIsPoll());
            break;
        case 9:
            this.intent = new Intent(context, TopicListFragmentActivity.class);
            this.intent.putExtra("boardId", componetsModel.getBoardId());
            // If no configured module matched, getModuleModel returned an empty model, so this
            // name is whatever that empty model reports.
            this.intent.putExtra("boardName", moduleModel.getModuleName());
            break;
        default://默认进入论坛首页
            this.intent = new Intent(context, HomePageFragmentActivity.class);
            break;
        }
        
        if(this.intent != null){
            context.startActivity(this.intent);
        }
    }
    
    /**
     * Action 1 opens the module page, 2 the channel page, 3 a single gallery item and 9 the list
     * at the board's position; other values leave the intent null and start nothing.
     */
    private void goToGallery(Context context,AutogenConfigComponetsModel componetsModel){
        moduleModel = getModuleModel(componetsModel);
        
        switch(componetsModel.getActionType()){
        case 1:
            this.intent = getModuleIntent(context,moduleModel);
            break;
        case 2:
            this.intent = new Intent(context, GalleryChannelActivity.class);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            // With no board list for this module the channel intent is dropped, so nothing is
            // started.
            if(application.getBoardModel().getBoardList(moduleModel) == null){
                this.intent = null;
            }
            break;
        case 3:
            // A one-item list holding only the board and topic ids is cached under the module id
            // (the outer id for action 3) and board id; detailPosition 0 on the intent is the
            // index of that single entry.
            List<GalleryModel> galleryList = new ArrayList<GalleryModel>();
            GalleryModel galleryModel = new GalleryModel();
            galleryModel.setBoardId(componetsModel.getBoardId());
            galleryModel.setTopicId(componetsModel.getTopicId());
            galleryList.add(galleryModel);
            application.getAutogenDataCache().setGalleryList(moduleModel.getModuleId(), componetsModel.getBoardId(), galleryList);
            
            this.intent = new Intent(context, GalleryDetail1Activity.class);
            this.intent.putExtra("boardId", componetsModel.getBoardId());
            this.intent.putExtra("detailPosition", 0);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            break;
        case 9:
            this.intent = new Intent(context, GalleryListActivity.class);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            // Falls back to position 0 when the board is not in the module's list.
            this.intent.putExtra("channelPosition", getBoardListPosition(moduleModel, componetsModel.getBoardId()));
            break;
        default:
            break;
        }
        
        if(this.intent != null){
            context.startActivity(this.intent);
        }
    }
    
    /**
     * Same dispatch as the gallery handler, with the source type also stored on the cached info
     * item.
     */
    private void goToInfo(Context context,AutogenConfigComponetsModel componetsModel){
        moduleModel = getModuleModel(componetsModel);
        
        switch(componetsModel.getActionType()){
        case 1:
            this.intent = getModuleIntent(context,moduleModel);
            break;
        case 2:
            this.intent = new Intent(context, InfoChannelActivity.class);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            // As in the gallery case, no channel screen opens unless the module has a board list.
            if(application.getBoardModel().getBoardList(moduleModel) == null){
                this.intent = null;
            }
            break;
        case 3:
            List<InfoTopicModel> infoList = new ArrayList<InfoTopicModel>();
            InfoTopicModel infoModel = new InfoTopicModel();
            infoModel.setBoardId(componetsModel.getBoardId());
            infoModel.setTopicId(componetsModel.getTopicId());
            infoModel.setSourceType(componetsModel.getSourceType());
            infoList.add(infoModel);
            application.getAutogenDataCache().setInfoTopicList(moduleModel.getModuleId(), componetsModel.getBoardId(), infoList);
            
            this.intent = new Intent(context, InfoDetail1Activity.class);
            this.intent.putExtra("boardId", componetsModel.getBoardId());
            this.intent.putExtra("detailPosition", 0);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            break;
        case 9:
            this.intent = new Intent(context, InfoListActivity.class);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            this.intent.putExtra("channelPosition", getBoardListPosition(moduleModel, componetsModel.getBoardId()));
            break;
        default:
            break;
        }
        
        if(this.intent != null){
            context.startActivity(this.intent);
        }
    }
    
    /**
     * Action 3 replaces the cached play list with one entry instead of storing a list in the data
     * cache.
     */
    private void goToMusic(Context context,AutogenConfigComponetsModel componetsModel){
        moduleModel = getModuleModel(componetsModel);
        
        switch(componetsModel.getActionType()){
        case 1:
            this.intent = getModuleIntent(context,moduleModel);
            break;
        case 2:
            this.intent = new Intent(context, MusicChannelActivity.class);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            break;
        case 3:
            PlayList playList = application.getAutogenDataCache().getPlayList();
            List<MusicModel> musicList = new ArrayList<MusicModel>();
            MusicModel musicModel = new MusicModel();
            musicModel.setBoardId(componetsModel.getBoardId());
            musicModel.setTopicId(componetsModel.getTopicId());
            musicList.add(musicModel);
            playList.setMusicList(musicList);
            // Position 0 points at the only entry just placed in the play list.
            playList.setCurrentListViewPosition(0);
            
            if(moduleModel.getDisplayDetail().getDetailDisplay() == 1){
                this.intent = new Intent(context, MusicDetail1Activity.class);
            }else{
                this.intent = new Intent(context, MusicDetail1Activity.class);
            }
            
            this.intent.putExtra("boardId", componetsModel.getBoardId());
            this.intent.putExtra("detailPosition", 0);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            break;
        case 9:
            this.intent = new Intent(context, MusicListActivity.class);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            this.intent.putExtra("channelPosition", getBoardListPosition(moduleModel, componetsModel.getBoardId()));
            break;
        default:
            break;
        }
        
        if(this.intent != null){
            context.startActivity(this.intent);
        }
    }
    
    /**
     * Same dispatch as the gallery handler; the component's topic id is used as the video id.
     */
    private void goToVideo(Context context,AutogenConfigComponetsModel componetsModel){
        moduleModel = getModuleModel(componetsModel);

        switch(componetsModel.getActionType()){
        case 1:
            this.intent = getModuleIntent(context,moduleModel);
            break;
        case 2:
            this.intent = new Intent(context, VideoChannelActivity.class);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            break;
        case 3:
            List<VideoModel> videoList = new ArrayList<VideoModel>();
            VideoModel videoModel = new VideoModel();
            videoModel.setBoardId(componetsModel.getBoardId());
            videoModel.setVideoId(componetsModel.getTopicId());
            videoList.add(videoModel);
            application.getAutogenDataCache().setVideoList(moduleModel.getModuleId(), componetsModel.getBoardId(), videoList);
            
            this.intent = new Intent(context, VideoDetail1Activity.class);
            this.intent.putExtra("boardId", componetsModel.getBoardId());
            this.intent.putExtra("detailPosition", 0);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            break;
        case 9:
            this.intent = new Intent(context, VideoListActivity.class);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            this.intent.putExtra("channelPosition", getBoardListPosition(moduleModel, componetsModel.getBoardId()));
            break;
        default:
            break;
        }
        
        if(this.intent != null){
            context.startActivity(this.intent);
        }
    }
    
    /**
     * Actions 1 and 2 both go through getModuleIntent, which already chose list or channel from
     * the listOrBoard value getModuleModel set for the action type.
     */
    private void goToAnnounce(Context context,AutogenConfigComponetsModel componetsModel){
        moduleModel = getModuleModel(componetsModel);
        
        switch(componetsModel.getActionType()){
        case 1:
            this.intent = getModuleIntent(context,moduleModel);
            break;
        case 2:
            this.intent = getModuleIntent(context,moduleModel);
            break;
        case 3:
            List<AnnounceListModel> announceList = new ArrayList<AnnounceListModel>();
            AnnounceListModel announceListModel = new AnnounceListModel();
            announceListModel.setBoardId(componetsModel.getBoardId());
            // The component's topic id is used as the announce id.
            announceListModel.setAnnounceId(componetsModel.getTopicId());
            announceList.add(announceListModel);
            application.getAutogenDataCache().setAnnounceList(moduleModel.getModuleId(), componetsModel.getBoardId(), announceList);
            
            this.intent = new Intent(context, AnnounceDetailActivity.class);
            this.intent.putExtra("boardId", componetsModel.getBoardId());
            this.intent.putExtra("detailPosition", 0);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            break;
        case 9:
            this.intent = new Intent(context, AnnounceListActivity.class);
            this.intent.putExtra("autogenModuleModel", moduleModel);
            this.intent.putExtra("channelPosition", getBoardListPosition(moduleModel, componetsModel.getBoardId()));
            break;
        default:
            break;
        }
        
        if(this.intent != null){
            context.startActivity(this.intent);
        }
    }
    
    private void goToEncycl(Context context,AutogenConfigComponetsModel componetsModel){
        switch(componetsModel.getActionType()){
        case 1:
            break;
        case 2:
            break;
        case 3:
            break;
        case 9:
            break;
        default:
            break;
        }
    }
    
    /**
     * Leaves without navigating when the login interceptor returns false; otherwise it opens the
     * home of the logged-in user.
     */
    private void goToPersonal(Context context,AutogenConfigComponetsModel componetsModel){
        if(!LoginInterceptor.doInterceptor(context, null,null)){
            return;
        }
        
        this.intent = new Intent(context, UserHomeFragmentActivity.class);
        UserService userService = new UserServiceImpl(context);
        this.intent.putExtra("userId", userService.getLoginUserId());
        context.startActivity(this.intent);
    }
    
    /**
     * Opens the list or channel page picked by the resolved module's listOrBoard, using a local
     * intent so the shared field is left untouched.
     */
    private void goToSquare(Context context,AutogenConfigComponetsModel componetsModel){
        moduleModel = getModuleModel(componetsModel);
        Intent intent = getModuleIntent(context, moduleModel);
        context.startActivity(intent);
    }
    
    private void goToRecommend(Context context,AutogenConfigComponetsModel componetsModel){
    }
    
    /**
     * Uses the two-argument interceptor and opens the module page only when it returns true.
     */
    private void goToNoticeModule(Context context,AutogenConfigComponetsModel componetsModel){
        if(LoginInterceptor.doInterceptor(context, null)){
            moduleModel = getModuleModel(componetsModel);
            Intent intent = getModuleIntent(context, moduleModel);
            context.startActivity(intent);
        }
    }
    
    /**
     * Actions 1, 2 and any value other than 9 open the main screen with channel position 2; action
     * 9 opens the list for the component's board category.
     */
    private void goToEbusiness(Context context,AutogenConfigComponetsModel componetsModel){
        // Must run before getEbusinessBoardCategory, which looks up categories with this field's
        // board list key.
        moduleModel = getModuleModel(componetsModel);
        
        switch(componetsModel.getActionType()){
        case 1:
            this.intent = new Intent(context, EBusinessActivity.class);
            this.intent.putExtra("channelPosition", 2);
            break;
        case 2:
            this.intent = new Intent(context, EBusinessActivity.class);
            this.intent.putExtra("channelPosition", 2);
            break;
        case 9:
            this.intent = new Intent(context, EBusinessListActivity.class);
            AutogenBoardCategory boardCategory = getEbusinessBoardCategory(componetsModel);
            this.intent.putExtra("autogenBoardCategory", boardCategory);
            // Position is the board's index within the category, or 0 if the category or board is
            // not found.
            int position = getEbusinessBoardPosition(boardCategory, componetsModel.getBoardId());
            this.intent.putExtra("channelPosition", position);
            
            // A missing category or one without boards clears the intent, so no screen opens.
            if(boardCategory == null || boardCategory.getBoardList() == null || boardCategory.getBoardList().isEmpty()){
                intent = null;
            }
            break;
        default:
            this.intent = new Intent(context, EBusinessActivity.class);
            this.intent.putExtra("channelPosition", 2);
            break;
        }
        
        if(this.intent != null){
            // The module model is attached here, after the switch, so every action type that kept
            // an intent carries it.
            this.intent.putExtra("autogenModuleModel", moduleModel);
            context.startActivity(this.intent);
        }
    }
    
    /**
     * The game center always opens and carries the resolved module model.
     */
    private void goToGame(Context context,AutogenConfigComponetsModel componetsModel){
        moduleModel = getModuleModel(componetsModel);
        this.intent = new Intent(context, AutogenGameCenterActivity.class);
        
        if(this.intent != null){
            this.intent.putExtra("autogenModuleModel", moduleModel);
            context.startActivity(this.intent);
        }
    }
    /*--------------成员对应的方法--------------*/
    
    /**
     * 获取模块对应的AutogenModuleModel
     */
    private AutogenModuleModel getModuleModel(AutogenConfigComponetsModel componentModel){
        // Linear search of the configured modules for the component's module id; the first match
        // wins.
        AutogenModuleModel moduleModelTemp = null;
        AutogenModuleModel moduleModel = null;
        List<AutogenModuleModel> moduleModels = application.getConfigModel().getModuleList();
        
        for(int i=0;i<moduleModels.size();i++){
            moduleModelTemp = moduleModels.get(i);
            if(moduleModelTemp.getModuleId() == componentModel.getModuleId()){
                // The action-type changes below go to the object returned by clone() rather than
                // to the list entry.
                moduleModel = moduleModelTemp.clone();
                MCLogUtil.e(TAG, "moduleModel=="+moduleModel.toString());
                // Action 2 marks the module for channel view and 9 for list view; action 3 swaps
                // in the outer module id used by the detail caches.
                switch(componentModel.getActionType()){
                case 2:
                    moduleModel.setListOrBoard(2);//跳入版块
                    break;
                case 9:
                    moduleModel.setListOrBoard(1);//跳入列表
                    break;
                case 3:
                    moduleModel.setModuleId(moduleIdOut);//跳入详情页，设置moduleID
                    break;
                }
                break;
            }
        }
        
        // Never returns null: with no matching module an empty model is returned, so callers can
        // read it without checks.
        if(moduleModel == null){
            moduleModel = new AutogenModuleModel();
        }
        return moduleModel;
    }
    
    /**
     * 获取intent
     */
    private Intent getModuleIntent(Context context,AutogenModuleModel moduleModel){
        // A listOrBoard of 2 picks the channel page; 1 and every other value pick the list page.
        Intent intent = null;
        
        if (moduleModel.getListOrBoard() == 1) {//列表
            intent = CustomNavigationIconHelper.dispatchListPage(context, application,null,moduleModel);
        } else if (moduleModel.getListOrBoard() == 2) {//版块
            intent = CustomNavigationIconHelper.dispatchChannelPage(context, application,null,moduleModel);
        } else {//列表
            intent = CustomNavigationIconHelper.dispatchListPage(context, application,null,moduleModel);
        }
        // The dispatch helpers may return null; the module extra is added only to an intent that
        // exists, and the null is returned as is.
        if(intent != null){
            intent.putExtra("autogenModuleModel", moduleModel);
        }
        
        return intent;
    }
    
    /**
     * Handles action types 4 to 8 and 10 and returns true for them; any other action type returns
     * false so onClick goes on to the module handlers.
     */
    private boolean topBarBtnGoToPage(View v){
        boolean isTopBarClick = true;
        
        Context context = v.getContext();
        switch(componetsModel.getActionType()){
        // Types 5 and 6 count as handled but start nothing, because the intent field was cleared
        // in onClick.
        case 5:
            break;
        case 6:
            break;
        case 4://天气
            this.intent = new Intent(context, WeatherActivity.class);
            int qs = 0;
            // Any exception while walking the settings chain leaves the city query setting at 0.
            try{
                qs = AutogenApplication.getInstance().getConfigModel().getSettingModel().getWeatherModel().getCityQuerySetting();
            }catch(Exception e){}
            
            this.intent.putExtra("weatherQs", qs);
            application.setPopupActivity(false);
            break;
        case 7://分享
            AutogenShareHelper.getInstance().shareAppInfo(context);
            application.setPopupActivity(false);
            break;
        case 8://个人中心
            // If login is refused, the click still counts as handled and the popup flag stays
            // true.
            if(!LoginInterceptor.doInterceptor(context, null,null)){
                return isTopBarClick;
            }
            this.intent = new Intent(context, UserHomeFragmentActivity.class);
            UserService userService = new UserServiceImpl(context);
            this.intent.putExtra("userId", userService.getLoginUserId());
            application.setPopupActivity(false);
            break;
        case 10:
            // The register task runs only after the interceptor passes; this case returns directly
            // and never reaches the startActivity step below.
            if(LoginInterceptor.doInterceptor(context, null)){
                new RegisterTask(v).execute();
            }
            application.setPopupActivity(false);
            return isTopBarClick;
        default:
            isTopBarClick = false;
            break;
        }
        
        // Starts the intent built by case 4 or 8; the share case leaves it null.
        if(intent != null){
            context.startActivity(intent);
        }
        
        return isTopBarClick;
    }
    
    /**
     * 获取版块索引
     * 
     */
    public int getBoardListPosition(AutogenModuleModel moduleModel,long boardId) {

        // Returns the index of the first board whose id matches, or 0 when the list is null, empty
        // or lacks the id. Example: for board ids 11, 25 and 40, board 25 gives 1 and board 99
        // gives 0.
        ArrayList<BoardModel> boardList = application.getBoardModel().getBoardList(moduleModel);
        if (boardList != null && !boardList.isEmpty()) {

            for (int i = 0; i < boardList.size(); i++) {
                if (boardList.get(i).getBoardId() == boardId) {
                    return i;
                }
            }
        }
        return 0;
    }
    
    private AutogenBoardCategory getEbusinessBoardCategory(AutogenConfigComponetsModel componentModel){
        // The category map entry for the module's board list key is cast to an ArrayList; a
        // missing key yields null and the method returns null.
        ArrayList<AutogenBoardCategory> categoryList = (ArrayList<AutogenBoardCategory>) application.getBoardModel().getCategoryMaps().get(moduleModel.getBoardListKey());
        if(categoryList != null){
            int size = categoryList.size();
            for(int i=0;i<size;i++){
                // The first category whose id equals the component's board category id is
                // returned.
                if(componentModel.getBoardCategoryId() == categoryList.get(i).getBoardCategoryId()){
                    return categoryList.get(i);
                }
            }
        }
        return null;
    }
    
    /**
     * Index of the board inside the category, with 0 for a null category, a null board list or a
     * board that is not found.
     */
    private int getEbusinessBoardPosition(AutogenBoardCategory boardCategory,long boardId) {
        BoardModel boardModel = null;
        if (boardCategory != null && boardCategory.getBoardList() != null) {
            List<BoardModel> boardList = boardCategory.getBoardList();

            for (int i = 0; i < boardList.size(); i++) {
                boardModel = boardList.get(i);
                if (boardModel.getBoardId() == boardId) {
                    return i;
                }
            }
        }
        return 0;
    }
}
