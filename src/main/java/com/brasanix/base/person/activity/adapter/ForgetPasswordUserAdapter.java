/*
 * Supplies list rows for a set of user accounts, one row per UserInfoModel, showing the nickname
 * and a second line chosen by the account's registration source. The list starts empty after
 * construction and is replaced through setUseList. The adapter keeps the caller's list object
 * rather than copying it, so callers must call notifyDataSetChanged themselves after swapping or
 * editing it. Text for the non-default sources comes from string resources looked up by name
 * through MCResource.
 */
package com.brasanix.base.person.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordUserAdapter extends BaseAdapter {

    // 默认注册方式
    public static int REG_BRASANIX = 0;
    // 新浪微博注册
    public static int REG_SINA_WEIBO = 1;
    // QQ微博注册
    public static int REG_QQ_WEIBO = 2;
    // 人人注册
    public static int REG_RENREN = 4;
    // QQ注册
    public static int REG_QQ = 20;

    private Context context;
    private LayoutInflater inflater;
    private MCResource resource;
    /**
     * Backing rows: position indexes straight into this list, and getItemId returns that same
     * position.
     */
    private List<UserInfoModel> userList;
    public ForgetPasswordUserAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.resource = MCResource.getInstance(context);
        this.userList = new ArrayList<UserInfoModel>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused, so each branch
        // below only sets what it changes and no earlier row's state can carry over.
        convertView = inflater.inflate(resource
                .getLayoutId("mc_forum_user_forget_password_item"), null);

        UserInfoModel infoModel = userList.get(position);
        TextView userNameText = (TextView) convertView.findViewById(resource
                .getViewId("mc_forum_reg_user_name_text"));
        TextView emailText = (TextView) convertView.findViewById(resource
                .getViewId("mc_forum_reg_user_email_text"));

        ImageView goImg = (ImageView) convertView.findViewById(resource
                .getViewId("mc_forum_go_img"));
        // Only the default source shows the account email and the arrow image. The four other
        // sources show a per-source resource string in place of the email and hide the arrow. A
        // source value matching none of the five leaves the texts and arrow as the newly inflated
        // layout defines them.
        if (infoModel.getRegSource() == REG_BRASANIX) {
            userNameText.setText(infoModel.getNickname());
            emailText.setText(infoModel.getEmail());
            goImg.setVisibility(View.VISIBLE);
        } else if (infoModel.getRegSource() == REG_SINA_WEIBO) {
            userNameText.setText(infoModel.getNickname());
            emailText.setText(context.getResources().getString(
                            resource.getStringId("mc_forum_forget_password_sina_weibo")));
            goImg.setVisibility(View.GONE);
        } else if (infoModel.getRegSource() == REG_QQ_WEIBO) {
            userNameText.setText(infoModel.getNickname());
            emailText.setText(context.getResources().getString(
                            resource.getStringId("mc_forum_forget_password_qq_weibo")));
            goImg.setVisibility(View.GONE);
        }else if (infoModel.getRegSource() == REG_RENREN) {
            userNameText.setText(infoModel.getNickname());
            emailText.setText(context.getResources().getString(
                            resource.getStringId("mc_forum_forget_password_renren")));
            goImg.setVisibility(View.GONE);
        }else if (infoModel.getRegSource() == REG_QQ) {
            userNameText.setText(infoModel.getNickname());
            emailText.setText(context.getResources().getString(
                            resource.getStringId("mc_forum_forget_password_qq")));
            goImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    public List<UserInfoModel> getUseList() {
        return userList;
    }

    /**
     * Replaces the list reference without notifying observers, so later getView calls read the
     * caller's list directly.
     */
    public void setUseList(List<UserInfoModel> useList) {
        this.userList = useList;
    }

}
