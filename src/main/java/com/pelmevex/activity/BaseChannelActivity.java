/*
 * Provides the shared setup for channel screens. It reads the module model from the launching
 * intent, loads that module's board list, and sets channel-prior mode when the model's
 * list-or-board value is 2. BaseFragmentActivity.onCreate runs initData before initActions, so
 * isChannelPrior is already decided when handleTopBarRelativeLayout chooses how the top bar looks.
 * While the screen is resumed, a listener registered with the AutogenTopBarDelegate singleton
 * forwards gallery and music requests to overridable hooks and reports the current board id.
 * onPause removes that listener, and getBundle passes the same module state to each fragment.
 */
package com.pelmevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.pelmevex.widget.helper.TopBarHelper;
import com.brasanix.forum.android.model.BoardModel;

import java.util.ArrayList;

public class BaseChannelActivity extends BasePicSelectActivity implements
        IntentConstant, FinalConstant, ConfigConstant {

    /**
     * Index into boardList of the selected board; getCurrentBoardId reads it and the pager
     * subclass opens on it.
     */
    protected int currentPosition = 0;
    /**
     * True when moduleModel.getListOrBoard() is 2; it drives top bar visibility, the dialog
     * pattern and the flag handed to fragments.
     */
    protected boolean isChannelPrior = false;

    protected Intent intent;
    protected TopBarRelativeLayout topBarRelativeLayout;

    protected void getActivityArguments() {
        intent = getIntent();
        moduleModel = (AutogenModuleModel) intent
                .getSerializableExtra("autogenModuleModel");
        // The application's board model resolves the module to its boards; a null result becomes
        // an empty list, so getBundle and later lookups never receive null.
        boardList = application.getBoardModel().getBoardList(moduleModel);
        if (boardList == null) {
            boardList = new ArrayList<BoardModel>();
        }
        if (moduleModel == null) {

        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments are read before the flag below is set, because the flag is taken from
        // moduleModel.
        getActivityArguments();
        // Requires the intent to carry an autogenModuleModel extra, since getListOrBoard is called
        // on it with no check.
        if (moduleModel.getListOrBoard() == 2) {
            isChannelPrior = true;
        } else {
            isChannelPrior = false;
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initActions() {
        handleTopBarRelativeLayout();
    }

    protected void handleTopBarRelativeLayout() {
        // The view is looked up only when no top bar has been assigned yet, so one set before
        // initActions is kept.
        if (topBarRelativeLayout == null) {
            topBarRelativeLayout = (TopBarRelativeLayout) findViewById(mcResource
                    .getViewId("mc_forum_top_bar"));
        }
        // isRoot stays false outside channel-prior mode, so dealTopBar is always told the screen
        // is not root there.
        boolean isRoot = false;
        if (isChannelPrior) {
            // In channel-prior mode a non-popup screen counts as root: its bar is hidden and gets
            // no helper setup. In a popup, isRoot stays false and the bar is shown and configured.
            if (!application.isPopupActivity()) {
                isRoot = true;
            }
            if (isRoot) {
                topBarRelativeLayout.setVisibility(View.GONE);
            } else {
                topBarRelativeLayout.setVisibility(View.VISIBLE);
                TopBarHelper.dealTopBar(topBarRelativeLayout, moduleModel,
                        isRoot, false);
            }
            // The back handler is attached in both modes, even while the bar is hidden.
            topBarRelativeLayout.setOnBackBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        } else {
            topBarRelativeLayout.setVisibility(View.VISIBLE);
            TopBarHelper.dealTopBar(topBarRelativeLayout, moduleModel, isRoot,
                    false);
            topBarRelativeLayout.setOnBackBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        }
    }

    /**
     * Lets the reverse listener registered with the delegate, if any, set the title for this
     * module; it is called on every resume.
     */
    private void handleTopBarTitle() {
        AutogenTopBarDelegate.OnAutogenTopBarReverseListener autogenTopBarReverseListener = AutogenTopBarDelegate
                .getInstance().getOnAutogenTopBarReverseListener();
        if (autogenTopBarReverseListener != null) {
            autogenTopBarReverseListener.handleTopBarTitle(moduleModel);
        }
    }

    /**
     * The null check is needed because topBarRelativeLayout is only assigned in initActions.
     */
    protected void changeTopBarName(String topBarTitle) {
        if (topBarRelativeLayout != null) {
            topBarRelativeLayout.setTopBarTitle(topBarTitle);
        }
    }

    @Override
    protected int getActivityDialogPattern() {

        // Returns 0 only when the app is not a popup, back control is on and channel-prior is set.
        // For example, popup false, controlBack true and isChannelPrior true gives 0, but
        // isChannelPrior false gives 1. In the base class, 0 routes back presses to observers and
        // turns off swipe handling.
        return application.isPopupActivity() ? 1
                : (!application.isControlBack() ? 1
                        : (isChannelPrior ? 0
                                : 1));
    }

    /**
     * position is not read, so every page gets the same module, flag and board list.
     */
    protected Bundle getBundle(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("configModel", moduleModel);
        bundle.putBoolean("isChannelPrior", isChannelPrior);
        bundle.putSerializable("boardList", boardList);
        return bundle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleTopBarTitle();
        // Registered on each resume and cleared in onPause, so the singleton delegate only reaches
        // the foreground channel screen.
        AutogenTopBarDelegate.getInstance().setOnAutogenTopBarListener(
                new AutogenTopBarDelegate.OnAutogenTopBarListener() {

                    @Override
                    public void openChannelActivity() {
                    }

                    @Override
                    public void openGalleryUpload() {
                        startGalleryUpload();
                    }

                    @Override
                    public void openMusicDownload() {
                        startMusicDownload();
                    }

                    @Override
                    public AutogenModuleModel getAutogenModuleModle() {
                        return moduleModel;
                    }

                    @Override
                    public long getCurrentBoardId() {
                        // Any failure, such as an empty list or a currentPosition outside it,
                        // yields board id 0.
                        try {
                            return boardList.get(currentPosition).getBoardId();
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        AutogenTopBarDelegate.getInstance().setOnAutogenTopBarListener(null);
    }

    /**
     * Empty hooks that subclasses override to handle the delegate's gallery and music requests.
     */
    protected void startGalleryUpload() {
    }

    protected void startMusicDownload() {
    }
}
