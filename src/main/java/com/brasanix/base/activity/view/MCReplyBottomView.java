/*
 * Builds the reply input bar shown at the bottom of a forum page: a text box with a send button, a
 * press-to-talk recorder, an emoji panel and a "more" panel with voice, picture, mention and
 * location entries. The constructor loads resources and any cached location, inflates the bar and
 * wires the outer buttons, while the emoji and "more" panels are inflated from ViewStubs and wired
 * only on first use. A send builds a SimpleReplyModel in ReplyAsyncTask and hands it to the host's
 * BottomLisener, and a recording is first uploaded through BottomLisener.uploadAudio, then sent as
 * an audio reply. Picked pictures live in the shared MCSelectImageHelper upload list, mirrored by
 * thumbnails in pictureBox. The host activity has to forward onActivityResult and back presses
 * (onKeyDown) and call destroy when it leaves.
 */
package com.brasanix.base.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.brasanix.base.activity.CropImgActivity;
import com.brasanix.base.activity.adapter.FacePagerAdapter;
import com.brasanix.base.activity.adapter.PoiAdapter;
import com.brasanix.base.activity.helper.MCSelectImageHelper;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.AudioRecordUtil;
import com.brasanix.base.activity.utils.MCFaceUtil;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.person.activity.MentionFriendActivity;
import com.brasanix.base.person.activity.task.MentionFriendReturnDelegate;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.LocationService;
import com.brasanix.forum.android.service.impl.LocationServiceImpl;
import com.brasanix.forum.android.util.ImageUtil;
import com.brasanix.forum.android.util.LocationUtil;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PoiUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Inflates its layout into itself with attachToRoot set to true, so the view stored in the view
 * field is this same layout, and every lookup below searches this view's own subtree.
 */
public class MCReplyBottomView extends RelativeLayout {
    
    /**
     * Static, so every construction rewrites it for all instances; cameraPhoto passes this path to
     * the camera app as the output file, and onActivityResult reads the photo back from the same
     * path.
     */
    public static String CAMERA_PATH;
    
    /**
     * Returned by both async tasks when no BottomLisener is set; UploadAudioFileAsyncTask compares
     * its result with this value to show the upload-failed toast.
     */
    public static final String ERROR = "error";
    
    /**
     * Joined to the audio cache directory by getRecordAbsolutePath; the name is fixed, so each new
     * recording overwrites the file left by the previous one.
     */
    public static final String AUDIO_TEMP_FILE_NAME = "audio_record_reply_temp.amr";
    
    /**
     * Passed to CropImgActivity as the "showCrop" extra by cropPic; onActivityResult always passes
     * IMG_NONE_ACTION.
     */
    public static final int IMG_NONE_ACTION = 0;
    public static final int IMG_CROP_ACTION = 1;
    public static final int IMG_ROTATE_ACTION = 2;

    /**
     * Limit in whole seconds: TimeThread stops the recording once the elapsed seconds reach this
     * value, so a take lasts at most about 59 seconds.
     */
    public static final int MAX_RECORD_TIME = 59;
    /**
     * Upper end of the scale MonitorThread maps the recorder amplitude onto, giving levels 0 to 20
     * of which only 0 to 9 pick distinct images.
     */
    public static final int MAX_UV_VALUE = 20;

    /**
     * Action codes understood by onClickAction, showCurrentView, setOuterBtnDisplay and
     * hideInnerBtns; RETURN_ACTION matches none of the specific branches, so passing it to
     * showCurrentView just closes the panels and the keyboard.
     */
    public static final int MORE_ACTION = 1;
    public static final int FACE_ACTION = 2;
    public static final int RECORD_ACTION = 3;
    public static final int POI_ACTION = 4;
    public static final int EDIT_ACTION = 5;
    public static final int AT_ACTION = 6;
    public static final int PIC_ACTION = 7;
    public static final int RETURN_ACTION = 8;
    
    /**
     * Request codes this view uses with startActivityForResult; results only arrive here if the
     * host activity forwards them to onActivityResult.
     */
    public static final int LOCAL_REQUEST_CODE = 200;
    public static final int CAMERA_REQUEST_CODE = 100;
    public static final int ZOOM_REQUEST_CODE = 300;

    /**
     * Upload kinds sent to CropImgActivity; cropPic keeps UPLOAD_ICON but replaces any other value
     * with UPLOAD_IMAGE or UPLOAD_IMAGE_GIF by file suffix.
     */
    public static final int UPLOAD_ICON = 1;
    public static final int UPLOAD_IMAGE = 2;
    public static final int UPLOAD_IMAGE_GIF = 3;

    
    /**
     * Emoji definitions from MCFaceUtil, handed to FacePagerAdapter when the emoji panel is first
     * built.
     */
    private List<LinkedHashMap> faceList;
    
    /**
     * Looked up again on every click; once a ViewStub has been inflated it is replaced in the tree
     * and findViewById returns null, which is why onClickAction checks for null.
     */
    private ViewStub faceStub;
    private ViewStub moreStub;
    
    private LayoutInflater inflater;
    
    private MCResource mcResource;
    
    private View view;
    
    /**
     * The panel fields stay null until showFaceView or showMoreView finds them, so code that runs
     * before the first panel click must check them for null.
     */
    public RelativeLayout faceBox;
    public RelativeLayout moreBox;
    protected RelativeLayout poiBox;
    public RelativeLayout locationBox;
    public LinearLayout faceSelcetBox;
    public RelativeLayout recordBox;
    public RelativeLayout publishLocationBox;
    public RelativeLayout mentionFriendLayout;
    public LinearLayout pictureBox;
    public Button faceBtn;
    
    private Button recordBtn;
    private EditText replyEdit;
    private Button pressRecordBtn;
     
    private Button sendReplyBtn;

    private Button voiceBtn;
    private Button faceButton;
    private Button moreBtn;
    private Button poiCloseBtn;
    private Button mentionFriendBtn;
    private Button pictureBtn;
    private Button locationBtn;
    
    private LinearLayout faceBoxLayout;
    private LinearLayout voiceBoxLayout;
    private LinearLayout picBoxLayout;
    private LinearLayout friendBoxLayout;
    private LinearLayout locationBoxLayout;
    
    private ImageView recordImg;
    private TextView recordTimeText;
    
    protected TextView voiceText;
    private TextView publishLocationText;
    protected TextView noPoiText;
    private ViewPager facePager;
    private FacePagerAdapter facePagerAdapter;
    
    private ImageView select1;
    private ImageView select2;
    private ImageView select3;
    
    private RelativeLayout loadingBox;
    private MCProgressBar progressBar;
    
    /**
     * Created in the constructor, so it posts to the thread that built the view; the timer and
     * level threads and the location callback use it to change widgets.
     */
    protected Handler mHandler;
    
    /**
     * Page indicator images for the emoji pager; onPageSelected highlights the entry whose index
     * equals the page, so only three pages are shown.
     */
    private ImageView[] selects;
    private MediaRecorder mRecorder = null;

    /**
     * Millisecond timestamps of the current recording; time holds the whole seconds between them,
     * computed in recorded.
     */
    private long startTime;
    private long endTime;
    /**
     * Server path returned by a successful audio upload, sent with the reply; clearAudioTempFile
     * resets it to null.
     */
    private String audioPath;
    private String recordAbsolutePath;
    private int time;

    /**
     * isRecording is the loop condition of both recording threads; isOverTime is set when the time
     * limit has already stopped a take, so the finger lift does not stop it a second time.
     */
    private boolean isRecording = false;
    private boolean isOverTime = false;

    /**
     * Permission flags, all true by default; setUploadPerm changes the record and picture flags
     * together but not the reply flag.
     */
    private boolean isRecordPerm = true;
    private boolean isUpoloadPicPerm = true;
    private boolean isReplyPerm = true;
    
    private Context context;

    /**
     * Only one task of each kind is kept; starting a new one cancels the one held here first.
     */
    private ReplyAsyncTask replyAsyncTask;
    private UploadAudioFileAsyncTask uploadAudioFileAsyncTask;
    
    /**
     * Coordinates taken from the cached location at construction or from the latest getLocation
     * callback, and copied into every text reply.
     */
    private double longitude;
    private double latitude;
    
    private String locationStr;

    private LocationUtil locationUtil;
    private PoiUtil poiUtil;
    private LocationService locationService;
    
    private ProgressDialog myDialog;
    
    /**
     * When true, a picture coming back from cropping is sent at once instead of being shown as a
     * thumbnail.
     */
    private boolean isSendNow = false;
    
    protected PoiAdapter poiAdapter;
    
    /**
     * Place names for the location list; replaced by the list PoiUtil delivers, and indexed by
     * position when an item is tapped.
     */
    protected List<String> pois;
    
    /**
     * False while a place-name request is pending; the location box click uses it to decide
     * between showing the spinner and the list.
     */
    private boolean poiComplete = false;
    
    /**
     * Address prefix built by the location callback; a chosen place name is appended to it to form
     * locationStr.
     */
    private String baseLocationStr;
    
    /**
     * Slide animations for the place list, created once in showMoreView.
     */
    private TranslateAnimation openAnimation;
    private TranslateAnimation closeAnimation;
    
    /**
     * Values toggled by getLocation and copied into the reply so the receiver knows whether a
     * location was requested.
     */
    private final int REQUIRE_LOCATION_ON = 1;
    private final int REQUIRE_LOCATION_OFF = 0;
    
    private int requireLocation = REQUIRE_LOCATION_OFF;
    
    /**
     * True whenever no location request is outstanding: after a cached fix, after any callback, or
     * when location is switched off.
     */
    private boolean locationComplete = false;
    
    /**
     * Set only by a non-null location callback; until then the location box click does not open
     * the place list.
     */
    protected boolean isLocationSucc = false;
    
    protected RelativeLayout poiLoadingContainer;
    
    protected MCProgressBar poiProgressBar;
    
    protected ListView poiList;
    
    protected TextView poiText;
    
    /**
     * Users offered by the mention picker; passed to MentionFriendActivity as an extra.
     */
    private List<UserInfoModel> postsUserList;
    
    /**
     * Friends picked through the mention picker; getMentionedFriend rebuilds it from the current
     * text, so deleting a mention from the text also removes it here.
     */
    private List<UserInfoModel> mentionedFriends;
    
    /**
     * Marks the end of a nickname after "@"; a mention with no space after it is not recognised.
     */
    private char spaceChar = ' ';
    
    /**
     * Storage root reported by MCLibIOUtil; FILE_DIR_PATH and CAMERA_PATH are built on top of it.
     */
    private String BASE_LOCATION;
    
    private String FILE_DIR_PATH;
    
    /**
     * Set by setOuterBtnDisplay; showMoreView reads it only when the panel is first built, and
     * onClickRecord reads it on each click.
     */
    private int outerBtnAction = IMG_NONE_ACTION;

    /**
     * Applied only when the "more" panel is first built, so hideInnerBtns has to be called before
     * the user first opens that panel.
     */
    private int[] hideInnerBtns;
    
    private BottomLisener bottomLisener;
    
    private String LOCAL_POSITION_DIR = CropImgActivity.LOCAL_POSITION_DIR;
    
    /**
     * Largest accepted reply length in characters; the send button rejects longer text with a
     * toast.
     */
    private final int CONTENT_MAX_LEN = 7000;

    public BottomLisener getBottomLisener() {
        return bottomLisener;
    }

    public void setBottomLisener(BottomLisener bottomLisener) {
        this.bottomLisener = bottomLisener;
    }

    /**
     * Code-built instances take the same path as ones inflated from XML, with no attribute set.
     */
    public MCReplyBottomView(Context context) {
        this(context, null);
    }
    
    /**
     * The context field has to be set before initData, because initBaseData reads it; initData
     * must in turn precede initViews, which needs the inflater and mcResource it creates.
     */
    public MCReplyBottomView(Context context, AttributeSet attris) {
        super(context, attris);
        this.context = context;
        initData(context);
        initLocalLocation();
        initViews();
        initWidgetActions();
    }
    
    /**
     * Creates the thumbnail lists used by the picture row; imageCache is created separately inside
     * initBaseData.
     */
    private void initData(Context context) {
        initBaseData();
        mcResource = MCResource.getInstance(context);
        inflater = LayoutInflater.from(context);
        faceList = MCFaceUtil.getFaceConstant(context).getFaceList();
        mHandler = new Handler();
        pois = new ArrayList<String>();
        postsUserList = new ArrayList<UserInfoModel>();
        mentionedFriends = new ArrayList<UserInfoModel>();
        views = new ArrayList<View>();
        closeImgs = new ArrayList<ImageView>();
    }
    
    /**
     * Works out the storage directory for camera and crop files and creates it when missing, so
     * the camera app has a folder to write into.
     */
    private void initBaseData() {
      BASE_LOCATION = MCLibIOUtil.getBaseLocalLocation(context);
      FILE_DIR_PATH = BASE_LOCATION + LOCAL_POSITION_DIR;
      CAMERA_PATH = BASE_LOCATION + LOCAL_POSITION_DIR + "brasanix_gallery_camera_img.jpg";
      if (!MCLibIOUtil.isDirExist(FILE_DIR_PATH)) {
          MCLibIOUtil.makeDirs(FILE_DIR_PATH);
      }
      imageCache = new HashMap<String, WeakReference<Bitmap>>();
    }
    
    /**
     * Only the controls of the outer bar are looked up here; panel widgets are found later by
     * showMoreView and showFaceView once their stubs are inflated.
     */
    private void initViews() {
        view = inflater.inflate(mcResource.getLayoutId("mc_forum_posts_reply_bottom_view"), this, true);
        moreBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_take_more"));
        faceBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_take_face"));
        recordBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_take_record"));
        pressRecordBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_press_record_btn"));
        sendReplyBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_send_reply_btn"));
        replyEdit = (EditText) view.findViewById(mcResource.getViewId("mc_forum_reply_edit"));
        recordBox = (RelativeLayout) view.findViewById(mcResource.getViewId("mc_forum_record_layout"));
        recordImg = (ImageView) view.findViewById(mcResource.getViewId("mc_forum_record_img"));
        recordTimeText = (TextView) view.findViewById(mcResource.getViewId("mc_forum_record_time_text"));
    }
    
    private void initWidgetActions() {
        // Touching the text box runs EDIT_ACTION, closing the emoji and "more" panels while
        // keeping the keyboard; returning false lets the EditText still place the cursor and open
        // the keyboard.
        replyEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                replyEdit.requestFocus();
                onClickAction(EDIT_ACTION);
                return false;
            }
        });
        sendReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless LoginInterceptor.doInterceptor returns true; the same
                // gate guards the more, emoji and record buttons.
                if (LoginInterceptor.doInterceptor(context, null)) {
                    if (isReplyPerm) {
                        String content = getReplyEdit().getText().toString();
                        List<UploadPicModel> uploadPicList = 
                            MCSelectImageHelper.getInstance().getUploadList();
                        // A send needs text or at least one picture; for example, 7001 characters
                        // exceed CONTENT_MAX_LEN and only raise the too-long toast.
                        if (StringUtil.isEmpty(content) && uploadPicList.size() <= 0) {
                            warnMessageById("mc_forum_publish_min_length_error");
                        } else if (!StringUtil.isEmpty(content) &&
                                content.length() > CONTENT_MAX_LEN) {
                            warnMessageById("mc_forum_publish_max_length_error");
                        } else {
                            // A typed send replaces any uploaded but unsent recording: the audio
                            // flag is cleared and the temp file and audio path are discarded.
                            isReplyText = true;
                            if (isReplyAudio) {
                                isReplyAudio = false;
                                clearAudioTempFile();
                            }
                            if (replyAsyncTask != null) {
                                replyAsyncTask.cancel(true);
                            }
                            replyAsyncTask = new ReplyAsyncTask();
                            replyAsyncTask.execute();
                        }
                    } else {
                        warnMessageById("mc_forum_permission_cannot_reply_topic");
                    }
                }
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginInterceptor.doInterceptor(context, null)) {
                    onClickAction(MORE_ACTION);
                }
            }
        });
        faceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginInterceptor.doInterceptor(context, null)) {
                    onClickAction(FACE_ACTION);
                }
            }
        });
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginInterceptor.doInterceptor(context, null)) {
                    onClickRecord();
                }
            }
        });
        // Holding the button records and releasing or cancelling stops it; when the time limit has
        // already stopped the take, isOverTime skips the second stop. Returning true keeps the
        // gesture so the up event arrives here.
        pressRecordBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressRecordBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_new_chat_input_bar_button1_h"));
                    recordBox.setVisibility(View.VISIBLE);
                    recording();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    pressRecordBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_new_chat_input_bar_button1_n"));
                    recordBox.setVisibility(View.GONE);
                    if (!isOverTime) {
                        recorded();
                    }
                }
                return true;
            }
        });
    }
    
    
    /**
     * Chooses which of the record and emoji buttons sits on the outer bar; any action other than
     * RECORD_ACTION shows the emoji button.
     */
    public void setOuterBtnDisplay(int action) {
        outerBtnAction = action;
        switch (action) {
        case FACE_ACTION:
            recordBtn.setVisibility(View.GONE);
            faceBtn.setVisibility(View.VISIBLE);
            break;
        case RECORD_ACTION:
            recordBtn.setVisibility(View.VISIBLE);
            faceBtn.setVisibility(View.GONE);
            break;
        default:
            recordBtn.setVisibility(View.GONE);
            faceBtn.setVisibility(View.VISIBLE);
            break;
        }
    }
    
    /**
     * Stores the actions whose entries the "more" panel hides; the array is read only when that
     * panel is first built.
     */
    public void hideInnerBtns(int[] actions) {
        hideInnerBtns = actions;
    }
    
    /**
     * The stub is inflated and the panel built before showCurrentView runs, because
     * showCurrentView reads moreBox and faceBox for MORE_ACTION and FACE_ACTION and needs them
     * set.
     */
    private void onClickAction(int action) {
        switch (action) {
        case FACE_ACTION:
            faceStub = (ViewStub) view.findViewById(mcResource.getViewId("mc_forum_face_layout"));
            if (faceStub != null) {
                faceStub.setVisibility(View.VISIBLE);
            }
            showFaceView();
            break;
        case MORE_ACTION:
            moreStub = (ViewStub) view.findViewById(mcResource.getViewId("mc_forum_more_stub"));
            if (moreStub != null) {
                moreStub.setVisibility(View.VISIBLE);
            }
            showMoreView();
            break;
        }
        isShowRecordBar(false);
        showCurrentView(action);
    }
    
    /**
     * Closes every panel the action does not target and the place list; EDIT_ACTION keeps the
     * keyboard, while other actions hide it and toggle their own panel. For example, FACE_ACTION
     * with the emoji panel open closes it, resets the icon and shows the keyboard again.
     */
    private void showCurrentView(int action) {
        if (action != MORE_ACTION && moreBox != null) {
            moreBox.setVisibility(View.GONE);
        }
        if (action != FACE_ACTION) {
            faceBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_chat_icon1"));
            if (faceBox != null) {
                faceBox.setVisibility(View.GONE);
            }
        }
        if (poiBox != null) {
            poiBox.setVisibility(View.GONE);
        }
        if (action == EDIT_ACTION) {
            if (faceBox != null && faceBox.getVisibility() == View.VISIBLE) {
                faceBox.setVisibility(View.GONE);
            }
            if (moreBox != null && moreBox.getVisibility() == View.VISIBLE) {
                moreBox.setVisibility(View.GONE);
            }
        } else {
            hideSoftKeyboard();
            if (action == MORE_ACTION) {
                if (moreBox.getVisibility() == View.VISIBLE) {
                    moreBox.setVisibility(View.GONE);
                } else {
                    moreBox.setVisibility(View.VISIBLE);
                }
            }
            if (action == FACE_ACTION) {
                if (faceBox.getVisibility() == View.VISIBLE) {
                    faceBox.setVisibility(View.GONE);
                    faceBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_chat_icon1"));
                    showSoftKeyboard();
                } else {
                    faceBox.setVisibility(View.VISIBLE);
                    faceBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_chat_icon5"));
                }
            }
        }
    }
    
    /**
     * Toggles between the text box and the press-to-talk button; when recording is the outer
     * button, leaving record mode puts focus back in the text box and opens the keyboard.
     */
    private void onClickRecord() {
        if (isRecordPerm) {
            if (pressRecordBtn.getVisibility() == View.GONE) {
                isShowRecordBar(true);
                hideSoftKeyboard();
            } else {
                isShowRecordBar(false);
                if (outerBtnAction == RECORD_ACTION) {
                    replyEdit.requestFocus();
                    showSoftKeyboard();
                }
            }
        } else {
            warnMessageById("mc_forum_permission_cannot_record");
        }
    }
    
    /**
     * Runs its body once, guarded by moreBox being null; the widgets it finds come from the
     * inflated "more" stub, so the stub must be inflated first.
     */
    private void showMoreView() {
        if (moreBox == null) {
            moreBox = (RelativeLayout) view.findViewById(mcResource.getViewId("mc_froum_more_box"));
            
            voiceBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_take_voice"));
            faceButton = (Button) view.findViewById(mcResource.getViewId("mc_forum_face_voice"));
            
            faceBoxLayout = (LinearLayout) view.findViewById(mcResource.getViewId("mc_forum_take_face_box"));
            voiceBoxLayout = (LinearLayout) view.findViewById(mcResource.getViewId("mc_forum_take_voice_box"));
            locationBoxLayout = (LinearLayout) view.findViewById(mcResource.getViewId("mc_forum_take_location_box"));
            friendBoxLayout = (LinearLayout) view.findViewById(mcResource.getViewId("mc_forum_take_friend_box"));
            picBoxLayout = (LinearLayout) view.findViewById(mcResource.getViewId("mc_forum_take_pic_box"));
            
            voiceText = (TextView) view.findViewById(mcResource.getViewId("mc_forum_posts_voic_text"));
            
            locationBox = (RelativeLayout) view.findViewById(mcResource.getViewId("mc_forum_publish_location_box"));
            locationBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_location"));
            loadingBox = (RelativeLayout) view.findViewById(mcResource.getViewId("mc_forum_loading_container"));
            progressBar = (MCProgressBar) view.findViewById(mcResource.getViewId("mc_forum_progress_bar"));
            publishLocationBox = (RelativeLayout) view.findViewById(mcResource.getViewId("mc_forum_publish_location_box"));
            publishLocationText = (TextView) view.findViewById(mcResource.getViewId("mc_forum_publish_location_text"));
            poiBox = (RelativeLayout) view.findViewById(mcResource.getViewId("mc_froum_poi_box"));
            poiText = (TextView) view.findViewById(mcResource.getViewId("mc_forum_poi_text"));
            noPoiText = (TextView) view.findViewById(mcResource.getViewId("mc_forum_no_poid_Text"));
            poiList = (ListView) view.findViewById(mcResource.getViewId("mc_forum_poi_list"));
            poiLoadingContainer = (RelativeLayout) view.findViewById(mcResource.getViewId("mc_forum_poi_loading_container"));
            poiCloseBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_poi_close"));
            poiProgressBar = (MCProgressBar) view.findViewById(mcResource.getViewId("mc_forum_poi_progress_bar"));
            poiAdapter = new PoiAdapter(context, new ArrayList<String>());
            poiList.setAdapter(poiAdapter);
            
            mentionFriendBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_friend"));

            // Offsets are in pixels along Y: the list slides from 550 down to 30 when opening and
            // from 30 to 500 when closing, each over 300 ms.
            openAnimation = new TranslateAnimation(0, 0, 550, 30);
            openAnimation.setDuration(300);
            
            closeAnimation = new TranslateAnimation(0, 0, 30, 500);
            closeAnimation.setDuration(300);
            
            
            pictureBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_pic_btn"));
            pictureBox = (LinearLayout) view.findViewById(mcResource.getViewId("mc_forum_image_box"));
            
            //语音按钮事件
            voiceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRecord();
                }
            });
            //表情按钮事件
            faceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAction(FACE_ACTION);
                }
            });
            //定位按钮事件
            locationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLocation();
                }
            });
            locationBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MCLogUtil.e("MCReplyBottomView", "isLocationSucc=" + isLocationSucc);
                    // The place list opens only after a successful location; while places are
                    // still loading it shows the spinner, otherwise the list or the no-places
                    // text.
                    if (isLocationSucc) {
                        openAnimation.start();
                        poiBox.setAnimation(openAnimation);
                        MCLogUtil.e("MCReplyBottomView", "pois=" + (pois == null ? "is null" : "not null") + "-------" + pois.size());
                        if ((pois == null || pois.isEmpty()) && !poiComplete) {
                            poiBox.setVisibility(View.VISIBLE);
                            poiCloseBtn.setVisibility(View.VISIBLE);
                            poiLoadingContainer.setVisibility(View.VISIBLE);
                            poiProgressBar.show();
                        } else {
                            MCLogUtil.e("MCReplyBottomView", "pois=" + pois.size());
                            poiBox.setVisibility(View.VISIBLE);
                            poiCloseBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            poiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    closeAnimation.start();
                    poiBox.setAnimation(closeAnimation);
                    poiBox.setVisibility(View.GONE);
                    // Joins the address prefix with the tapped place, e.g. a prefix of
                    // "CityDistrictStreet" and a place "Park" give "CityDistrictStreetPark".
                    locationStr = baseLocationStr + pois.get(position);
                    publishLocationText.setText(locationStr);
                }
            });
            poiCloseBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    poiBox.setVisibility(View.GONE);
                }
            });
            // @功能事件
            mentionFriendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set on the shared delegate before the picker starts, so the
                    // picker's choice comes back here. "@" is inserted at the cursor every time;
                    // the nickname follows only for a user id above -1 while fewer than 20
                    // mentions remain in the text, otherwise a toast shows the limit.
                    MentionFriendReturnDelegate.getInstance().setOnLoginChannelListener(
                            new MentionFriendReturnDelegate.OnMentionChannelListener() {
                                @Override
                                public void changeMentionFriend(UserInfoModel mentionFriend) {
                                    getReplyEdit().getText().insert(getReplyEdit().getSelectionEnd(), "@");
                                    if(mentionFriend.getUserId() > -1) {
                                        getMentionedFriend();
                                        if(mentionedFriends.size() < 20) {
                                            getReplyEdit().getText().insert(getReplyEdit().getSelectionEnd(), "" + mentionFriend.getNickname() + " ");
                                            mentionedFriends.add(mentionFriend);
                                        } else {
                                            String string = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_mention_friend_count"), "20", context);
                                            warnMessageByStr(string);
                                        }
                                    }
                                }
                            });
                    Intent intent = new Intent(context, MentionFriendActivity.class);
                    // The cast requires the list passed to setPostsUserList to be an ArrayList,
                    // since it goes into the intent as a Serializable extra.
                    intent.putExtra("postsUserList", (ArrayList<UserInfoModel>)postsUserList);
                    context.startActivity(intent);
                }
            });
            // 添加图片事件
            pictureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isUpoloadPicPerm) {
                        // Picks the action by comparing the chosen label with the two resource
                        // strings, so both labels must differ.
                        final String[] names = { mcResource.getString("mc_forum_take_photo"),
                                mcResource.getString("mc_forum_gallery_pic") };
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder((Activity) context)
                                .setTitle(mcResource.getString("mc_forum_publish_choose"))
                                .setItems(names,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (names[which].equals(mcResource.getString("mc_forum_take_photo"))) {
                                                    cameraPhoto();
                                                } else if (names[which].equals(mcResource.getString("mc_forum_gallery_pic"))) {
                                                    localPhoto();
                                                }
                                            }
                                        });
                        alertDialog.show();
                    } else {
                        warnMessageById("mc_forum_permission_cannot_upload_pic");
                    }
                }
            });
            // Shows inside the panel whichever of voice and emoji is not on the outer bar: a
            // record button outside leaves emoji inside, and the reverse.
            switch (outerBtnAction) {
            case RECORD_ACTION:
                voiceBoxLayout.setVisibility(View.GONE);
                faceBoxLayout.setVisibility(View.VISIBLE);
                break;
            case FACE_ACTION:
                voiceBoxLayout.setVisibility(View.VISIBLE);
                faceBoxLayout.setVisibility(View.GONE);
                break;
            }
            // Runs after the outer-button swap, so an entry listed here stays hidden even when the
            // swap would show it.
            if (hideInnerBtns != null) {
                for (int i = 0; i < hideInnerBtns.length; i++) {
                    switch (hideInnerBtns[i]) {
                    case FACE_ACTION:
                        faceBoxLayout.setVisibility(View.GONE);
                        break;
                    case RECORD_ACTION:
                        voiceBoxLayout.setVisibility(View.GONE);
                        break;
                    case AT_ACTION:
                        friendBoxLayout.setVisibility(View.GONE);
                        break;
                    case PIC_ACTION:
                        picBoxLayout.setVisibility(View.GONE);
                        break;
                    case POI_ACTION:
                        locationBoxLayout.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Builds the emoji pager once, guarded by faceBox being null; the emoji stub must be inflated
     * first.
     */
    private void showFaceView() {
        if (faceBox == null) {
            faceBox = (RelativeLayout) view.findViewById(mcResource.getViewId("mc_forum_face_box"));
            faceSelcetBox = (LinearLayout) view.findViewById(mcResource.getViewId("mc_forum_page_indicate_bar"));
            facePager = (ViewPager) view.findViewById(mcResource.getViewId("mc_forum_face_pager"));
            select1 = (ImageView) view.findViewById(mcResource.getViewId("mc_forum_select1"));
            select2 = (ImageView) view.findViewById(mcResource.getViewId("mc_forum_select2"));
            select3 = (ImageView) view.findViewById(mcResource.getViewId("mc_forum_select3"));
            facePagerAdapter = new FacePagerAdapter(context, faceList);
            facePager.setAdapter(facePagerAdapter);
            selects = new ImageView[] { select1, select2, select3 };
            facePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Marks only the indicator whose index equals the selected page; on a page
                    // beyond the third no indicator is highlighted.
                    for (int i = 0; i < selects.length; i++) {
                        if (i == position) {
                            selects[i].setImageDrawable(context.getResources().getDrawable(mcResource.getDrawableId("mc_forum_select2_2")));
                        } else {
                            selects[i].setImageDrawable(context.getResources().getDrawable(mcResource.getDrawableId("mc_forum_select2_1")));
                        }

                    }
                }
            });
            
            facePagerAdapter.setOnFaceImageClickListener(new FacePagerAdapter.OnFaceImageClickListener() {
                @Override
                public void onFaceImageClick(String tag, Drawable drawable) {
                    // The emoji's text tag is stored in the text and covered by an image span, so
                    // the box shows the picture while getText returns the tag; it is inserted at
                    // the cursor end.
                    SpannableStringBuilder spannable = new SpannableStringBuilder(tag);
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    spannable.setSpan(span, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int p2 = replyEdit.getSelectionEnd();
                    replyEdit.getText().insert(p2, spannable);
                }
            });
        }
    }
    
    /**
     * Switching to record mode hides the text box and send button and then closes panels and the
     * keyboard through showCurrentView; switching back only restores the text controls.
     */
    private void isShowRecordBar(boolean isShow) {
        if (isShow) {
            recordBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_chat_icon5"));
            replyEdit.setVisibility(View.GONE);
            sendReplyBtn.setVisibility(View.GONE);
            pressRecordBtn.setVisibility(View.VISIBLE);
            showCurrentView(RECORD_ACTION);
        } else {
            recordBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_chat_icon9"));
            replyEdit.setVisibility(View.VISIBLE);
            sendReplyBtn.setVisibility(View.VISIBLE);
            pressRecordBtn.setVisibility(View.GONE);
        }
    }
    
    /**
     * Posts to the handler so it can be called from any thread; loadingBox exists only after the
     * "more" panel has been built.
     */
    protected void showLoadingBox () {
        mHandler.post(new Runnable() {
            public void run() {
                loadingBox.setVisibility(View.VISIBLE);
                progressBar.show();
            }
        });
    }
    
    protected void hideLoadingBox () {
        mHandler.post(new Runnable() {
            public void run() {
                if (loadingBox.getVisibility() == View.VISIBLE) {
                    loadingBox.setVisibility(View.GONE);
                    progressBar.hide();
                }
            }
        });
    }
    
    /**
     * Deletes the previous take before starting so the fixed temp file holds only this recording,
     * then starts the timer and level threads, which run while mRecorder is set and isRecording is
     * true.
     */
    private void recording() {
        recordAbsolutePath = getRecordAbsolutePath();
        File f = new File(recordAbsolutePath);
        if (f.exists()) {
            f.delete();
        }
        mRecorder = AudioRecordUtil.startRecording(recordAbsolutePath);
        isRecording = true;
        isOverTime = false;
        startTime = System.currentTimeMillis();
        new TimeThread().start(); 
        new MonitorThread().start();
    }
    
    /**
     * The result is the same fixed file on every call, so recording, uploading and clearing all
     * touch one file.
     */
    public String getRecordAbsolutePath() {
        String baseLocation = MCLibIOUtil.getAudioCachePath(context);
        String recordAbsolutePath =  baseLocation + AUDIO_TEMP_FILE_NAME;
        return recordAbsolutePath;
    }
    
    /**
     * Duration is truncated to whole seconds: a 0.8 s press gives 0 and only a too-short toast,
     * while 3.4 s gives 3 and starts the upload, cancelling any earlier upload first.
     */
    private void recorded() {
        endTime = System.currentTimeMillis(); 
        time = (int) ((endTime - startTime) / 1000); 
        AudioRecordUtil.stopRecording(mRecorder);
        mRecorder = null;
        isRecording = false;
        if (time < 1) {
            warnMessageById("mc_forum_warn_recorder_min_len");
        } else {
            if (uploadAudioFileAsyncTask != null) {
                uploadAudioFileAsyncTask.cancel(true);
            }
            uploadAudioFileAsyncTask = new UploadAudioFileAsyncTask();
            uploadAudioFileAsyncTask.execute();
        }
    }
    
    /**
     * Pre-fills coordinates and address from the cached fix, if any, so a reply can carry a
     * location without a new request.
     */
    private void initLocalLocation() {
        locationUtil = LocationUtil.getInstance(context);
        poiUtil = PoiUtil.getInstance(context);
        locationService = new LocationServiceImpl(context);
        BDLocation locationModel = locationUtil.getCacheLocation();
        if (locationModel != null) {
            longitude = locationModel.getLongitude();
            latitude = locationModel.getLatitude();
            locationStr = locationModel.getAddrStr();
            locationComplete = true;
        }
    }
    
    /**
     * Each call flips location on or off. Turning off hides the box and marks location complete;
     * turning on shows the box with a loading message, then asks for a fix and for place names in
     * parallel, or shows the failure text when no location client exists.
     */
    protected void getLocation() {
        if (requireLocation == REQUIRE_LOCATION_ON) {
            requireLocation = REQUIRE_LOCATION_OFF;
            locationBox.setVisibility(View.GONE);
            locationComplete = true;
        } else {
            requireLocation = REQUIRE_LOCATION_ON;
            locationBox.setVisibility(View.VISIBLE);
            showLoadingBox();
            publishLocationText.setText(context.getResources().getString(
                    mcResource.getStringId("mc_forum_obtain_location_info_warn")));
            if (locationUtil.getLocationClient() == null) {
                hideLoadingBox();
                publishLocationText.setText(context.getResources().getString(
                        mcResource.getStringId("mc_forum_location_fail_warn")));
            } else {
                locationComplete = false;
                locationUtil.requestLocation(new LocationUtil.LocationDelegate() {
                    @Override
                    public void onReceiveLocation(final BDLocation locationModel) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (locationModel != null) {
                                    hideLoadingBox();
                                    longitude = locationModel.getLongitude();
                                    latitude = locationModel.getLatitude();
                                    // With a street the prefix is city, district and street joined
                                    // without separators; without one the full address string is
                                    // used instead.
                                    if (!StringUtil.isEmpty(locationModel.getStreet())) {
                                        baseLocationStr = locationModel.getCity() + locationModel.getDistrict() 
                                                + locationModel.getStreet();
                                    } else {
                                        baseLocationStr = locationModel.getAddrStr();
                                    }
                                    locationStr = baseLocationStr;
                                    publishLocationText.setText(locationStr);
                                    isLocationSucc = true;
                                    locationComplete = true;
                                } else {
                                    locationComplete = true;
                                    hideLoadingBox();
                                    publishLocationText.setText(context.getResources()
                                            .getString(mcResource.getStringId(
                                                            "mc_forum_location_fail_warn")));
                                }
                            }
                        });
                    }
                });
                
                // Place names are requested independently of the fix; the callback stops the
                // spinner, then either fills the adapter or shows the no-places text for a null or
                // empty result.
                poiComplete = false;
                poiUtil.requestPoi(new PoiUtil.PoiDelegate() {
                    @Override
                    public void onReceivePoi(List<String> poi) {
                        MCLogUtil.e("MCReplyBottomView", "onReceivePoi");
                        poiComplete = true;
                        poiProgressBar.stop();
                        poiLoadingContainer.setVisibility(View.GONE);
                        if (poi != null && !poi.isEmpty()) {
                            pois = poi;
                            poiAdapter.setPoi(poi);
                            poiAdapter.notifyDataSetInvalidated();
                            poiAdapter.notifyDataSetChanged();
                        } else {
                            noPoiText.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }
    

    
    public List<UserInfoModel> getMentionedFriend() {
        String mentionfriendcount = "";// 获取@好友列表

        String content = replyEdit.getText().toString();
        for (int i = 0; i < mentionedFriends.size(); i++) {
            UserInfoModel mentionfriend = mentionedFriends.get(i);
            mentionfriendcount = mentionfriendcount + mentionfriend.getNickname() + ",";
        }
        List<UserInfoModel> tempList = new ArrayList<UserInfoModel>();
        if (content.contains("@")) {
            // Splitting on "@" gives the text after each mark. A nickname runs up to the first
            // space, so in "hi @Tom ok" the pieces are "hi " and "Tom ok", and the nickname is
            // "Tom". The text before the first "@" is not a mention and is skipped.
            String[] s = content.split("@");
            for (int j = 1; j < s.length; j++) {
                int endIndex = s[j].indexOf(spaceChar);
                if(endIndex > -1) {
                    String nickname = s[j].substring(0, endIndex);
                    UserInfoModel user = new UserInfoModel();
                    if (!mentionfriendcount.contains(nickname + ",")) {
                        user.setUserId(0);
                        user.setNickname(nickname);
                    } else {
                        user = getUserFromFriendsList(mentionedFriends, nickname);
                    }
                    if(user != null) {
                        tempList.add(user);
                    }
                }
            }
        }
        mentionedFriends = tempList;
        return mentionedFriends;
    }
    
    /**
     * Returns the first friend whose nickname equals the name exactly, or null when none does.
     */
    private UserInfoModel getUserFromFriendsList(List<UserInfoModel> friends, String name) {
        UserInfoModel user = null;
        int s = friends.size();
        for (int i = 0; i < s; i++) {
            if (name.equals((friends.get(i)).getNickname())) {
                user = friends.get(i);
                break;
            }
        }
        return user;
    }
    
    /**
     * Needs an Activity context and a focused view, since the window token comes from the current
     * focus; with no focus nothing happens.
     */
    public void hideSoftKeyboard(){
        if (((Activity) context).getCurrentFocus() != null){
            ((InputMethodManager)context.getSystemService(
                  Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                          ((Activity)context).getCurrentFocus()
                          .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    /**
     * Asks for the keyboard implicitly on the focused view; with no focus nothing happens.
     */
    public void showSoftKeyboard(){
        if (((Activity)context).getCurrentFocus() != null){
            ((InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(
                    ((Activity)context).getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        }
    }
    
    public EditText getReplyEdit() {
        return replyEdit;
    }

    public void setReplyEdit(EditText replyEdit) {
        this.replyEdit = replyEdit;
    }

    public View getView() {
        return view;
    }
    
    /**
     * Sets both the record and picture permissions from one flag; reply permission is left
     * unchanged.
     */
    public void setUploadPerm(boolean isUploadPerm) {
        this.isRecordPerm = isUploadPerm;
        this.isUpoloadPicPerm = isUploadPerm;
    }
    
    public boolean isRecordPerm() {
        return isRecordPerm;
    }

    public void setRecordPerm(boolean isRecordPerm) {
        this.isRecordPerm = isRecordPerm;
    }

    public boolean isUpoloadPicPerm() {
        return isUpoloadPicPerm;
    }

    public void setUpoloadPicPerm(boolean isUpoloadPicPerm) {
        this.isUpoloadPicPerm = isUpoloadPicPerm;
    }

    public boolean isReplyPerm() {
        return isReplyPerm;
    }

    public void setReplyPerm(boolean isReplyPerm) {
        this.isReplyPerm = isReplyPerm;
    }
    
    public boolean isSendNow() {
        return isSendNow;
    }
    
    public void setSendNow(boolean isSendNow) {
        this.isSendNow = isSendNow;
    }

    public double getLongitude() {
        return longitude;
    }
    
    public double getLatitude() {
        return latitude;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public boolean isLocationComplete() {
        return locationComplete;
    }

    public int getRequireLocation() {
        return requireLocation;
    }

    public List<UserInfoModel> getPostsUserList() {
        return postsUserList;
    }

    public void setPostsUserList(List<UserInfoModel> postsUserList) {
        this.postsUserList = postsUserList;
    }

    public Button getSendReplyBtn() {
        return sendReplyBtn;
    }

    public void setSendReplyBtn(Button sendReplyBtn) {
        this.sendReplyBtn = sendReplyBtn;
    }

    /**
     * Consumes every touch that reaches the bar itself, so taps on its empty areas do not fall
     * through to views behind it.
     */
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
       return true;
    }
    
    
    /**
     * status是否为语音回复 
     */
    private boolean isReplyAudio = false;
    
    /**
     * Set by uploadAudioSucc and read by ReplyAsyncTask to send only the audio fields; cleared
     * after a successful send or when a typed send replaces it.
     */
    public boolean isReplyAudio() {
        return isReplyAudio;
    }

    public void setReplyAudio(boolean isReplyAudio) {
        this.isReplyAudio = isReplyAudio;
    }

    /**
     * status是否为图片回复 
     */
    private boolean isReplyPic = false;
    
    /**
     * Set when a cropped picture arrives through showPic; a successful reply clears it, and the
     * thumbnails too, only when isSendNow is true.
     */
    public boolean isReplyPic() {
        return isReplyPic;
    }

    public void setReplyPic(boolean isReplyPic) {
        this.isReplyPic = isReplyPic;
    }

    /**
     * status是否为文本回复 
     */
    private boolean isReplyText = false;
    
    /**
     * Set by a typed send and cleared after its success, which also empties the text box and the
     * pictures.
     */
    public boolean isReplyText() {
        return isReplyText;
    }

    public void setReplyText(boolean isReplyText) {
        this.isReplyText = isReplyText;
    }
    
    
    /**
     * Any non-icon upload is retyped by suffix: "a.gif" becomes UPLOAD_IMAGE_GIF and "a.jpg"
     * UPLOAD_IMAGE. The crop result comes back to onActivityResult under ZOOM_REQUEST_CODE.
     */
    public void cropPic(String inputPath, int uploadType, int action) {
        if (uploadType != UPLOAD_ICON) {
            if (checkPathName(inputPath)) {
                uploadType = MCReplyBottomView.UPLOAD_IMAGE_GIF;
            } else {
                uploadType = MCReplyBottomView.UPLOAD_IMAGE;
            }
        }
        Intent intent = new Intent(context, CropImgActivity.class);
        intent.putExtra("inputPath", inputPath);
        intent.putExtra("uploadType", uploadType);
        intent.putExtra("showCrop", action);
        intent.putExtra("max_width", 200);
        ((Activity)context).startActivityForResult(intent, MCReplyBottomView.ZOOM_REQUEST_CODE);
    }
    
    /**
     * Matches only the lower-case ".gif" suffix; a null path counts as not a GIF.
     */
    private boolean checkPathName(String imgPath) {
        boolean isGif = false;
        if (imgPath != null && imgPath.endsWith(".gif")) {
            isGif = true;
        } 
        return isGif;
    }
    
    /**
     * EXTRA_OUTPUT makes the camera write the full photo to CAMERA_PATH, which is why
     * onActivityResult reads that path instead of the returned intent.
     */
    private void cameraPhoto(){
        File file = new File(CAMERA_PATH);
        if (!file.getParentFile().exists()){
            file.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        ((Activity)context).startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }
    
    /**
     * Opens any app that returns an image; the returned content URI is turned into a file path by
     * getSelectedPath.
     */
    private void localPhoto() {
        Intent intent = new Intent();   
        intent.setType("image/*");   
        intent.setAction(Intent.ACTION_GET_CONTENT);   
        ((Activity)context).startActivityForResult(intent, LOCAL_REQUEST_CODE); 
    }
    
    
    /**
     * Appends to the shared upload list without clearing it, then redraws every thumbnail.
     */
    public void showPic(UploadPicModel model) {
        MCSelectImageHelper.getInstance().getUploadList().add(model);
        showPic();
    }
    
    /**
     * Replaces the shared upload list with this one picture. With isSendNow set the reply is sent
     * at once, cancelling any earlier send; otherwise only the thumbnail row is redrawn.
     */
    public void showPic(String uploadPath, String currentPath) {
        UploadPicModel model = new UploadPicModel();
        model.setChangePath(currentPath);
        model.setUploadPath(uploadPath);
        MCSelectImageHelper.getInstance().getUploadList().clear();
        MCSelectImageHelper.getInstance().getUploadList().add(model);
        isReplyPic = true;
        if (isSendNow) {
            if (replyAsyncTask != null) {
                replyAsyncTask.cancel(true);
            }
            replyAsyncTask = new ReplyAsyncTask();
            replyAsyncTask.execute();
        } else {
            showPic();
        }
    }
    
    /**
     * Kept parallel with closeImgs, the children of pictureBox and the shared upload list, so
     * index i names the same picture in all four.
     */
    private List<View> views;
    
    private List<ImageView> closeImgs;
    
    private void showPic() {
        setPhotosView();
    }
    
    /**
     * Rebuilds the whole thumbnail row from the shared upload list, decoding each picture and
     * caching it weakly by its change path so recycleImageCache can free it later; the listener
     * loop reattaches a handler to every close button on each pass.
     */
    private void setPhotosView() {
        final List<UploadPicModel> uploadPicList = 
            MCSelectImageHelper.getInstance().getUploadList();
        pictureBox.removeAllViews();
        views.clear();
        closeImgs.clear();
        if (uploadPicList != null && !uploadPicList.isEmpty()) {
            for (UploadPicModel model : uploadPicList) {
                Bitmap bitmap = ImageUtil.getBitmapFromMedia(
                        context, model.getChangePath(), 0.8f, 40);
                imageCache.put(model.getChangePath(), new WeakReference<Bitmap>(bitmap));
                pictureBox.setVisibility(View.VISIBLE);
                View photoView = inflater.inflate(mcResource.getLayoutId(
                        "mc_forum_posts_reply_bottom_photo_view"), null);
                ImageView picImg = (ImageView) photoView.findViewById(mcResource.getViewId("mc_forum_img"));
                ImageView closeImg = (ImageView) photoView.findViewById(mcResource.getViewId("mc_forum_close_img"));
                picImg.setImageBitmap(bitmap);
                pictureBox.addView(photoView);
                views.add(photoView);
                closeImgs.add(closeImg);
                for (int i = 0; i < closeImgs.size(); i++) {
                    ImageView closeImageView = closeImgs.get(i);
                    closeImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is looked up on click, earlier removals shift the indexes
                            int index = closeImgs.indexOf(v);
                            if (index < 0) {
                                return;
                            }
                            // Removing the same index from all four lists keeps them aligned, and
                            // the row hides once the last picture is gone.
                            pictureBox.removeView(views.get(index));
                            closeImgs.remove(index);
                            views.remove(index);
                            uploadPicList.remove(index);
                            if (uploadPicList.size() <= 0) {
                                pictureBox.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                if (uploadPicList.size() <= 0) {
                    pictureBox.setVisibility(View.GONE);
                }
            }
        }
    }
    
    /**
     * pictureBox is null until the "more" panel is built, hence the check; the lists always exist
     * because initData creates them.
     */
    public void clearBitmap() {
        if (pictureBox != null) {
            pictureBox.removeAllViews();
            pictureBox.setVisibility(View.GONE);
        }
        views.clear();
        closeImgs.clear();
        recycleImageCache();
        MCSelectImageHelper.getInstance().getUploadList().clear();
    }
    
    /**
     * Recycles only bitmaps still reachable through their weak references and not yet recycled,
     * then empties the cache.
     */
    private void recycleImageCache() {
        if (imageCache != null && !imageCache.isEmpty()) {
            Set<String> keySet = imageCache.keySet();
            Iterator<String> it = keySet.iterator();
            String key;
            WeakReference<Bitmap> weakReference;
            Bitmap bitmap;
            while (it.hasNext()) {
                key = it.next();
                weakReference = imageCache.get(key);
                if (weakReference != null) {
                    bitmap = weakReference.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            imageCache.clear();
        }
    }

    /**
     * Contract with the host: sendReply returns null on success, an empty string for a silent
     * failure, or a message passed to fail; uploadAudio returns a server path, a "#"-prefixed
     * error code, or an empty value.
     */
    public interface BottomLisener {
        public String sendReply(SimpleReplyModel simpleReplyModel);
        public void onRefresh();
        public void fail(String message);
        public String uploadAudio(String audioPath);
    }
    
    /**
     * Returns false when it closed an open panel, telling the host the back press was used; true
     * means nothing was open.
     */
    public boolean onKeyDown() {
        boolean returnValue = true;
        if (moreBox != null && moreBox.getVisibility() == View.VISIBLE) {
            showCurrentView(RETURN_ACTION);
            returnValue = false;
        } else if (faceBox != null && faceBox.getVisibility() == View.VISIBLE) {
            showCurrentView(RETURN_ACTION);
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * The key listener returns true for every key, so the dialog swallows keys; back closes it and
     * cancels the task if it has not finished.
     */
    private void showProgressDialog(final String str,final AsyncTask obj) {
        myDialog = new ProgressDialog(context);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setTitle(this.getResources().getString(mcResource.getStringId("mc_forum_dialog_tip")));
        myDialog.setMessage(this.getResources().getString(mcResource.getStringId(str)));
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(true);
        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){  
            @Override  
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideProgressDialog();
                    if (obj != null && obj.getStatus() != AsyncTask.Status.FINISHED) {
                        obj.cancel(true);
                    }
                }
                return true;
            }
         });
        myDialog.show();
    }

    
    private void hideProgressDialog() {
        if (myDialog != null) {
            myDialog.cancel();
        }
    }
    
    /**
     * Passes the resource id, so Toast loads the text itself.
     */
    private void warnMessageById(String warnMessId) {
        Toast.makeText(context, mcResource.getStringId(warnMessId),
                Toast.LENGTH_SHORT).show();
    }
    
    private void warnMessageByStr(String str) {
        Toast.makeText(context, str,    
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Carries one reply to BottomLisener.sendReply; audio replies fill only the audio path and
     * duration.
     */
    public class SimpleReplyModel implements Serializable {

        private String content;
        
        private List<UserInfoModel> mentionedFriendList;
        
        private String audioPath;
        
        private int audioTime;
        
        private List<UploadPicModel> uploadPicList;
        
        private double longitude;
        
        private double latitude;
        
        private String location;
        
        private int requireLocation;
        
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<UserInfoModel> getMentionedFriendList() {
            return mentionedFriendList;
        }

        public void setMentionedFriendList(List<UserInfoModel> mentionedFriendList) {
            this.mentionedFriendList = mentionedFriendList;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public int getAudioTime() {
            return audioTime;
        }

        public void setAudioTime(int audioTime) {
            this.audioTime = audioTime;
        }

        public List<UploadPicModel> getUploadPicList() {
            return uploadPicList;
        }

        public void setUploadPicList(List<UploadPicModel> uploadPicList) {
            this.uploadPicList = uploadPicList;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getRequireLocation() {
            return requireLocation;
        }

        public void setRequireLocation(int requireLocation) {
            this.requireLocation = requireLocation;
        }
    }
    
    /**
     * Disables the send button before the work and re-enables it afterwards, so a second tap
     * cannot start a parallel send.
     */
    private class ReplyAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            hideSoftKeyboard();
            getSendReplyBtn().setEnabled(false);
        }
        
        @Override
        protected String doInBackground(String... params) {
            // An audio reply carries only the uploaded path and its duration; a text reply also
            // carries text, mentions, location and the shared picture list.
            if (isReplyAudio) {
                simpleReplyModel = new SimpleReplyModel();
                simpleReplyModel.setAudioPath(audioPath);
                simpleReplyModel.setAudioTime(time);
            } else {
                simpleReplyModel = new SimpleReplyModel();
                simpleReplyModel.setContent(getReplyEdit().getText().toString());
                simpleReplyModel.setMentionedFriendList(getMentionedFriend());
                simpleReplyModel.setAudioPath(audioPath);
                simpleReplyModel.setAudioTime(time);
                simpleReplyModel.setLongitude(getLongitude());
                simpleReplyModel.setLatitude(getLatitude());
                simpleReplyModel.setLocation(getLocationStr());
                simpleReplyModel.setRequireLocation(getRequireLocation());
                simpleReplyModel.setUploadPicList(
                    MCSelectImageHelper.getInstance().getUploadList());
            }
            // Without a listener the task returns ERROR, which onPostExecute can only ignore
            // because fail also needs the listener.
            return bottomLisener != null ? 
                    bottomLisener.sendReply(simpleReplyModel) : ERROR;
        }

        @Override
        protected void onPostExecute(String result) {
            getSendReplyBtn().setEnabled(true);
            // Any exception from closing the dialog is discarded so the reset below still runs.
            try {
                hideProgressDialog();
            } catch (Exception e) {
                
            }
            // null means success, an empty string is ignored, and any other text is passed to
            // fail; e.g. "blocked" goes to fail and leaves the draft untouched.
            if (result != null) {
                if (!result.equals("") && bottomLisener != null) {
                    bottomLisener.fail(result);
                }
            } else {
                if (bottomLisener != null) {
                    bottomLisener.onRefresh();
                }
                // After success, only the state of the kind just sent is reset; pictures are
                // cleared for an immediate picture send or a text reply, and all panels are
                // closed.
                if (isReplyAudio) {
                    clearAudioTempFile();
                    isReplyAudio = !isReplyAudio;
                }
                if (isSendNow && isReplyPic) {
                    isReplyPic = !isReplyPic;
                    clearBitmap();
                }
                if (isReplyText) {
                    isReplyText = !isReplyText;
                    getReplyEdit().setText("");
                    clearBitmap();
                }
                showCurrentView(RETURN_ACTION);
            }
        }
    }
    
    /**
     * Shows a cancellable dialog while the recording uploads; back cancels the task.
     */
    private class UploadAudioFileAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressDialog("mc_forum_warn_update_recored", this);
        }
        
        @Override
        protected String doInBackground(Void... params) {
            return bottomLisener != null ? 
                    bottomLisener.uploadAudio(getRecordAbsolutePath()) : ERROR;
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog();
            // ERROR or an empty value shows the failure toast; "#abc" yields code "abc", turned
            // into a message unless it equals the listed name; anything else is the server path,
            // stored before the audio reply is sent.
            if (!StringUtil.isEmpty(result)) {
                if(result.equals(ERROR)) {
            	    warnMessageById("mc_forum_warn_update_fail");
            	    return;
                }
                String path = result;
                if (path.startsWith("#")) {
                    String errorCode = path.substring(
                            path.indexOf("#") + 1, path.length());
                    if (errorCode != null 
                            && !errorCode.equals("BasePublishTopicActivityWithAudio")) {
                        warnMessageByStr(MCForumErrorUtil.convertErrorCode(
                                    context, errorCode));
                    }
                } else {
                    audioPath = path;
                    uploadAudioSucc();
                }
            } else {
                warnMessageById("mc_forum_warn_update_fail");
            }
        }
    }
    
    /**
     * Deletes the temp recording and forgets its upload path and duration, so a later text reply
     * carries no audio.
     */
    private void clearAudioTempFile() {
        File f = new File(getRecordAbsolutePath());
        if (f.exists()) { 
            f.delete(); 
        } 
        audioPath = null;
        time = 0;
    }
    
    /**
     * Marks the pending reply as audio-only and sends it at once, replacing any send still
     * running.
     */
    private void uploadAudioSucc() {
        isReplyAudio = true;
        isReplyText = false;
        if (replyAsyncTask != null) {
            replyAsyncTask.cancel(true);
        }
        replyAsyncTask = new ReplyAsyncTask();
        replyAsyncTask.execute();
    }
    
    /**
     * Frees thumbnails and the temp recording and cancels both tasks; the host should call it when
     * the page goes away.
     */
    public void destroy() {
        clearBitmap();
        clearAudioTempFile();
        if (replyAsyncTask != null) {
            replyAsyncTask.cancel(true);
        }
        if (uploadAudioFileAsyncTask != null) {
            uploadAudioFileAsyncTask.cancel(true);
        }
    }
    
    /**
     * Once a second it shows the elapsed whole seconds; when they reach MAX_RECORD_TIME it flags
     * the overrun, warns and stops the take, and recorded clears mRecorder so the loop ends.
     */
    private class TimeThread extends Thread {  
        public void run() {
            while (mRecorder != null && isRecording) {
                try {
                    endTime = System.currentTimeMillis();  
                    final int time = (int) ((endTime - startTime) / 1000);  
                    mHandler.post(new Runnable() {  
                        public void run() {
                            recordTimeText.setText(time + "\"");
                            if (time >= MAX_RECORD_TIME) {
                                isOverTime = true;
                                warnMessageById("mc_forum_warn_recorder_limit");
                                recorded();
                            }
                        }  
                    });  
                    Thread.sleep(1000);  
                } catch (InterruptedException e) {  
                    e.printStackTrace();  
                }
            }
        }
    };  
          
    /**
     * Every 200 ms it reads the recorder's peak amplitude, 0 to 32767, scaled to 0 to 20: 8000
     * gives 160000 / 32768 = 4, the fifth image, and every level from 9 up shows the last image.
     */
    private class MonitorThread extends Thread {  
        public void run() {
            while (mRecorder != null && isRecording) {
                try {
                    final int uv = mRecorder.getMaxAmplitude() * MAX_UV_VALUE / 32768;
                    mHandler.post(new Runnable() {  
                        public void run() {
                            if (uv == 0) {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_1"));
                            } else if (uv == 1) {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_2"));
                            } else if (uv == 2) {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_3"));
                            } else if (uv == 3) {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_4"));
                            } else if (uv == 4) {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_5"));
                            } else if (uv == 5) {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_6"));
                            } else if (uv == 6) {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_7"));
                            } else if (uv == 7) {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_8"));
                            } else if (uv == 8) {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_9"));
                            } else if (uv == 9) {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_10"));
                            } else {
                                recordImg.setImageResource(mcResource.getDrawableId("mc_forum_recording_img1_10"));
                            }
                        }  
                    });  
                    Thread.sleep(200);
                } catch (Exception e) {  
                    e.printStackTrace();
                }
                mHandler.post(new Runnable() {  
                    public void run() {
                        recordImg.setBackgroundDrawable(null);
                    }  
                });  
            }
        }
    }; 
    
    /**
     * Written by ReplyAsyncTask on its worker thread just before being handed to sendReply.
     */
    private SimpleReplyModel simpleReplyModel;
    
    /**
     * Keyed by each picture's change path; the weak references let bitmaps be collected while
     * still being recyclable on clear.
     */
    private HashMap<String, WeakReference<Bitmap>> imageCache;
    
    /**
     * Only RESULT_OK is handled: a gallery pick is resolved to a path and cropped, a camera shot
     * is cropped from CAMERA_PATH, and a crop result becomes a thumbnail or an immediate send
     * through showPic.
     */
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        Activity context = (Activity) this.context;
        if (resultCode == context.RESULT_OK) {  
            String localPath;
            switch (requestCode) {
            case LOCAL_REQUEST_CODE:
                localPath = getSelectedPath(resultCode, data);
                cropPic(localPath, UPLOAD_IMAGE, IMG_NONE_ACTION);
                break;
            case CAMERA_REQUEST_CODE:    
                String cameraPath = CAMERA_PATH;
                cropPic(cameraPath, UPLOAD_IMAGE, IMG_NONE_ACTION);
                break;
            case ZOOM_REQUEST_CODE:
                if (data != null) {
                    String uploadPath = data.getStringExtra("outPath");
                    String currentPath = data.getStringExtra("currentPath");
                    showPic(uploadPath, currentPath);
                }
                break;
            }
        }
    }
    
    /**
     * Resolves the content URI through the media store's DATA column; returns null when the query
     * yields no cursor, no such column or no rows.
     */
    private String getSelectedPath(int resultCode, Intent data) {
        String selectedPath = null;
        Activity context = (Activity) this.context;
        if (resultCode == context.RESULT_OK) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};  
            Cursor cursor = ((Activity)this.context).managedQuery(uri, proj, null, null, null);  
            if (cursor != null) {
                int column_index = cursor  
                        .getColumnIndex(MediaStore.Images.Media.DATA);  
                if (column_index >= 0 && cursor.moveToFirst()) {
                    selectedPath = cursor.getString(column_index);
                }
            }
        }
        return selectedPath;
    }
    
}
