/*
 * Shows each LoginModel as a row with an icon and a label, both looked up by resource name, and on
 * tap starts PlatformLoginActivity for that platform. When a target activity class was given, that
 * class and goParam are forwarded in the intent, so the login screen receives where to go next and
 * with which parameters. The adapter keeps the list passed to its constructor and reads it on
 * every call.
 */
package com.brasanix.base.person.activity.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.person.activity.PlatformLoginActivity;
import com.brasanix.base.person.activity.fragment.adapter.holder.PlatformLoginListAdapterHolder;
import com.brasanix.forum.android.model.LoginModel;
import com.brasanix.forum.android.util.MCResource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class PlatformLoginListAdapter extends BaseAdapter implements MCConstant{

    private Context context;

    private LayoutInflater inflater;

    private MCResource resource;

    private List<LoginModel> loginModelList;
    
    private Class<?> goToActivityClass;
    
    private HashMap<String, Serializable> goParam;

    public PlatformLoginListAdapter(Context context, List<LoginModel> loginModelList, 
    									Class<?> goToActivityClass, HashMap<String, Serializable> goParam) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        resource = MCResource.getInstance(context);
        this.loginModelList = loginModelList;
        this.goToActivityClass = goToActivityClass;
        this.goParam = goParam;
    }

    @Override
    public int getCount() {
        return loginModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return loginModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the model's own id, the same value sent as "platformId" when the row is
        // tapped.
        return loginModelList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LoginModel loginModel = loginModelList.get(position);
        PlatformLoginListAdapterHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    resource.getLayoutId("mc_forum_user_login_list_item"),
                    null);
            holder = new PlatformLoginListAdapterHolder();
            holder.setIconImg((ImageView)convertView.findViewById(resource.getViewId("mc_forum_login_item_img")));
            holder.setNameText((TextView)convertView.findViewById(resource.getViewId("mc_forum_login_item_text")));
            convertView.setTag(holder);
        } else {
            holder = (PlatformLoginListAdapterHolder) convertView
                    .getTag();
        }
        // getIcon and getName hold resource names, which MCResource resolves to a drawable and a
        // string.
        holder.getIconImg().setBackgroundResource(resource.getDrawableId(loginModel.getIcon()));
        holder.getNameText().setText(resource.getString(loginModel.getName()));
        // The listener is replaced on each bind because it captures this position's loginModel and
        // the row view may be recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlatformLoginActivity.class);
                intent.putExtra("platformId", loginModel.getId());
                // Without a target class, neither "tag" nor "goParam" is added. Class and HashMap
                // are both Serializable, which this putExtra overload needs.
                if (null != goToActivityClass) {
                	intent.putExtra("tag", goToActivityClass);
                	intent.putExtra("goParam", goParam);
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    
}
