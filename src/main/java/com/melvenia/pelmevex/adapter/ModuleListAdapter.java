/*
 * Feeds a ListView with one row per AutogenModuleModel, showing each module's icon and name and
 * reflecting its selected flag. getView inflates a row layout by resource name only when it gets
 * no recycled view, and caches the text and image views in a ModuleListHolder stored as the view's
 * tag. initViewData then rebinds those views on every call. A tap on a row's text goes to the
 * ModuleListListener with the row's position, so the caller handles selection.
 */
package com.melvenia.pelmevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.melvenia.pelmevex.adapter.holder.ModuleListHolder;
import com.melvenia.pelmevex.helper.NavigationIconHelper;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

public class ModuleListAdapter extends BaseAdapter implements ConfigConstant {
	public String                     TAG            = "ModuleListAdapter";
    private Context                   context;
    private MCResource                resource;
    private List<AutogenModuleModel>  autogenModuleModels;
    private ModuleListListener        listener;
    
    
    /**
     * Receives the list position of the tapped row. The adapter's own code never changes any
     * model's selected flag.
     */
    public interface ModuleListListener {
    	void onModuleClick(int i);
    }

    public ModuleListAdapter(Context context, List<AutogenModuleModel> autogenModuleModels, ModuleListListener listener) {
        this.context = context;
        this.autogenModuleModels = autogenModuleModels;
        this.listener = listener;
        resource = MCResource.getInstance(context);
    }

    @Override
    public int getCount() {
        return autogenModuleModels.size();
    }

    @Override
    public AutogenModuleModel getItem(int position) {
        return autogenModuleModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays tied to one module while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ModuleListHolder holder;
        AutogenModuleModel autogenModuleModel = (AutogenModuleModel) getItem(position);

        // A null convertView means a new row must be built. Otherwise the holder that the first
        // branch stored in the tag is reused, so a recycled view with any other tag type would
        // fail the cast.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource
                .getLayoutId("sliding_menu_home_activity_item"), null);
            holder = new ModuleListHolder();
            initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ModuleListHolder) convertView.getTag();
        }
        initViewData(holder, autogenModuleModel, position);

        return convertView;
    }

    private void initView(View convertView, ModuleListHolder holder) {
        holder.setModuleText((TextView) convertView.findViewById(resource.getViewId("module_text")));
        holder.setSliderImg((ImageView) convertView.findViewById(resource.getViewId("slider_img")));
    }

    /**
     * Runs for fresh and recycled rows alike, so it sets every field each time, including the
     * selected flag and the click listener. Without that, a recycled row would keep the previous
     * item's state and report its old position.
     */
    private void initViewData(ModuleListHolder holder, AutogenModuleModel autogenModuleModel, final int i) {
        holder.getSliderImg().setImageResource(
            NavigationIconHelper.getTabImageResId(resource, autogenModuleModel));
        holder.getModuleText().setText(autogenModuleModel.getModuleName());
        if (autogenModuleModel.isSelected()) {
            holder.getModuleText().setSelected(true);
        } else {
            holder.getModuleText().setSelected(false);
        }

        holder.getModuleText().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so the listener passed to the
				// constructor must be non-null before any tap.
				listener.onModuleClick(i);
			}
        });
    }

    public List<AutogenModuleModel> getAutogenModuleModels() {
        return autogenModuleModels;
    }

    /**
     * Swaps only the backing list. getCount and getView read the new list at once, but the
     * ListView redraws only after notifyDataSetChanged is called.
     */
    public void setAutogenModuleModels(List<AutogenModuleModel> autogenModuleModels) {
        this.autogenModuleModels = autogenModuleModels;
    }

}
