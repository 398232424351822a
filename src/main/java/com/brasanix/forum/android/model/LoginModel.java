package com.brasanix.forum.android.model;

/**
 * A platform log-in choice: id, and the names of its string and drawable resources.
 */
public class LoginModel extends BaseModel {

    /**
     * Must stay fixed for serialized choices to read back.
     */
    private static final long serialVersionUID = 4044382840210164067L;

    private long id;
    /**
     * name and icon hold resource names, not text or URLs. A renamed resource no longer matches
     * them.
     */
    private String name;
    private String icon;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
