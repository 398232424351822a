/*
 * Base for list fragments: initData reads the module model, board model and sub-nav offset from
 * the arguments. Subclasses must supply full reload and load-more. The other hooks return neutral
 * defaults that subclasses may override.
 */
package com.pelmevex.activity.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.pelmevex.activity.constant.AutogenAdConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.brasanix.forum.android.model.BoardModel;

public abstract class BaseListFragment extends BaseFragment implements IntentConstant, FinalConstant, AutogenAdConstant {
    protected int subNavMoveHeight;
    protected Bundle             args;
    protected AutogenModuleModel moduleModel;
    protected BoardModel boardModel;
    protected boolean isRefresh = false;

    /**
     * Tolerates missing arguments: the fields then keep their defaults, null models and a zero
     * offset.
     */
    public void getActivityArguments() {
        args = this.getArguments();
        if (args != null) {
            moduleModel = (AutogenModuleModel) args.getSerializable("configModel");
            boardModel = (BoardModel) args.getSerializable("boardModel");
            subNavMoveHeight = args.getInt("subNavMoveHeight", 0);
        }
    }

    @Override
    protected void initData() {
        getActivityArguments();
    }

    /**
     * Default of 0 for subclasses that have no header.
     */
    public int getCurrentHeaderPosition() {
        return 0;
    }

    public void changePaddingTop(int subNavMoveHeight) {
    }

    /**
     * Returns null unless a subclass exposes its list view.
     */
    public ListView getMusicListView() {
        return null;
    }

    /**
     * 重新加载数据
     */
    public abstract void loadDataByNet();

    /**
     * 加载更多
     */
    public abstract void loadMoreData();

    /**
     * Frees the current ad before showing the one at adPosition; nothing happens if no ad view was
     * created.
     */
    protected void changeAdViewData(int adPosition) {

        if (adView != null) {
            adView.free();
            adView.showAd(adPosition);
        }
    }

}
