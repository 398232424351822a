/*
 * Turns server JSON responses into model objects: an app configuration with settings and a list of
 * modules with page layouts and components, plus per-module board listings and board categories.
 * The three public parsers are static and share no state, and they follow one pattern: null input,
 * an "rs" of 0 or missing, or a missing required array gives null, and any exception is caught and
 * also gives null. Modules and board maps use the same "moduleId+moduleType" string as their key,
 * so a module from the config parse can find its boards in the maps that the two board parsers
 * build. setDisplay is a private step of the config parse that fills each module's three display
 * settings.
 */
package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.api.constant.AutogenConfigApiConstant;
import com.pelmevex.android.base.model.AutogenBoardCategory;
import com.pelmevex.android.base.model.AutogenBoardModel;
import com.pelmevex.android.base.model.AutogenConfigComponetsModel;
import com.pelmevex.android.base.model.AutogenConfigLayoutModel;
import com.pelmevex.android.base.model.AutogenConfigModel;
import com.pelmevex.android.base.model.AutogenConfigSearchModel;
import com.pelmevex.android.base.model.AutogenConfigSettingModel;
import com.pelmevex.android.base.model.AutogenConfigSquareModel;
import com.pelmevex.android.base.model.AutogenConfigWeatherModel;
import com.pelmevex.android.base.model.AutogenDisplayBoardModel;
import com.pelmevex.android.base.model.AutogenDisplayDetailModel;
import com.pelmevex.android.base.model.AutogenDisplayListModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.brasanix.forum.android.constant.BoardApiConstant;
import com.brasanix.forum.android.model.BoardModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; implementing the two constant interfaces puts their
 * constants in scope without qualification.
 */
public class AutogenConfigServiceImplHelper implements AutogenConfigApiConstant,
        BoardApiConstant {

    /**
     * Builds the config in one pass: top-level checks, then optional settings, then the required
     * config_list, where each module is filled with its layouts and components. A non-null result
     * always has a module list but may have no settings model.
     */
    public static AutogenConfigModel parseJsonToConfigModel(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }
        // Any text before the first brace or after the last one is dropped, so a response like
        // callback({...}); still parses. With no "{" at all, indexOf gives -1 and substring
        // throws, which the catch below turns into null.
        try {
            // 获取{}内部的字符串
            jsonStr = jsonStr.substring(jsonStr.indexOf("{"),
                    jsonStr.lastIndexOf("}") + 1);
            final int FLAG_RS = 0;
            JSONObject obj = null;
            AutogenConfigModel configModel = new AutogenConfigModel();
            obj = new JSONObject(jsonStr);
            // optInt gives 0 when "rs" is missing or not a number, so a response without the field
            // is rejected just like an explicit failure.
            int rs = obj.optInt("rs");
            if (rs == FLAG_RS) {
                return null;
            }
            // is_update is read from the top-level object, not from data. If "data" is missing,
            // dataObj is null and the first optInt on it throws, so the method returns null.
            JSONObject dataObj = obj.optJSONObject("data");
            boolean isUpdate = obj.optBoolean("is_update", false);
            if (!isUpdate) {
                return null;
            }
            // 版本号
            int version = dataObj.optInt("version", 0);
            configModel.setVersion(version);
            // 论坛id
            int forumId = dataObj.optInt("forum_id", 0);
            configModel.setForumId(forumId);
            // 风格
            int style = dataObj.optInt("style", 0);
            configModel.setStyle(style);

            // 设置
            JSONObject settingObj = dataObj.optJSONObject("settings");
            // Settings are optional. When absent, setSettingModel is never called and the config
            // keeps whatever default that model has.
            if (settingObj != null) {
                AutogenConfigSettingModel settingModel = new AutogenConfigSettingModel();

                // 天气模块
                JSONObject weatherObj = settingObj.optJSONObject("weather");
                AutogenConfigWeatherModel weatherModel = new AutogenConfigWeatherModel();
                // Without a weather object the model is still attached, with its city query
                // setting left at its default.
                if (weatherObj != null) {
                    int citySetting = weatherObj.optInt("city_query_setting", 0);
                    weatherModel.setCityQuerySetting(citySetting);
                }
                settingModel.setWeatherModel(weatherModel);

                // 广场模块
                JSONObject squareObj = settingObj.optJSONObject("square");
                AutogenConfigSquareModel squareModel = new AutogenConfigSquareModel();
                if (squareObj != null) {
                    // Only the exact value 1 turns a flag on. A missing key reads as 0, and any
                    // other number such as 2 reads as false.
                    squareModel.setRegisterOpen(squareObj
                            .optInt("show_sign_in") == 1 ? true : false);
                    squareModel.setWeatherOpen(squareObj
                            .optInt("show_weather") == 1 ? true : false);
                }
                settingModel.setSquareModel(squareModel);

                // 搜索模块
                AutogenConfigSearchModel searchModel = new AutogenConfigSearchModel();
                JSONObject thirdSearch = settingObj.optJSONObject("third_search");
                if (thirdSearch != null) {
                    // This is the opposite rule from the square flags: only 0 hides it, so 2 or -1
                    // shows it. A missing "show" key reads as 0 and hides it.
                    searchModel.setShow(thirdSearch.optInt("show") == 0 ? false
                            : true);
                }
                settingModel.setSearchModel(searchModel);

                configModel.setSettingModel(settingModel);
            }

            // 所有设置的集合
            JSONArray objArray = dataObj.optJSONArray("config_list");
            // config_list is required. Without it the method returns null even when settings were
            // parsed.
            if (objArray != null) {
                List<AutogenModuleModel> moduleList = new ArrayList<AutogenModuleModel>();
                int size = objArray.length();
                for (int i = 0; i < size; i++) {
                    // A null or non-object element makes mObj null, and the next call throws, so
                    // one bad entry makes the whole config parse return null.
                    JSONObject mObj = objArray.optJSONObject(i);
                    AutogenModuleModel moduleModel = new AutogenModuleModel();
                    moduleModel.setPosition(mObj.optInt("position", 0));
                    moduleModel.setType(mObj.optInt("type", 0));
                    moduleModel.setBaseUrl(mObj.optString("base_url"));
                    moduleModel
                            .setModuleType(mObj.optInt("module_type", 0));
                    moduleModel.setModuleId(mObj.optInt("module_id", 0));
                    moduleModel.setModuleName(mObj.optString("module_name"));
                    // Status defaults to 1 when missing, while the other numeric fields default to
                    // 0.
                    moduleModel.setModuleStatus(mObj.optInt("module_status",
                            1));
                    moduleModel.setLink(mObj.optString("link"));
                    // setDisplay always attaches all three display models, even when the display
                    // keys are missing or malformed.
                    setDisplay(moduleModel, mObj);
                    moduleModel.setModuleIcon(mObj.optString("module_icon"));
                    moduleModel.setListOrBoard(mObj.optInt("list_or_board", 0));
                    // The key joins id and type with a plus sign: module_id 12 and module_type 3
                    // give "12+3". The board parsers build their map keys the same way, so this
                    // value can be used to look up the module's boards.
                    moduleModel.setBoardListKey(new StringBuilder().append(
                            moduleModel.getModuleId()).append("+").append(
                            moduleModel.getModuleType()).toString());

                    // 布局的list
                    JSONArray pageConfigArray = mObj
                            .optJSONArray("page_config_list");
                    // Layouts are optional per module. Without page_config_list the module's
                    // layout list is never set.
                    if (pageConfigArray != null) {
                        List<AutogenConfigLayoutModel> layoutModelList = new ArrayList<AutogenConfigLayoutModel>();
                        int len = pageConfigArray.length();
                        for (int j = 0; j < len; j++) {
                            AutogenConfigLayoutModel layoutModel = new AutogenConfigLayoutModel();
                            JSONObject pageConfigObj = pageConfigArray
                                    .optJSONObject(j);
                            layoutModel.setStyle(pageConfigObj
                                    .optInt("style", 0));
                            // ratio is read as a double and defaults to 0 when missing.
                            layoutModel.setRatio(pageConfigObj.optDouble(
                                    "ratio", 0));
                            JSONArray componetsArray = pageConfigObj
                                    .optJSONArray("componets");
                            // A page without "componets" keeps its default component list. The key
                            // is spelled as written here, so it must match the server's key
                            // exactly.
                            if (componetsArray != null) {
                                List<AutogenConfigComponetsModel> componetsModelList = new ArrayList<AutogenConfigComponetsModel>();
                                int length = componetsArray.length();
                                for (int z = 0; z < length; z++) {
                                    AutogenConfigComponetsModel componetsModel = new AutogenConfigComponetsModel();
                                    JSONObject componetsObj = componetsArray
                                            .optJSONObject(z);
                                    componetsModel.setActionType(componetsObj
                                            .optInt("action_type", 0));
                                    componetsModel.setBoardId(componetsObj
                                            .optLong("board_id", 0));
                                    // The image path is the module's base_url followed by the
                                    // component's own value: "img/" plus "a.png" gives
                                    // "img/a.png". A missing base_url reads as an empty string, so
                                    // only the component value remains.
                                    componetsModel
                                            .setComponentImage(new StringBuilder()
                                                    .append(
                                                            moduleModel
                                                                    .getBaseUrl())
                                                    .append(
                                                            componetsObj
                                                                    .optString("component_image"))
                                                    .toString());
                                    componetsModel
                                            .setComponentName(componetsObj
                                                    .optString("component_name"));
                                    componetsModel
                                            .setComponentPosition(componetsObj
                                                    .optInt(
                                                            "component_position",
                                                            0));
                                    componetsModel
                                            .setComponentType(componetsObj
                                                    .optInt("component_type", 0));
                                    componetsModel
                                            .setComponentDesc(componetsObj
                                                    .optString("component_desc"));
                                    // The component's own module_id is stored as moduleId, and the
                                    // id of the module that contains it is stored separately as
                                    // moduleIdOut. The two can differ.
                                    componetsModel.setModuleId(componetsObj
                                            .optInt("module_id", 0));
                                    componetsModel
                                            .setModuleIdOut(moduleModel
                                                    .getModuleId());
                                    componetsModel.setTopicId(componetsObj
                                            .optLong("topic_id", 0));
                                    // No explicit default is passed here, so a missing category id
                                    // reads as 0, just like the fields that pass 0.
                                    componetsModel
                                            .setBoardCategoryId(componetsObj
                                                    .optLong("board_category_id"));
                                    componetsModel.setTopicType(componetsObj
                                            .optInt("topic_type", 0));
                                    componetsModel.setSourceType(componetsObj
                                            .optInt("source_type", 0));
                                    componetsModel.setIsPoll(componetsObj
                                            .optInt("is_poll", 0));
                                    componetsModelList.add(componetsModel);
                                }
                                layoutModel
                                        .setComponetsModelList(componetsModelList);
                            }
                            layoutModelList.add(layoutModel);
                        }
                        moduleModel.setLayoutModelList(layoutModelList);
                    }
                    moduleList.add(moduleModel);
                }
                configModel.setModuleList(moduleList);
            } else {
                // Reached only when config_list is absent, which is treated as a failed response.
                return null;
            }
            // Returned only after every module, layout and component has parsed without throwing.
            return configModel;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the config parser, this one does not trim text around the braces, so the input must
     * be bare JSON. It maps each list entry's "moduleId+moduleType" key to the boards in its
     * client_board array.
     */
    public static AutogenBoardModel parseJsonToBoardModel(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }
        try {
            final int FLAG_RS = 0;
            JSONObject obj = null;
            AutogenBoardModel autogenBoardModel = new AutogenBoardModel();
            obj = new JSONObject(jsonStr);
            int rs = obj.optInt("rs");
            if (rs == FLAG_RS) {
                return null;
            }
            // 所有设置的集合
            JSONArray objArray = obj.optJSONArray("list");
            // The list array is required. Without it the method returns null.
            if (objArray != null) {
                Map<String, ArrayList<BoardModel>> boardMaps = new HashMap<String, ArrayList<BoardModel>>();
                int size = objArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject mObj = objArray.optJSONObject(i);
                    int moduleId = mObj.optInt("module_id");
                    int moduleType = mObj.optInt("module_type");
                    long categoryId = mObj.optLong("category_id");
                    String imageUrl = mObj.optString("img_url");
                    JSONArray boardArray = mObj.optJSONArray("client_board");
                    ArrayList<BoardModel> boardList = null;
                    // boardList stays null when client_board is missing or empty, so that key is
                    // stored with a null value, not an empty list.
                    if (boardArray != null && boardArray.length() > 0) {
                        boardList = new ArrayList<BoardModel>();
                        int len = boardArray.length();
                        for (int j = 0; j < len; j++) {
                            JSONObject boardObj = boardArray.optJSONObject(j);
                            BoardModel boardModel = new BoardModel();
                            boardModel.setBoardDesc(boardObj
                                    .optString("board_desc"));
                            boardModel.setBoardId(boardObj.optLong("board_id"));
                            boardModel.setBoardName(boardObj
                                    .optString("board_name"));
                            boardModel.setPermission(boardObj
                                    .optInt("board_permission"));
                            boardModel.setLastPostsDate(boardObj
                                    .optLong("last_posts_date"));
                            boardModel
                                    .setPicPath(boardObj.optString("pic_path"));
                            boardModel.setPostsTotalNum(boardObj
                                    .optInt("posts_total_num"));
                            boardModel.setTodayPostsNum(boardObj
                                    .optInt("td_posts_num"));
                            boardModel.setTopicTotalNum(boardObj
                                    .optInt("topic_total_num"));
                            // category_id and img_url come from the enclosing entry, so every
                            // board in one entry shares them.
                            boardModel.setCategoryId(categoryId);
                            boardModel.setBaseUrl(imageUrl);
                            boardList.add(boardModel);
                        }
                    }
                    // HashMap.put overwrites, so if two entries share the same id and type, the
                    // later entry's boards replace the earlier ones.
                    boardMaps.put(new StringBuilder().append(moduleId).append(
                            "+").append(moduleType).toString(), boardList);
                }
                autogenBoardModel.setBoardMaps(boardMaps);
            } else {
                return null;
            }
            return autogenBoardModel;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the same list shape as parseJsonToBoardModel, but walks board_categories inside each
     * entry and fills two maps under the same "moduleId+moduleType" key. One map holds the
     * category objects and the other holds a flat board list.
     */
    public static AutogenBoardModel parseJsonToBoardCategoryModel(
            String jsonStr) {
        if (jsonStr == null) {
            return null;
        }
        try {
            final int FLAG_RS = 0;
            JSONObject obj = null;
            AutogenBoardModel autogenBoardModel = new AutogenBoardModel();
            // Both maps are created before the rs check, but they are returned only through a
            // successful parse.
            Map<String, ArrayList<BoardModel>> boardMaps = new HashMap<String, ArrayList<BoardModel>>();
            Map<String, ArrayList<AutogenBoardCategory>> categoryMaps = new HashMap<String, ArrayList<AutogenBoardCategory>>();
            obj = new JSONObject(jsonStr);
            int rs = obj.optInt("rs");
            if (rs == FLAG_RS) {
                return null;
            }
            // 所有设置的集合
            JSONArray objArray = obj.optJSONArray("list");
            if (objArray != null) {
                int size = objArray.length();
                for (int i = 0; i < size; i++) {
                    // Both lists are new for each entry, so boards and categories never leak from
                    // one module into the next.
                    ArrayList<BoardModel> allBoardList = new ArrayList<BoardModel>();
                    ArrayList<AutogenBoardCategory> categoryList = new ArrayList<AutogenBoardCategory>();
                    JSONObject mObj = objArray.optJSONObject(i);
                    int moduleId = mObj.optInt("module_id");
                    int moduleType = mObj.optInt("module_type");
                    String imageUrl = mObj.optString("img_url");

                    // board_categories is required per entry. If it is missing, categoriesArray is
                    // null and length() throws, so the whole parse returns null.
                    JSONArray categoriesArray = mObj
                            .optJSONArray("board_categories");
                    int size_j = categoriesArray.length();
                    for (int j = 0; j < size_j; j++) {
                        AutogenBoardCategory boardCategoryModel = new AutogenBoardCategory();
                        ArrayList<BoardModel> categoryBoardList = new ArrayList<BoardModel>();
                        JSONObject categoryObj = categoriesArray
                                .optJSONObject(j);
                        long categoryId = categoryObj
                                .optLong("board_category_id");
                        // Every category in an entry gets the entry's img_url as its base URL,
                        // plus the entry's module id.
                        boardCategoryModel.setBaseUrl(imageUrl);
                        boardCategoryModel.setBoardCategoryImgUrl(categoryObj.optString("board_category_img_url"));
                        boardCategoryModel.setBoardCategoryName(categoryObj.optString("board_category_name"));
                        boardCategoryModel.setBoardCategorySort(categoryObj.optInt("board_category_sort",0));
                        boardCategoryModel.setBoardCategoryType(categoryObj.optInt("board_category_type", 0));
                        boardCategoryModel.setBoardCategoryId(categoryId);
                        boardCategoryModel.setModuleId(moduleId);
                        JSONArray boardArray = categoryObj
                                .optJSONArray("board_list");
                        // A category with a missing or empty board_list still gets added below,
                        // with no boards attached.
                        if (boardArray != null && boardArray.length() > 0) {
                            int size_z = boardArray.length();
                            for (int z = 0; z < size_z; z++) {
                                JSONObject boardObj = boardArray.optJSONObject(z);
                                BoardModel boardModel = new BoardModel();
                                boardModel.setBoardDesc(boardObj.optString("board_desc"));
                                boardModel.setBoardId(boardObj.optLong("board_id"));
                                boardModel.setBoardName(boardObj.optString("board_name"));
                                boardModel.setPermission(boardObj.optInt("board_permission"));
                                boardModel.setLastPostsDate(boardObj.optLong("last_posts_date"));
                                boardModel.setPicPath(boardObj.optString("pic_path"));
                                boardModel.setPostsTotalNum(boardObj.optInt("posts_total_num"));
                                boardModel.setTodayPostsNum(boardObj.optInt("td_posts_num"));
                                boardModel.setTopicTotalNum(boardObj.optInt("topic_total_num"));
                                boardModel.setCategoryId(categoryId);
                                boardModel.setBaseUrl(imageUrl);
                                // For module type 16, boards stay with their own category. For
                                // every other type, boards from all categories of the entry are
                                // merged into one flat list in category order.
                                if (moduleType == 16) {
                                    categoryBoardList.add(boardModel);
                                } else {
                                    allBoardList.add(boardModel);
                                }
                            }
                        }
                        // setBoardList is called only when boards were collected, so non-16
                        // modules and empty categories keep the model's default board list.
                        if (!categoryBoardList.isEmpty()) {
                            boardCategoryModel.setBoardList(categoryBoardList);
                        }
                        categoryList.add(boardCategoryModel);
                    }
                    // The category list is stored even when board_categories is an empty array,
                    // giving an empty list for that key.
                    categoryMaps.put(new StringBuilder().append(moduleId)
                            .append("+").append(moduleType).toString(),
                            categoryList);
                    // Unlike parseJsonToBoardModel, the stored value is never null: it is an empty
                    // list for type 16 or when no boards exist. A duplicate key overwrites in both
                    // maps.
                    boardMaps.put(new StringBuilder().append(moduleId).append(
                            "+").append(moduleType).toString(), allBoardList);
                }
                autogenBoardModel.setBoardMaps(boardMaps);
                autogenBoardModel.setCategoryMaps(categoryMaps);

            } else {
                return null;
            }
            return autogenBoardModel;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads list_display, board_display and detail_display, each with an is_show_time flag and a
     * type, into three new display models. Every exit path attaches all three, so callers can rely
     * on non-null display models.
     */
    private static void setDisplay(AutogenModuleModel moduleModel,
            JSONObject obj) {
        AutogenDisplayListModel listDisplay = new AutogenDisplayListModel();
        AutogenDisplayBoardModel boardDisplay = new AutogenDisplayBoardModel();
        AutogenDisplayDetailModel detailDisplay = new AutogenDisplayDetailModel();
        // On a null object the three models are attached with their defaults.
        if (obj == null) {
            moduleModel.setDisplayList(listDisplay);
            moduleModel.setDisplayBoard(boardDisplay);
            moduleModel.setDisplayDetail(detailDisplay);
            return;
        }
        try{
            // A missing display object makes optJSONObject return null, and the next call throws.
            // Values set before that point are kept: with list_display present and board_display
            // missing, the list model is filled and the board and detail models keep their
            // defaults.
            JSONObject listDisplayObj = obj.optJSONObject("list_display");
            // Any nonzero is_show_time means true, so 1 and 2 both show the time, and a missing
            // key means false.
            listDisplay.setShowTime(listDisplayObj.optInt("is_show_time",0) != 0);
            listDisplay.setListDisplay(listDisplayObj.optInt("type",0));

            JSONObject boardDisplayObj = obj.optJSONObject("board_display");
            boardDisplay.setShowTime(boardDisplayObj.optInt("is_show_time",0) != 0);
            boardDisplay.setBoardDisplay(boardDisplayObj.optInt("type",0));

            JSONObject detailDisplayObj = obj.optJSONObject("detail_display");
            detailDisplay.setShowTime(detailDisplayObj.optInt("is_show_time",0) != 0);
            detailDisplay.setDetailDisplay(detailDisplayObj.optInt("type",0));

            moduleModel.setDisplayList(listDisplay);
            moduleModel.setDisplayBoard(boardDisplay);
            moduleModel.setDisplayDetail(detailDisplay);
        }catch (Exception e) {
            moduleModel.setDisplayList(listDisplay);
            moduleModel.setDisplayBoard(boardDisplay);
            moduleModel.setDisplayDetail(detailDisplay);
        }
    }
}
