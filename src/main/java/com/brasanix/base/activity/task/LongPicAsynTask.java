/*
 * Fetches long-image content through PostsService using three strings passed to execute, then
 * reports the result to an optional LongTaskDelegate. A returned model with a non-empty error code
 * is a failure: a toast shows the converted code and executeFail is called. A model without an
 * error code is a success, and its path-or-content value goes to executeSuccess. A null model also
 * counts as a failure: the delegate is told if there is one, and otherwise a generic picture-load
 * failure toast is shown.
 */
package com.brasanix.base.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.LongTaskDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

/**
 * 后台任务，用于加载长微博图片
 *
 */
public class LongPicAsynTask extends AsyncTask<String, Void, BaseModel> {

    private PostsService postsService;
    private Context context;

    /**
     * Optional; when it is null, results appear only as toasts, and a success produces no visible
     * effect.
     */
    private LongTaskDelegate longTaskDelegate;

    // 初始化服务类
    public LongPicAsynTask(Context context) {
        this.context = context;

        // 初始化帖子服务类
        postsService = new PostsServiceImpl(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (longTaskDelegate != null) {
            longTaskDelegate.onPreExecute();
        }
    }

    /**
     * execute must be given at least three strings, or the indexing below throws
     * ArrayIndexOutOfBoundsException on the background thread.
     */
    @Override
    protected BaseModel doInBackground(String... params) {
        // 通过传入的三个参数加载长微博图片
        return postsService.getLongPic(params[0], params[1], params[2]);
    }

    @Override
    protected void onPostExecute(BaseModel result) {
        super.onPostExecute(result);
        // Two failure shapes are handled: a null model and a model that carries an error code.
        if (result != null) {
            // errorCode非空，表示加载图片失败
            if (!StringUtil.isEmpty(result.getErrorCode())) {
                Toast.makeText(context,
                        MCForumErrorUtil.convertErrorCode(context, result.getErrorCode()),
                        Toast.LENGTH_SHORT).show();
                if (longTaskDelegate != null) {
                    longTaskDelegate.executeFail();
                }
            } else {
                if (longTaskDelegate != null) {
                    longTaskDelegate.executeSuccess(result.getPathOrContent());
                }
            }
        } else {
            // When a delegate is present, the null case is left entirely to it and no toast is
            // shown, whereas the error-code case above shows a toast either way.
            if (longTaskDelegate != null) {
                longTaskDelegate.executeFail();
            } else {
                // 加载图片失败弹出提示框
                Toast.makeText(
                        context,
                        MCResource.getInstance(context).getString("mc_forum_error_gain_picture_fail"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public LongTaskDelegate getLongTaskDelegate() {
        return longTaskDelegate;
    }

    public void setLongTaskDelegate(LongTaskDelegate longTaskDelegate) {
        this.longTaskDelegate = longTaskDelegate;
    }

}
