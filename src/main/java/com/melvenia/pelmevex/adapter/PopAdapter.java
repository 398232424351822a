/*
 * Supplies one icon-only view per AutogenModuleModel. NavigationIconHelper picks each module's
 * drawable from its type or custom icon, and the model's selected flag is copied into the view's
 * selected state.
 */
package com.melvenia.pelmevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.melvenia.pelmevex.helper.NavigationIconHelper;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

public class PopAdapter extends BaseAdapter implements ConfigConstant {
	public String                     TAG            = "ModuleListAdapter";
    private Context                   context;
    private MCResource                resource;
    private List<AutogenModuleModel>  autogenModuleModels;

    public PopAdapter(Context context, List<AutogenModuleModel> autogenModuleModels) {
        this.context = context;
        this.autogenModuleModels = autogenModuleModels;
        resource = MCResource.getInstance(context);
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since size() is called on it
        // directly.
        return autogenModuleModels.size();
    }

    @Override
    public AutogenModuleModel getItem(int position) {
        return autogenModuleModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new ImageView on every call and never uses convertView, so there is no holder or
     * tag. No layout params are set here, so the parent decides the view's size.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AutogenModuleModel autogenModuleModel = (AutogenModuleModel) getItem(position);
        
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(NavigationIconHelper.getTabImageResId(resource, autogenModuleModel));
        
        if (autogenModuleModel.isSelected()) {
        	imageView.setSelected(true);
        } else {
        	imageView.setSelected(false);
        }

        return imageView;
    }
}
