/*
 * Shows a popup menu of actions for one music item: play, pause, share, comment, favorite and
 * download. The item comes from OnMusicMenuItemListener.getCurrentMusic when onCreate runs, which
 * AlertDialog does on the first show, so the listener must be set before showListMenu or
 * showDetailMenu is called. Play and pause are handed back to the listener, while share, comment,
 * favorite and download go to helper singletons, and most actions then dismiss the dialog. The
 * download path also updates the download list cached by the application and, for a newly queued
 * download, calls MusicService.addMusicDownNum in the background.
 */
package com.pelmevex.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.helper.AutogenFavorHelper;
import com.pelmevex.activity.helper.AutogenShareHelper;
import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.music.support.MusicDownManager;
import com.pelmevex.android.service.MusicService;
import com.pelmevex.android.service.impl.MusicServiceImpl;
import com.pelmevex.comment.activity.helper.CommentHelper;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.util.MCResource;

/**
 * One instance serves one item: currentMusic is captured once in onCreate and reused on later show
 * calls.
 */
public class MusicItemMenuDialog extends AlertDialog implements IntentConstant {

    /**
     * Must be set before the first show, because onCreate calls getCurrentMusic on it directly.
     */
    private OnMusicMenuItemListener onMusicMenuItemListener;
    /**
     * Built in onCreate and used only by AddMusicDownNum.
     */
    private MusicService musicService;
    private Context context;
    private TextView musicPlay;
    private TextView musicPause;
    private TextView musicShare;
    private TextView musicReply;
    private TextView musicFavor;
    private TextView musicDownload;
    /**
     * Hidden together with play and pause by showDetailMenu.
     */
    private View musicPlayLine;
    /**
     * The favor callback updates its favorsSign after a successful post.
     */
    private MusicModel currentMusic;
    private MCResource mcResource;

    public void setOnMusicMenuItemListener(
            OnMusicMenuItemListener onMusicMenuItemListener) {
        this.onMusicMenuItemListener = onMusicMenuItemListener;
    }

    public MusicItemMenuDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MusicItemMenuDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Runs on the first show(). It builds the service, inflates the layout by resource name, then
     * binds the item and each click handler. The views found here are the ones showListMenu and
     * showDetailMenu toggle, which is why those methods call show first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicService = new MusicServiceImpl(getContext());
        mcResource = MCResource.getInstance(context);
        // 初始化菜单界面
        setContentView(mcResource.getLayoutId("music_menu"));// 设置弹出对话框的视图
        setCanceledOnTouchOutside(true);// 设置点击屏幕外取消对话框
        // The listener must already be set at this point; initFavorText skips its work when the
        // result is null.
        currentMusic = onMusicMenuItemListener.getCurrentMusic();

        musicPlay = (TextView) findViewById(mcResource
                .getViewId("music_play"));
        musicPause = (TextView) findViewById(mcResource
                .getViewId("music_pause"));
        musicShare = (TextView) findViewById(mcResource
                .getViewId("music_share"));
        musicReply = (TextView) findViewById(mcResource
                .getViewId("music_reply"));
        musicFavor = (TextView) findViewById(mcResource
                .getViewId("music_favor"));
        musicDownload = (TextView) findViewById(mcResource
                .getViewId("music_download"));

        musicPlayLine = findViewById(mcResource.getViewId("music_play_line"));

        // Runs after musicFavor has been found, since it sets that view's icon and label.
        initFavorText();

        musicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMusicMenuItemListener.onPlay(currentMusic);
                dismiss();
            }
        });

        musicPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMusicMenuItemListener.onPause(currentMusic);
                dismiss();
            }
        });

        musicShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share text is built from a string resource with "song-singer" filled in, and
                // the same pair is used as the share title.
                String content = MCStringBundleUtil
                        .resolveString(
                                mcResource.getStringId("mc_forum_music_share_text"),
                                currentMusic.getSong() + "-"
                                        + currentMusic.getSinger(), context);
                // A null image URL is passed as an empty string; the remaining literal arguments
                // are passed through as they stand.
                AutogenShareHelper.getInstance().shareContent(
                        context,
                        currentMusic.getBoardId(),
                        currentMusic.getTopicId(),
                        currentMusic.getSong() + "-" + currentMusic.getSinger(), content, null,
                        currentMusic.getImageUrl() == null ? "" : currentMusic
                                .getImageUrl(), currentMusic.getPlayUrlNew(),
                        null, 5, null);
                dismiss();
            }
        });

        musicReply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens comments for the item's board and topic, passing the song name along.
                CommentHelper.startCommentActivity(context,
                        currentMusic.getBoardId(), currentMusic.getTopicId(),
                        currentMusic.getSong());
                dismiss();
            }
        });

        musicFavor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Proceeds only when the interceptor returns true; otherwise nothing happens and
                // the dialog stays open.
                if (LoginInterceptor.doInterceptor(context, null, null)) {
                    // Passes true when favorsSign is 1 and hands musicFavor to the helper,
                    // together with a callback that reports the outcome.
                    AutogenFavorHelper.getInstance().handleFavorPost(
                            context,
                            currentMusic.getFavorsSign() == 1 ? true : false,
                            currentMusic.getBoardId(),
                            currentMusic.getTopicId(), musicFavor,
                            new AutogenFavorHelper.FavorListener() {

                                @Override
                                public void onFavorPostExecute(String error) {
                                    // A non-null error is turned into a message, and the sign is
                                    // left unchanged.
                                    if (null != error) {
                                        Toast.makeText(
                                                context,
                                                ""
                                                        + MCForumErrorUtil
                                                                .convertErrorCode(
                                                                        context,
                                                                        error),
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        // On success the sign flips: 0 becomes 1 with the added
                                        // message, and 1 becomes 0 with the cancelled message; any
                                        // other value shows nothing.
                                        switch (currentMusic.getFavorsSign()) {
                                        case 0:
                                            Toast.makeText(
                                                    context,
                                                    mcResource
                                                            .getStringId("mc_forum_add_favorit_succ"),
                                                    Toast.LENGTH_SHORT).show();
                                            currentMusic.setFavorsSign(1);
                                            break;
                                        case 1:
                                            Toast.makeText(
                                                    context,
                                                    mcResource
                                                            .getStringId("mc_forum_cancel_favorit_succ"),
                                                    Toast.LENGTH_SHORT).show();
                                            currentMusic.setFavorsSign(0);
                                            break;
                                        }
                                    }
                                }
                            });
                    // The dialog is dismissed right after the post starts, so the callback runs
                    // with the dialog closed and only shows toasts and updates the model.
                    dismiss();
                }
            }
        });
        
        musicDownload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Without download permission for the board, it shows a message and returns with
                // the dialog still open.
                if (!PermissionHelper.getInstance(context).hasPermission("download", currentMusic.getBoardId())) {
                    Toast.makeText(context, mcResource.getString("user_no_permission"), 1000).show();
                    return;
                } 

                MusicDownModel musicDownModel = new MusicDownModel();
                musicDownModel.setMusicModel(currentMusic);
                // Reuses the download entry already registered for this play URL; otherwise the
                // new model is added to the cached download list with status 0 before being
                // queued.
                if (AutogenApplication.getInstance().isDownMusicModelExist(
                        currentMusic.getPlayUrl())) {
                    musicDownModel = AutogenApplication.getInstance()
                            .getMusicDownModelByUrl(currentMusic.getPlayUrl());
                } else {
                    AutogenApplication.getInstance().getAutogenDataCache().getDownMusicList().add(musicDownModel);
                    musicDownModel.setStatus(0);                 
                }
                // The result code picks the message, and only ADD_SUCC starts AddMusicDownNum for
                // the topic.
                int ret = MusicDownManager.getInstance(context).downMusic(musicDownModel, false);
                String msg = "";
                if (ret == MusicDownManager.ADD_SUCC) {
                    msg = mcResource.getString("down_music_add_succ");
                    new AddMusicDownNum().execute(musicDownModel.getTopicId());
                } else if (ret == MusicDownManager.ADD_ALREADY) {
                    msg = mcResource.getString("down_music_add_already");
                } else if (ret == MusicDownManager.ADD_DOWNED) {
                    msg = mcResource.getString("down_music_add_downed");
                }
                // The {0} placeholder in each message is filled with the song name.
                msg = msg.replace("{0}", musicDownModel.getSong());
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                dismiss();
                // After the dialog closes, a registered top-bar listener, if there is one,
                // receives the download count stored in SharedPreferencesDB.
                AutogenTopBarDelegate.OnAutogenTopBarReverseListener onAutogenTopBarReverseListener = AutogenTopBarDelegate
                        .getInstance().getOnAutogenTopBarReverseListener();
                if (onAutogenTopBarReverseListener != null) {
                   
                    int num = SharedPreferencesDB.getInstance(getContext()).getMusicDownNum();

                    onAutogenTopBarReverseListener.updateTopBarMusicBtnNum(num);
                }
            }
        });
    }

    /**
     * Sets the favor row from favorsSign: 0 uses the _n icon with the favor label, and 1 uses the
     * _h icon with the favor_no label; a null model or any other value keeps the layout's
     * defaults.
     */
    public void initFavorText() {
        if (currentMusic != null) {
            int favorState = currentMusic.getFavorsSign();
            switch (favorState) {
            case 0:
                musicFavor
                        .setCompoundDrawablesWithIntrinsicBounds(
                                mcResource
                                        .getDrawableId("mc_forum_detail4_music_plate_icon4_n"),
                                0, 0, 0);
                musicFavor.setText(context.getString(mcResource
                        .getStringId("mc_forum_music_menu_favor")));
                break;
            case 1:
                musicFavor
                        .setCompoundDrawablesWithIntrinsicBounds(
                                mcResource
                                        .getDrawableId("mc_forum_detail4_music_plate_icon4_h"),
                                0, 0, 0);
                musicFavor.setText(context.getString(mcResource
                        .getStringId("mc_forum_music_menu_favor_no")));
                break;
            }
        }

    }

    /**
     * 在音乐列表中选择菜单时显示弹出对话框
     */
    public void showListMenu(boolean isPlay) {
        // show comes first so onCreate has found the views before their visibility is set; isPlay
        // true offers pause, and false offers play.
        show();
        if (isPlay) {
            musicPlay.setVisibility(View.GONE);
            musicPause.setVisibility(View.VISIBLE);
        } else {
            musicPlay.setVisibility(View.VISIBLE);
            musicPause.setVisibility(View.GONE);
        }
    }

    /**
     * 在音乐详细界面选择菜单时显示此弹出对话框
     */
    public void showDetailMenu() {
        // Leaves only share, comment, favor and download visible.
        show();
        musicPlay.setVisibility(View.GONE);
        musicPause.setVisibility(View.GONE);
        musicPlayLine.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Supplies the item for the menu and receives play and pause taps; onPlay and onPause get the
     * model captured in onCreate.
     */
    public interface OnMusicMenuItemListener {
        public void onPlay(MusicModel musicModel);

        public void onPause(MusicModel musicModel);

        public MusicModel getCurrentMusic();
    }

    /**
     * Calls addMusicDownNum with the topic ID off the main thread; it catches any exception and
     * returns null, so the caller gets no result either way.
     */
    class AddMusicDownNum extends AsyncTask<Long, Void, Void> {
        @Override
        protected Void doInBackground(Long... params) {
            try {
                musicService.addMusicDownNum(params[0]);
            } catch (Exception e) {
            }
            return null;
        }
    }
}
