/*
 * Gets the board list either from the server or from a copy kept in the app's files directory.
 * getByNet writes each successful reply to that file, so later local reads see the last good list.
 * The helper shapes the JSON into rows of boards or into one flat list.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.BoardRestfulApiRequester;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.BoardService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.BoardServiceImplHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class BoardServiceImpl implements BoardService {

    /** The last board list the server gave, kept in the app's files. */
    private static final String LOCAL_FILE = "mc_forum_board_list.json";

    private Context context;

    public BoardServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<List<BoardModel>> getBoardListByNet() {
        // Rows of boards, whereas getBoadByNet below parses the same reply into one flat list.
        return BoardServiceImplHelper.getBoardRows(getByNet());
    }

    /**
     * The kept board list; the server's when none is kept yet.
     */
    @Override
    public List<List<BoardModel>> getBoardListByLocal() {
        String json = readLocal();
        // readLocal gives null both when the file is missing and when reading fails. Either case
        // falls to the network, which also rewrites the file on success.
        return json == null ? getBoardListByNet() : BoardServiceImplHelper.getBoardRows(json);
    }

    @Override
    public List<BoardModel> getBoadByNet() {
        return BoardServiceImplHelper.getBoardList(getByNet());
    }

    /**
     * null when no board list is kept yet.
     */
    @Override
    public List<BoardModel> getBoadByLocal() {
        String json = readLocal();
        // Unlike getBoardListByLocal, there is no network fallback here.
        return json == null ? null : BoardServiceImplHelper.getBoardList(json);
    }

    /** Asks the server and keeps a successful reply. */
    private String getByNet() {
        String json = BoardRestfulApiRequester.getBoardList(context);
        // Only a success is written, so an error reply never overwrites the kept copy. The reply
        // is returned either way.
        if (BaseJsonHelper.getSuccessRoot(json) != null) {
            writeLocal(json);
        }
        return json;
    }

    private String readLocal() {
        File file = new File(context.getFilesDir(), LOCAL_FILE);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from the file length. read may fill only part of it, so the
                // loop keeps reading until the buffer is full or the stream ends.
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    // If the stream ends early, only the bytes actually read are decoded.
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                // UTF-8 matches the encoding writeLocal uses.
                return new String(data, 0, read, "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure is treated like a missing file, which sends getBoardListByLocal to the
            // network.
            e.printStackTrace();
            return null;
        }
    }

    private void writeLocal(String json) {
        try {
            // FileOutputStream truncates an existing file, so the new reply replaces the old copy
            // completely.
            OutputStream out = new FileOutputStream(new File(context.getFilesDir(), LOCAL_FILE));
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Write failures are only printed; getByNet still returns the reply.
            e.printStackTrace();
        }
    }
}
