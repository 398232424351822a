/*
 * Builds the views for configured components: a paged switcher with a dot indicator and caption,
 * and single component views chosen by numeric component type. Each single view is inflated from a
 * named layout resolved through MCResource, gets its picture loaded asynchronously and gets a
 * click listener bound to its model. Image loading hands its result to the caller's Handler, which
 * applies the bitmap to the view, and module buttons first reframe the bitmap with a per-type
 * corner radius. The switcher keeps its pager, radio group and caption in step through one
 * page-change listener.
 */
package com.pelmevex.custom.widget.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.android.base.model.AutogenConfigComponetsModel;
import com.pelmevex.custom.utils.CustomUtils;
import com.pelmevex.custom.widget.CustomScrollView;
import com.pelmevex.custom.widget.CustomViewPager;
import com.pelmevex.custom.widget.adapter.CustomSwitchAdapter;
import com.pelmevex.custom.widget.constant.CustomWidgetIdConstant;
import com.brasanix.base.activity.delegate.OnMCPageChangeListener;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PhoneUtil;

import java.util.List;

public class CustomViewHelper implements CustomWidgetIdConstant{

    public static String TAG = "CustomViewHelper";

    /**
     * Needs a non-empty list, since the first entry's description is the starting caption. The
     * adapter gets the whole list, so page index i matches componentList index i, and the scroll
     * view is handed to the pager.
     */
    public static View createSwitcher(Context context,CustomScrollView scrollView,final List<AutogenConfigComponetsModel> componentList) {
        final MCResource mcResource = MCResource.getInstance(context);
        View view = LayoutInflater.from(context).inflate(mcResource.getLayoutId("custom_switch_view"), null);
        final CustomViewPager viewPager = (CustomViewPager)view.findViewById(mcResource.getViewId("view_pager"));
        final TextView titleText = (TextView)view.findViewById(mcResource.getViewId("title_text"));
        titleText.setText(componentList.get(0).getComponentDesc());
        viewPager.setScrollView(scrollView);
        CustomSwitchAdapter adapter = new CustomSwitchAdapter(context, componentList);
        viewPager.setAdapter(adapter);
        final RadioGroup group = (RadioGroup)view.findViewById(mcResource.getViewId("page_radio"));
        for (int i = 0; i < componentList.size(); i++) {
            RadioButton r = new RadioButton(context);
            // Radio ids are the loop index 0..size-1, so check(0) and check(position) below can
            // select a dot directly by page number; for three components the ids are 0, 1 and 2.
            r.setId(i);
            // The transparent button drawable hides the default radio circle, leaving the
            // background drawable to act as the dot.
            r.setButtonDrawable(android.R.color.transparent);
            r.setBackgroundResource(mcResource.getDrawableId("mc_forum_adgg_icon"));
            // Each dot is a 10 dp square, converted to pixels for the current screen density.
            group.addView(r, new RadioGroup.LayoutParams((int)PhoneUtil.dip2px(context, 10.0F), (int)PhoneUtil.dip2px(context, 10.0F)));
        }
        // Selects the first dot to match the pager's starting page.
        group.check(0);
        
        viewPager.setOnPageChangeListener(new OnMCPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Moves the indicator and the caption together with the pager, so all three show
                // the same component.
                group.check(position);
                titleText.setText(componentList.get(position).getComponentDesc());
            }
        });
        return view;
    }

    /**
     * Picks a layout from the component type; the image-and-text types load the picture into
     * pre_img and set title_text from the component description. Type 1101 uses the same big-image
     * layout as 1105 but hides the title, 1203 shows only a picture, and 1401 to 1404 delegate to
     * createModuleButton, each with its own background drawable name.
     */
    public static View createComponent(final Handler handelr, Context context, AutogenConfigComponetsModel componetsModel) {
        MCResource mcResource = MCResource.getInstance(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final ImageView img;
        TextView tv;
        View view = null;
        int type = componetsModel.getComponentType();
        switch (type) {
        case 1101:
            // 大图片，不显示标题
            view = inflater.inflate(mcResource.getLayoutId("custom_img_text_big_img"), null);
            img = (ImageView)view.findViewById(mcResource.getViewId("pre_img"));
            loadImageByUrl(handelr,img, componetsModel.getComponentImage());
            tv = (TextView)view.findViewById(mcResource.getViewId("title_text"));
            tv.setVisibility(View.GONE);
            break;
        case 1105:
            // 大图片带标题
            view = inflater.inflate(mcResource.getLayoutId("custom_img_text_big_img"), null);
            img = (ImageView)view.findViewById(mcResource.getViewId("pre_img"));
            loadImageByUrl(handelr,img, componetsModel.getComponentImage());
            tv = (TextView)view.findViewById(mcResource.getViewId("title_text"));
            tv.setText(componetsModel.getComponentDesc());
            break;
        case 1103:
            // 上图下字
            view = inflater.inflate(mcResource.getLayoutId("custom_img_text_upimg_downtext"), null);
            img = (ImageView)view.findViewById(mcResource.getViewId("pre_img"));
            loadImageByUrl(handelr,img, componetsModel.getComponentImage());
            tv = (TextView)view.findViewById(mcResource.getViewId("title_text"));
            tv.setText(componetsModel.getComponentDesc());
            break;
        case 1104:
            // 上字下图
            view = inflater.inflate(mcResource.getLayoutId("custom_img_text_uptext_downimg"), null);
            img = (ImageView)view.findViewById(mcResource.getViewId("pre_img"));
            loadImageByUrl(handelr,img, componetsModel.getComponentImage());
            tv = (TextView)view.findViewById(mcResource.getViewId("title_text"));
            tv.setText(componetsModel.getComponentDesc());
            break;
        case 1106:
            view = inflater.inflate(mcResource.getLayoutId("custom_img_text_big_img"), null);
            break;
        case 1102:
            // 文字
            view = new TextView(context);
            break;
        case 1107:
            view = inflater.inflate(mcResource.getLayoutId("custom_img_text_big_img"), null);
            break;
        case 1201:
            // 上图下字
            view = inflater.inflate(mcResource.getLayoutId("custom_video_upimg_downtext"), null);
            img = (ImageView)view.findViewById(mcResource.getViewId("pre_img"));
            loadImageByUrl(handelr,img, componetsModel.getComponentImage());
            tv = (TextView)view.findViewById(mcResource.getViewId("title_text"));
            tv.setText(componetsModel.getComponentDesc());
            break;
        case 1202:
            // 上字下图
            view = inflater.inflate(mcResource.getLayoutId("custom_video_uptext_downimg"), null);
            img = (ImageView)view.findViewById(mcResource.getViewId("pre_img"));
            loadImageByUrl(handelr,img, componetsModel.getComponentImage());
            tv = (TextView)view.findViewById(mcResource.getViewId("title_text"));
            tv.setText(componetsModel.getComponentDesc());
            break;

        case 1203:
            // 大图
            view = inflater.inflate(mcResource.getLayoutId("custom_video_img"), null);
            img = (ImageView)view.findViewById(mcResource.getViewId("pre_img"));
            loadImageByUrl(handelr,img, componetsModel.getComponentImage());
            break;
        case 1301:
            view = inflater.inflate(mcResource.getLayoutId("custom_search"), null);
            break;
        case 1302:
            view = inflater.inflate(mcResource.getLayoutId("custom_search"), null);
            break;
        case 1401:
            view = createModuleButton(handelr, context, componetsModel, "mc_forum_module_button3");
            break;
        case 1402:
            view = createModuleButton(handelr, context, componetsModel, "mc_forum_module_button2");
            break;
        case 1403:
            view = createModuleButton(handelr, context, componetsModel, "mc_forum_module_button4");
            break;
        case 1404:
            view = createModuleButton(handelr, context, componetsModel, "mc_forum_module_button1");
            break;
        default:
            break;
        }
        // Whatever view was built, the whole view dispatches clicks through a CustomClickListener
        // bound to this model.
        view.setOnClickListener(new CustomClickListener(componetsModel));
        return view;
    }
    
    /**
     * Inflates the module-button layout, paints the image box with the drawable named by
     * backGroundName, and fills the caption from the component description.
     */
    private static View createModuleButton(Handler handler, Context context,
            AutogenConfigComponetsModel componetsModel,String backGroundName) {
        MCResource mcResource = MCResource.getInstance(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        final ImageView img;
        TextView tv;
        view = inflater.inflate(mcResource.getLayoutId("custom_module_button"), null);
        RelativeLayout imgBox = (RelativeLayout)view.findViewById(mcResource.getViewId("img_layout"));
        img = (ImageView)view.findViewById(mcResource.getViewId("pre_img"));
        imgBox.setBackgroundResource(mcResource.getDrawableId(backGroundName));
        // The image box gets its own listener for the same model, so a tap on the box and a tap
        // elsewhere on the view (listener set in createComponent) both reach this component.
        imgBox.setOnClickListener(new CustomClickListener(componetsModel));
        loadModuleBtnImage(handler, img, componetsModel);

        tv = (TextView)view.findViewById(mcResource.getViewId("title_text"));
        tv.setText(componetsModel.getComponentDesc());
        return view;
    }

    /**
     * Loads the component image and, once it arrives, frames it into a 100 by 100 bitmap before
     * showing it; the bitmap is applied inside a Runnable posted to the given handler, so the view
     * is updated on that handler's thread.
     */
    private static void loadModuleBtnImage(final Handler handler,final ImageView img, final AutogenConfigComponetsModel componetsModel) {
        AsyncTaskLoaderImage.getInstance(img.getContext()).loadAsync(
                componetsModel.getComponentImage(), new AsyncTaskLoaderImage.BitmapImageCallback() {
                    @Override
                    public void onImageLoaded(final Bitmap bm, String url) {
                        handler.post(new Runnable() {
                            public void run() {
                                // A null or recycled bitmap is ignored and the view keeps whatever
                                // image it had.
                                if (bm != null && !bm.isRecycled()) {
                                    int width = 100;
                                    // corner radius depends on the button type
                                    float outerRadiusRat = 0;
                                    // Radius by type with width 100: 1401 gives 100/5 = 20, 1403
                                    // gives 100, and any other type keeps 0.
                                    switch(componetsModel.getComponentType()){
                                    case 1401:
                                        outerRadiusRat = (width/5);
                                        break;
                                    case 1403:
                                        outerRadiusRat = width;
                                        break;
                                    }
                                    Bitmap bitmap = CustomUtils.createFramedPhoto(width, width,  bm, outerRadiusRat);
                                    img.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
        });
    }

    /**
     * Same posting pattern as loadModuleBtnImage, but the bitmap is shown as loaded, with no
     * framing.
     */
    private static void loadImageByUrl(final Handler handler, final ImageView img, String url) {
        AsyncTaskLoaderImage.getInstance(img.getContext()).loadAsync(
                url, new AsyncTaskLoaderImage.BitmapImageCallback() {
                    @Override
                    public void onImageLoaded(final Bitmap bm, String url) {
                        handler.post(new Runnable() {
                            public void run() {
                                if (bm != null && !bm.isRecycled()) {
                                    img.setImageBitmap(bm);
                                }
                            }
                        });
                    }
        });
    }
}
