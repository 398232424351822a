/*
 * Keeps one permission model in memory for the whole process. getInstance always hands back the
 * same helper, and savePermModel replaces any model held before. The model is not stored anywhere
 * else, so getPermModel returns null until a save, and again after clearPermModel.
 */
package com.brasanix.forum.android.cache;

import android.content.Context;

import com.brasanix.forum.android.model.PermModel;

public class ForumCacheHelper
{
  private static ForumCacheHelper cacheHelper;
  private Context context;
  private PermModel permModel;

  private ForumCacheHelper(Context context) {
    this.context = context;
  }

  public static synchronized ForumCacheHelper getInstance(Context context) {
    if (cacheHelper == null) {
      // Keeps the application context rather than the caller's, so the long-lived singleton does
      // not hold on to an Activity.
      cacheHelper = new ForumCacheHelper(context.getApplicationContext());
    }

    return cacheHelper;
  }

  public synchronized void savePermModel(PermModel permModel)
  {
    clearPermModel();
    this.permModel = permModel;
  }

  public PermModel getPermModel()
  {
    return this.permModel;
  }

  public void clearPermModel() {
    this.permModel = null;
  }
}
