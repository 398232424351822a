/*
 * Builds a screen at runtime from an AutogenModuleModel passed in the intent. Each layout row
 * becomes a column box, the top bar or a switcher, and each component in a row becomes an inflated
 * view with a click listener. The views are built on the first onResume, not in initViews. Each
 * ImageView that requests a new image URL is recorded in imgMap by that URL. onPause schedules
 * clearing those views after 500 ms, and the next onResume cancels that task and reloads them.
 * Module button images are framed and cached under a key that includes their type.
 */
package com.pelmevex.custom.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.BaseFragmentActivity;
import com.pelmevex.activity.helper.HomeBackBtnHelper;
import com.pelmevex.android.base.model.AutogenConfigComponetsModel;
import com.pelmevex.android.base.model.AutogenConfigLayoutModel;
import com.pelmevex.android.base.model.AutogenConfigModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.custom.utils.CustomUtils;
import com.pelmevex.custom.widget.CustomScrollView;
import com.pelmevex.custom.widget.box.BaseColumnBox;
import com.pelmevex.custom.widget.box.FourColumnBox;
import com.pelmevex.custom.widget.box.OneAndTwoColumnBox;
import com.pelmevex.custom.widget.box.OneColumnBox;
import com.pelmevex.custom.widget.box.ThreeColumnBox;
import com.pelmevex.custom.widget.box.TopBarBox;
import com.pelmevex.custom.widget.box.TwoAndOneColumnBox;
import com.pelmevex.custom.widget.box.TwoColumnBox;
import com.pelmevex.custom.widget.constant.CustomWidgetConstant;
import com.pelmevex.custom.widget.constant.CustomWidgetIdConstant;
import com.pelmevex.custom.widget.helper.CustomClickListener;
import com.pelmevex.custom.widget.helper.CustomViewHelper;
import com.brasanix.base.activity.helper.SlidingMenuControler;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomActivity extends BaseFragmentActivity implements CustomWidgetConstant,
    CustomWidgetIdConstant {
  public String TAG = "CustomActivity";
  private LinearLayout contentBox;
  private TopBarBox topBarBox;
  /**
   * Set when a component of type 1301 or 1302 is added, and cleared by dealLineBox once the row is
   * placed. While it is set, later components in the same row and the row itself get the
   * OneColumnBox search layout params.
   */
  private boolean isSearchBox = false;
  private CustomScrollView scrollView;
  /**
   * True until the first onResume, which uses it to build the views only once.
   */
  private boolean isCreate = true;
  /**
   * Number of layout rows, set in createViewDynamic and used by getPlace to find the last row.
   */
  private int lineCount;
  /**
   * Maps an image URL to the first ImageView that asked for it, with the component type stored in
   * that view's tag. If two components share a URL, only the first view is kept, so only it is
   * reloaded on resume and cleared by recycleResource.
   */
  private Map<String, ImageView> imgMap;
  /**
   * The last release task posted by onPause, kept so that onResume can remove that same instance.
   */
  private Runnable recycleRunnable;

  @Override
  protected void initData() {
    // The model may be absent from the intent; createViewDynamic checks it for null before
    // building anything.
    moduleModel =
        (AutogenModuleModel) getIntent().getSerializableExtra(
            "autogenModuleModel");
    imgMap = new HashMap<String, ImageView>();
  }

  @Override
  protected void initViews() {
    setContentView(mcResource.getLayoutId("custom_activity"));
    contentBox = (LinearLayout) findViewById(mcResource.getViewId("content_layout"));
    scrollView = (CustomScrollView) findViewById(mcResource.getViewId("scroll_view"));

    topBarBox = (TopBarBox) findViewById(mcResource.getViewId("top_bar"));
    topBarBox.addLeftBtn(application.getConfigModel().getStyle());
    // Only the first cached weather entry is shown, and only when the list is not empty.
    if (!application.getAutogenDataCache().getWeatherList().isEmpty()) {
      topBarBox.setWeatherModel((WeatherModel) application.getAutogenDataCache().getWeatherList().get(0));
    }
  }

  @Override
  protected void initActions() {
    topBarBox.setLeftBtnListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        int style = application.getConfigModel().getStyle();
        // 3: sliding menu style, 2: classic style
        if (style == 3) {
          SlidingMenuControler.SlidingMenuControlerListener listener =
              SlidingMenuControler.getInstance().getListener();
          if (listener != null) {
            if (listener.getSlidingMenu() != null) {
              listener.getSlidingMenu().showMenu();
            }
          }
        } else if (style == 2) {
          if (HomeBackBtnHelper.getInstance().getBackPressListener() != null) {
            HomeBackBtnHelper.getInstance().getBackPressListener().onBackBtnClick();
          }
        }
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    application.setPopupActivity(false);
    // The first resume builds everything. Later resumes instead cancel the pending release from
    // onPause and reload each recorded image with the type taken from its tag, since
    // recycleResource may already have cleared it.
    if (isCreate) {
      isCreate = false;
      createViewDynamic();
    } else {
      handler.removeCallbacks(recycleRunnable);
      if (!imgMap.isEmpty()) {
        for (String imgUrl : imgMap.keySet()) {
          loadImageByUrl(imgMap.get(imgUrl), imgUrl, (Integer) imgMap.get(imgUrl).getTag());
        }
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Images are released half a second after pausing, on the handler. If the screen resumes
    // within that time, the pending release is cancelled.
    handler.postDelayed(recycleRunnable = new Runnable() {
      @Override
      public void run() {
        recycleResource();
      }
    }, 500);
  }

  /**
   * Detaches both the bitmap and the drawable from every recorded ImageView. imgMap itself is
   * kept, so onResume can reload the same entries.
   */
  public void recycleResource() {
    if (!imgMap.isEmpty()) {
      for (String imgUrl : imgMap.keySet()) {
        imgMap.get(imgUrl).setImageBitmap(null);
        imgMap.get(imgUrl).setImageDrawable(null);
      }
    }
  }

  /**
   * Builds one row per layout model in list order and passes its index so that getPlace can place
   * it. A null model or an empty list leaves the screen with no rows.
   */
  private void createViewDynamic() {
    if (moduleModel != null) {
      List<AutogenConfigLayoutModel> layoutModelList = moduleModel.getLayoutModelList();
      if (layoutModelList != null && !layoutModelList.isEmpty()) {
        lineCount = layoutModelList.size();
        for (int i = 0; i < lineCount; i++) {
          AutogenConfigLayoutModel layoutModel = layoutModelList.get(i);
          createLineBox(layoutModel, i);
        }
      }
    }
  }

  /**
   * Inflates the view for one component according to its type code, attaches it to the parent box
   * and gives it a click listener that carries the component's model. A type with no case gets an
   * empty View, which is still added with a listener.
   */
  private View addComponentToLine(BaseColumnBox parent, AutogenConfigComponetsModel componetsModel) {
    View view = null;
    int type = componetsModel.getComponentType();
    // Component positions are 1-based and getChildLps takes a 0-based slot, so position 1 maps to
    // slot 0.
    int position = componetsModel.getComponentPosition() - 1;
    switch (type) {
      case 1101:
        view = inflater.inflate(mcResource.getLayoutId("custom_img_text_big_img"), null);
        ImageView preImg = (ImageView) view.findViewById(mcResource.getViewId("pre_img"));
        // Passes type 0 directly, so this image takes the plain fade-in path; the title text is
        // hidden.
        loadImageByUrl(preImg, componetsModel.getComponentImage(), 0);
        TextView desc_tv = (TextView) view.findViewById(mcResource.getViewId("title_text"));
        desc_tv.setVisibility(View.GONE);
        break;
      case 1102:
        // A bare TextView with no text set.
        view = new TextView(this);
        break;
      case 1103:
        view =
            inflater.inflate(mcResource.getLayoutId("custom_img_text_upimg_downtext"), null);
        ImageView imgView = (ImageView) view.findViewById(mcResource.getViewId("pre_img"));
        loadImageByUrl(imgView, componetsModel);
        TextView tmpDesc_tv = (TextView) view.findViewById(mcResource.getViewId("title_text"));
        tmpDesc_tv.setText(componetsModel.getComponentDesc());
        break;
      case 1104:
        view =
            inflater.inflate(mcResource.getLayoutId("custom_img_text_uptext_downimg"), null);
        ImageView preImg2 = (ImageView) view.findViewById(mcResource.getViewId("pre_img"));
        loadImageByUrl(preImg2, componetsModel);
        TextView desc_tv2 = (TextView) view.findViewById(mcResource.getViewId("title_text"));
        desc_tv2.setText(componetsModel.getComponentDesc());
        break;
      case 1105:
        view = inflater.inflate(mcResource.getLayoutId("custom_img_text_big_img"), null);
        ImageView bigimg = (ImageView) view.findViewById(mcResource.getViewId("pre_img"));
        loadImageByUrl(bigimg, componetsModel);
        TextView tmpDesc_tv2 = (TextView) view.findViewById(mcResource.getViewId("title_text"));
        tmpDesc_tv2.setText(componetsModel.getComponentDesc());
        break;
      case 1106:
        // Inflated without binding an image or any text.
        view = inflater.inflate(mcResource.getLayoutId("custom_img_text_big_img"), null);
        break;
      case 1107:
        view = inflater.inflate(mcResource.getLayoutId("custom_img_text_big_img"), null);
        break;
      case 1201:
        view = inflater.inflate(mcResource.getLayoutId("custom_video_upimg_downtext"), null);
        ImageView videoImg = (ImageView) view.findViewById(mcResource.getViewId("pre_img"));
        loadImageByUrl(videoImg, componetsModel);
        TextView videoText = (TextView) view.findViewById(mcResource.getViewId("title_text"));
        videoText.setText(componetsModel.getComponentDesc());
        break;
      case 1202:
        view = inflater.inflate(mcResource.getLayoutId("custom_video_uptext_downimg"), null);
        ImageView videoImg2 = (ImageView) view.findViewById(mcResource.getViewId("pre_img"));
        loadImageByUrl(videoImg2, componetsModel);
        TextView videoText2 = (TextView) view.findViewById(mcResource.getViewId("title_text"));
        videoText2.setText(componetsModel.getComponentDesc());
        break;
      case 1203:
        view = inflater.inflate(mcResource.getLayoutId("custom_video_img"), null);
        ImageView videoImg3 = (ImageView) view.findViewById(mcResource.getViewId("pre_img"));
        loadImageByUrl(videoImg3, componetsModel);
        break;
      case 1301:
        view = inflater.inflate(mcResource.getLayoutId("custom_search"), null);
        // The flag stays set for the rest of this row until dealLineBox clears it.
        isSearchBox = true;
        break;
      case 1302:
        view = inflater.inflate(mcResource.getLayoutId("custom_search"), null);
        isSearchBox = true;
        break;
      // The four button types differ only in the name of the background drawable passed in.
      case 1404:
        view =
            createModuleButton(componetsModel, "mc_forum_module_button1");
        break;
      case 1402:
        view =
            createModuleButton(componetsModel, "mc_forum_module_button2");
        break;
      case 1401:
        view =
            createModuleButton(componetsModel, "mc_forum_module_button3");
        break;
      case 1403:
        view =
            createModuleButton(componetsModel, "mc_forum_module_button4");
        break;
      default:
        view = new View(this);
        break;
    }
    // A one-column box in a search row uses the search child params; every other case uses the
    // slot for the component's position.
    if (isSearchBox && parent instanceof OneColumnBox) {
      OneColumnBox tmpParent = (OneColumnBox) parent;
      parent.addView(view, tmpParent.getSearchChildLps());
    } else {
      parent.addView(view, parent.getChildLps(position));
    }
    // For module buttons this is a second listener, because createModuleButton already set one on
    // the inner img_layout with the same model.
    view.setOnClickListener(new CustomClickListener(componetsModel));
    return view;
  }

  private View createModuleButton(AutogenConfigComponetsModel componetsModel, String backGroundName) {
    // Builds a button tile. The background drawable is looked up by name, the image goes through
    // the typed loader so that it gets framed, and the description becomes the title.
    View view = inflater.inflate(mcResource.getLayoutId("custom_module_button"), null);
    RelativeLayout layout = (RelativeLayout) view.findViewById(mcResource.getViewId("img_layout"));
    ImageView img = (ImageView) view.findViewById(mcResource.getViewId("pre_img"));
    layout.setBackgroundResource(mcResource.getDrawableId(backGroundName));
    layout.setOnClickListener(new CustomClickListener(componetsModel));
    loadImageByUrl(img, componetsModel);
    TextView text = (TextView) view.findViewById(mcResource.getViewId("title_text"));
    text.setText(componetsModel.getComponentDesc());
    return view;
  }

  private void dealTopBar(AutogenConfigLayoutModel layoutModel) {
    // The top bar is a fixed view from the layout, so it is shown and filled instead of being
    // added to contentBox. Its title is the module name, not a field of the row.
    topBarBox.setVisibility(View.VISIBLE);
    List<AutogenConfigComponetsModel> componentList = layoutModel.getComponetsModelList();
    topBarBox.getTitleText().setText(moduleModel.getModuleName());
    topBarBox.createTopViews(componentList);
  }

  private void dealSwitchBox(int position, AutogenConfigLayoutModel layoutModel) {
    // A switcher row always uses a one-column box with the switcher in slot 0. The scroll view is
    // passed to CustomViewHelper along with the row's components.
    OneColumnBox oneColumnBox = new OneColumnBox(this);
    oneColumnBox.setPlace(getPlace(position, lineCount));
    oneColumnBox.setRatio(layoutModel.getRatio());
    View view =
        CustomViewHelper.createSwitcher(this, scrollView,
            layoutModel.getComponetsModelList());
    oneColumnBox.addView(view, oneColumnBox.getChildLps(0));
    contentBox.addView(oneColumnBox, oneColumnBox.getColumParams());
  }

  /**
   * Adds each component of the row to parent, then adds parent to contentBox, using the search
   * params when a search component set the flag. Resetting the flag at the end keeps it from
   * carrying over into the next row.
   */
  public void dealLineBox(BaseColumnBox parent, AutogenConfigLayoutModel layoutModel) {
    List<AutogenConfigComponetsModel> componentList = layoutModel.getComponetsModelList();
    for (int i = 0; i < componentList.size(); i++) {
      AutogenConfigComponetsModel componetsModel = componentList.get(i);
      addComponentToLine(parent, componetsModel);
    }
    if (isSearchBox && parent instanceof OneColumnBox) {
      contentBox.addView(parent, ((OneColumnBox) parent).getSearchLps());
    } else {
      contentBox.addView(parent, parent.getColumParams());
    }
    isSearchBox = false;
  }

  public void createLineBox(AutogenConfigLayoutModel layoutModel, int position) {
    BaseColumnBox view = null;
    // Styles 0 and 7 return early, because the top bar takes no box and the switcher row builds
    // its own. Styles 1 to 6 choose the column box class.
    switch (layoutModel.getStyle()) {
      case 0:
        dealTopBar(layoutModel);
        return;
      case 1:
        view = new OneColumnBox(this);
        break;
      case 2:
        view = new TwoColumnBox(this);
        break;
      case 3:
        view = new ThreeColumnBox(this);
        break;
      case 4:
        view = new FourColumnBox(this);
        break;
      case 5:
        view = new OneAndTwoColumnBox(this);
        break;
      case 6:
        view = new TwoAndOneColumnBox(this);
        break;
      case 7:
        dealSwitchBox(position, layoutModel);
        return;
    }
    view.setRatio(layoutModel.getRatio());
    view.setPlace(getPlace(position, lineCount));
    dealLineBox(view, layoutModel);
  }

  // 0: first line, 1: middle line, 2: last line
  private int getPlace(int position, int lineCount) {
    // Example with lineCount 4: position 1 gives 0, position 3 gives 2, and positions 0 and 2 give
    // 1. Position 1 is tested first, so it gives 0 even when it is also the last index.
    int place;
    if (position == 1) {
      place = 0;
    } else if ((position) == (lineCount - 1)) {
      place = 2;
    } else {
      place = 1;
    }
    return place;
  }

  private void loadImageByUrl(ImageView img, AutogenConfigComponetsModel componentModel) {
    // Only the four module button types keep their code. Every other type becomes 0, which takes
    // the plain fade-in path with no framing.
    int componentType = componentModel.getComponentType();
    if (componentType != 1404 && componentType != 1402
        && componentType != 1403 && componentType != 1401) {
      componentType = 0;
    }
    loadImageByUrl(img, componentModel.getComponentImage(), componentType);
  }

  private void loadImageByUrl(final ImageView img, final String url, final int componentType) {
    // Records the view only for a URL not seen before. The tag holds the type that onResume passes
    // back in.
    if (imgMap.get(url) == null) {
      img.setTag(componentType);
      imgMap.put(url, img);
    }
    AsyncTaskLoaderImage.getInstance(this)
        .loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {
          @Override
          public void onImageLoaded(final Bitmap bm, final String imageUrl) {
            // The callback reposts to the activity handler before touching the ImageView, and a
            // null or already recycled bitmap is dropped.
            handler.post(new Runnable() {
              @Override
              public void run() {
                if (bm == null || bm.isRecycled()) {
                  return;
                }
                if (componentType == 0) {
                  // Plain images fade over 350 ms from a ColorDrawable layer to the loaded bitmap.
                  TransitionDrawable td =
                      new TransitionDrawable(new Drawable[] {
                          new ColorDrawable(android.R.color.transparent),
                          new BitmapDrawable(getApplicationContext()
                              .getResources(), bm)});
                  td.startTransition(350);
                  img.setImageDrawable(td);
                } else {
                  // Button images are framed into a 100 by 100 bitmap. The last argument to
                  // createFramedPhoto is 100 for 1403, 20 for 1401 (100 / 5 in integer division),
                  // and 0 for 1402 and for 1404, which has no case.
                  float ration = 0;
                  int width = 100;
                  switch (componentType) {
                    case 1403:
                      ration = width;
                      break;
                    case 1402:
                      ration = 0;
                      break;
                    case 1401:
                      ration = width / 5;
                      break;
                  }
                  // The cache key is the image URL with the type appended, so one image used by
                  // two button types is framed and cached twice, once under each key.
                  String url = imageUrl + componentType;
                  Bitmap bTemp =
                      AsyncTaskLoaderImage.getInstance(getApplicationContext()).getCache(
                          url);
                  // Framing runs only on a cache miss; the framed bitmap is put in the cache and
                  // then read back below.
                  if (bTemp == null) {
                    Bitmap bitmap =
                        CustomUtils.createFramedPhoto(width, width, bm, ration);
                    WeakReference<Bitmap> wb = new WeakReference<Bitmap>(bitmap);
                    AsyncTaskLoaderImage.getInstance(CustomActivity.this).addCache(url,
                        wb.get());
                  }

                  // Read again so that the bitmap drawn is whatever the cache now holds. If the
                  // cache returns null or a recycled bitmap, nothing is drawn.
                  bTemp =
                      AsyncTaskLoaderImage.getInstance(getApplicationContext()).getCache(
                          url);
                  if (bTemp == null || bTemp.isRecycled()) {
                    return;
                  }
                  TransitionDrawable td =
                      new TransitionDrawable(new Drawable[] {
                          new ColorDrawable(android.R.color.transparent),
                          new BitmapDrawable(getApplicationContext()
                              .getResources(), bTemp)});
                  td.startTransition(350);
                  img.setImageDrawable(td);
                }
              }
            });
          }
        });
  }

  @Override
  protected int getActivityDialogPattern() {
    // Style 2 returns 1 and every other style returns 0.
    AutogenConfigModel configModel = application.getConfigModel();
    int style = configModel.getStyle();
    if (style == 2) {
      return 1;
    } else {
      return 0;
    }
  }

}
