/*
 * Base for sub-channel fragments: initData, called from BaseFragment.onCreateView, first reads the
 * config model, board list and isChannelPrior flag from the fragment arguments. startListActivity
 * then uses that flag to choose how a channel tap moves to a list.
 */
package com.pelmevex.activity.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.delegate.AutogenListDelegate;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.brasanix.forum.android.model.BoardModel;

import java.util.ArrayList;

/**
 * 子频道模块的Fragment基类
 * 
 * @Title: BaseChannelFragment.java
 * 
 */
public abstract class BaseChannelFragment extends BaseFragment implements IntentConstant, FinalConstant {
    protected Bundle                  args;
    protected AutogenModuleModel      moduleModel;
    protected ArrayList<BoardModel>   boardList;
    protected boolean                 isChannelPrior;

    /**
     * Needs arguments set on the fragment before it is shown, because args is dereferenced without
     * a null check.
     */
    public void getActivityArguments() {
        args = this.getArguments();
        moduleModel = (AutogenModuleModel) args.getSerializable("configModel");
        boardList = (ArrayList<BoardModel>) args.getSerializable("boardList");
        // A missing flag counts as false, which sends startListActivity down the finish-and-notify
        // branch.
        isChannelPrior = args.getBoolean("isChannelPrior", false);

    }

    @Override
    protected void initData() {
        getActivityArguments();
    }

    public void changePaddingTop(int subNavMoveHeight) {
    }

    /**
     * With isChannelPrior set, a new activity opens for clazz and gets the tapped position and
     * module model. Otherwise the host activity is closed, and the registered reverse listener, if
     * any, selects list number position in the screen below.
     */
    protected void startListActivity(Class<?> clazz, int position) {
        if (isChannelPrior) {
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("channelPosition", position);
            intent.putExtra("autogenModuleModel", moduleModel);
            startActivity(intent);

        } else {
            activity.finish();

            if (AutogenListDelegate.getInstance().getOnAutogenListReverseListener() != null) {
                AutogenListDelegate.getInstance().getOnAutogenListReverseListener().selectCurrentList(position);
            }
        }
    }

}
