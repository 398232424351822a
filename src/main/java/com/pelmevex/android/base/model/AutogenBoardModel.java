/*
 * Holds two keyed maps, one of board lists and one of category lists, and works out which board
 * list a module should show. Both map getters create and keep an empty HashMap on first use, so
 * callers can put entries straight into the returned map. getBoardList reads only the board map,
 * choosing between a text search over its keys and a direct key lookup.
 */
package com.pelmevex.android.base.model;

import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AutogenBoardModel extends BaseModel {
    private static final long serialVersionUID = -2942495761620221758L;
    public String TAG = "AutogenBoardModel";
    private Map<String, ArrayList<BoardModel>> boardMaps;
    private Map<String, ArrayList<AutogenBoardCategory>> categoryMaps;

    public Map<String, ArrayList<BoardModel>> getBoardMaps() {
        if (boardMaps == null) {
            boardMaps = new HashMap<String, ArrayList<BoardModel>>();
        }
        return boardMaps;
    }

    /**
     * Never returns null: a missing entry yields a fresh empty list that is not put in the map, so
     * adding to it leaves the map unchanged. A null moduleModel throws NullPointerException when
     * its id is read.
     */
    public ArrayList<BoardModel> getBoardList(AutogenModuleModel moduleModel) {
        ArrayList<BoardModel> list = null;
        // Module id 0 selects by type instead: with moduleType 3 the loop looks for "+3" anywhere
        // in a key, so "a+3" matches. The first match in the map's iteration order wins.
        if (moduleModel.getModuleId() == 0) {
            for (String key : getBoardMaps().keySet()) {
                MCLogUtil.e(TAG, "=======" + key + "========"
                        + key.indexOf("+" + moduleModel.getModuleType()));
                if (key.indexOf("+" + moduleModel.getModuleType()) >= 0) {
                    list = getBoardMaps().get(key);
                    break;
                }
            }
        } else {
            // Any other id uses boardListKey as an exact key, and an absent key gives null here.
            list = getBoardMaps().get(moduleModel.getBoardListKey());
        }

        if (list == null) {
            list = new ArrayList<BoardModel>();
        }
        MCLogUtil.e(TAG, "======boardList==============" + list.size());
        return list;
    }

    public void setBoardMaps(Map<String, ArrayList<BoardModel>> boardMaps) {
        this.boardMaps = boardMaps;
    }

    public Map<String, ArrayList<AutogenBoardCategory>> getCategoryMaps() {
        if (categoryMaps == null) {
            categoryMaps = new HashMap<String, ArrayList<AutogenBoardCategory>>();
        }
        return categoryMaps;
    }

    public void setCategoryMaps(Map<String, ArrayList<AutogenBoardCategory>> categoryMaps) {
        this.categoryMaps = categoryMaps;
    }

}
