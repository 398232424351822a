/*
 * Loads the module and board configuration JSON, preferring copies saved under the app's files
 * directory and otherwise fetching them through AutogenConfigRestfulApiRequester, then parses the
 * text with AutogenConfigServiceImplHelper. The bundled asset module.json acts as a switch for
 * modules: unless its content is exactly the text {module}, that content serves as the module
 * configuration in place of a remote fetch. Fetched or asset text that parses is written to
 * module.json or board.json, so later getConfigModel and getBoardModel calls read the saved copy.
 * Each parsed module config stores its version in SharedPreferencesDB, and that stored version is
 * sent with the next remote module request.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;
import android.content.res.AssetManager;

import com.pelmevex.android.api.AutogenConfigRestfulApiRequester;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.base.model.AutogenBoardModel;
import com.pelmevex.android.base.model.AutogenConfigModel;
import com.pelmevex.android.constant.AutogenConfigConstant;
import com.pelmevex.android.service.AutogenConfigService;
import com.pelmevex.android.service.impl.helper.AutogenConfigServiceImplHelper;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.forum.android.util.MCLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class AutogenConfigServiceImpl implements AutogenConfigService, AutogenConfigConstant {

    private Context context;
    /**
     * Built as the files directory plus MODULE_CONFIG_PATH. File names are appended by plain
     * string concatenation, so this path must end in a separator for module.json to land inside
     * the directory.
     */
    private String modulePath;
    /**
     * Built the same way from BOARD_CONFIG_PATH, and board.json is appended to it directly.
     */
    private String boardPath;

    public AutogenConfigServiceImpl(Context context) {
        this.context = context;
        modulePath = context.getFilesDir().getAbsolutePath() + MODULE_CONFIG_PATH;
        boardPath = context.getFilesDir().getAbsolutePath() + BOARD_CONFIG_PATH;
        // mkdir creates a single level, so MODULE_CONFIG_PATH has to name one directory directly
        // under the files directory.
        File dir = new File(modulePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    @Override
    public AutogenConfigModel getConfigModel() {
        // The saved file takes priority. The network path runs only when module.json is missing or
        // the read throws, since both cases return null.
        String jsonString = getModuleModelByLocal();
        if (jsonString == null) {
            jsonString = getModuleModelByNet();
        }
        AutogenConfigModel configModel = AutogenConfigServiceImplHelper.parseJsonToConfigModel(jsonString);
        // A null model means the text was null or did not parse, and the method then returns null
        // without touching the stored version.
        if (configModel != null) {
            // getModuleModelByNet sends this stored version to the server, so whichever config was
            // parsed last decides the next request.
            SharedPreferencesDB.getInstance(context).setConfigVersion(configModel.getVersion());
            int length = configModel.getModuleList().size();
            for (int i = 0; i < length; i++) {
                MCLogUtil.i("AutogenConfigServiceImpl", "autogen-module ="
                        + configModel.getModuleList().get(i).toString());
            }
            return configModel;
        }
        return null;
    }

    @Override
    public AutogenBoardModel getBoardModel() {
        // Same local-first order as getConfigModel, but no version is recorded for boards, and the
        // loop below only logs list sizes.
        String jsonString = getBoardModelByLocal();
        if (jsonString == null) {
            jsonString = getBoardModelByNet();
        }
        AutogenBoardModel boardCategoryModel = AutogenConfigServiceImplHelper
                .parseJsonToBoardCategoryModel(jsonString);
        if (boardCategoryModel != null) {
            Map<String, ArrayList<BoardModel>> boards = boardCategoryModel.getBoardMaps();
            for (String key : boards.keySet()) {
                ArrayList<BoardModel> list = boards.get(key);
                if (list != null) {
                    MCLogUtil.i("AutogenConfigServiceImpl", "autogen-board" + list.size());
                }
            }
            return boardCategoryModel;
        }
        return null;
    }

    @Override
    public String getModuleModelByNet() {
        String response = null;
        FileOutputStream fout = null;
        try {
            // The exact text {module} means fetch from the server. Any other text is used as the
            // configuration itself and is still saved to module.json below. A missing asset gives
            // null, so no fetch happens and the method returns null.
            response = getAssetsConfig();
            if ("{module}".equals(response)) {
                int lastVersionCode = SharedPreferencesDB.getInstance(context).getCurrentVersionCode();
                // -----版本号修改后更新配置文件
                if (lastVersionCode > 0 && AppUtil.getVersionCode(context) > lastVersionCode) {
                    File fileDir = new File(modulePath);
                    if (fileDir.exists()) {
                        fileDir.delete();
                        fileDir.mkdir();
                    }
                    SharedPreferencesDB.getInstance(context).setConfigVersion(0);
                }
                // Written on every placeholder pass, so the next upgrade check compares against
                // this install's version code.
                SharedPreferencesDB.getInstance(context).setCurrentVersionCode(AppUtil.getVersionCode(context));
                response = AutogenConfigRestfulApiRequester.getModuleInfo(context, SharedPreferencesDB.getInstance(
                        context).getConfigVersion());
            }
            AutogenConfigModel autogenConfigModel = AutogenConfigServiceImplHelper
                    .parseJsonToConfigModel(response);
            // Only text that parses is written, so an unparseable response never replaces the
            // saved copy. Passing false to FileWriter overwrites the file instead of appending to
            // it.
            if (response != null && autogenConfigModel != null) {
                FileWriter fw = null;
                try {
                    fw = new FileWriter(modulePath + "module.json", false);
                    fw.write(response);
                    return response;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (fw != null) {
                        try {
                            fw.flush();
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached when the write throws. The fetched text is still returned, but it will
                // not be found on disk by the next getConfigModel call.
                return response;
            } else {
                // Covers a null response and text that fails to parse.
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (fout != null) {
                    fout.flush();
                    fout.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the whole content of module.json, or null when the file is missing or any read
     * fails. getConfigModel treats that null as the cue to go to the network.
     */
    private String getModuleModelByLocal() {
        ByteArrayOutputStream outStream = null;
        FileInputStream inStream = null;
        try {
            File moduleFile = new File(modulePath + "module.json");
            if (!moduleFile.exists()) {
                return null;
            }
            inStream = new FileInputStream(moduleFile);
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
            String res = new String(outStream.toString());
            MCLogUtil.i("AutogenConfigServiceImpl", "res = " + res);
            return res;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Unlike modules, boards have no asset switch and no version check. Every call goes to the
     * server, and only text that parses is written to board.json.
     */
    @Override
    public String getBoardModelByNet() {
        String response = null;
        FileOutputStream fout = null;
        try {
            response = AutogenConfigRestfulApiRequester.getBoardInfo(context);
            AutogenBoardModel autogenBoardModel = AutogenConfigServiceImplHelper
                    .parseJsonToBoardCategoryModel(response);
            if (response != null && autogenBoardModel != null) {
                FileWriter fw = null;
                try {
                    fw = new FileWriter(boardPath + "board.json", false);
                    fw.write(response);
                    return response;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (fw != null) {
                        try {
                            fw.flush();
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return response;
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (fout != null) {
                    fout.flush();
                    fout.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Mirrors getModuleModelByLocal for board.json under boardPath, returning null on a missing
     * file or a read error.
     */
    private String getBoardModelByLocal() {
        ByteArrayOutputStream outStream = null;
        FileInputStream inStream = null;
        try {
            File boardFile = new File(boardPath + "board.json");
            if (!boardFile.exists()) {
                return null;
            }
            inStream = new FileInputStream(boardFile);
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            String res = new String(outStream.toString());
            MCLogUtil.i("AutogenConfigServiceImpl", "res = " + res);
            return res;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads the bundled module.json asset into a buffer sized by available(). Returns null if the
     * asset cannot be opened or read.
     */
    private String getAssetsConfig() {
        String jString = null;
        InputStream inputStream = null;
        AssetManager am = context.getAssets();
        try {
            inputStream = am.open("module.json");
            byte[] buff = new byte[inputStream.available()];
            // 获取到缓冲区
            while (inputStream.read(buff) != -1) {
                jString = new String(buff);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jString;
    }

    /**
     * Never makes a network request. A non-placeholder asset is parsed directly, while the
     * placeholder falls back to the saved module.json, so with the placeholder and no saved file
     * there is no text to parse. Like getConfigModel, it records the parsed version in
     * SharedPreferencesDB.
     */
    @Override
    public AutogenConfigModel getLocalConfigModel() {

        String jsonString = getAssetsConfig();
        if ("{module}".equals(jsonString)) {
            jsonString = getModuleModelByLocal();
        }
        AutogenConfigModel configModel = AutogenConfigServiceImplHelper.parseJsonToConfigModel(jsonString);
        if (configModel != null) {
            SharedPreferencesDB.getInstance(context).setConfigVersion(configModel.getVersion());
            int length = configModel.getModuleList().size();
            for (int i = 0; i < length; i++) {
                MCLogUtil.i("AutogenConfigServiceImpl", "autogen-module ="
                        + configModel.getModuleList().get(i).toString());
            }
            return configModel;
        }
        return null;
    }

}
