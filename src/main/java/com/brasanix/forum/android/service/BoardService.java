package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.BoardModel;

import java.util.List;

/**
 * The forum's boards, from the server or from the copy kept on the device.
 */
public interface BoardService {

    /**
     * Boards are grouped here, one inner list per group; the getBoad methods give one flat list.
     */
    public List<List<BoardModel>> getBoardListByNet();

    public List<List<BoardModel>> getBoardListByLocal();

    public List<BoardModel> getBoadByNet();

    public List<BoardModel> getBoadByLocal();
}
