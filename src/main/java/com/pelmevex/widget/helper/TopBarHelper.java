/*
 * Chooses which buttons a TopBarRelativeLayout shows for a module and hands them to it as an
 * int[][] of two-value rows. dealTopBar is the only public entry point. It sets the title, stores
 * listFirst, isUpload and style in static fields and clears type. It then dispatches on the module
 * type to one deal* method, which reads those fields and the isRoot, isList and board display
 * flags and writes type. A null type ends in setNotButton; otherwise dealTopBarEnd shows the bar
 * and passes the rows on. The state is static and overwritten on every call, so the deal* methods
 * only see consistent values when reached through dealTopBar.
 */
package com.pelmevex.widget.helper;

import android.content.Context;
import android.view.View;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.TopBarConstant;
import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.brasanix.forum.android.model.BoardModel;

import java.util.ArrayList;

public class TopBarHelper implements ConfigConstant, FinalConstant, TopBarConstant{
    
    /**
     * Read from the application's config model on each dealTopBar call. The deal* methods branch
     * on 3, on 2 and on any other value, and the last value stays readable from outside after the
     * call.
     */
    public static int style;
    /**
     * Rows passed to addTopBarViews, each a pair of ints; null means the bar gets no buttons. At
     * most one deal* method writes it per dealTopBar call.
     */
    private static int[][] type;

    /**
     * Holds isUploadAble's result for the current module; only dealGalleryTopBar reads it.
     */
    private static boolean isUpload = false;
    /**
     * True when the module's getListOrBoard() is 1. Only the non-root list branches of the info,
     * video, announce, gallery and music methods read it, and there it adds the second row.
     */
    private static boolean listFirst = false;
    
    /**
     * isRoot and isList do not change the title; they only pick the branch inside the module's
     * deal* method. The title is left unchanged when the module name is null.
     */
    public static void dealTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, boolean isRoot, boolean isList){
        if(null != moduleModel.getModuleName() && topBarRelativeLayout != null){
            topBarRelativeLayout.setTopBarTitle(moduleModel.getModuleName());
        }
        listFirst = moduleModel.getListOrBoard() == 1 ? true : false;
        // Computed for every module type, although only the gallery path uses the result; for any
        // type other than 2, isUploadAble returns true without any lookup.
        isUpload = isUploadAble(topBarRelativeLayout.getContext(), moduleModel);
        style = AutogenApplication.getInstance().getConfigModel().getStyle();
        // type is static, so this reset is needed. Without it, an unlisted module type or a branch
        // that assigns nothing would reuse the previous call's rows instead of falling through to
        // setNotButton.
        type = null;
        // Any module type without a case, such as 7, leaves type null and the bar gets
        // setNotButton. Types 1000 and 1001 share one handler.
        switch (moduleModel.getModuleType()) {
            case 1:
                dealForumTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 2:
                dealGalleryTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 3:
                dealInfoTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 4:
                dealMusicTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 5:
                dealVedioTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 6:
                dealAnnounceTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 9:
                dealSqureTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 16:
                dealEbusinessTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 17:
                dealNoticeTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 18:
                dealGameTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 1000:
                dealWebviewTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            case 1001:
                dealWebviewTopBar(topBarRelativeLayout, moduleModel, style, isRoot, isList);
                break;
            default:
                break;
        }
        // type is null either when no handler ran or when the chosen branch assigned nothing or
        // assigned null explicitly.
        if(type == null){
            topBarRelativeLayout.setNotButton();
        }else{
        	dealTopBarEnd(topBarRelativeLayout,type);
        }
    }

    /**
     * isSecond is true when the display board's getBoardDisplay() is 1. On root screens, style 3
     * starts with {1,0} and style 2 with {3,0}, and list screens add {2,3} unless isSecond. Any
     * other style gives only {2,0}, on a root list screen that is not isSecond. Every non-root
     * screen starts with {3,0}.
     */
    private static void dealInfoTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList){
        boolean isSecond = moduleModel.getDisplayBoard().getBoardDisplay() == 1;
        if(isRoot){
            if(isList){
                if(style == 3){
                    if(!isSecond){
                        type = new int[][] { { 1, 0 }, { 2, 3 } };
                    }else{
                        type = new int[][] { { 1, 0 } };
                    }
                }else if(style == 2){
                    if(!isSecond){
                        type = new int[][] { { 3, 0 }, { 2, 3 } };
                    }else{
                        type = new int[][] { { 3, 0 } };
                    }
                }else{
                    // Example: a root list screen with style 1 and isSecond true assigns nothing
                    // here, so type stays null from dealTopBar and the bar gets setNotButton.
                    if(!isSecond){
                        type = new int[][] { { 2, 0 } };
                    }
                }
            }else{
                // A root screen that is not a list assigns nothing for styles other than 3 and 2,
                // which also leads to setNotButton.
                if(style == 3){
                    type = new int[][] { { 1, 0 } };
                }else if(style == 2){
                    type = new int[][] { { 3, 0 } };
                }
            }
        }else{
            // On non-root list screens the second row appears only when isSecond is false and
            // listFirst is true. Its second value is 3 for styles 2 and 3 but 0 for any other
            // style; for example, style 1 gives {{3,0},{2,0}}.
            if(isList){
                if(style == 3 || style == 2){
                    if(!isSecond){
                        if(listFirst){
                            type = new int[][] { { 3, 0 } , { 2, 3 } };
                        }else{
                            type = new int[][] { { 3, 0 } };
                        }
                    }else{
                        type = new int[][] { { 3, 0 } };
                    }
                }else{
                    if(!isSecond){
                        if(listFirst){
                            type = new int[][] { { 3, 0 } , { 2, 0 } };
                        }else{
                            type = new int[][] { { 3, 0 } };
                        }
                    }else{
                        type = new int[][] { { 3, 0 } };
                    }
                }
            }else{
                // Non-root screens that are not lists get {3,0} whatever the style or board flags.
                type = new int[][] { { 3, 0 } };        
            }
        }
    }
    /**
     * The decision table matches dealInfoTopBar row for row, including the branches that leave
     * type null. A change to one method is not carried over to the other.
     */
    private static void dealVedioTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList){
        boolean isSecond = moduleModel.getDisplayBoard().getBoardDisplay() == 1;
        if(isRoot){
            if(isList){
                if(style == 3){
                    if(!isSecond){
                        type = new int[][] { { 1, 0 }, { 2, 3 } };
                    }else{
                        type = new int[][] { { 1, 0 } };
                    }
                }else if(style == 2){
                    if(!isSecond){
                        type = new int[][] { { 3, 0 }, { 2, 3 } };
                    }else{
                        type = new int[][] { { 3, 0 } };
                    }
                }else{
                    if(!isSecond){
                        type = new int[][] { { 2, 0 } };
                    }
                }
            }else{
                if(style == 3){
                    type = new int[][] { { 1, 0 } };
                }else if(style == 2){
                    type = new int[][] { { 3, 0 } };
                }
            }
        }else{
            if(isList){
                if(style == 3 || style == 2){
                    if(!isSecond){
                        if(listFirst){
                            type = new int[][] { { 3, 0 } , { 2, 3 } };
                        }else{
                            type = new int[][] { { 3, 0 } };
                        }
                    }else{
                        type = new int[][] { { 3, 0 } };
                    }
                }else{
                    if(!isSecond){
                        if(listFirst){
                            type = new int[][] { { 3, 0 } , { 2, 0 } };
                        }else{
                            type = new int[][] { { 3, 0 } };
                        }
                    }else{
                        type = new int[][] { { 3, 0 } };
                    }
                }
            }else{
                type = new int[][] { { 3, 0 } };        
            }
        }
    }
    /**
     * Same decision table as dealInfoTopBar and dealVedioTopBar, row for row.
     */
    private static void dealAnnounceTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList){
        boolean isSecond = moduleModel.getDisplayBoard().getBoardDisplay() == 1;
        if(isRoot){
            if(isList){
                if(style == 3){
                    if(!isSecond){
                        type = new int[][] { { 1, 0 }, { 2, 3 } };
                    }else{
                        type = new int[][] { { 1, 0 } };
                    }
                }else if(style == 2){
                    if(!isSecond){
                        type = new int[][] { { 3, 0 }, { 2, 3 } };
                    }else{
                        type = new int[][] { { 3, 0 } };
                    }
                }else{
                    if(!isSecond){
                        type = new int[][] { { 2, 0 } };
                    }
                }
            }else{
                if(style == 3){
                    type = new int[][] { { 1, 0 } };
                }else if(style == 2){
                    type = new int[][] { { 3, 0 } };
                }
            }
        }else{
            if(isList){
                if(style == 3 || style == 2){
                    if(!isSecond){
                        if(listFirst){
                            type = new int[][] { { 3, 0 } , { 2, 3 } };
                        }else{
                            type = new int[][] { { 3, 0 } };
                        }
                    }else{
                        type = new int[][] { { 3, 0 } };
                    }
                }else{
                    if(!isSecond){
                        if(listFirst){
                            type = new int[][] { { 3, 0 } , { 2, 0 } };
                        }else{
                            type = new int[][] { { 3, 0 } };
                        }
                    }else{
                        type = new int[][] { { 3, 0 } };
                    }
                }
            }else{
                type = new int[][] { { 3, 0 } };        
            }
        }
    }
    /**
     * Follows the dealInfoTopBar table and appends {4,3} when isUpload is true. Example: a root
     * list screen with style 3, isSecond false and isUpload true gives {{1,0},{2,3},{4,3}}, and
     * {{1,0},{2,3}} without upload.
     */
    private static void dealGalleryTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList){
        boolean isSecond = moduleModel.getDisplayBoard().getBoardDisplay() == 1;
        if(isRoot){
            if(isList){
                if(style == 3){
                    if(!isSecond){
                        type = isUpload ? new int[][] { { 1, 0 }, { 2, 3 }, { 4, 3 } } : new int[][] { { 1, 0 }, { 2, 3 } };
                    }else{
                        type = isUpload ? new int[][] { { 1, 0 }, { 4, 3 } } : new int[][] { { 1, 0 } };
                    }
                }else if(style == 2){
                    if(!isSecond){
                        type = isUpload ? new int[][] { { 3, 0 }, { 2, 3 }, { 4, 3 } } : new int[][] { { 3, 0 }, { 2, 3 } };
                    }else{
                        type = isUpload ? new int[][] { { 3, 0 }, { 4, 3 } } : new int[][] { { 3, 0 } };
                    }
                }else{
                    if(!isSecond){
                        type = isUpload ? new int[][] { { 2, 0 }, { 4, 3 } } : new int[][] { { 2, 0 } };
                    }else{
                        // Unlike the info table, this branch assigns null explicitly when upload
                        // is off, so the result still ends in setNotButton.
                        type = isUpload ? new int[][] {  { 4, 3 } } : null;
                    }
                }
            }else{
                if(style == 3){
                    type = isUpload ? new int[][] { { 1, 0 }, { 4, 3 } } : new int[][] { { 1, 0 } };
                }else if(style == 2){
                    type = isUpload ? new int[][] { { 3, 0 }, { 4, 3 } } : new int[][] { { 3, 0 } };
                }else{
                    // For a root screen that is not a list and has any other style, the upload row
                    // alone decides whether the bar has buttons.
                    type = isUpload ? new int[][] { { 4, 3 }  } : null;
                }
            }
        }else{
            if(isList){
                if(style == 3 || style == 2){
                    if(!isSecond){
                        if(listFirst){
                            type = isUpload ? new int[][] { { 3, 0 } , { 2, 3 }, { 4, 3 } } : new int[][] { { 3, 0 } , { 2, 3 } };
                        }else{
                            // When listFirst is false the second row is dropped, so the upload row
                            // follows {3,0} directly.
                            type = isUpload ? new int[][] { { 3, 0 } , { 4, 3 } } : new int[][] { { 3, 0 } };
                        }
                    }else{
                        type = isUpload ? new int[][] { { 3, 0 } , { 4, 3 } } : new int[][] { { 3, 0 } };
                    }
                }else{
                    if(!isSecond){
                        if(listFirst){
                            type = isUpload ? new int[][] { { 3, 0 } , { 2, 0 }, { 4, 3 } } : new int[][] { { 3, 0 } , { 2, 0 } };
                        }else{
                            type = isUpload ? new int[][] { { 3, 0},{ 4, 3 } } : new int[][] { { 3, 0 } };
                        }
                    }else{
                        type = isUpload ? new int[][] { { 3, 0 } , { 4, 3 } } : new int[][] { { 3, 0 } };
                    }
                }
            }else{
                type = isUpload ? new int[][] { { 3, 0 } , { 4, 3 } } : new int[][] { { 3, 0 } };        
            }
        }
    }
    /**
     * Every branch ends with {7,3}, so type is never null for this module. Apart from that row it
     * mirrors the info table; for example, a root screen that is not a list and has any other
     * style gives {{7,3}} alone.
     */
    private static void dealMusicTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList){
        boolean isSecond = moduleModel.getDisplayBoard().getBoardDisplay() == 1;
        if(isRoot){
            if(isList){
                if(style == 3){
                    if(!isSecond){
                        type = new int[][] { { 1, 0 }, { 2, 3 }, { 7, 3 } };
                    }else{
                        type = new int[][] { { 1, 0 }, { 7, 3 }  };
                    }
                }else if(style == 2){
                    if(!isSecond){
                        type = new int[][] { { 3, 0 }, { 2, 3 }, { 7, 3 } };
                    }else{
                        type = new int[][] { { 3, 0 }, { 7, 3 }  };
                    }
                }else{
                    if(!isSecond){
                        type = new int[][] { { 2, 0 }, { 7, 3 } };
                    }else{
                        type = new int[][] {  { 7, 3 } };
                    }
                }
            }else{
                if(style == 3){
                    type = new int[][] { { 1, 0 }, { 7, 3 } };
                }else if(style == 2){
                    type = new int[][] { { 3, 0 },  { 7, 3 } };
                }else{
                    type = new int[][] { { 7, 3 } };
                }
            }
        }else{
            if(isList){
                if(style == 3 || style == 2){
                    if(!isSecond){
                        if(listFirst){
                            type = new int[][] { { 3, 0 } , { 2, 3 }  , { 7, 3 } };
                        }else{
                            type = new int[][] { { 3, 0 } , { 7, 3 } };
                        }
                    }else{
                        type = new int[][] { { 3, 0 } , { 7, 3 } };
                    }
                }else{
                    if(!isSecond){
                        if(listFirst){
                            type = new int[][] { { 3, 0 } , { 2, 0 }  , { 7, 3 } };
                        }else{
                            type = new int[][] { { 3, 0 }  , { 7, 3 } };
                        }
                    }else{
                        type = new int[][] { { 3, 0 } , { 7, 3 } };
                    }
                }
            }else{
                type = new int[][] { { 3, 0 } , { 7, 3 } };        
            }
        }
    }
    /**
     * isList is ignored and every result ends with {8,3}. A non-root screen gives {{3,0},{8,3}}
     * whatever the style.
     */
    private static void dealForumTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList){
        if(isRoot){
            if(style == 3){
                type = new int[][] { { 1, 0 }, { 8, 3 } };
            }else if(style == 2){
                type = new int[][] { { 3, 0 },  { 8, 3 } };
            }else{
                type = new int[][] { { 8, 3 } };
            }
        }else{
            type = new int[][] { { 3, 0 } ,  { 8, 3}};
        }
    }
    /**
     * Like the forum table with {9,3}, except that non-root list screens drop it and get {{3,0}}
     * only.
     */
    private static void dealEbusinessTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList){
        if(isRoot){
            if(style == 3){
                type = new int[][] { { 1, 0 }, { 9, 3 } };
            }else if(style == 2){
                type = new int[][] { { 3, 0 },  { 9, 3 } };
            }else{
                type = new int[][] { { 9, 3 } };
            }
        }else{
            if(isList){
                type = new int[][] { { 3, 0 }  };
            }else{
                type = new int[][] { { 3, 0 }  ,  { 9, 3}};
            }
        }
    }
    /**
     * Only root screens with style 3 or 2 get a row. Non-root screens and other styles leave type
     * null, so the bar gets setNotButton.
     */
    private static void dealNoticeTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList){
        if(isRoot){
            if(style == 3){
                type = new int[][] { { 1, 0 }  };
            }else if(style == 2){
                type = new int[][] { { 3, 0 }  };
            }
        }
    }
    /**
     * Root screens get {1,0} for style 3, {3,0} for style 2 and null for any other style; non-root
     * screens always get {3,0}.
     */
    private static void dealGameTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList){
        if(isRoot){
            if(style == 3){
                type = new int[][] { { 1, 0 }  };
            }else if(style == 2){
                type = new int[][] { { 3, 0 }  };
            }
        }else{
            type = new int[][] { { 3, 0 }  };
        }
    }
    /**
     * Same table as dealGameTopBar; it serves both module types 1000 and 1001.
     */
    private static void dealWebviewTopBar(TopBarRelativeLayout topBarRelativeLayout, AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList){
        if(isRoot){
            if(style == 3){
                type = new int[][] { { 1, 0 }  };
            }else if(style == 2){
                type = new int[][] { { 3, 0 }  };
            }
        }else{
            type = new int[][] { { 3, 0 }  };
        }
    }
    /**
     * Unlike the other handlers, this one also puts the first cached weather model into the bar
     * before choosing rows.
     */
    private static void dealSqureTopBar(TopBarRelativeLayout topBarRelativeLayout,
            AutogenModuleModel moduleModel, int style, boolean isRoot, boolean isList) {
        if(!AutogenApplication.getInstance().getAutogenDataCache().getWeatherList().isEmpty()){//天气不为空的情况下，才显示小地球
        	topBarRelativeLayout.setWeatherModel((WeatherModel) AutogenApplication.getInstance().getAutogenDataCache().getWeatherList().get(0));
        }
        // These defaults apply when the config chain throws: weather hidden and register shown. If
        // the first getter succeeds and the second throws, isShowWeather keeps the value it read
        // and isShowRegister stays true.
        boolean isShowWeather = false;
        boolean isShowRegister = true;
        try {
            isShowWeather = AutogenApplication.getInstance().getConfigModel().getSettingModel().getSquareModel().isWeatherOpen();
            isShowRegister = AutogenApplication.getInstance().getConfigModel().getSettingModel().getSquareModel().isRegisterOpen();
        } catch (Exception e) {
        }
        if(isRoot) {
            // Style 3 starts with {1,0}, adds {5,0} when register is on and ends with {6,3} when
            // weather is on. For example, weather on and register off gives {{1,0},{6,3}}.
            if(style == 3) {
                if(isShowWeather){
                    if(isShowRegister){
                        type = new int[][] {{ 1, 0 }, { 5, 0 }, { 6, 3 }};
                    }else{
                        type = new int[][] {{ 1, 0 }, { 6, 3 }};
                    }
                }else{
                    if(isShowRegister){
                        type = new int[][] {{ 1, 0 }, { 5, 0 }};
                    }else{
                        type = new int[][] {{ 1, 0 }};
                    }
                }
            }else if(style == 2){
                if(isShowWeather){
                    type = new int[][] { { 3, 0 },  { 6, 3 } };
                }else{
                    type = new int[][] { { 3, 0 }  };
                }
            }else{
                if(isShowWeather){
                    if(isShowRegister){
                        type = new int[][] {{ 5, 0 }, { 6, 3 }};
                    }else{
                        type = new int[][] {{ 6, 3 }};
                    }
                }else{
                    if(isShowRegister){
                        type = new int[][] {{ 5, 0 }};
                    }else{
                        type = null;
                    }
                }
            }
        }else {
            // Non-root screens always start with {3,0}, then add {5,0} and {6,3} in that order as
            // the flags allow.
            if(isShowWeather){
                if(isShowRegister){
                    type = new int[][] { { 3, 0 } , { 5, 0},  { 6, 3 } };
                }else{
                    type = new int[][] { { 3, 0 }  , { 6, 3} };
                }
            }else{
                if(isShowRegister){
                    type = new int[][] { { 3, 0 }  , { 5, 0 } };
                }else{
                    type = new int[][] { { 3, 0 }  };
                }
            }
        }
    }
    /**
     * Sets the bar VISIBLE before passing the rows to addTopBarViews; does nothing when either
     * argument is null.
     */
    private static void dealTopBarEnd(TopBarRelativeLayout topBarRelativeLayout, int[][] type){
        if(topBarRelativeLayout != null && type != null){
            topBarRelativeLayout.setVisibility(View.VISIBLE);
            topBarRelativeLayout.addTopBarViews(type);
        }
    }

    /**
     * Any module type other than 2 counts as uploadable. Type 2 is uploadable only if the current
     * user has the "post" permission on at least one board in the module's board list.
     */
    private static boolean isUploadAble(Context context, AutogenModuleModel moduleModel){
        boolean isUpload = false;
        if(moduleModel.getModuleType() != 2){
            isUpload = true;
        }else{
            try {
                // Looks up the board list stored under the module's board list key, with an
                // unchecked cast to ArrayList.
                ArrayList<BoardModel> gallryBoardList = (ArrayList<BoardModel>) AutogenApplication.getInstance().getBoardModel().getBoardMaps().get(moduleModel.getBoardListKey());
                // A missing key is treated as an empty list, so the loop does not run and the
                // result is false.
                if(null == gallryBoardList){
                    gallryBoardList = new ArrayList<BoardModel>();
                }
                int len = gallryBoardList.size();
                for (int i = 0; i < len; i++) {
                    // Stops at the first board that grants "post"; the result does not depend on
                    // which board that is.
                    if(PermissionHelper.getInstance(context).hasPermission("post", gallryBoardList.get(i).getBoardId())){
                        isUpload = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return isUpload;
    }

}
