/*
 * Holds the top-level configuration, including the module list, search type codes and nested
 * settings, mostly through plain accessors. Two members add behavior: setStyle rewrites one style
 * value as it is stored, and getSearchTypes creates and keeps an empty list on first read so it
 * never returns null. The moduleList and settingModel fields get no such default and stay null
 * until set.
 */
package com.pelmevex.android.base.model;

import com.brasanix.forum.android.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AutogenConfigModel extends BaseModel {
    private static final long serialVersionUID = 7535503643007231296L;
    private int forumId;
    private boolean isUpdate;
    /**
     * Unlike searchTypes, this list is not created on demand and stays null until setModuleList
     * runs.
     */
    private List<AutogenModuleModel> moduleList;
    private int version;
    private int style;
    private List<Integer> searchTypes;
    private AutogenConfigSettingModel settingModel;

    /**
     * Both weather flags are set to false explicitly, which matches the default for boolean
     * fields.
     */
    private boolean isWeather = false;
    private boolean isCustomWeather = false;

    public AutogenConfigSettingModel getSettingModel() {
        return settingModel;
    }

    public void setSettingModel(AutogenConfigSettingModel settingModel) {
        this.settingModel = settingModel;
    }

    public int getForumId() {
        return forumId;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public List<AutogenModuleModel> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<AutogenModuleModel> moduleList) {
        this.moduleList = moduleList;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getStyle() {
        return style;
    }

    /**
     * For example, setStyle(99) makes getStyle() return 3, while setStyle(5) stores 5 unchanged.
     * Only the exact value 99 is rewritten.
     */
    public void setStyle(int style) {
        // 将样式值99转换为3
        style = (style == 99 ? 3 : style);
        this.style = style;
    }

    /**
     * The new list is stored, so items a caller adds to the returned list persist in this model.
     */
    public List<Integer> getSearchTypes() {
        if (searchTypes == null) {
            searchTypes = new ArrayList<Integer>();
        }
        return searchTypes;
    }

    public void setSearchTypes(List<Integer> searchTypes) {
        this.searchTypes = searchTypes;
    }

    public boolean isWeather() {
        return isWeather;
    }

    public void setWeather(boolean isWeather) {
        this.isWeather = isWeather;
    }

    public boolean isCustomWeather() {
        return isCustomWeather;
    }

    public void setCustomWeather(boolean isCustomWeather) {
        this.isCustomWeather = isCustomWeather;
    }

}
