/*
 * Carries the plaza's launch data as one Serializable object, put in an Intent under the
 * plazaIntentModel extra. PlazaActivity reads the app entries from it, PlazaSearchActivity reads
 * the search types, and PlazaActivity passes it on unchanged to the search screen.
 */
package com.brasanix.lowest.android.ui.module.plaza.activity.model;

import com.brasanix.lowest.module.plaza.model.PlazaAppModel;

import java.io.Serializable;
import java.util.List;

/**
 * What the plaza and its search screen are opened with (the "plazaIntentModel" extra): the
 * forum, the user, the app entries and the kinds of content searched.
 */
public class IntentPlazaModel implements Serializable {

    /**
     * Fixed value that Java serialization uses to check that the class writing the model and the
     * class reading it match.
     */
    private static final long serialVersionUID = 1L;

    private int forumId;
    private String forumKey;
    private long userId;
    /**
     * Serialized along with the model, so the list and its entries must be serializable for the
     * Intent extra to work.
     */
    private List<PlazaAppModel> plazaAppModels;
    /**
     * Order matters: the search screen starts with the first type, and a null or empty array means
     * type 0.
     */
    private int[] searchTypes;
    private boolean showWebSearch;

    public int getForumId() {
        return forumId;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public String getForumKey() {
        return forumKey;
    }

    public void setForumKey(String forumKey) {
        this.forumKey = forumKey;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<PlazaAppModel> getPlazaAppModels() {
        return plazaAppModels;
    }

    public void setPlazaAppModels(List<PlazaAppModel> plazaAppModels) {
        this.plazaAppModels = plazaAppModels;
    }

    public int[] getSearchTypes() {
        return searchTypes;
    }

    public void setSearchTypes(int[] searchTypes) {
        this.searchTypes = searchTypes;
    }

    public boolean isShowWebSearch() {
        return showWebSearch;
    }

    public void setShowWebSearch(boolean showWebSearch) {
        this.showWebSearch = showWebSearch;
    }
}
