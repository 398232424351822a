/*
 * Saves, loads and deletes topic drafts in the forum database, keyed by the draft's id. Saving
 * builds ContentValues from the model and hands them to saveRow, which updates the row with that
 * id or inserts one with the id added. Loading opens the readable database, copies the columns of
 * the single matching row into a new TopicDraftModel and closes cursor and database in finally.
 * The one instance comes from getInstance.
 */
package com.brasanix.forum.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brasanix.forum.android.model.TopicDraftModel;

/**
 * Drafts of topics being written, one row per draft id.
 */
public class TopicDraftDBUtil extends BaseForumDBUtil {

    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static TopicDraftDBUtil topicDraftDBUtil;

    private TopicDraftDBUtil(Context context) {
        super(context);
    }

    /**
     * Synchronized so that the first concurrent callers share one instance and one helper.
     */
    public static synchronized TopicDraftDBUtil getInstance(Context context) {
        if (topicDraftDBUtil == null) {
            topicDraftDBUtil = new TopicDraftDBUtil(context);
        }
        return topicDraftDBUtil;
    }

    /**
     * Stores the draft under its id, replacing an earlier one; false on error.
     */
    public boolean updateDraft(TopicDraftModel draft) {
        // A null draft is rejected before the database is opened.
        if (draft == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_BOARD_ID, draft.getBoardId());
        values.put(COLUMN_BOARD_NAME, draft.getBoardName());
        values.put(COLUMN_TITLE, draft.getTitle());
        values.put(COLUMN_CONTENT, draft.getContent());
        values.put(COLUMN_VOTE_STRING, draft.getVoteString());
        // The draft's own id is the key, so saving twice with id 7 leaves one row with the second
        // save's values.
        return saveRow(TABLE_TOPIC_DRAFT, COLUMN_ID, draft.getId(), values);
    }

    /**
     * The draft stored under the id; null when there is none or on error.
     */
    public TopicDraftModel getTopicDraft(long id) {
        Cursor cursor = null;
        TopicDraftModel draft = null;
        try {
            openReadableDB();
            // The id is bound as text; an id of 7 becomes the argument "7".
            cursor = readableDatabase.rawQuery("SELECT * FROM " + TABLE_TOPIC_DRAFT + " WHERE "
                    + COLUMN_ID + " = ?", new String[] { String.valueOf(id) });
            if (cursor.moveToFirst()) {
                draft = new TopicDraftModel();
                draft.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
                draft.setBoardId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOARD_ID)));
                draft.setBoardName(cursor.getString(cursor.getColumnIndex(COLUMN_BOARD_NAME)));
                draft.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                draft.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                draft.setVoteString(cursor.getString(cursor.getColumnIndex(COLUMN_VOTE_STRING)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Dropped so that a draft only partly read before the exception is not returned.
            draft = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Pairs with openReadableDB; the database is closed only when no other user still
            // holds it open.
            closeReadableDB();
        }
        return draft;
    }

    /**
     * Removes the draft stored under the id; true also when there was none.
     */
    public boolean deleteDraft(long id) {
        // deleteRows reports false only when an exception is thrown, not when no row matched.
        return deleteRows(TABLE_TOPIC_DRAFT, COLUMN_ID + " = ?", new String[] { String.valueOf(id) });
    }
}
