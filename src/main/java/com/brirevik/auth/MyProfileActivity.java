/*
 * Collects and validates a user's profile details, either to finish signing up a new user or to
 * edit an existing profile, with the mode taken from the new_user extra. onCreate fills the fields
 * from the passed UserInfoModel and starts loading the state list. In edit mode that load chains
 * to fetching the profile, which refills the fields from the session. Text watchers copy field
 * text into the string fields and re-check validation and the Continue button. Continue may first
 * upload a picked picture, whose server path then goes into the signup or edit request; every
 * callback reads the shared mBaseModel, which each request except the upload replaces.
 */
package com.brirevik.auth;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.dashboard.TOSActivity;
import com.brirevik.models.StateModel;
import com.brirevik.models.UserInfoModel;
import com.brirevik.utility.Config;
import com.brirevik.utility.DOBDate;
import com.brirevik.utility.DateUtil;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.KeyboardUtil;
import com.brirevik.utility.MediaPickerActivity;
import com.brirevik.utility.ValidationUtil;
import com.brirevik.utility.dialogutil.AppDialog;
import com.brirevik.utility.dialogutil.listdialog.DialogListFragment;
import com.brirevik.utility.dialogutil.listdialog.DialogListModel;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseImageRequest;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;
import com.brirevik.utility.server.JsonElementUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Extending MediaPickerActivity supplies openCamera, openGallery and requestAppPermissions, and
 * picker results come back through onSingleImageSelected, onVideoCaptured and onMediaPickCanceled.
 * Implementing OnClickListener lets the single onClick below handle every view that
 * controlInitialization registers with this activity.
 */
public class MyProfileActivity extends MediaPickerActivity implements View.OnClickListener {

    /**
     * Request code passed to requestAppPermissions together with the three permissions.
     * onPermissionsGranted does not compare against it; it decides what to open from mStarterCode
     * instead.
     */
    private static final int REQUEST_PERMISSIONS = 21;
    private String TAG = MyProfileActivity.class.getSimpleName();

    private Context mContext;

    @BindView(R.id.top_container_rl)
    protected RelativeLayout mTopContainerRl;

    @BindView(R.id.terms_rl)
    protected RelativeLayout mTermsRl;

    @BindView(R.id.mid_container_ll)
    protected LinearLayout mMidLl;

    @BindView(R.id.email_rl)
    protected RelativeLayout mEmailRl;

    @BindView(R.id.mid_rl)
    protected RelativeLayout mMidRl;

    @BindView(R.id.scroll_view)
    protected ScrollView mScrollView;

    @BindView(R.id.dob_et)
    protected EditText mDOBEt;

    @BindView(R.id.state_et)
    protected EditText mStateEt;

    @BindView(R.id.city_et)
    protected EditText mCityEt;

    @BindView(R.id.billing_address_et)
    protected EditText mBillingAddressEt;

    @BindView(R.id.last_name_et)
    protected EditText mLastNameEt;

    @BindView(R.id.first_name_et)
    protected EditText mFirstNameEt;

    @BindView(R.id.email_et)
    protected EditText mEmailEt;

    @BindView(R.id.zip_code_et)
    protected EditText mZipCodeEt;

    @BindView(R.id.profile_iv)
    protected ImageView mProfileIv;

    @BindView(R.id.camera_iv)
    protected ImageView mCameraIv;

    @BindView(R.id.terms_iv)
    protected ImageView mTermsIv;

    @BindView(R.id.terms_title_tv)
    protected TextView mTermsTitleTv;

    @BindView(R.id.email_title_tv)
    protected TextView mEmailTitleTv;

    @BindView(R.id.continue_btn)
    protected Button mContinueBtn;

    private ApiInterface mApiInterface;
    /**
     * Response parser shared by the request callbacks. signupAPI, getStateAPI, getUserProfile and
     * updateProfileAPI each assign a new instance before sending. Because the callbacks read this
     * field rather than a local copy, a callback sees whichever model was assigned last.
     */
    private BaseModel mBaseModel;
    private SessionParam mSessionParam;
    private BaseRequest mbaseReq;
    private BaseImageRequest mBaseImgRequest;
    private ErrorLayout mErrorLayout;

    /**
     * Filled only by the date picker callback in setDOB, which splits the shown date into these
     * three parts.
     */
    private String mMonthStr = "";
    private String mDayStr = "";
    private String mYearStr = "";

    /**
     * Copies of the field text, refreshed by getValues. Validation, isBack and both request bodies
     * read these strings rather than the views, so a setText is not seen here until the next
     * getValues call, whether that comes from a watcher or directly.
     */
    private String mEmailStr = "";
    private String mFirstNameStr = "";
    private String mLastNameStr = "";
    private String mBillingAddressStr = "";
    private String mCityStr = "";
    private String mStateStr = "";
    private String mZipCodeStr = "";
    private String mDOBStr = "";

    private UserInfoModel mUserInfoModel;

    /**
     * Requested together on API 23 and later before either the camera or the gallery opens,
     * whichever one the user picked.
     */
    private final String[] mCameraPermission = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * State models from get_all_signup_data. Entry i matches entry i of stateDialogList because
     * one loop fills both, and stateSelectionDialog relies on that. getStateAPI replaces this list
     * with a new empty one each time it starts, so it is non-null once onCreate has run.
     */
    private ArrayList<StateModel> mStateArrList;
    /**
     * Records which picker the user chose in showMediaPicker and keeps it across the permission
     * request, so onPermissionsGranted knows what to open. It starts at 0, which matches neither
     * code, so nothing opens until a choice sets it. The two codes only need to differ from each
     * other and from 0.
     */
    private int mStarterCode = 0;
    private int mCameraStarterCode = 11;
    private int mGalleryStarterCode = 12;
    /**
     * Toggled by the terms checkbox. For a new user it must be true before Continue is enabled and
     * before Continue sends anything; in edit mode it is ignored.
     */
    private boolean isAgreeTerms = false;
    /**
     * Id of the chosen state, set by stateSelectionDialog or setEditProData and sent as
     * master_state_id. The state field itself shows only the abbreviation, so this id, not the
     * field text, is what reaches the server.
     */
    private String mMasterStateIDStr ="";
    /**
     * Holds a remote picture URL from setData, a local file path from the picker, or, after an
     * upload, the server's image_path. Both request bodies send it as image. Worked case: a new
     * user with a Facebook ID who picks no picture signs up with the picture URL as image, because
     * no bitmap exists to trigger an upload.
     */
    private String mImageStr ="";

    /**
     * Social account IDs and tokens copied from the UserInfoModel in setData. Only the signup body
     * sends them, and they stay "" when no model was passed.
     */
    private String mFBIDStr ="";
    private String mFBTokenStr ="";
    private String mTwitterIDStr ="";
    private String mTwitterTokenStr ="";
    private String mTwitterAcessScretKey ="";
    private String mGoogleIDStr ="";
    private String mGoogleAccessTokenStr ="";
    /**
     * The device type is set in controlInitialization and the device ID is read from Config there.
     * Both are sent only with signup.
     */
    private String mDeviceTypeStr ="";
    private String mDeviceID="";

    /*Profile Update*/
    @BindView(R.id.tool_bar_layout)
    protected Toolbar mToolbar;
    @BindView(R.id.left_ib)
    protected ImageView mLeftIb;
    @BindView(R.id.right_ib_1)
    protected ImageView mRightIb;
    @BindView(R.id.title_tv)
    protected TextView mTitleTv;
    @BindView(R.id.badge_count_tv)
    protected TextView mBadgeCountTv;
    /**
     * Snapshot of the field text taken at the end of setEditProData. isBack compares the current
     * values against it to decide whether anything changed. All of these stay "" until a profile
     * load succeeds.
     */
    private String mTempMasterStateIDStr ="";
    private String mTempEmailStr ="";
    private String mTempFirstNameStr ="";
    private String mTempLastNameStr ="";
    private String mTempBillingAddressStr ="";
    private String mTempCityStr ="";
    private String mTempStateStr = "";
    private String mTempZipCodeStr="";
    private String mTempDOBStr = "";
    /**
     * The picked image. It is non-null only between a pick and a successful upload, and Continue
     * uploads whenever it is set (in edit mode also requiring isProfilePicUpdated).
     */
    private Bitmap mProfilePicBitMap;
    private boolean isNewUser = false;
    /**
     * Set when a picture is picked. It gates the edit-mode upload on Continue and makes isBack
     * treat the profile as changed.
     */
    private boolean isProfilePicUpdated = false;
    /**
     * Set by any of the five text watchers on every change, including setText calls made from
     * setEditProData.
     */
    private boolean isProfileDataUpdated = false;
    private boolean isBackground = false;
    /**
     * Becomes true on the first checkbox tap. Together with isAgreeTerms it makes
     * doClickSpanForString color the whole terms sentence instead of just the link part.
     */
    private boolean mTermsOnceClick = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_activity);
        ButterKnife.bind(this);

        // Order matters here. The intent data decides the mode before setData and setToolBar read
        // it, and textWatcher runs after setData, so filling the fields from the model fires none
        // of the watchers.
        getIntentData();
        controlInitialization();
        setData();
        setToolBar();
        // Starts the async state load. In edit mode its response fetches the profile, so the edit
        // fields are filled only after both requests have returned.
        getStateAPI(false);
        textWatcher();
        // getValues has not run yet, so every field string is still "" and isValidAll returns
        // false. The button therefore starts grey and disabled.
        enableContinueBtn();
        doClickSpanForString(getAppString(R.string.I_agree_to_the_Terms_Conditions), getAppString(R.string.Terms_Conditions), mTermsTitleTv);
        // Reads the fields that setData filled. The four checks after it paint empty or badly
        // formatted name, DOB and email fields with the error background; their return values are
        // discarded.
        getValues();
        isValidFirstName();
        isValidLastName();
        isValidDOB();
        isValidEmail();
    }

    private void getIntentData() {
        // Any value other than "new_user", ignoring case, selects edit mode. getStringExtra
        // returns null when the extra is missing, and equalsIgnoreCase on null throws, so callers
        // are expected to build the intent with getIntent and a non-null string.
        isNewUser = getIntent().getStringExtra("new_user").equalsIgnoreCase("new_user");
        Log.v("isnEw", "MyPro isNewUser: " + isNewUser + " :: " + getIntent().getStringExtra("new_user"));
        // The model is optional. Without it, setData leaves every field and social token empty.
        if (getIntent().getSerializableExtra("user_info_model") != null)
            mUserInfoModel = (UserInfoModel) getIntent().getSerializableExtra("user_info_model");
    }

    private void controlInitialization() {
        mDeviceID = Config.DEVICETOKEN_GCMID;
        mContext = this;
        mSessionParam = new SessionParam(mContext);
        mErrorLayout = new ErrorLayout(mContext ,findViewById(R.id.error_layout));

        mDeviceTypeStr = "1";
        mLeftIb.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
        mCameraIv.setOnClickListener(this);
        mStateEt.setOnClickListener(this);
        mDOBEt.setOnClickListener(this);
        mTermsIv.setOnClickListener(this);
        // None of these container views has a case in onClick. Registering them means a tap on the
        // background still runs the keyboard hiding at the top of onClick.
        mMidLl.setOnClickListener(this);
        mScrollView.setOnClickListener(this);
        mMidRl.setOnClickListener(this);
        mTopContainerRl.setOnClickListener(this);
        FontLoader.setProximaRegularTypeface(mEmailTitleTv, mEmailEt, mTermsTitleTv, mFirstNameEt, mLastNameEt,
                mBillingAddressEt, mCityEt, mStateEt, mZipCodeEt, mDOBEt);
        FontLoader.setProximaBoldTypeface(mContinueBtn);
    }

    private void setData() {
        // Without a model nothing is filled here, and the social fields keep their "" defaults for
        // the signup body.
        if (mUserInfoModel != null) {
            mFirstNameEt.setText(mUserInfoModel.FirstName);
            mLastNameEt.setText(mUserInfoModel.LastName);
            mEmailEt.setText(mUserInfoModel.EmailId);
            mCityEt.setText(mUserInfoModel.City);
            mStateEt.setText(mUserInfoModel.State);
            mDOBEt.setText(mUserInfoModel.DOB);
            mZipCodeEt.setText(mUserInfoModel.ZipCode);
            mFBIDStr = mUserInfoModel.FBIDStr;
            mFBTokenStr = mUserInfoModel.FBTokenStr;
            mTwitterIDStr = mUserInfoModel.TwitterIDStr;
            mTwitterTokenStr = mUserInfoModel.TwitterTokenStr;
            mTwitterAcessScretKey = mUserInfoModel.TwitterAcessScretKey;
            mGoogleIDStr = mUserInfoModel.GoogleIDStr;
            mGoogleAccessTokenStr = mUserInfoModel.GoogleAccessTokenStr;
            GlobalUtil.setEtCursor(mFirstNameEt);
            GlobalUtil.setEtCursor(mLastNameEt);
            GlobalUtil.setEtCursor(mEmailEt);
            GlobalUtil.setEtCursor(mCityEt);
            GlobalUtil.setEtCursor(mStateEt);
            GlobalUtil.setEtCursor(mZipCodeEt);
            Log.v("mUserInfo", "imgUrl mUserInfoModel.FBIDStr: " + mUserInfoModel.FBIDStr + " isNewUser: " + isNewUser + " FBUrl: " + "https://graph.facebook.com/" + mUserInfoModel.FBIDStr + "/picture?type=large");

            // Only a new user gets a picture here. In edit mode the picture comes from the session
            // image in setEditProData. A non-empty Facebook ID takes precedence over
            // ProfileImgUrl, and either choice is stored in mImageStr so that signup can send it.
            if (isNewUser) {
                if (!TextUtils.isEmpty(mUserInfoModel.FBIDStr)) {
                    mImageStr = "https://graph.facebook.com/" + mUserInfoModel.FBIDStr + "/picture?type=normal";
                    GlobalUtil.setImgWithPlaceHolder(mContext, mProfileIv, mImageStr, R.drawable.ic_profile_defult_pic);
                } else {
                    mImageStr = mUserInfoModel.ProfileImgUrl;
                    GlobalUtil.setSimpleImg(mContext, mProfileIv, mImageStr);
                }
            }
        }
    }

    private void setToolBar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        mLeftIb.setVisibility(View.VISIBLE);
        mTitleTv.setText(getAppString(R.string.my_profile));
        FontLoader.setProximaBoldTypeface(mTitleTv);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        // This is registered after controlInitialization, and a view holds a single click
        // listener, so it replaces the activity as the left button's handler and a tap opens the
        // menu.
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    MyProfileActivity.this.startActivity(MenuActivity.getIntent(mContext ,false));
            }
        });

        // Without a session key the menu button stays hidden, so a user who has no session cannot
        // open the menu from here.
        if (TextUtils.isEmpty(mSessionParam.session_key)) {
            mLeftIb.setVisibility(View.INVISIBLE);
        }
        mRightIb.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Mirrors the pre-API-23 branch of showMediaPicker, using the choice stored in
        // mStarterCode before the permission request. The requestCode argument is not checked.
        if (mStarterCode == mGalleryStarterCode) {
            openGallery(mCameraStarterCode, true);
        } else if (mStarterCode == mCameraStarterCode) {
            openCamera(mGalleryStarterCode, true);
        }
    }

    @Override
    protected void onSingleImageSelected(int starterCode, File fileUri, String imagPath, Bitmap bitmap) {
        // A null bitmap is ignored, so the previous picture and mImageStr stay as they were. The
        // Continue button is not re-evaluated here, because its state depends only on the fields
        // and the terms flag.
        if(bitmap!=null) {
            mImageStr = imagPath;
            Log.v("imgPicPath", "mProfilePicPath: " + mImageStr + "  mProfilePicBitMap: " + (mProfilePicBitMap != null));
            mProfilePicBitMap = bitmap;
            isProfilePicUpdated = true;
            mProfileIv.setImageBitmap(mProfilePicBitMap);
        }
    }

    /**
     * Video capture and a cancelled pick need no handling; after a cancel the current picture
     * stays.
     */
    @Override
    protected void onVideoCaptured(int starterCode, String videoPath) {

    }

    @Override
    protected void onMediaPickCanceled(int starterCode, int reqCode) {

    }

    /**
     * The model may be null. The new_user string is compared case-insensitively in getIntentData,
     * and only "new_user" selects signup mode.
     */
    public static Intent getIntent(Context context , UserInfoModel userInfoModel, String new_user) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.putExtra("user_info_model", userInfoModel);
        intent.putExtra("new_user", new_user);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Runs for every registered view, including the background containers that have no case
        // below.
        KeyboardUtil.hideSoftKeyboard(this);
        switch (v.getId()) {
            case R.id.terms_iv:
                mTermsOnceClick = true;
                doClickSpanForString(getAppString(R.string.I_agree_to_the_Terms_Conditions), getAppString(R.string.Terms_Conditions), mTermsTitleTv);
                if (isAgreeTerms) {
                    isAgreeTerms = false;
                    mTermsIv.setImageResource(R.drawable.ic_checkbox);
                } else {
                    isAgreeTerms = true;
                    mTermsIv.setImageResource(R.drawable.ic_selected_cb);
                }
                // getValues and enableContinueBtn run here because, for a new user, the terms flag
                // decides whether the button is enabled.
                getValues();
                enableContinueBtn();
                break;
            case R.id.camera_iv:
                showMediaPicker();
                break;
            case R.id.state_et:
                /*Open Dialog*/
                if (mStateArrList.size() == 0) {
                    // onCreate's getStateAPI call sets a non-null list, so an empty list means the
                    // load has not finished or did not parse. Reloading with isReloadOnly true
                    // opens the dialog once the data arrives, and only if it contains states.
                    getStateAPI(true);
                } else {
                    stateSelectionDialog();
                }
                break;
            case R.id.dob_et:
                setDOB();
                break;

            case R.id.continue_btn:
                getValues();
                // Replaces a null session image with an empty string before either request path
                // can read it.
                if(mSessionParam.image == null){
                    mSessionParam.image = "";
                }
                // A new user must have agreed to the terms. If a picture was picked and is not
                // uploaded yet, the upload runs first and its response starts signup. In edit
                // mode the upload runs only when a picture was picked on this screen.
                if (isValidAll()) {
                    if (isAgreeTerms&&isNewUser) {
                        if (mProfilePicBitMap != null) {
                            uploadFile(mImageStr);
                        } else {
                            signupAPI();
                        }
                    } else if(!isNewUser){
                        if (mProfilePicBitMap != null&&isProfilePicUpdated) {
                            uploadFile(mImageStr);
                        } else {
                            updateProfileAPI();
                        }
                    }
                }
                break;

            case R.id.left_ib:
                if(!isNewUser)
                    isBack();
                else
                    finish();
                break;
        }

    }

    private void showMediaPicker() {
        final ArrayList<DialogListModel> dialogList = new ArrayList<>();
        // Positions 0 and 1 of this list map to camera and gallery in selectedDialogItem below.
        // Each item is given the Integer 0 as its second value.
        dialogList.add(new DialogListModel(getAppString(R.string.Take_Photo), Integer.valueOf(0)));
        dialogList.add(new DialogListModel(getAppString(R.string.Choose_from_gallery), Integer.valueOf(0)));
        final DialogListFragment fragment = DialogListFragment.newInstance(getAppString(R.string.Choose_option), dialogList);
        fragment.show(getSupportFragmentManager(), "media_picker");
        fragment.setOnDialogClickedListener(new DialogListFragment.OnDialogClickedListener() {
            @Override
            public void onDialogYes() {
                fragment.dismiss();
            }

            @Override
            public void onDialogNo() {
                fragment.dismiss();
            }

            @Override
            public void selectedDialogItem(int dialogPos) {
                if (dialogPos == 0) {
                    mStarterCode = mCameraStarterCode;
                } else if (dialogPos == 1) {
                    mStarterCode = mGalleryStarterCode;
                }

                // Before API 23, permissions are granted at install time, so the picker opens
                // directly. From 23 on, requestAppPermissions asks at run time and
                // onPermissionsGranted opens the picker once the permissions are granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (mStarterCode == mGalleryStarterCode) {
                        openGallery(mCameraStarterCode, true);
                    } else if (mStarterCode == mCameraStarterCode) {
                        openCamera(mGalleryStarterCode, true);
                    }
                } else {
                    requestAppPermissions(mCameraPermission, R.string.app_name, REQUEST_PERMISSIONS);
                }
                fragment.dismiss();
            }
        });
    }

    private void setDOB() {
        KeyboardUtil.hideSoftKeyboard(this);
        DOBDate.setDOB(mContext, mDOBEt, new DOBDate.dobListener() {
            @Override
            public void returnDOB(String dobStr) {
                // setText also fires the DOB watcher. The next two lines refresh mDOBStr and the
                // error background directly as well.
                mDOBEt.setText(dobStr);
                mDOBStr = getEtString(mDOBEt);
                isValidDOB();
                // The shown date uses the "MMM dd, yyyy" pattern, the same one setEditProData
                // writes. DateUtil splits it into a two-digit month, a four-digit year and a
                // two-digit day.
                mMonthStr = DateUtil.dateFormat(dobStr, "MMM dd, yyyy", "MM");
                mYearStr = DateUtil.dateFormat(dobStr, "MMM dd, yyyy", "yyyy");
                mDayStr = DateUtil.dateFormat(dobStr, "MMM dd, yyyy", "dd");
            }
        });
    }

   /**
    * Downloads and decodes the large picture for userID synchronously on the calling thread. Any
    * exception from building the URL, opening the connection or reading the stream is caught and
    * printed, and null is returned. decodeStream also returns null for data it cannot decode. The
    * finally block closes the stream even if decoding throws.
    */
   public static Bitmap getFacebookProfilePicture(String userID) {
       Bitmap bitmap = null;
        try {
            URL imageURL = new URL("https://graph.facebook.com/" + userID + "/picture?type=large");

            InputStream in = imageURL.openConnection().getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       return bitmap;
    }

    /**
     * The text watchers, the terms toggle, onCreate, setEditProData, Continue and isBack call
     * this, so validation, isBack and both request bodies read what the fields show.
     */
    private void getValues() {
        mFirstNameStr = getEtString(mFirstNameEt);
        mLastNameStr = getEtString(mLastNameEt);
        mEmailStr = getEtString(mEmailEt);
        mBillingAddressStr = getEtString(mBillingAddressEt);
        mCityStr = getEtString(mCityEt);
        mStateStr = getEtString(mStateEt);
        mZipCodeStr = getEtString(mZipCodeEt);
        mDOBStr = getEtString(mDOBEt);
    }

    /**
     * Email, first name, last name, zip and DOB all get the same watcher pattern. Billing address,
     * city and state have no watcher, so editing them does not re-check the button; none of those
     * three is validated.
     */
    private void textWatcher() {
        mEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged also fires for programmatic setText, so the field filling in
                // setEditProData sets this flag too.
                isProfileDataUpdated = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // getValues runs first so the checks read the new text. The field's own check may
                // paint the error background, and setValidBackground then restores the normal
                // background for every field that is now valid.
                getValues();
                enableContinueBtn();
                isValidEmail();
                setValidBackground();
            }
        });

        mFirstNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isProfileDataUpdated = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                getValues();
                enableContinueBtn();
                isValidFirstName();
                setValidBackground();
            }
        });

        mLastNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isProfileDataUpdated = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                getValues();
                enableContinueBtn();
                isValidLastName();
                setValidBackground();
            }
        });

        mZipCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isProfileDataUpdated = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                getValues();
                enableContinueBtn();
                isValidZipCode();
                setValidBackground();
            }
        });

        mDOBEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isProfileDataUpdated = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                getValues();
                enableContinueBtn();
                isValidDOB();
                setValidBackground();
            }
        });
    }

    /**
     * Runs every check without stopping at the first failure. Only a bad name format paints a
     * background here; an empty or badly formed email and empty names leave their backgrounds to
     * the single-field checks. Calling this also repaints, because enableContinueBtn calls it.
     */
    private boolean isValidAll() {
        boolean isValidated = true;

        if (TextUtils.isEmpty(mEmailStr)) {
            isValidated = false;
        } else {
            if (!ValidationUtil.isValidEmail(mEmailStr)) {
                isValidated = false;
            }
        }

        if (TextUtils.isEmpty(mFirstNameStr)) {
            isValidated = false;
        } else {
            if (!ValidationUtil.isValidNameFormatCheck(mFirstNameStr)) {
                mFirstNameEt.setBackgroundResource(R.drawable.square_error_bg);
                isValidated = false;
            }
        }

        if (TextUtils.isEmpty(mLastNameStr)) {
            isValidated = false;
        } else {
            if (!ValidationUtil.isValidNameFormatCheck(mLastNameStr)) {
                mLastNameEt.setBackgroundResource(R.drawable.square_error_bg);
                isValidated = false;
            }
        }

        // Zip is optional: an empty zip passes, and a non-empty one needs at least five characters
        // and must pass isValidZip. DOB is required: its check sits at the end of this chain, and
        // every path that skips it has already set false. Worked cases: zip "123" gives false
        // through the length test, and an empty zip with an empty DOB gives false through the DOB
        // branch.
        if (!TextUtils.isEmpty(mZipCodeStr) && mZipCodeStr.length() < 5) {
            isValidated = false;
        } else {
            if (!TextUtils.isEmpty(mZipCodeStr) && !ValidationUtil.isValidZip(mZipCodeStr)) {
                isValidated = false;
            }else if(TextUtils.isEmpty(mDOBStr)){
                isValidated = false;
            }
        }
        return isValidated;
    }

    /**
     * Like the email and last name checks below, this only paints the error background and never
     * restores it. setValidBackground does the restoring after each watcher call.
     */
    private boolean isValidFirstName() {
        boolean isValidated = true;

        if (TextUtils.isEmpty(mFirstNameStr)) {
            mFirstNameEt.setBackgroundResource(R.drawable.square_error_bg);
            isValidated = false;
        } else {
            if (!ValidationUtil.isValidNameFormatCheck(mFirstNameStr)) {
                mFirstNameEt.setBackgroundResource(R.drawable.square_error_bg);
                isValidated = false;
            }
        }
        return isValidated;
    }

    private boolean isValidLastName() {
        boolean isValidated = true;
        if (TextUtils.isEmpty(mLastNameStr)) {
            mLastNameEt.setBackgroundResource(R.drawable.square_error_bg);
            isValidated = false;
        } else {
            if (!ValidationUtil.isValidNameFormatCheck(mLastNameStr)) {
                mLastNameEt.setBackgroundResource(R.drawable.square_error_bg);
                isValidated = false;
            }
        }
        return isValidated;
    }

    private boolean isValidEmail() {
        boolean isValidated = true;

        if (TextUtils.isEmpty(mEmailStr)) {
            // The error background goes on the surrounding container rather than the EditText,
            // matching what setValidBackground resets.
            mEmailRl.setBackgroundResource(R.drawable.square_error_bg);
            isValidated = false;
        } else {
            if (!ValidationUtil.isValidEmail(mEmailStr)) {
                mEmailRl.setBackgroundResource(R.drawable.square_error_bg);
                isValidated = false;
            }
        }
        return isValidated;
    }

    private boolean isValidZipCode() {
        boolean isValidated = true;

        // In both branches, a non-empty zip is flagged exactly when isValidZip rejects it, and an
        // empty zip is never flagged.
        if (!TextUtils.isEmpty(mZipCodeStr) && mZipCodeStr.length() < 5 && !ValidationUtil.isValidZip(mZipCodeStr)) {
            mZipCodeEt.setBackgroundResource(R.drawable.square_error_bg);
            isValidated = false;
        } else {
            if (!TextUtils.isEmpty(mZipCodeStr) && !ValidationUtil.isValidZip(mZipCodeStr)) {
                mZipCodeEt.setBackgroundResource(R.drawable.square_error_bg);
                isValidated = false;
            }
        }
        return isValidated;
    }

    /**
     * Only emptiness is checked. The text itself comes from the date picker or from the session
     * conversion in setEditProData.
     */
    private boolean isValidDOB() {
        boolean isVAlidated = true;
        if (TextUtils.isEmpty(mDOBStr)) {
            mDOBEt.setBackgroundResource(R.drawable.square_error_bg);
            isVAlidated = false;
        }
        return isVAlidated;
    }

    /**
     * Only moves valid fields back to the normal background and never sets the error one, so a
     * field that is still invalid keeps whatever background it already had.
     */
    private void setValidBackground() {
        if (!TextUtils.isEmpty(mEmailStr) && ValidationUtil.isValidEmail(mEmailStr)) {
            mEmailRl.setBackgroundResource(R.drawable.square_tutorial_bg);
        }
        if (!TextUtils.isEmpty(mFirstNameStr) && ValidationUtil.isValidNameFormatCheck(mFirstNameStr)) {
            mFirstNameEt.setBackgroundResource(R.drawable.square_tutorial_bg);
        }
        if (!TextUtils.isEmpty(mLastNameStr) && ValidationUtil.isValidNameFormatCheck(mLastNameStr)) {
            mLastNameEt.setBackgroundResource(R.drawable.square_tutorial_bg);
        }
        // && binds tighter than ||, so the background turns normal when the zip is empty, or when
        // it has at least five characters and isValidZip accepts it. The length < 1 test repeats
        // the isEmpty test. Worked case: "1234" leaves the background unchanged.
        if (TextUtils.isEmpty(mZipCodeStr) || mZipCodeStr.length() < 1 || mZipCodeStr.length() >= 5 && ValidationUtil.isValidZip(mZipCodeStr)) {
            mZipCodeEt.setBackgroundResource(R.drawable.square_tutorial_bg);
        }
        if (!TextUtils.isEmpty(mDOBStr)) {
            mDOBEt.setBackgroundResource(R.drawable.square_tutorial_bg);
        }
    }

    private void enableContinueBtn() {
        Log.v("isProfilePicUpdated","isProfilePicUpdated: "+isProfilePicUpdated+"mProfilePicPath : "+mImageStr+" :: "+(mProfilePicBitMap!=null)+"  isNewUser: "+isNewUser+
                " mImgUrL: "+mImageStr);

        Log.v("isValidAll","isValidAll(): "+isValidAll()+" isAgreeTerms: "+isAgreeTerms);
        // isValidAll is evaluated twice, once in the log line and once here, and each call can
        // repaint the name fields. Worked cases: in edit mode with valid fields the button is
        // enabled regardless of the terms flag; a new user with valid fields but an unchecked box
        // gets a grey, disabled button.
        if (!isValidAll()) {
            mContinueBtn.setBackgroundColor(getColor(mContext,R.color.grey));
            mContinueBtn.setEnabled(false);
            mContinueBtn.setClickable(false);
        } else {
            if (!isAgreeTerms &&isNewUser) {
                mContinueBtn.setBackgroundColor(getColor(mContext,R.color.grey));
                mContinueBtn.setEnabled(false);
                mContinueBtn.setClickable(false);
            } else {
                mContinueBtn.setBackgroundResource(R.drawable.selector_green_btn);
                mContinueBtn.setEnabled(true);
                mContinueBtn.setClickable(true);
            }
        }
    }

    /**
     * Expects fullString to end with spanString and to be at least as long. The link spans cover
     * the last spanString.length() characters. For a 30-character sentence with an 18-character
     * link, they cover positions 12 to 30. A longer spanString would give a negative start, which
     * setSpan rejects.
     */
    private void doClickSpanForString(String fullString, String spanString, final TextView txtViewSpan) {
        SpannableString str = new SpannableString(fullString);
        // A relative size of 1f leaves the text size unchanged.
        str.setSpan(new RelativeSizeSpan(1f), str.length() - spanString.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MyProfileActivity.this.startActivity(TOSActivity.getIntent(mContext, getAppString(R.string.terms_of_service)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        str.setSpan(clickSpan, str.length() - spanString.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Once the box has been tapped and the flag is set, the whole sentence takes the highlight
        // color; otherwise only the link part is greyed.
        if (isAgreeTerms&&mTermsOnceClick) {
            str.setSpan(new ForegroundColorSpan(getColor(this, R.color.red_live_tutorial)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            str.setSpan(new ForegroundColorSpan(getColor(this, R.color.grey_txt)), str.length() - spanString.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        txtViewSpan.setText(str);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the terms screen would never open.
        txtViewSpan.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void signupAPI() {
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        // Alternating key and value arguments build the JSON body. It carries the field strings
        // from the last getValues, the state id, the image value and the social and device values,
        // all of which are "" when unset.
        JsonObject jsonObj = JsonElementUtil.getJsonObject("first_name", mFirstNameStr, "last_name", mLastNameStr, "email", mEmailStr, "address", mBillingAddressStr,
                "city", mCityStr, "master_state_id", mMasterStateIDStr, "zip_code", mZipCodeStr, "dob", mDOBStr,
                "image", mImageStr,
                "facebook_id", mFBIDStr,
                "facebook_access_token", mFBTokenStr,
                "twitter_id", mTwitterIDStr,
                "twitter_access_token", mTwitterTokenStr,
                "twitter_access_token_secret", mTwitterAcessScretKey,
                "google_id", mGoogleIDStr,
                "google_access_token",mGoogleAccessTokenStr,
                "device_type",mDeviceTypeStr,
                "device_id",mDeviceID
        );

        mbaseReq.setBaseRequest(jsonObj, "auth/signup", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {

                // On success the session is built from the response data, persisted, and given the
                // device token. getUserProfile then loads the full profile, and for a new user
                // that moves on to ThankYouActivity.
                if (mBaseModel.isParse(response.toString())) {
                   mSessionParam = new SessionParam(mBaseModel.getDataObject());
                    mSessionParam.persist(mContext);
                    mSessionParam.keepPermanentInfo(mContext, Config.DEVICETOKEN_GCMID);

                    getUserProfile();
                } else {
                    // Code "500" with an email flag of "true" in the data shows a dedicated alert;
                    // any other 500 shows the server message in an OK dialog; other codes show it
                    // in an error dialog. Every dialog button here only lets the dialog close.
                    if (mBaseModel.ResponseCode.equalsIgnoreCase("500")) {
                        if(mBaseModel.getDataObject().optString("email","").equalsIgnoreCase("true")){
                            AppDialog.showHtmlSubTitleText(mContext, getAppString(R.string.alert15_title), getAppString(R.string.alert15_sub_title), getAppString(R.string.alert15_text), getAppString(R.string.ok), new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {

                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            });
                        }else{
                            AppDialog.OkDialog(mContext, "",  mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {

                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            });
                        }

                    } else {
                        AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {

                            }

                            @Override
                            public void onButtonTwoClick() {

                            }

                            @Override
                            public void onCrossClick() {

                            }
                        });
                    }
                }

            }

            @Override
            public void getError(Object response, String error) {

                // When offline, the error layout shows the transport error. Otherwise it uses the
                // same 500 branching as getResponse on the model created for this request, and for
                // other codes it shows the transport error text instead of the server message.
                if (!checkConnection()) {
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error,false);
                } else {
                    if (mBaseModel.ResponseCode.equalsIgnoreCase("500")) {
                        if(mBaseModel.getDataObject().optString("email","").equalsIgnoreCase("true")){
                            AppDialog.showHtmlSubTitleText(mContext, getAppString(R.string.alert15_title), getAppString(R.string.alert15_sub_title), getAppString(R.string.alert15_text), getAppString(R.string.ok), new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {

                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            });
                        }else{
                            AppDialog.OkDialog(mContext, "",  mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {

                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            });
                        }

                    } else {

                        AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), error, new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {

                            }

                            @Override
                            public void onButtonTwoClick() {

                            }

                            @Override
                            public void onCrossClick() {

                            }
                        });
                    }
                }
            }
        },isBackground);
    }

    ArrayList<DialogListModel> stateDialogList ;

    private void getStateAPI(final boolean isReloadOnly) {
        // Both lists are replaced before sending, so a state tap during the load sees an empty
        // list and asks for a reload.
        stateDialogList = new ArrayList<>();
        mbaseReq = new BaseRequest(this);
        mStateArrList = new ArrayList<>();
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);

        mBaseModel = new BaseModel(mContext);
       mbaseReq.setBaseRequest(new JsonObject(), "auth/get_all_signup_data", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {

                if (mBaseModel.isParse(response.toString())) {
                    mStateArrList = StateModel.getStateModel(mBaseModel.getDataObject());
                    // Filling the dialog list in the same loop and order keeps its positions
                    // aligned with mStateArrList.
                    for (int i = 0; i < mStateArrList.size(); i++) {
                        stateDialogList.add(new DialogListModel(mStateArrList.get(i).abbrev, 0));
                    }
                }
                // A reload from the state field only opens the dialog. Otherwise this runs whether
                // or not the state data parsed. If parsing failed, the list is empty, and
                // setEditProData leaves the state field as it was.
                if (isReloadOnly) {
                    if (mStateArrList.size() > 0) {
                        stateSelectionDialog();
                    }
                } else if(!isNewUser) {
                    getUserProfile();
                    mTermsRl.setVisibility(View.GONE);
                }else{
                    mTermsRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getError(Object response, String error) {
                // On error neither branch of the success path runs. In edit mode the profile is
                // then never fetched and the fields keep the values from setData.
                if (!checkConnection()) {
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error,false);
                } else {
                    AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), error, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {

                        }

                        @Override
                        public void onButtonTwoClick() {

                        }

                        @Override
                        public void onCrossClick() {

                        }
                    });
                }
            }
        },false);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        super.onNetworkConnectionChanged(isConnected);
        // On reconnect the error layout is hidden and the inherited refreshOnConnected is called;
        // when the connection is lost, the no-network message is shown.
        if (isConnected) {
            mErrorLayout.hideErrorLayout();
            refreshOnConnected();
        } else {
            mErrorLayout.showAlert(mContext.getResources().getString(R.string.no_network_avail), ErrorLayout.MsgType.Error,false);
        }
    }

    private void uploadFile(String filePath) {
        mBaseImgRequest = new BaseImageRequest(mContext);
        // Pairs the file path with a fixed description string for BaseImageRequest, which sends
        // them to do_upload with the current session key.
        String[] inputStr = {filePath, "profileImagedesc"};
        String remainUrl = "auth/do_upload";
        mBaseImgRequest.setBaseImageRequest(inputStr, remainUrl, mSessionParam.session_key, new CallBackResponse() {
            @Override
            public void getResponse(Object response) {
                // On a parsed response, the local file path in mImageStr is replaced by the
                // server's image_path and saved in the session, and the picked bitmap is let go,
                // so a save retried after a refusal sends that path without uploading again.
                // On any other response an error is shown and no follow-up request runs.
                // This callback reads the mBaseModel left by the previous
                // request, because uploadFile does not create one.
                if (mBaseModel.isParse((String) response)) {
                    mImageStr = mBaseModel.getDataObject().optString("image_path", "");
                    mSessionParam.image = mImageStr;
                    mSessionParam.persist(mContext);
                    mProfilePicBitMap = null;
                    if(isNewUser){
                        signupAPI();
                    }else{
                        updateProfileAPI();
                    }
                } else {
                    AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {
                        }

                        @Override
                        public void onButtonTwoClick() {
                        }

                        @Override
                        public void onCrossClick() {
                        }
                    });
                }
            }

            @Override
            public void getError(Object response, String error) {
                if (!checkConnection()) {
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error,false);
                } else {
                    AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), error, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {

                        }

                        @Override
                        public void onButtonTwoClick() {

                        }

                        @Override
                        public void onCrossClick() {

                        }
                    });
                }
            }
        },isBackground);
    }

    private void getUserProfile() {
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        mbaseReq.setBaseRequest(new JsonObject(), "myprofile/my_profile", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {

                if (mBaseModel.isParse(response.toString())) {
                    try{
                        // The profile is copied into the session and persisted before
                        // setEditProData reads it back.
                        mSessionParam.SessionProfile(mBaseModel.getDataObject());
                        mSessionParam.persist(mContext);
                            /*Badge Count*/
                        badgeCountTv();
                        // In edit mode the fields are refilled from the fresh session. That refill
                        // looks states up in mStateArrList, and on the first load getStateAPI's
                        // callback calls this only after the list is filled. An exception anywhere
                        // in this block, such as a non-numeric stored badge count, is caught and
                        // dropped, and nothing further happens.
                        if(isNewUser) {
                            startActivity(ThankYouActivity.getIntent(mContext));
                            RuntimePermissionsActivity.finishAllActivities();
                        }else {
                            setEditProData();
                        }
                    }catch(Exception ex){
                    }
                }else{
                    AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {
                        }

                        @Override
                        public void onButtonTwoClick() {
                        }

                        @Override
                        public void onCrossClick() {
                        }
                    });
                }
            }

            @Override
            public void getError(Object response, String error) {

                if (!checkConnection()) {
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error,false);
                } else {
                    AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), error, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {

                        }

                        @Override
                        public void onButtonTwoClick() {

                        }

                        @Override
                        public void onCrossClick() {

                        }
                    });
                }

            }
        },isBackground);
    }

    private void updateProfileAPI() {
        mbaseReq = new BaseRequest(this);
        mApiInterface = ApiBuilderSingleton.getInstance(mContext);
        mBaseModel = new BaseModel(mContext);
        // Unlike signup, this body carries only the profile fields, the state id and the image
        // value, with no social or device values.
        JsonObject jsonObj = JsonElementUtil.getJsonObject("first_name", mFirstNameStr, "last_name", mLastNameStr, "email", mEmailStr, "address", mBillingAddressStr,
                "city", mCityStr, "master_state_id", mMasterStateIDStr, "zip_code", mZipCodeStr, "dob", mDOBStr,"image", mImageStr
        );

        mbaseReq.setBaseRequest(jsonObj, "myprofile/edit_profile", "", new CallBackResponse() {
            @Override
            public void getResponse(Object response) {

                if (mBaseModel.isParse(response.toString())) {
                // The session is overwritten from the sent values only when the dialog's first
                // button is pressed, which then opens the game center and closes this screen. The
                // other buttons leave the session unchanged and the screen open.
                AppDialog.OkDialog(mContext, "",  mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonOneClick() {
                        mSessionParam.first_name = mFirstNameStr;
                        mSessionParam.last_name = mLastNameStr;
                        Log.v("mImageStr","updated mImageStr: "+mImageStr);
                        mSessionParam.image = mImageStr;
                        mSessionParam.dob = mDOBStr;
                        mSessionParam.city = mCityStr;
                        mSessionParam.master_state_id = mMasterStateIDStr;
                        mSessionParam.zip_code = mZipCodeStr;
                        mSessionParam.email = mEmailStr;
                        mSessionParam.address = mBillingAddressStr;
                        mSessionParam.persist(mContext);

                        MyProfileActivity.this.startActivity(GameCenterActivity.getIntent(mContext));
                        finish();
                    }

                    @Override
                    public void onButtonTwoClick() {

                    }

                    @Override
                    public void onCrossClick() {

                    }
                });
                } else {
                    // The 500 handling matches signup, but other codes show the server message in
                    // an OK dialog rather than an error dialog.
                    if (mBaseModel.ResponseCode.equalsIgnoreCase("500")) {
                        if(mBaseModel.getDataObject().optString("email","").equalsIgnoreCase("true")){
                            AppDialog.showHtmlSubTitleText(mContext, getAppString(R.string.alert15_title), getAppString(R.string.alert15_sub_title), getAppString(R.string.alert15_text), getAppString(R.string.ok), new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {

                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            });
                        }else{
                            AppDialog.OkDialog(mContext, "",  mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {

                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            });
                        }

                    } else {
                        AppDialog.OkDialog(mContext, "",  mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {

                            }

                            @Override
                            public void onButtonTwoClick() {

                            }

                            @Override
                            public void onCrossClick() {

                            }
                        });
                    }
                }

            }

            @Override
            public void getError(Object response, String error) {

                if (!checkConnection()) {
                    mErrorLayout.showAlert(error.toString(), ErrorLayout.MsgType.Error,false);
                } else {
                    // This repeats the 500 branching on the model created for this request; for
                    // other codes it shows the transport error text.
                    if (mBaseModel.ResponseCode.equalsIgnoreCase("500")) {
                        if(mBaseModel.getDataObject().optString("email","").equalsIgnoreCase("true")){
                            AppDialog.showHtmlSubTitleText(mContext, getAppString(R.string.alert15_title), getAppString(R.string.alert15_sub_title), getAppString(R.string.alert15_text), getAppString(R.string.ok), new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {

                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            });
                        }else{
                            AppDialog.OkDialog(mContext, "",  mBaseModel.Message, new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonOneClick() {

                                }

                                @Override
                                public void onButtonTwoClick() {

                                }

                                @Override
                                public void onCrossClick() {

                                }
                            });
                        }

                    } else {
                        AppDialog.YesNoDialog(mContext, getAppString(R.string.Error), error, new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonOneClick() {

                            }

                            @Override
                            public void onButtonTwoClick() {

                            }

                            @Override
                            public void onCrossClick() {

                            }
                        });
                    }
                }
            }
        },isBackground);
    }

    private void stateSelectionDialog(){
        final DialogListFragment fragment = DialogListFragment.newInstance(getAppString(R.string.state), stateDialogList);
        fragment.show(getSupportFragmentManager(), "state_selection");
        fragment.setOnDialogClickedListener(new DialogListFragment.OnDialogClickedListener() {
            @Override
            public void onDialogYes() {
                fragment.dismiss();
            }

            @Override
            public void onDialogNo() {
                fragment.dismiss();
            }

            @Override
            public void selectedDialogItem(int dialogPos) {
                // dialogPos indexes mStateArrList directly, which holds because stateDialogList
                // was built from it in the same order. The state field has no watcher, so this
                // setText does not re-check the button.
                mMasterStateIDStr = mStateArrList.get(dialogPos).master_state_id;
                mStateEt.setText(mStateArrList.get(dialogPos).abbrev);
                fragment.dismiss();
            }
        });
    }
    /*Profile Update*/
    private void setEditProData(){
        // The watchers are already registered, so each setText here refreshes the strings and the
        // button and sets isProfileDataUpdated.
        mFirstNameEt.setText(mSessionParam.first_name);
        mLastNameEt.setText(mSessionParam.last_name);
        mEmailEt.setText(mSessionParam.email);
        mCityEt.setText(mSessionParam.city);
        // Finds the state whose master_state_id matches the session's and shows its abbreviation.
        // With no match, or an empty list, the state field and mMasterStateIDStr keep their
        // earlier values.
        for (int i = 0; i< mStateArrList.size();i++){
            if(mStateArrList.get(i).master_state_id.equalsIgnoreCase(mSessionParam.master_state_id)){
                mStateStr = mStateArrList.get(i).abbrev;
                mMasterStateIDStr = mSessionParam.master_state_id;
                mStateEt.setText(mStateStr);
                break;
            }
        }
        // The session stores the DOB as "yyyy-MM-dd". It is converted to "MMM dd, yyyy", the
        // format that setDOB produces and parses.
        mDOBEt.setText(DateUtil.dateFormat(mSessionParam.dob, "yyyy-MM-dd", "MMM dd, yyyy"));
        mZipCodeEt.setText(mSessionParam.zip_code);
        mBillingAddressEt.setText(mSessionParam.address);
        getValues();
        enableContinueBtn();
        GlobalUtil.setEtCursor(mFirstNameEt);
        GlobalUtil.setEtCursor(mLastNameEt);
        GlobalUtil.setEtCursor(mEmailEt);
        GlobalUtil.setEtCursor(mCityEt);
        GlobalUtil.setEtCursor(mStateEt);
        GlobalUtil.setEtCursor(mZipCodeEt);

            mImageStr = mSessionParam.image;
            // TextUtils.isEmpty already covers both null and the empty string, so the picture
            // loads only for a non-empty session image.
            if(!TextUtils.isEmpty(mImageStr)&&mImageStr!=null&&mImageStr.length()>0) {
                Log.v("mImageStr", "MyPro mImageStr: " + mImageStr);
                GlobalUtil.setPicassoImgView(mContext, mProfileIv, mImageStr, R.drawable.ic_profile_defult_pic);
            }

        // The snapshot is taken after filling, so the baseline equals the loaded values, and
        // isBack sees a change only after later edits.
        mTempFirstNameStr = GlobalUtil.getEditText(mFirstNameEt);
        mTempLastNameStr = GlobalUtil.getEditText(mLastNameEt);
        mTempEmailStr = GlobalUtil.getEditText(mEmailEt);
        mTempCityStr = GlobalUtil.getEditText(mCityEt);
        mTempBillingAddressStr = GlobalUtil.getEditText(mBillingAddressEt);
        mTempStateStr = GlobalUtil.getEditText(mStateEt);
        mTempDOBStr = GlobalUtil.getEditText(mDOBEt);
        mTempZipCodeStr = GlobalUtil.getEditText(mZipCodeEt);
    }

    public void isBack() {
        getValues();
        Log.v("isBack", "fName: " + mFirstNameStr + ":" + mTempFirstNameStr + " lname:" + mLastNameStr + ":" + mTempLastNameStr +
                ": email: " + mEmailStr + ":" + mTempEmailStr+ ": billAddr:" + mBillingAddressStr + ":" + mTempBillingAddressStr
                +": city:" + mCityStr + ":" + mTempCityStr + ":" + mStateStr +
                " state: " + mTempStateStr + ": zipcode: " + mZipCodeStr + ":" + mTempZipCodeStr + ": dob: " + mDOBStr + ":" + mTempDOBStr+
                "  isProfilePicUpdated: " + isProfilePicUpdated+" isProfileDataUpdated: "+isProfileDataUpdated);

        // Comparison ignores case, so "abc" against a loaded "ABC" counts as unchanged. If the
        // profile never loaded, every snapshot is "", so any non-empty field counts as a change.
        // Unchanged data with no new picture opens the game center and finishes; otherwise the
        // menu opens and this screen stays on the stack.
        if (mFirstNameStr.equalsIgnoreCase(mTempFirstNameStr) &&
                mLastNameStr.equalsIgnoreCase(mTempLastNameStr) &&
                mBillingAddressStr.equalsIgnoreCase(mTempBillingAddressStr)&&
                mCityStr.equalsIgnoreCase(mTempCityStr)&&
                mStateStr.equalsIgnoreCase(mTempStateStr) &&
                mEmailStr.equalsIgnoreCase(mTempEmailStr) &&
                mZipCodeStr.equalsIgnoreCase(mTempZipCodeStr) &&
                mDOBStr.equalsIgnoreCase(mTempDOBStr) && !isProfilePicUpdated) {
            startActivity(GameCenterActivity.getIntent(mContext));
            finish();
        } else{
            startActivity(MenuActivity.getIntent(mContext ,false));
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back goes through the same change check as the menu button; a new user
        // simply leaves.
        if(!isNewUser) {
            isBack();
        }else{
            finish();
        }
    }

    /*Badge Count*/
    private void badgeCountTv() {
        // Reads the stored badge count, defaulting to "0", and shows it only when it is above zero
        // and a session key exists. A non-numeric stored value makes parseInt throw; the only
        // caller shown runs this inside getUserProfile's try block.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 &&
                !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the badge from a local broadcast while this screen is registered. The count arrives
     * as a string extra and is shown only when it parses to a value above zero.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broadcast_badge_count")) {
                if (Integer.parseInt(intent.getStringExtra("handle_badge_count")) > 0) {
                    mBadgeCountTv.setText("" + intent.getStringExtra("handle_badge_count"));
                    mBadgeCountTv.setVisibility(View.VISIBLE);
                } else {
                    mBadgeCountTv.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        /*Badge Count*/
        IntentFilter intentFilter = new IntentFilter("broadcast_badge_count");
        // Registered in onResume and removed in onPause, so badge broadcasts sent while the screen
        // is in the background are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                intentFilter);
    }
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
