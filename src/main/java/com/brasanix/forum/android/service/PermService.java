/*
 * Declares the permission lookups: fetching the full model, checking or reading one flag, and
 * getting the group type.
 */
package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.PermModel;

public interface PermService {

    public PermModel getPerm();
    
    public boolean getPermission(String flag,long boardId);
    
    public String getGroupType();
    
    public int getPermNum(String groupOrBoard,String flag,long boardId);
}
