/*
 * Declares the message work: building heartbeat JSON from HeartInfoModel entries and reading a
 * HeartModel back, per-conversation storage keyed by sender and user id with a saved time and
 * count, paged reads, deletion and sending, the chat user list, black-list changes and audio
 * upload. createTable takes the same id pair as the later per-pair calls. getMsgListTotalCount is
 * the figure ActivityObservable adds into the home tab total.
 */
package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.HeartInfoModel;
import com.brasanix.forum.android.model.HeartModel;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

/**
 * The heartbeat and private messages: what the server reports new, the messages kept on the
 * device per conversation, sending and the black list.
 */
public interface HeartMsgService {

    public HeartModel getHeartModel();

    public String createJson(List<HeartInfoModel> heartInfoList);

    public HeartModel getHeartMsgModel(String pmJson);

    public boolean createTable(long fromUid, long userId);

    public long getTimeById(long fromUid, long userId);

    public boolean updateTimeById(long time, long fromUid, long userId);

    public int getCountById(long fromUid, long userId);

    public boolean saveMessageList(long fromUid, long userId, List<HeartMsgModel> msgList);

    public int getMsgListTotalCount(long userId);

    public List<HeartMsgModel> getMessageInfoList(long fromUid, long userId, long time,
            int length, int type);

    public boolean deleteMessageById(long fromUid, long userId, HeartMsgModel msgModel);

    public String sendMessage(HeartMsgModel msgModel, long toUid, long userId);

    public List<UserInfoModel> getMsgUserList(int page, int pageSize);

    public String setUserBlack(int type, long userId, long blackUserId);

    public String uploadAudio(String filePath);
}
