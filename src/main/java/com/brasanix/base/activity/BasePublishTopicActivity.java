/*
 * Builds the shared screen for composing a forum post: title and content editors, a toolbar that
 * swaps between the soft keyboard, an emoticon pager, an audio panel and visibility choices, a
 * location bar with a nearby-place list, and inline picture insertion. initData loads emoticons,
 * any cached location, the slide animations and the exit dialog. initViews binds the widgets and
 * starts a location request, and initWidgetActions wires the listeners. keyboardState records
 * which panel is open and is changed through changeKeyboardState, while requireLocation,
 * isLocationSucc and pois carry location results from callbacks into the place list. Subclasses
 * supply publishing, change detection and the save-or-discard choice on exit.
 */
package com.brasanix.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.brasanix.base.activity.adapter.FacePagerAdapter;
import com.brasanix.base.activity.adapter.PoiAdapter;
import com.brasanix.base.activity.utils.MCFaceUtil;
import com.brasanix.base.activity.utils.MCTouchUtil;
import com.brasanix.base.activity.view.MCProgressBar;
import com.brasanix.base.activity.view.MCSetVisibleView;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.service.LocationService;
import com.brasanix.forum.android.service.impl.LocationServiceImpl;
import com.brasanix.forum.android.util.ImageUtil;
import com.brasanix.forum.android.util.LocationUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.PoiUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Subclasses implement publicTopic, exitCheckChanged, exitSaveEvent and exitNoSaveEvent; this
 * class calls them from the publish button, the back button and the back key.
 */
public abstract class BasePublishTopicActivity extends BasePhotoActivity {

    protected Button backBtn;
    protected Button publishBtn;

    protected EditText titleEdit;
    protected EditText contentEdit;
    protected ListView boardListview;

    protected LinearLayout publishBar;
    protected ImageView chooseFace;
    protected ImageView takePhoto;
    protected ImageView takePicture;
    protected ImageView takeVoice;
    protected ImageView takeLocation;
    protected ImageView setVisible;
    protected RadioGroup setVisibleGroup;
    /**
     * Holds the three visibility radio buttons built in initVisibleView, in the order normal,
     * reply-only, moderator-only; the checked-change listener walks this list to swap their check
     * drawables.
     */
    private List<RadioButton> visibleList;

    protected TextView titleLabelText;

    protected RelativeLayout publishBarBox;
    /**
     * openAnimation slides the place list up, and closeAnimation slides it back down; both are
     * reused by every open and close of poiBox.
     */
    private TranslateAnimation openAnimation;
    private TranslateAnimation closeAnimation;

    protected LinearLayout faceLayout;
    protected ViewPager facePager;
    protected ImageView select1;
    protected ImageView select2;
    protected ImageView select3;
    protected ImageView[] selects;
    protected FacePagerAdapter facePagerAdapter;

    protected RelativeLayout audioLayout;

    private RelativeLayout publishLocationBox;
    private AlertDialog.Builder takePicDialog;
    protected AlertDialog.Builder exitAlertDialog;
    protected EditText selectBoardImg;
    protected LinearLayout contentTransparentLayout;

    /**
     * Weak references keyed by upload path to the bitmaps shown inline in the content;
     * recycleImageCache recycles any that are still alive when the screen is destroyed.
     */
    protected HashMap<String, WeakReference<Bitmap>> imageCache;
    private TextView publishLocationText;

    /**
     * Board whose "upload" permission is checked before the picture dialog opens.
     */
    protected long boardId;
    protected List<LinkedHashMap> faceList;

    protected final int KEYBOARD_STATE_HIDE = 0;
    protected final int KEYBOARD_STATE_SHOW = 1;
    protected final int FACE_STATE_SHOW = 2;
    protected final int AUDIO_STATE_SHOW = 3;
    protected final int VISIBLE_STATE_SHOW = 4;

    /**
     * Starts at 1, the same value as KEYBOARD_STATE_SHOW, so the screen assumes the keyboard is up
     * until a panel is chosen.
     */
    protected int keyboardState = 1;

    protected double longitude;
    protected double latitude;
    protected String locationStr;
    /**
     * Address part that a picked place name is appended to; it is kept apart from locationStr so
     * that a second pick replaces the first rather than being added after it.
     */
    protected String baseLocationStr;
    /**
     * False while a location request is in flight; a cached location in initLocation, a location
     * callback, or switching location off sets it back to true.
     */
    protected boolean locationComplete = false;
    /**
     * Becomes true on the first non-null location callback; until then, tapping the location bar
     * does not open the place list.
     */
    private boolean isLocationSucc = false;
    protected final int REQUIRE_LOCATION_ON = 1;
    protected final int REQUIRE_LOCATION_OFF = 0;
    /**
     * Starts off, so the call to getLocation from initLocationView switches it on and makes a
     * request as the screen opens; each later tap on takeLocation flips it again.
     */
    protected int requireLocation = REQUIRE_LOCATION_OFF;

    private final int NORMAL_VISIBLE = 1;
    private final int REPLY_VISIBLE = 2;
    private final int ONLY_MODERATOR_VISIBLE = 3;
    /**
     * Updated by the radio group listener with the checked button's id.
     */
    protected int selectVisibleId = NORMAL_VISIBLE;

    private LocationUtil locationUtil;
    private PoiUtil poiUtil;
    private LocationService locationService;

    /**
     * While true, the publish button does not call publicTopic again.
     */
    protected boolean publishIng = false;
    /**
     * splitChar and tagImg frame an inserted picture in the content text as splitChar, tagImg,
     * path, splitChar; see the span insertion in updateUIAfterUpload.
     */
    protected final char splitChar = 'ß';
    protected final char tagImg = 'á';
    
    protected final int titleMaxLen = 25;
    protected final int contentMaxLen = 7000;
    private RelativeLayout loadingBox;
    private MCProgressBar progressBar;

    protected ListView poiList;
    private PoiAdapter poiAdapter;
    /**
     * Last non-empty place list from the POI callback; the item click listener reads the picked
     * name from it by position.
     */
    private List<String> pois;
    /**
     * Tells the location bar whether a place request is still pending, so the loading indicator is
     * shown only when nothing has arrived yet.
     */
    private boolean poiComplete = false;
    private RelativeLayout poiBox;
    private MCProgressBar poiProgressBar;
    private RelativeLayout poiLoadingContainer;
    protected TextView poiText;
    protected TextView noPoiText;

    @Override
    protected void initData() {
        // The parent's setup runs first so resources and services it prepares are ready for the
        // steps below.
        super.initData();

        uploadType = 2;
        // faceList must be loaded here, because initFaceView builds the pager adapter from it.
        faceList = MCFaceUtil.getFaceConstant(this).getFaceList();

        initLocation();

        // Offsets are vertical only: the open slide goes from 550 to 30, and the close slide goes
        // from 30 to 500, each over 300 ms.
        openAnimation = new TranslateAnimation(0, 0, 550, 30);
        openAnimation.setDuration(300);
        openAnimation.start();
        closeAnimation = new TranslateAnimation(0, 0, 30, 500);
        closeAnimation.setDuration(300);
        closeAnimation.start();
        imageCache = new HashMap<String, WeakReference<Bitmap>>();
        initExitAlertDialog();
    }

    /**
     * Prefills coordinates and the address from the location cached by LocationUtil, if there is
     * one, and marks the location as complete; without a cache the fields keep their defaults
     * until a callback arrives.
     */
    private void initLocation() {
        locationUtil = LocationUtil.getInstance(this);
        poiUtil = PoiUtil.getInstance(this);
        locationService = new LocationServiceImpl(this);
        BDLocation locationModel = locationUtil.getCacheLocation();
        if (locationModel != null) {
            longitude = locationModel.getLongitude();
            latitude = locationModel.getLatitude();
            locationStr = locationModel.getAddrStr();
            locationComplete = true;
        }
    }
	
	/**
	 * Shared end step of a location callback: it marks the request done, hides the spinner and
	 * shows either the address or a failure message in the location bar.
	 */
	private void locationComplete(String locationStr) {
        locationComplete = true;
        hideLoadingBox();
        publishLocationText.setText(locationStr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        
        // Must run before initLocationView, because the getLocation call made there shows the
        // loading box.
        initLoadingBox();

        titleLabelText = (TextView) findViewById(resource.getViewId("mc_forum_public_label_text"));
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        publishBtn = (Button) findViewById(resource.getViewId("mc_forum_public_btn"));
        publishBarBox = (RelativeLayout) findViewById(resource.getViewId("mc_forum_public_bar_box"));

        publishBar = (LinearLayout) findViewById(resource.getViewId("mc_forum_publish_bar"));
        chooseFace = (ImageView) findViewById(resource.getViewId("mc_forum_choose_face"));
        takePhoto = (ImageView) findViewById(resource.getViewId("mc_forum_take_photo"));
        takePicture = (ImageView) findViewById(resource.getViewId("mc_forum_take_picture"));
        takeVoice = (ImageView) findViewById(resource.getViewId("mc_forum_take_voice"));
        // takeLocation is bound before initLocationView because getLocation changes its icon.
        takeLocation = (ImageView) findViewById(resource.getViewId("mc_forum_take_location"));
        setVisible = (ImageView) findViewById(resource.getViewId("mc_forum_set_visible"));
        setVisibleGroup = (RadioGroup) findViewById(resource.getViewId("mc_forum_set_visible_group"));

        titleEdit = (EditText) findViewById(resource.getViewId("mc_forum_title_edit"));
        boardListview = (ListView) findViewById(resource.getViewId("mc_forum_board_lv"));
        selectBoardImg = (EditText) findViewById(resource.getViewId("mc_forum_publish_board_edit"));
        contentEdit = (EditText) findViewById(resource.getViewId("mc_forum_content_edit"));
        contentTransparentLayout = (LinearLayout) findViewById(resource.getViewId("mc_forum_content_transparent_layout"));

        audioLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_audio_layout"));

        initFaceView();
        
        // Also starts the first location and place request, since getLocation is called with
        // location initially off.
        initLocationView();

        initVisibleView();

        // Gives each small toolbar icon a touch delegate with an extent of 10, so taps just
        // outside the icon still reach it.
        MCTouchUtil.createTouchDelegate(chooseFace, 10);
        MCTouchUtil.createTouchDelegate(takePhoto, 10);
        MCTouchUtil.createTouchDelegate(takePicture, 10);
        MCTouchUtil.createTouchDelegate(takeVoice, 10);
        MCTouchUtil.createTouchDelegate(takeLocation, 10);
        MCTouchUtil.createTouchDelegate(setVisible, 10);

        // The board list starts hidden, and touches or clicks on the content area hide it again.
        boardListview.setVisibility(View.GONE);

        String[] items = new String[]{
                resource.getString("mc_forum_publish_take_photo"),
                resource.getString("mc_forum_publish_take_picture")};

        takePicDialog = new AlertDialog.Builder(this)
            .setTitle(resource.getString("mc_forum_function"))
            .setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 is the camera entry; any other index falls through to picking a local
                    // picture.
                    if (which == 0) {
                        cameraPhotoListener();
                    } else {
                        localPhotoListener();
                    }
                }
            });
    }
	
	private void initFaceView() {
        faceLayout = (LinearLayout) findViewById(resource.getViewId("mc_forum_face_layout"));
        facePager = (ViewPager) findViewById(resource.getViewId("mc_forum_face_pager"));
        select1 = (ImageView) findViewById(resource.getViewId("mc_forum_select1"));
        select2 = (ImageView) findViewById(resource.getViewId("mc_forum_select2"));
        select3 = (ImageView) findViewById(resource.getViewId("mc_forum_select3"));
        // Page indicator dots: onPageSelected highlights the dot whose index equals the page, so
        // only pages 0 to 2 have a dot.
        selects = new ImageView[]{select1, select2, select3};
        
        facePagerAdapter = new FacePagerAdapter(this, faceList);
        facePager.setAdapter(facePagerAdapter);
    }
    
    /**
     * Binds the location bar and the place list, attaches an empty PoiAdapter that the POI
     * callback fills later, and then triggers the first location request.
     */
    private void initLocationView() {

        publishLocationBox = (RelativeLayout) findViewById(
                resource.getViewId("mc_forum_publish_location_box"));
        publishLocationText = (TextView) findViewById(
                resource.getViewId("mc_forum_publish_location_text"));
        poiBox = (RelativeLayout) findViewById(
                resource.getViewId("mc_froum_poi_box"));
        poiText = (TextView) findViewById(
                resource.getViewId("mc_forum_poi_text"));
        noPoiText = (TextView) findViewById(
                resource.getViewId("mc_forum_no_poid_Text"));
        poiList = (ListView) findViewById(
                        resource.getViewId("mc_forum_poi_list"));
        poiLoadingContainer = (RelativeLayout) findViewById(resource.getViewId(
                "mc_forum_poi_loading_container"));
        poiProgressBar = (MCProgressBar) findViewById(resource.getViewId("mc_forum_poi_progress_bar"));

        poiAdapter = new PoiAdapter(this, new ArrayList<String>());
        poiList.setAdapter(poiAdapter);

        publishLocationBox.setVisibility(View.VISIBLE);
        getLocation();

    }

    private void initVisibleView() {

         // Re-reads the radio group, which initViews has already bound; the buttons are built only
         // when the layout provides it.
         setVisibleGroup = (RadioGroup) findViewById(resource.getViewId("mc_forum_set_visible_group"));


        if (setVisibleGroup != null) {

            visibleList = new ArrayList<RadioButton>();
            MCSetVisibleView visibleView = new MCSetVisibleView(this);
            // MCSetVisibleView.create is passed the label and a visibility constant, and each
            // result is appended to visibleList in that order.
            RadioButton visibleBtn = visibleView.create(
                    resource.getString("mc_fourm_permission_normal_set"), NORMAL_VISIBLE);
            visibleList.add(visibleBtn);

            visibleView = new MCSetVisibleView(this);
            visibleBtn = visibleView.create(
                    resource.getString("mc_forum_permission_reply_see"), REPLY_VISIBLE);
            visibleList.add(visibleBtn);

            visibleView = new MCSetVisibleView(this);
            visibleBtn = visibleView.create(
                    resource.getString("mc_forum_permission_moderator_see"), ONLY_MODERATOR_VISIBLE);
            visibleList.add(visibleBtn);

            for (int i = 0; i < visibleList.size(); i++) {
                setVisibleGroup.addView(visibleList.get(i));
            }

        }

    }

    private void initLoadingBox() {
        loadingBox =
                (RelativeLayout) findViewById(resource.getViewId("mc_forum_loading_container"));
        progressBar =
                (MCProgressBar) findViewById(resource.getViewId("mc_forum_progress_bar"));
    }

    @Override
    protected void initWidgetActions() {
        // Listeners are attached after initViews has bound every widget they use.
        super.initWidgetActions();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When exitCheckChanged reports unsaved edits, the user chooses between saving and
                // discarding in exitAlertDialog; otherwise the screen closes directly.
                if (exitCheckChanged()) {
                    exitAlertDialog.show();
                } else {
                    finish();
                }
            }
        });

        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch listener returns false so the EditText still handles the touch itself,
                // such as cursor placement, after the content field is focused and the keyboard
                // state is switched.
                getContentEditText().requestFocus();
                changeKeyboardState(KEYBOARD_STATE_SHOW);
                boardListview.setVisibility(View.GONE);
                return false;
            }
        });

        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContentEditText().requestFocus();
                changeKeyboardState(KEYBOARD_STATE_SHOW);
                boardListview.setVisibility(View.GONE);
            }
        });

        contentTransparentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MCLogUtil.e("contentTransparentLayout", "contentTransparentLayout");
                // Taps on the transparent overlay are forwarded to contentEdit, so they reach the
                // same focus and keyboard handling as a direct click.
                contentEdit.performClick();
                boardListview.setVisibility(View.GONE);
            }
        });

        contentTransparentLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boardListview.setVisibility(View.GONE);
                return false;
            }
        });

        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open place list is closed before publishing, whether or not a publish is
                // already running.
                poiBox.setVisibility(View.GONE);
                poiBox.setAnimation(closeAnimation);
                if (!publishIng) {
                    publicTopic();
                }
            }
        });

        chooseFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the emoticon panel: a second tap returns to the soft keyboard rather
                // than hiding everything.
                if (keyboardState != FACE_STATE_SHOW) {
                    changeKeyboardState(FACE_STATE_SHOW);
                } else {
                    changeKeyboardState(KEYBOARD_STATE_SHOW);
                }
            }
        });

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPhotoListener();
            }
        });

        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload permission is looked up for the current boardId; when it is denied, a
                // warning is shown instead of the picture source dialog.
                if (permService.getPermission("upload", boardId)) {
                    takePicDialog.show();
                } else {
                    warnMessageByStr(resource.getString("mc_forum_permission_cannot_upload_pic"));
                }
            }
        });

        takeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Acts as an on/off switch; see getLocation.
            	getLocation();
            }
        });

        setVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the visibility choices; the second tap hides all panels and the keyboard
                // rather than bringing the keyboard back.
                if (keyboardState != VISIBLE_STATE_SHOW) {
                    setVisible.setImageResource(resource.getDrawableId("mc_forum_tools_bar_button6_h"));
                    changeKeyboardState(VISIBLE_STATE_SHOW);

                } else {
                    changeKeyboardState(KEYBOARD_STATE_HIDE);
                    setVisible.setImageResource(
                            resource.getDrawableId("mc_forum_tools_bar_button6_n"));

                }
            }
        });

        setVisibleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Only one button gets the selected drawable, and selectVisibleId takes the id
                // passed in by the group for that button.
                for (int i = 0; i < visibleList.size(); i++) {
                    if (checkedId == visibleList.get(i).getId()) {
                        visibleList.get(i).setButtonDrawable(
                                resource.getDrawable("mc_forum_detail_select_h"));
                        selectVisibleId = checkedId;
                    } else {
                        visibleList.get(i).setButtonDrawable(
                                resource.getDrawable("mc_forum_detail_select_n"));
                    }
                }
            }
        });

        facePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int m = 0; m < selects.length; m++) {
                    if (m == position) {
                        selects[m].setImageDrawable(resource.getDrawable("mc_forum_select2_2"));
                    } else {
                        selects[m].setImageDrawable(resource.getDrawable("mc_forum_select2_1"));
                    }
                }
            }
        });

        facePagerAdapter.setOnFaceImageClickListener(
                new FacePagerAdapter.OnFaceImageClickListener() {
                    @Override
                    public void onFaceImageClick(String faceTitle, Drawable drawable) {
                        // The image span covers the whole face title, so the text keeps the title
                        // characters while the field draws the emoticon image; it is inserted at
                        // the selection end, or appended when the cursor is at the end.
                        SpannableStringBuilder ssb = new SpannableStringBuilder(faceTitle);
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        ssb.setSpan(imageSpan, 0, faceTitle.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int index = getContentEditText().getSelectionEnd();
                        Editable editable = getContentEditText().getText();
                        editable.insert(index, ssb);
                    }
                });

        publishLocationBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The POI list opens only after a successful location. If the POI request has not
            	// answered yet, the loading indicator is shown inside it until onReceivePoi hides it.
            	if (isLocationSucc) {
                    openAnimation.start();
                    poiBox.setAnimation(openAnimation);
                    // Example: opening the bar before the POI callback arrives (pois null,
                    // poiComplete false) shows the box with its spinner; after an empty reply,
                    // poiComplete is true, so the box opens showing noPoiText.
                    if ((pois == null || pois.isEmpty()) && !poiComplete) {
                        poiBox.setVisibility(View.VISIBLE);
                        poiLoadingContainer.setVisibility(View.VISIBLE);
                        poiProgressBar.show();
                    } else {
                        poiBox.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        poiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a place closes the list and sets the shown location to the base address
                // followed by the place name, so base "AB" and place "C" give "AC" joined as
                // "ABC".
                closeAnimation.start();
                poiBox.setAnimation(closeAnimation);
                poiBox.setVisibility(View.GONE);
                locationStr = baseLocationStr + pois.get(position);
                publishLocationText.setText(locationStr);
            }
        });
    }

    /**
     * 切换定位开关：关闭时隐藏位置栏，开启时请求定位和周边POI。
     */
    protected void getLocation() {
        MCLogUtil.e("BasePublishTopicActivity", "getLocation");

        // Turning location off hides the bar and sets locationComplete to true, so nothing waits
        // on a request that is no longer wanted.
        if (requireLocation == REQUIRE_LOCATION_ON) {
            requireLocation = REQUIRE_LOCATION_OFF;
            publishLocationBox.setVisibility(RelativeLayout.GONE);
            locationComplete = true;
            takeLocation.setImageResource(resource.getDrawableId("mc_forum_tools_bar_button4_n"));
        } else {
            requireLocation = REQUIRE_LOCATION_ON;
            publishLocationBox.setVisibility(RelativeLayout.VISIBLE);
            showLoadingBox();
            publishLocationText.setText(
                    getResources().getString(
                            resource.getStringId("mc_forum_obtain_location_info_warn")));
            // With no location client, the request is skipped and the bar shows the failure text
            // straight away; the place request and the highlighted icon are skipped as well.
            if (locationUtil.getLocationClient() == null) {
                hideLoadingBox();
                publishLocationText.setText(
                        getResources().getString(
                                resource.getStringId("mc_forum_location_fail_warn")));
            } else {
                locationComplete = false;

                locationUtil.requestLocation(new LocationUtil.LocationDelegate() {
                    @Override
                    public void onReceiveLocation(final BDLocation location) {
                        // The result is applied through mHandler, so the fields and the location
                        // bar are updated on that handler's thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (location != null) {
                                    longitude = location.getLongitude();
                                    latitude = location.getLatitude();
                                    // A non-empty street gives city, district and street joined
                                    // together; otherwise the full address string is used. Both
                                    // baseLocationStr and locationStr take the same value.
                                    if (!StringUtil.isEmpty(location.getStreet())) {
                                        baseLocationStr =
                                                locationStr = location.getCity() + location.getDistrict() + location.getStreet();
                                    } else {
                                        baseLocationStr = locationStr = location.getAddrStr();
                                    }
                                    isLocationSucc = true;
                                    locationComplete(locationStr);
                                } else {
                                    locationComplete(resource.getString(
                                            "mc_forum_service_location_fail_warn"));
                                }
                            }
                        });
                    }
                });
                // Reset before the new request so the location bar shows the loading state until
                // this reply arrives.
                poiComplete = false;
                poiUtil.requestPoi(new PoiUtil.PoiDelegate() {
                    @Override
                    public void onReceivePoi(List<String> poiNames) {
                        MCLogUtil.e("BasePublishTopicActivity", "onReceivePoi");
                        // Any reply, even an empty one, ends the loading state; a null or empty
                        // list leaves pois unchanged and shows the no-place text.
                        poiComplete = true;
                        poiProgressBar.stop();
                        poiLoadingContainer.setVisibility(View.GONE);
                        if (poiNames != null && !poiNames.isEmpty()) {
                            pois = poiNames;
                            poiAdapter.setPoi(poiNames);
                            poiAdapter.notifyDataSetChanged();
                            poiAdapter.notifyDataSetInvalidated();
                        } else {
                            noPoiText.setVisibility(View.VISIBLE);
                        }
                    }
                });
                takeLocation.setImageResource(resource.getDrawableId("mc_forum_tools_bar_button4_h"));
            }
        }
    }

    /**
     * The dialog builder is created once and shown from the back button and the back key; positive
     * calls exitSaveEvent and negative calls exitNoSaveEvent, and the subclass decides what each
     * does.
     */
    protected void initExitAlertDialog() {
        exitAlertDialog = new AlertDialog.Builder(BasePublishTopicActivity.this)
                .setTitle(resource.getString("mc_forum_dialog_tip"))
                .setMessage(resource.getString("mc_forum_warn_publish_title"));
        exitAlertDialog.setPositiveButton(
                resource.getString("mc_forum_warn_photo_ok"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        exitSaveEvent();
                    }
                });
        exitAlertDialog.setNegativeButton(
                resource.getString("mc_forum_warn_photo_cancel"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        exitNoSaveEvent();
                    }
                });
    }

    /**
     * Single place that makes one panel active: each case hides the other panels and resets the
     * toolbar icons. KEYBOARD_STATE_HIDE shares its branch with default, so any unknown value
     * hides all panels and the keyboard.
     */
    protected void changeKeyboardState(int keyboardState) {
        this.keyboardState = keyboardState;
        switch (this.keyboardState) {
            case KEYBOARD_STATE_HIDE:
            default: {
                audioLayout.setVisibility(View.GONE);
                hideSoftKeyboard();
                faceLayout.setVisibility(View.GONE);
                setVisibleGroup.setVisibility(View.GONE);
                chooseFace.setImageResource(
                        resource.getDrawableId("mc_forum_tools_bar_button1"));
                setVisible.setImageResource(resource.getDrawableId("mc_forum_tools_bar_button6_n"));
                break;
            }
            case KEYBOARD_STATE_SHOW: {
                audioLayout.setVisibility(View.GONE);
                faceLayout.setVisibility(View.GONE);
                setVisibleGroup.setVisibility(View.GONE);
                chooseFace.setImageResource(
                        resource.getDrawableId("mc_forum_tools_bar_button1"));
                setVisible.setImageResource(resource.getDrawableId("mc_forum_tools_bar_button6_n"));

                showSoftKeyboard();
                break;
            }
            case FACE_STATE_SHOW: {
                audioLayout.setVisibility(View.GONE);
                setVisibleGroup.setVisibility(View.GONE);
                hideSoftKeyboard();
                chooseFace.setImageResource(
                        resource.getDrawableId("mc_forum_tools_bar_button7"));
                setVisible.setImageResource(resource.getDrawableId("mc_forum_tools_bar_button6_n"));
                faceLayout.setVisibility(View.VISIBLE);
                break;
            }
            case AUDIO_STATE_SHOW: {
                audioLayout.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                setVisibleGroup.setVisibility(View.GONE);
                chooseFace.setImageResource(
                                resource.getDrawableId("mc_forum_tools_bar_button1"));
                setVisible.setImageResource(resource.getDrawableId("mc_forum_tools_bar_button6_n"));
                faceLayout.setVisibility(View.GONE);
                break;
            }
            // Unlike the other cases, this one leaves audioLayout as it is and does not reset the
            // setVisible icon; the click listener has already set that icon to its selected look.
            case VISIBLE_STATE_SHOW: {
                setVisibleGroup.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                chooseFace.setImageResource(
                        resource.getDrawableId("mc_forum_tools_bar_button1"));
                faceLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    protected abstract void exitNoSaveEvent();

    protected abstract void exitSaveEvent();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes one layer per press in this order: place list, emoticons, audio,
        // visibility choices, and then the unsaved-change dialog; only when none applies does it
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (poiBox.getVisibility() == View.VISIBLE) {
                poiBox.setVisibility(View.GONE);
                closeAnimation.start();
                poiBox.setAnimation(closeAnimation);
                return true;
            } else if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
                chooseFace.setImageResource(
                        resource.getDrawableId("mc_forum_tools_bar_button1"));
                // Only the field is set here, without calling changeKeyboardState, so the keyboard
                // is not shown again just by closing the emoticon panel.
                keyboardState = KEYBOARD_STATE_SHOW;
                return true;
            } else if (audioLayout.getVisibility() == View.VISIBLE) {
                audioLayout.setVisibility(View.GONE);
                takeVoice.setImageResource(
                        resource.getDrawableId("mc_forum_tools_bar_button5_n"));
                return true;
            } else if (setVisibleGroup.getVisibility() == View.VISIBLE) {
                setVisibleGroup.setVisibility(View.GONE);
                setVisible.setImageResource(
                        resource.getDrawableId("mc_forum_tools_bar_button6_n"));
                return true;
            } else if (exitCheckChanged()) {
                exitAlertDialog.show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when the draft differs from its starting state; back handling uses it to decide
     * between the exit dialog and closing.
     */
    protected abstract boolean exitCheckChanged();

    /**
     * Called by the publish button only while publishIng is false; the subclass sends the post.
     */
    protected abstract boolean publicTopic();

    // UI界面提示LOADING
    private void showLoadingBox() {
        // Posted through mHandler, so callers on any thread can request the spinner.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingBox.setVisibility(View.VISIBLE);
                progressBar.show();
            }
        });
    }
    
    // 隐藏LOADING
    private void hideLoadingBox() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The visibility check makes repeat calls harmless when the box is already hidden.
                if (loadingBox.getVisibility() == View.VISIBLE) {
                    loadingBox.setVisibility(View.GONE);
                    progressBar.hide();
                }
            }
        });
    }
    /**
     * Picture insertion, emoticon insertion and the focus requests go through this accessor, so an
     * override changes where they act.
     */
    protected EditText getContentEditText() {
        return contentEdit;
    }

    @Override
    protected void updateUIAfterUpload(UploadPicModel uploadPicModel) {
        // The bitmap shown inline is decoded from the change path, while the cache key and the
        // text marker use the upload path.
        updateUIAfterUpload(uploadPicModel.getUploadPath(),
                ImageUtil.getBitmapFromMedia(this, uploadPicModel.getChangePath()));
    }

    /**
     * Places a picture in the content at the cursor on a line of its own: a newline is inserted
     * first if the character before the cursor is not already one, then the marked path with an
     * image span, and then a trailing newline.
     */
    protected void updateUIAfterUpload(String picPath, Bitmap tBitmap) {
        imageCache.put(picPath, new WeakReference<Bitmap>(tBitmap));

        String content = getContentEditText().getText().toString();
        int cursorPos = getContentEditText().getSelectionEnd();
        char lastC = 0;
        try {
            // At cursor 0 the charAt call throws and lastC stays 0, so no leading newline is
            // added; with content "ab" and the cursor at 2, lastC is 'b' and a newline is
            // inserted.
            lastC = content.charAt(cursorPos - 1);
        } catch (Exception e) {
        }
        if (lastC != 0 && lastC != '\n') {
            Editable editable = getContentEditText().getText();
            editable.insert(cursorPos, "\n");
        }

        // Example: path "/p.jpg" gives a 9-character marker made of splitChar, tagImg, the 6 path
        // characters and splitChar, all covered by one image span.
        String spanText = String.valueOf(splitChar) + String.valueOf(tagImg) + picPath + splitChar;
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanText);
        ImageSpan imageSpan = new ImageSpan(this, tBitmap, ImageSpan.ALIGN_BASELINE);
        ssb.setSpan(imageSpan, 0, spanText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The cursor is read again because the newline inserted before it moved the selection end.
        cursorPos = getContentEditText().getSelectionEnd();
        Editable editable = getContentEditText().getText();
        editable.insert(cursorPos, ssb);
        cursorPos = getContentEditText().getSelectionEnd();
        editable = getContentEditText().getText();
        editable.insert(cursorPos, "\n");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cached bitmaps are recycled when the activity is destroyed, and location updates are
        // stopped if LocationUtil was set up.
        recycleImageCache();

        if (locationUtil != null) {
            locationUtil.stopLocation();
        }
    }

    private void recycleImageCache() {
        if (imageCache != null && !imageCache.isEmpty()) {
            Set<String> keySet = imageCache.keySet();
            Iterator<String> it = keySet.iterator();
            String key = null;
            // Entries whose bitmap has already been collected, or already recycled, are skipped;
            // the map is then cleared so no stale references remain.
            while (it.hasNext()) {
                key = it.next();
                WeakReference<Bitmap> weakBitmap = imageCache.get(key);
                if (weakBitmap != null) {
                    Bitmap bitmap = weakBitmap.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            imageCache.clear();
        }
    }
}
