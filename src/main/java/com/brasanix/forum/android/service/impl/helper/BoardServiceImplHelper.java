package com.brasanix.forum.android.service.impl.helper;

import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ForumModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the board list reply: "list" holds the board categories, each with its "board_list".
 * The content server's board lists have the same form.
 */
public class BoardServiceImplHelper extends BaseJsonHelper {

    /**
     * The categories and boards of the reply, or null when the reply is not a success.
     */
    public static ForumModel getForumInfo(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            return null;
        }
        ForumModel forumModel = new ForumModel();
        forumModel.setBoardCategoryList(getBoardCategoryList(root));
        forumModel.setLastUpdateTime(root.optLong("last_update_time"));
        return forumModel;
    }

    /**
     * The same reply with its "last_update_time" set, or the reply as it was when it does not
     * parse.
     */
    public static String getForumInfoStrWithLastUpdateTime(String jsonStr, long lastUpdateTime) {
        try {
            JSONObject root = new JSONObject(jsonStr);
            // put replaces any "last_update_time" the reply already has.
            root.put("last_update_time", lastUpdateTime);
            return root.toString();
        } catch (Exception e) {
            // Any failure returns the input unchanged, including text that is not a JSON object.
            return jsonStr;
        }
    }

    /**
     * One list per category: its first model is the category itself, then its boards.
     */
    public static List<List<BoardModel>> getBoardCategoryList(JSONObject root) {
        List<List<BoardModel>> categoryList = new ArrayList<List<BoardModel>>();
        String baseUrl = root.optString("baseurl");
        // A reply without "list" gives an empty list, never null.
        JSONArray categories = root.optJSONArray("list");
        if (categories == null) {
            return categoryList;
        }
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            // Entries that are not objects are skipped, so positions in the result can differ from
            // those in the reply.
            if (category == null) {
                continue;
            }
            List<BoardModel> boards = new ArrayList<BoardModel>();
            BoardModel categoryModel = new BoardModel();
            categoryModel.setCategory(true);
            categoryModel.setCategoryId(category.optLong("board_category_id"));
            categoryModel.setCategoryName(category.optString("board_category_name"));
            // A category without a type counts as type 1, which means one board per row in
            // getBoardRows.
            categoryModel.setCategoryType(category.optInt("board_category_type", 1));
            categoryModel.setBaseUrl(baseUrl);
            // The category model is always at index 0. getBoardRows reads it with get(0), and
            // getBoardList drops it with subList(1, ...).
            boards.add(categoryModel);
            JSONArray boardArray = category.optJSONArray("board_list");
            for (int j = 0; boardArray != null && j < boardArray.length(); j++) {
                JSONObject board = boardArray.optJSONObject(j);
                if (board != null) {
                    BoardModel boardModel = getBoardModel(board);
                    // Each board copies its category's fields and the base url, so it still
                    // carries them once getBoardList flattens the categories.
                    boardModel.setCategoryId(categoryModel.getCategoryId());
                    boardModel.setCategoryName(categoryModel.getCategoryName());
                    boardModel.setCategoryType(categoryModel.getCategoryType());
                    boardModel.setBaseUrl(baseUrl);
                    boards.add(boardModel);
                }
            }
            categoryList.add(boards);
        }
        return categoryList;
    }

    /**
     * Missing fields give 0 or "". Category fields and the base url are left to the caller, so
     * boards read by the moderator helper have none.
     */
    public static BoardModel getBoardModel(JSONObject board) {
        BoardModel boardModel = new BoardModel();
        boardModel.setBoardId(board.optLong("board_id"));
        boardModel.setBoardName(board.optString("board_name"));
        boardModel.setBoardDesc(board.optString("board_desc"));
        boardModel.setTopicTotalNum(board.optInt("topic_total_num"));
        boardModel.setPostsTotalNum(board.optInt("posts_total_num"));
        boardModel.setTodayPostsNum(board.optInt("td_posts_num"));
        boardModel.setLastPostsDate(board.optLong("last_posts_date"));
        boardModel.setPicPath(board.optString("pic_path"));
        boardModel.setPermission(board.optInt("permission"));
        return boardModel;
    }

    /**
     * Rows for the board list screen: a category row, then its boards one per row (category
     * type 1) or two per row (type 2). An error gives one row holding a model with the code.
     */
    public static List<List<BoardModel>> getBoardRows(String jsonStr) {
        List<List<BoardModel>> rows = new ArrayList<List<BoardModel>>();
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            String errorCode = formJsonRS(jsonStr);
            // Only an error code becomes an error row; otherwise the rows stay empty.
            if (!RS_SUCCESS.equals(errorCode)) {
                rows.add(errorList(errorCode));
            }
            return rows;
        }
        for (List<BoardModel> category : getBoardCategoryList(root)) {
            BoardModel categoryModel = category.get(0);
            List<BoardModel> head = new ArrayList<BoardModel>();
            head.add(categoryModel);
            rows.add(head);
            // Example: a type 2 category with 5 boards gives the rows [category], [b1, b2], [b3,
            // b4], [b5]. Any other type gives one board per row.
            int perRow = categoryModel.getCategoryType() == 2 ? 2 : 1;
            List<BoardModel> row = null;
            for (int i = 1; i < category.size(); i++) {
                // A new row starts at the first board and whenever the current one is full, so
                // only the last row can be short.
                if (row == null || row.size() >= perRow) {
                    row = new ArrayList<BoardModel>();
                    rows.add(row);
                }
                row.add(category.get(i));
            }
        }
        return rows;
    }

    /**
     * The boards of every category in one list, or one model holding the error code.
     */
    public static List<BoardModel> getBoardList(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            String errorCode = formJsonRS(jsonStr);
            return RS_SUCCESS.equals(errorCode) ? new ArrayList<BoardModel>() : errorList(errorCode);
        }
        List<BoardModel> boards = new ArrayList<BoardModel>();
        for (List<BoardModel> category : getBoardCategoryList(root)) {
            // A category with no boards adds nothing here.
            boards.addAll(category.subList(1, category.size()));
        }
        return boards;
    }

    private static List<BoardModel> errorList(String errorCode) {
        List<BoardModel> list = new ArrayList<BoardModel>();
        BoardModel boardModel = new BoardModel();
        boardModel.setErrorCode(errorCode);
        list.add(boardModel);
        return list;
    }
}
