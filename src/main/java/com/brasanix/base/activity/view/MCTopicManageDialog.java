/*
 * Builds and shows the action menu for a forum topic or reply, choosing which actions appear from
 * the viewer's role and the item's current state. The full constructor captures the board, the
 * models, the login user and a delegate. onCreate, reached through show(), either stores a topic
 * menu (type 1) in an AlertDialog.Builder or shows the reply menu directly. A menu click is
 * matched by its label against resource strings, then either starts a report or repost activity
 * behind a login check, or runs an async moderation task, some after a confirm dialog. On success,
 * moderation tasks send a numeric code to TopicManageDelegate and swap their label in the shared
 * topic list, so the next showing offers the reverse action.
 */
package com.brasanix.base.activity.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.brasanix.base.activity.RepostTopicActivity;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.delegate.TopicManageDelegate;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.task.CloseTopicAsyncTask;
import com.brasanix.base.activity.task.DeleteTopicTask;
import com.brasanix.base.activity.task.EssenceTopicAsyncTask;
import com.brasanix.base.activity.task.PhysicalDelTopicAsyncTask;
import com.brasanix.base.activity.task.TopTopicAsyncTask;
import com.brasanix.base.activity.utils.MCForumReverseList;
import com.brasanix.base.person.activity.UserManageFragmentActivity;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.ModeratorService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.ModeratorServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Dialog itself only carries the menu: show() opens and at once dismisses it, and what stays
 * on screen is an AlertDialog built during onCreate.
 */
public class MCTopicManageDialog  extends Dialog implements MCConstant {
    
    private Context context;
    /**
     * Created in the full constructor: userService answers the admin check and the login id, and
     * moderatorService gives the per-board permission used by isShowAdmin.
     */
    private UserService userService;
    private ModeratorService moderatorService;
    // current user id
    private long currentUserId;
    private MCResource resource;
    private long boardId;
    private String boardName;
    private TopicModel topicModel;
    private ReplyModel replyModel;
    /**
     * 1 selects the topic menu in onCreate; any other value selects the reply menu, which reads
     * replyModel instead of topicModel.
     */
    private int type;
    /**
     * Receives a code after a successful action: 1 delete content, 2 set top, 3 cancel top, 4 add
     * essence, 5 cancel essence, 6 close, 7 reopen. The delete path tolerates null, but the top,
     * essence and close success handlers call it directly, so it must be set when a manager uses
     * them.
     */
    private TopicManageDelegate topicManageDelegate;
    
    /**
     * Each field holds the latest task of its kind and is replaced on the next click; only the
     * physical delete path cancels the previous task before replacing it.
     */
    private TopTopicAsyncTask topTopicAsyncTask;
    private EssenceTopicAsyncTask essenceTopicAsyncTask;
    private CloseTopicAsyncTask closeTopicAsyncTask;
    private PhysicalDelTopicAsyncTask delTopicAsyncTask;
    /**
     * 帖子功能List
     */
    private List<String> topicFunctionList  = null;
    /**
     * When true the topic menu starts with the forward entry, ahead of the role-based entries.
     */
    private boolean isForwardTopic;

    /**
     * Built once per instance and shown by show(); success handlers call setItems on it again so a
     * later show reflects swapped labels. It stays null on the reply path, so show() opens nothing
     * extra there.
     */
    private AlertDialog.Builder topicFunctionDialog;
    /**
     * Kept as a field so success handlers can pass the same listener again when they rebuild the
     * items.
     */
    private android.content.DialogInterface.OnClickListener topicFunctionItemListener;
    /**
     * 回复功能
     */
    String[] function = null;

    /**
     * Sets only the context; services, resource, models and type keep their defaults, so type is 0
     * and onCreate takes the reply branch.
     */
    public MCTopicManageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MCTopicManageDialog(Context context, long boardId, String boardName, 
            TopicModel topicModel, ReplyModel replyModel, 
            int type, TopicManageDelegate topicManageDelegate, boolean isForwardTopic) {
        super(context);
        this.context = context;
        userService = new UserServiceImpl(context);
        moderatorService = new ModeratorServiceImpl(context);
        
        // Captured once here; the reply menu compares against this value, while the topic menu
        // asks userService again when it is built.
        currentUserId = userService.getLoginUserId();
        
        resource = MCResource.getInstance(context);
        this.boardId = boardId;
        this.boardName = boardName;
        this.topicModel = topicModel;
        this.replyModel = replyModel;
        this.type = type;
        this.topicManageDelegate = topicManageDelegate;
        this.isForwardTopic = isForwardTopic;
    }
    
    /**
     * Runs on the first showing, inside super.show(), before show() dismisses this dialog; this is
     * where the visible menu is prepared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(type == 1){
          initTopicFunctionDialog(topicModel);
        } else {
          initReplyFunctionDialog(replyModel);
        }
    }
    
    /**
     * Fills topicFunctionList in display order and builds the Builder without showing it. The null
     * guard makes it run once per instance, so labels swapped by success handlers are not reset.
     * Example: a manager viewing a pinned, non-essence, open topic with forwarding on gets
     * forward, cancel top, add essence, close, delete content, delete topic.
     */
    private void initTopicFunctionDialog(final TopicModel topicModel) {
        if (topicFunctionList == null || topicFunctionDialog == null) {
            topicFunctionList = new ArrayList<String>();
            
            if (isForwardTopic) {
                topicFunctionList.add(resource.getString("mc_forum_topic_function_forward"));
            }
            
            // 拥有管理权限
            if (isShowAdmin(topicModel.getRoleNum())) {
                MCLogUtil.e("MCTopicManageDialog", "top=" + topicModel.getTop() + " essence=" + topicModel.getEssence() + 
                        " close=" + topicModel.getStatus());
                // Each of these pairs adds exactly one of two opposite labels, so each state label
                // appears once; the success handlers rely on that when they look up the label to
                // swap.
                if (topicModel.getTop() == 1) {
                    topicFunctionList.add(resource.getString("mc_forum_cancel_top"));
                } else {
                    topicFunctionList.add(resource.getString("mc_forum_top"));
                }
                if (topicModel.getEssence() == 1) {
                    topicFunctionList.add(resource.getString("mc_forum_cancel_essence"));
                } else {
                    topicFunctionList.add(resource.getString("mc_forum_add_essence"));
                }
                // Status 2 counts as closed and gives the reopen entry; any other status offers
                // close.
                if (topicModel.getStatus() == 2) {
                    topicFunctionList.add(resource.getString("mc_forum_cancel_close"));
                } else {
                    topicFunctionList.add(resource.getString("mc_forum_close"));
                }
                topicFunctionList.add(resource.getString("mc_forum_delete_content"));
                topicFunctionList.add(resource.getString("mc_forum_delete_topic"));
            }
            else if (topicModel.getUserId() == userService.getLoginUserId() ) {
                // An author who is not a manager may only delete their own content; everyone else
                // gets the two report entries.
                topicFunctionList.add(resource.getString("mc_forum_delete_content"));
            }
            else {
                topicFunctionList.add(resource.getString("mc_forum_report_post_str"));
                topicFunctionList.add(resource.getString("mc_forum_report_user_str"));
            }
            
            
            
            // which indexes the items array, so that array must keep the order of
            // topicFunctionList for the label lookup to find the tapped entry. Branches compare
            // label text, so entries may be in any order, and labels not in the menu are never
            // matched.
            topicFunctionItemListener = new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (topicFunctionList.get(which).equals(
                            resource.getString("mc_forum_topic_function_forward"))) {
                        HashMap<String, Serializable> param = new HashMap<String, Serializable>();
                        param.put("topicModel", topicModel);
                        param.put("boardName", boardName);
                        // The activity starts only when the interceptor returns true; the same
                        // values go into the map for it and into the intent, with boardId added to
                        // the intent only.
                        if (LoginInterceptor.doInterceptorByDialog(context, resource, RepostTopicActivity.class, param)) {
                            Intent intent = new Intent(context, RepostTopicActivity.class);
                            intent.putExtra("topicModel", topicModel);
                            intent.putExtra("boardName", boardName);
                            intent.putExtra("boardId", MCTopicManageDialog.this.boardId);
                            context.startActivity(intent);
                        }
                    }
                    else if (topicFunctionList.get(which).equals(
                            resource.getString("mc_forum_delete_content"))) {//删除帖子
                        // Type 1 marks a topic delete keyed by the topic id; the reply menu passes
                        // 0 with the reply post id.
                        initDeleteContentDialog(1, topicModel.getTopicId());
                    }
                    else if (topicFunctionList.get(which).equals(//举报帖子
                            resource.getString("mc_forum_report_post_str"))) {
                        HashMap<String, Serializable> params = new HashMap<String, Serializable>();
                        // manageType 2 with reportTopicType 1 reports the topic itself; the reply
                        // menu sends type 2 with the reply post id instead.
                        params.put("manageType", 2); 
                        params.put("reportTopicId", topicModel.getTopicId()); 
                        params.put("reportTopicType", 1); // 举报帖子类型
                        if (LoginInterceptor.doInterceptorByDialog(context, resource, UserManageFragmentActivity.class, params)) {
                            Intent intent = new Intent(context, UserManageFragmentActivity.class);
                            intent.putExtra("manageType", 2); 
                            intent.putExtra("reportTopicId", topicModel.getTopicId()); 
                            intent.putExtra("reportTopicType", 1); // 举报帖子类型
                            context.startActivity(intent);
                        }
                    }
                    else if (topicFunctionList.get(which).equals(//举报用户
                            resource.getString("mc_forum_report_user_str"))) {
                        HashMap<String, Serializable> params = new HashMap<String, Serializable>();
                        // manageType 1 reports the author, identified by the topic's user id.
                        params.put("manageType", 1); 
                        params.put("reportUserId", topicModel.getUserId()); 
                        if (LoginInterceptor.doInterceptorByDialog(context, resource, UserManageFragmentActivity.class, params)) {
                            Intent intent = new Intent(context, UserManageFragmentActivity.class);
                            intent.putExtra("manageType", 1); 
                            intent.putExtra("reportUserId", topicModel.getUserId()); 
                            context.startActivity(intent);
                        }
                    }
                    else if (topicFunctionList.get(which).equals(//置顶
                            resource.getString("mc_forum_top"))) {
                        // Setting top, adding essence and reopening start their task at once;
                        // cancelling top or essence, closing and physical delete ask for
                        // confirmation first.
                        setTopicTop(topicModel);
                    }
                    else if (topicFunctionList.get(which).equals(//取消置顶
                            resource.getString("mc_forum_cancel_top"))) {
                        cancelTopicTop(topicModel);
                    }
                    else if (topicFunctionList.get(which).equals(//添加精华
                            resource.getString("mc_forum_add_essence"))) {
                        addEssenceTopicTop(topicModel);
                    }
                    else if (topicFunctionList.get(which).equals(//取消精华
                            resource.getString("mc_forum_cancel_essence"))) {
                        cancelEssenceTopicTop(topicModel);
                    }
                    else if (topicFunctionList.get(which).equals(//关闭
                            resource.getString("mc_forum_close"))) {
                        closeTopic(topicModel);
                    }
                    else if (topicFunctionList.get(which).equals(//取消关闭
                            resource.getString("mc_forum_cancel_close"))) {
                        cancelcloseTopic(topicModel);
                    }
                    else if (topicFunctionList.get(which).equals(//物理删除帖子
                            resource.getString("mc_forum_delete_topic"))) {
                        physicalDelTopic(topicModel);
                    }
                }
            };
            
            // Items are copied from the list here, so later list edits only show after setItems is
            // called again, as the success handlers do.
            topicFunctionDialog = new AlertDialog.Builder(context)
                    .setTitle(resource.getString("mc_forum_topic_function"))
                    .setItems(MCForumReverseList.convertListToArray(topicFunctionList), 
                            topicFunctionItemListener);
        }
        
    }
    
    /**
     * Unlike the topic menu, this runs on every onCreate and shows its AlertDialog directly.
     * Managers and the reply's author get only delete content; others get the two report entries.
     */
    private void initReplyFunctionDialog(final ReplyModel replyModel) {
        if (isShowAdmin(replyModel.getRoleNum())) {
            function = new String[1];
            function[0] = resource.getString("mc_forum_delete_content");
        }
        else if (replyModel.getReplyUserId() == currentUserId) {
            function = new String[1];
            function[0] = resource.getString("mc_forum_delete_content");
        }
        else {
            function = new String[2];
            function[0] = resource.getString("mc_forum_report_post_str");
            function[1] = resource.getString("mc_forum_report_user_str");
        }
        
        
        new AlertDialog.Builder(context).setTitle(resource.getString("mc_forum_topic_function"))
        .setItems(function, 
            new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除帖子
              if(function[which].equals(resource.getString("mc_forum_delete_content"))) {
                      // 0 marks a reply delete for DeleteTopicTask, keyed by the reply post id.
                      initDeleteContentDialog(0, replyModel.getReplyPostsId());
              }
              else if(function[which].equals(//举报帖子
                      resource.getString("mc_forum_report_post_str"))) {
                  HashMap<String, Serializable> params = new HashMap<String, Serializable>();
                  params.put("manageType", 2); 
                  params.put("reportTopicId", replyModel.getReplyPostsId()); 
                  // Type 2 tells the report screen that the id belongs to a reply rather than a
                  // topic.
                  params.put("reportTopicType", 2);//举报回复类型
                  if (LoginInterceptor.doInterceptorByDialog(context, resource, UserManageFragmentActivity.class, params)) {
                      Intent intent = new Intent(context, UserManageFragmentActivity.class);
                      intent.putExtra("manageType", 2); 
                      intent.putExtra("reportTopicId", replyModel.getReplyPostsId()); 
                      intent.putExtra("reportTopicType", 2);
                      context.startActivity(intent);
                  }
              }
              else if (function[which].equals(//举报用户
                      resource.getString("mc_forum_report_user_str"))) {
                  HashMap<String, Serializable> params = new HashMap<String, Serializable>();
                  params.put("manageType", 1);
                  params.put("reportUserId", replyModel.getReplyUserId()); 
                  if (LoginInterceptor.doInterceptorByDialog(context, resource, UserManageFragmentActivity.class, params)) {
                      Intent intent = new Intent(context, UserManageFragmentActivity.class);
                      intent.putExtra("manageType", 1);
                      intent.putExtra("reportUserId", replyModel.getReplyUserId()); 
                      context.startActivity(intent);
                  }
              }
            }
        }).show();
    }
    
    /**
     * super.show() triggers onCreate on the first showing, which prepares the menu; this carrier
     * dialog is then dismissed so only the AlertDialog stays. Each call creates a fresh
     * AlertDialog from the stored Builder, picking up any labels swapped since.
     */
    @Override
    public void show() {
        super.show();
        dismiss();
        if (topicFunctionDialog != null) {
            topicFunctionDialog.show();
        }
    }
    
    /**
     * 根据传过来的权限判断
     * 获取是否是管理员
     * @param roleNum
     * @return false为普通会员 
     */
    private boolean isShowAdmin(int roleNum) {
        // Site admins always pass. Otherwise the viewer needs permission on boardId, and even then
        // roleNum 8 or 16 on the item returns false. Example: a board moderator opening an item
        // with roleNum 8 gets the normal-member menu, while roleNum 2 gives the manager menu.
        return userService.currentUserIsAdmin() ? true : (moderatorService.BoardPermission(boardId, currentUserId) ? 
                (roleNum == 8 || roleNum == 16 ? false : true) : false);
    }
    
    /**
     * Asks for confirmation, then runs DeleteTopicTask with the given type and board. Only success
     * is handled, by sending code 1 if a delegate is set; choosing cancel does nothing.
     */
    protected void initDeleteContentDialog(final int type, final long postsId) {
        new AlertDialog.Builder(context)
                .setTitle(resource.getStringId("mc_forum_dialog_tip"))
                .setMessage(resource.getString("mc_forum_warn_delete_content"))
                .setPositiveButton(resource.getStringId("mc_forum_dialog_confirm"), 
                        new android.content.DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                  DeleteTopicTask deleteTopicTask = new DeleteTopicTask(context, type, boardId);
                      deleteTopicTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                              @Override
                              public void onPreExecute() {
                              }
                              @Override
                              public void executeSuccess() {
                              if (topicManageDelegate != null) {
                                  topicManageDelegate.topicManageDelegate(1);
                                  }
                              }

                              @Override
                              public void executeFail() {
                              }
                      });
                      deleteTopicTask.execute(postsId);
                  }}).setNegativeButton(resource.getStringId("mc_forum_dialog_cancel"), null).show();
    }
    
    /**
     * Runs the top task with flag 1 at once; on success it sends code 2 and swaps the set-top
     * label for cancel-top. indexOf returns -1 when the label is absent and set then throws, so
     * the menu must hold the set-top entry when this runs.
     */
    protected void setTopicTop(final TopicModel topicModel) {
        topTopicAsyncTask = new TopTopicAsyncTask(context, resource, topicModel.getTopicId(),
                boardId, 1);
        topTopicAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
            @Override
            public void executeSuccess() {
                topicManageDelegate.topicManageDelegate(2);
                int p = topicFunctionList.indexOf(resource.getString("mc_forum_top"));
                topicFunctionList.set(p, resource.getString("mc_forum_cancel_top"));
                topicFunctionDialog.setItems(MCForumReverseList.convertListToArray(topicFunctionList), 
                        topicFunctionItemListener);
            }

            @Override
            public void executeFail() {
            }

            @Override
            public void onPreExecute() {
            }
        });
        topTopicAsyncTask.execute();
    }
    
    /**
     * Confirms, then runs the same task with flag 0; on success it sends code 3 and swaps back.
     * Labels are read here through context resources by id, so they must match the text
     * MCResource.getString gave when the list was filled.
     */
    protected void cancelTopicTop(final TopicModel topicModel) {
        new AlertDialog.Builder(context).setMessage(resource.getString("mc_forum_top_cancel"))
        .setNegativeButton(resource.getString("mc_forum_dialog_cancel"), null)
        .setPositiveButton(resource.getString("mc_forum_dialog_confirm"), new android.content.DialogInterface.OnClickListener() {
            @Override     
            public void onClick(DialogInterface dialog, int which) {
                topTopicAsyncTask = new TopTopicAsyncTask(context, resource, 
                        topicModel.getTopicId(), boardId, 0);
                topTopicAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                    @Override
                    public void executeSuccess() {
                        topicManageDelegate.topicManageDelegate(3);
                        int p = topicFunctionList.indexOf(
                                context.getResources().getString(
                                        resource.getStringId("mc_forum_cancel_top")));
                        topicFunctionList.set(p, 
                                context.getResources().getString(
                                       resource.getStringId("mc_forum_top")));
                        topicFunctionDialog.setItems(
                                MCForumReverseList.convertListToArray(topicFunctionList), 
                                topicFunctionItemListener);
                    }
                    
                    @Override
                    public void executeFail() {
                    }
                    
                    @Override
                    public void onPreExecute() {
                    }
                });
                topTopicAsyncTask.execute();
            }
        }).show();
    }
    
    /**
     * Runs the essence task with flag 1 at once; on success it swaps add-essence for
     * cancel-essence and only then sends code 4, the reverse order from the top handlers.
     */
    protected void addEssenceTopicTop(final TopicModel topicModel) {
        essenceTopicAsyncTask = new EssenceTopicAsyncTask(context, resource, 
                topicModel.getTopicId(), boardId, 1);
        essenceTopicAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
            @Override
            public void executeSuccess() {
                int p = topicFunctionList.indexOf(
                        context.getResources().getString(resource.getStringId(
                                "mc_forum_add_essence")));
                topicFunctionList.set(p, 
                        resource.getString("mc_forum_cancel_essence"));
                topicFunctionDialog.setItems(
                        MCForumReverseList.convertListToArray(
                                topicFunctionList), topicFunctionItemListener);
                topicManageDelegate.topicManageDelegate(4);
            }
            @Override
            public void executeFail() {
            }
            @Override
            public void onPreExecute() {
            }
        });
        essenceTopicAsyncTask.execute();
    }
    
    /**
     * Confirms, then runs the essence task with flag 0; success swaps cancel-essence back to
     * add-essence and sends code 5.
     */
    protected void cancelEssenceTopicTop(final TopicModel topicModel) {
        new AlertDialog.Builder(context)
        .setMessage(resource.getString("mc_forum_essence_cancel"))
        .setNegativeButton(resource.getString("mc_forum_dialog_cancel"), null)
        .setPositiveButton(resource.getString("mc_forum_dialog_confirm"),
            new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    essenceTopicAsyncTask = new EssenceTopicAsyncTask(
                            context, resource, topicModel.getTopicId(), 
                            boardId, 0);
                    essenceTopicAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                        @Override
                        public void executeSuccess() {
                            int p = topicFunctionList.indexOf(
                                    resource.getString("mc_forum_cancel_essence"));
                            topicFunctionList.set(p, resource.getString("mc_forum_add_essence"));
                            topicFunctionDialog.setItems(
                                    MCForumReverseList.convertListToArray(topicFunctionList),
                                    topicFunctionItemListener);
                            topicManageDelegate.topicManageDelegate(5);
                        }
                        @Override
                        public void executeFail() {
                        }
                        @Override
                        public void onPreExecute() {
                        }
                    });
                   essenceTopicAsyncTask.execute();
                }
        }).show();
    }
    
    /**
     * Confirms, then runs the close task with flag 1; success replaces close with the reopen label
     * and sends code 6.
     */
    protected void closeTopic(final TopicModel topicModel) {
        new AlertDialog.Builder(context).setMessage(resource.getString("mc_forum_close_cancel"))
        .setNegativeButton(resource.getString("mc_forum_dialog_cancel"), null)
        .setPositiveButton(resource.getString("mc_forum_dialog_confirm"), 
            new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeTopicAsyncTask = new CloseTopicAsyncTask(context, resource, topicModel.getTopicId(), boardId, 1);
                    closeTopicAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                        @Override
                        public void executeSuccess() {
                            int p = topicFunctionList.indexOf(resource.getString("mc_forum_close"));
                            topicFunctionList.set(p, resource.getString("mc_forum_cancel_close"));
                            topicFunctionDialog.setItems(MCForumReverseList.convertListToArray(
                                            topicFunctionList), topicFunctionItemListener);
                            topicManageDelegate.topicManageDelegate(6);
                        }
                        @Override
                        public void executeFail() {
                        }
                        @Override
                        public void onPreExecute() {
                        }
                    });
                   closeTopicAsyncTask.execute();
                }
        }).show();
    }
    
    /**
     * Runs the close task with flag 0 without confirmation; it sends code 7 before swapping reopen
     * back to close.
     */
    protected void cancelcloseTopic(final TopicModel topicModel) {
        closeTopicAsyncTask = new CloseTopicAsyncTask(context, resource, topicModel.getTopicId(), boardId, 0);
        closeTopicAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
            @Override
            public void executeSuccess() {
                topicManageDelegate.topicManageDelegate(7);
                int p = topicFunctionList.indexOf(resource.getString("mc_forum_cancel_close"));
                topicFunctionList.set(p, resource.getString("mc_forum_close"));
                topicFunctionDialog.setItems(MCForumReverseList.convertListToArray(
                        topicFunctionList), topicFunctionItemListener);
            }
            @Override
            public void executeFail() {
            }
            @Override
            public void onPreExecute() {
            }
        });
        closeTopicAsyncTask.execute();
    }
    
    /**
     * After confirmation, cancels any earlier physical delete task from this dialog and starts a
     * new one for the topic id. No delegate code is sent and the menu labels are left unchanged.
     */
    private void physicalDelTopic(final TopicModel topicModel) {
        new AlertDialog
        .Builder(context)
        .setTitle(resource.getString("mc_forum_dialog_tip"))
        .setMessage(resource.getString("mc_forum_warn_physical_delete_topic"))
        .setPositiveButton(resource.getString("mc_forum_dialog_confirm"),
                new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (delTopicAsyncTask != null) {
                    delTopicAsyncTask.cancel(true);
                }
                delTopicAsyncTask = new PhysicalDelTopicAsyncTask(context, resource, topicModel.getTopicId());
                delTopicAsyncTask.execute();
            }
        }).setNegativeButton(resource.getStringId("mc_forum_dialog_cancel"), null).show();
    }
    
 
}
