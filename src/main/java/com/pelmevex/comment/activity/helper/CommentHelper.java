/*
 * Builds an Intent for PostsDetailFragmentActivity that carries the board id, board name, topic id
 * and two fixed integer extras, then starts it from the given context.
 */
package com.pelmevex.comment.activity.helper;

import android.content.Context;
import android.content.Intent;

import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

/**
 * 这里是打开评论页的地方。
 */
public class CommentHelper {
    public static void startCommentActivity(Context context, long boardId, long topicId,
            String boardName) {
        // An empty board name is replaced by the string resource mc_forum_info_detail_replies_lab,
        // read from MCResource through the application context.
        if (StringUtil.isEmpty(boardName)) {
            boardName = MCResource.getInstance(context.getApplicationContext()).getString(
                    "mc_forum_info_detail_replies_lab");
        }
        Intent intent = new Intent(context, PostsDetailFragmentActivity.class);
        intent.putExtra("boardId", boardId);
        intent.putExtra("boardName", boardName);
        intent.putExtra("topicId", topicId);
        intent.putExtra("sourcePage", 2);
        intent.putExtra("adPosition", 8091);

        context.startActivity(intent);
    }
}
