package com.brasanix.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.person.activity.MentionFriendActivity;
import com.brasanix.base.person.activity.task.MentionFriendReturnDelegate;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Publish screen that can mention (@) friends in the text: the friend picker inserts "@nickname "
 * and the mentioned users are read back from the text when publishing.
 */
public abstract class BasePublishWithFriendActivity extends BasePublishTopicWithAudioActivity {

    /** At most this many friends can be mentioned in one text. */
    protected final int MAX_MENTION_FRIENDS = 20;

    /** Ends a nickname after "@" in the text. */
    protected final char spaceChar = ' ';

    /** The users mentioned in the text. */
    protected List<UserInfoModel> mentionedFriends = new ArrayList<UserInfoModel>();

    /** Users of the topic being answered, passed in by the opening screen. */
    protected ArrayList<UserInfoModel> postsUserList;

    /** Users offered first by the friend picker. */
    protected List<UserInfoModel> userInfoModels = new ArrayList<UserInfoModel>();

    /** Boards the topic can go to. */
    protected List<BoardModel> boardList;

    /** Set by the subclasses once the text passed their checks. */
    protected boolean canPublishTopic = false;

    /** True while the friend picker is open. */
    protected boolean showMentionFriendsView = false;

    /** The top box of the screen (title and board). */
    protected View publicTopBox;

    protected View mentionFriendBtn;

    @Override
    protected void initViews() {
        super.initViews();
        publicTopBox = findViewById(resource.getViewId("mc_forum_public_top_box"));
        mentionFriendBtn = findViewById(resource.getViewId("mc_forum_mention_friend_btn"));
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        // A layout without this button gets no mention action; openMentionFriend can still be
        // called directly.
        if (mentionFriendBtn != null) {
            mentionFriendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMentionFriend();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the picker, or any other resume, clears the flag set when the picker
        // opened.
        showMentionFriendsView = false;
    }

    /**
     * Opens the friend picker; the picked friend is inserted at the cursor.
     */
    protected void openMentionFriend() {
        // The listener is registered before the picker starts, so a friend picked there comes back
        // through it.
        MentionFriendReturnDelegate.getInstance().setOnLoginChannelListener(
                new MentionFriendReturnDelegate.OnMentionChannelListener() {
                    @Override
                    public void changeMentionFriend(UserInfoModel mentionFriend) {
                        showMentionFriendsView = false;
                        // A user id of -1 or below leaves the text and the mention list unchanged.
                        if (mentionFriend.getUserId() <= -1) {
                            return;
                        }
                        // Re-reads the text first, so mentions the user has deleted by hand no
                        // longer count toward the limit.
                        getMentionedFriend();
                        if (mentionedFriends.size() < MAX_MENTION_FRIENDS) {
                            // The trailing space ends the nickname, which is what lets
                            // getMentionedFriend find it again.
                            getContentEditText().getText().insert(
                                    getContentEditText().getSelectionEnd(),
                                    "@" + mentionFriend.getNickname() + spaceChar);
                            // Kept so getMentionedFriend matches this nickname to the picked user
                            // rather than making one with id 0.
                            mentionedFriends.add(mentionFriend);
                        } else {
                            Toast.makeText(BasePublishWithFriendActivity.this,
                                    MCStringBundleUtil.resolveString(
                                            resource.getStringId("mc_forum_mention_friend_count"),
                                            "" + MAX_MENTION_FRIENDS,
                                            BasePublishWithFriendActivity.this),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        showMentionFriendsView = true;
        Intent intent = new Intent(this, MentionFriendActivity.class);
        // Passes a copy, so the picker gets its own list and not this field.
        intent.putExtra("postsUserList", new ArrayList<UserInfoModel>(userInfoModels));
        startActivity(intent);
    }

    /**
     * Common part of publishing: reads the mentioned friends back from the text. The subclasses
     * do their own checks after it and set canPublishTopic.
     */
    @Override
    protected boolean publicTopic() {
        // Cleared first, so a pass from an earlier attempt does not carry over to this one.
        canPublishTopic = false;
        getMentionedFriend();
        return true;
    }

    /**
     * The users mentioned in the text now: each "@" followed by a nickname and a space. A
     * nickname picked from the friend picker keeps that user; one typed by hand gets user id 0.
     */
    public List<UserInfoModel> getMentionedFriend() {
        String content = getContentEditText().getText().toString();
        List<UserInfoModel> tempList = new ArrayList<UserInfoModel>();
        if (content.contains("@")) {
            // Example: "hi @ann x @bob " splits into "hi ", "ann x " and "bob ", which yields ann
            // and bob.
            String[] parts = content.split("@");
            // The text before the first "@" names nobody.
            for (int j = 1; j < parts.length; j++) {
                int endIndex = parts[j].indexOf(spaceChar);
                // The nickname needs at least one character and a following space. "@ ", or "@ann"
                // at the very end, names nobody. A nickname holding a space is cut at it.
                if (endIndex > 0) {
                    String nickname = parts[j].substring(0, endIndex);
                    // The first earlier mention with the same nickname wins. A nickname written
                    // twice adds the same user twice.
                    UserInfoModel user = getUserFromFriendsList(mentionedFriends, nickname);
                    if (user == null) {
                        user = new UserInfoModel();
                        user.setUserId(0);
                        user.setNickname(nickname);
                    }
                    tempList.add(user);
                }
            }
        }
        // Replacing the list drops users whose mention was removed from the text.
        mentionedFriends = tempList;
        return mentionedFriends;
    }

    private UserInfoModel getUserFromFriendsList(List<UserInfoModel> friends, String name) {
        for (UserInfoModel friend : friends) {
            if (name.equals(friend.getNickname())) {
                return friend;
            }
        }
        return null;
    }
}
