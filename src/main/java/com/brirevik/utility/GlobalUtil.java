/*
 * Static helpers shared across the app's screens: reading trimmed text from views, enabling whole
 * view trees, resolving colors and drawables by API level, loading remote images through Glide or
 * Picasso, converting between dp and pixels, and parsing and formatting the server's date strings.
 * The pending game, the badge count and the push token are each kept in their own private
 * SharedPreferences file, written with a synchronous commit and read back through the matching
 * getter. Date labels follow one path: a "yyyy-MM-dd HH:mm:ss" string is parsed in the league time
 * zone to epoch millis, put on a device-zone Calendar, and compared by calendarDay against today
 * and tomorrow. Several public static fields (selected profile, latitude, longitude, state) are
 * mutable global state that any caller may change.
 */
package com.brirevik.utility;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.models.LobbyGameModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GlobalUtil {
    /**
     * Mutable and not final, so any class can overwrite it; it starts empty.
     */
    public static String SELECTED_PROFILE="";
    public static final String LOGIN_USER_RESPONSE_KEY =           "pref_login_user_key";
    public static final String LOGIN_USER_RESPONSE_VALUE =            "pref_login_user_value";

    public static final String RESPONSE_CODE="200";
    /**
     * Used as the name of the SharedPreferences file for the pending game, not as a key inside it;
     * the *_VALUE constants below are the keys within that file.
     */
    public static final String GAME_PREF_KEY = "game_unique_id";
    public static final String GAME_NAME_PREF_VALUE = "game_name_value";
    public static final String GAME_ID_PREF_VALUE = "game_unique_id_value";
    public static final String API_TYPE_MULTIPART = "api_multipart_file";
    public static final String API_TYPE_DATA = "api_data";

    public static final String GAME_LIST_TYPE = "screen_game_list_type";
    /**
     * Names the badge count's own preferences file; BADGE_COUNT_PREF_VALUE is the single key
     * stored in it.
     */
    public static final String BADGE_COUNT_PREF_KEY = "badge_count_key";
    public static final String BADGE_COUNT_PREF_VALUE = "badge_count_value";
    public static final String BROADCAST_BADGE_COUNT = "broadcast_badge_count";
    /**
     * Metric suffixes indexed by engineering exponent divided by 3: exponent 3 gives index 1 "k",
     * 6 gives "m", 12 gives "t"; Amountformat reads it.
     */
    private static String[] suffix = new String[]{"","k", "m", "b", "t"};
    /**
     * Longest string Amountformat returns, suffix included.
     */
    private static int MAX_LENGTH = 4;
    public static final String GAME_CONTENT_ACCESS_TYPE = "game_content_access_type";
    /**
     * formatContestName switches on WINNER_TAKE_ALL, FiftyFifty and OneVsOne, and writes WTA or
     * Fifty_Fifty as the label prefix.
     */
    public static final String WINNER_TAKE_ALL = "Winner Take All";
    public static final String Private_Game = "Private Game";
    public static final String PrivateGame = "Private Game";
    public static final String Fifty_Fifty = "50/50";
    public static final String FiftyFifty = "50/50";
    public static final String OneVsOne = "1 vs 1";

    public static final String WTA = "WTA";
    public static final String OVsO = "1vs1";
    public static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    public static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
    /**
     * Last known location and state name, held as mutable statics that start at 0.0 and empty and
     * last only as long as the process.
     */
    public static double Latitude=0.0;
    public static double Longitude=0.0;
    public static String  State="";

    public static String getEditText(EditText et) {
        // Leading and trailing whitespace is removed, so a field holding only spaces yields an
        // empty string.
        String getValue = et.getText().toString().trim();
        return getValue;
    }

    public static String getEditTextLowerCase(EditText et) {
        String getValue = et.getText().toString().trim();
        return getValue;
    }

    public static String getText(TextView et) {
        String getValue = et.getText().toString().trim();
        return getValue;
    }

    //To set View enable/disable
    public static void setSelection(View layout, boolean select) {
        // The view itself is switched first, then each child; layout must be a ViewGroup because
        // the cast below has no check, and nested groups recurse so every descendant gets the same
        // flag.
        layout.setEnabled(select);
        for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
            View child = ((ViewGroup) layout).getChildAt(i);
            if (child instanceof ViewGroup) {
                setSelection(child, select);
            } else {
                child.setEnabled(select);
            }
        }
    }

    //To put cursor pointing at last character in editText
    public static void setEtCursor(EditText et) {
        int pos = et.getText().length();
        et.setSelection(pos);
    }

    //To set color according to API_LEVEL
    public static int setViewColor(Context getContext, int id) {
        int setColor;
        // Below Lollipop the theme-less Resources.getColor(int) is used; on newer levels
        // ContextCompat resolves the color against the context's theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setColor = getContext.getResources().getColor(id);
        } else {
            setColor = ContextCompat.getColor(getContext, id);
        }
        return setColor;
    }

    //To get Drawable by resource id
    public static Drawable setViewDrawable(Context getContext, int id) {
        Drawable setDrawable = ContextCompat.getDrawable(getContext, id);
        return setDrawable;
    }

    //To put background drawable according to versionCode of API and version
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setSelector(Context getContext, View layout, int id) {
        // setBackground exists only from Jelly Bean on, so older devices fall back to
        // setBackgroundDrawable; the annotation covers the newer call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(getContext.getResources().getDrawable(id));
        } else {
            layout.setBackground(getContext.getResources().getDrawable(id));
        }
    }

    public static String getTimeZone() {
        // Returns the default zone's ID, such as "America/New_York", not a display name.
        String deviceTimeZone = TimeZone.getDefault().getID();
        return deviceTimeZone;
    }

    public static void setSimpleImg(Context appCtx, ImageView mImgView, String url) {
        RequestManager load = Glide.with(appCtx);
        // The default user icon shows while the request runs, then the loaded image cross-fades
        // in.
        load.load(url).placeholder(R.drawable.default_user_icon).crossFade().into(mImgView);
    }

    public static void setImgWithPlaceHolder(Context appCtx, ImageView mImgView, String url, int id) {
        Glide.with(appCtx).load(url).crossFade().placeholder(id).into(mImgView);
    }

    public static void setPicassoImgView(Context context, ImageView playerLogo, String playerUrl, int id) {
        // An empty URL loads the placeholder resource itself as the image, so the view still ends
        // with a picture; playerUrl must not be null because isEmpty is called on it.
        if (playerUrl.isEmpty())
            Picasso.with(context).load(id).placeholder(id).into(playerLogo);
        else
            Picasso.with(context).load(playerUrl).placeholder(id).into(playerLogo);
    }

    public static void setRoundImg(final Context appCtx, final ImageView mImgView, String url) {
        RequestManager load = Glide.with(appCtx);
        // The bitmap is centre-cropped first so the circular drawable is cut from an image that
        // fills the square; setResource is overridden to wrap the bitmap rather than set it
        // directly.
        load.load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(mImgView) {
            @Override
            protected void setResource(Bitmap resource) {

                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(appCtx.getResources(), resource);
                roundedBitmapDrawable.setCircular(true);
                mImgView.setImageDrawable(roundedBitmapDrawable);
                mImgView.invalidate();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The base handling runs first, and the default player icon is then set over it,
                // so a failed URL still shows a picture.
                super.onLoadFailed(e,errorDrawable);
                mImgView.setImageDrawable(appCtx.getResources().getDrawable(R.drawable.ic_default_player));
                }


        });
    }

    public static void setRoundImg(final Context appCtx, final ImageView mImgView, String url, int defaultPic) {
        RequestManager load = Glide.with(appCtx);
        // Same circular crop as the overload above, with the caller's placeholder during loading;
        // no failure override here, so a failed load is left to BitmapImageViewTarget's own
        // handling.
        load.load(url).asBitmap().centerCrop().placeholder(defaultPic).into(new BitmapImageViewTarget(mImgView) {
            @Override
            protected void setResource(Bitmap resource) {

                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(appCtx.getResources(), resource);
                roundedBitmapDrawable.setCircular(true);
                mImgView.setImageDrawable(roundedBitmapDrawable);
            }
        });
    }

    public static void setPreGameID(Context getContext, String gameID, String gameName, String status,boolean isTrackBackEnable,String contestAccessType,LobbyGameModel lobbyGameModel) {
        // Every value goes into the file named by GAME_PREF_KEY; the LobbyGameModel is stored as
        // Gson JSON under "lobby_game_model", so a reader must turn it back into that class with
        // Gson. commit writes synchronously before returning.
        SharedPreferences getPreference = getContext.getSharedPreferences(GAME_PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor getEditor = getPreference.edit();
        getEditor.putString(GAME_ID_PREF_VALUE, gameID);
        getEditor.putString(GAME_NAME_PREF_VALUE, gameName);
        getEditor.putString(GAME_CONTENT_ACCESS_TYPE, contestAccessType);
        getEditor.putString("from_screen_selection", status);
        getEditor.putBoolean("is_track_back", isTrackBackEnable);
        Gson gson = new Gson();
        String json = gson.toJson(lobbyGameModel);
        getEditor.putString("lobby_game_model"  , json);
        getEditor.commit();
    }

    public static SharedPreferences getPreGameID(Context getContext) {
        // Callers read the keys written by setPreGameID from this object, such as
        // GAME_ID_PREF_VALUE and "is_track_back".
        SharedPreferences getPreference = getContext.getSharedPreferences(GAME_PREF_KEY, Context.MODE_PRIVATE);
        return getPreference;
    }
    public static void clearGamePref(Context getContext) {
        SharedPreferences clearPreGame = getContext.getSharedPreferences(GAME_PREF_KEY, Context.MODE_PRIVATE);
        // Removes every key in the game file, the stored lobby model included.
        clearPreGame.edit().clear().commit();
    }

    public static void setBadgeCountPref(Context getContext, String badgeCount) {
        SharedPreferences getPreference = getContext.getSharedPreferences(BADGE_COUNT_PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor getEditor = getPreference.edit();
        // The count is kept as a String; a reader wanting a number can pass it through
        // convertStringToInt, which gives 0 for a missing or malformed value.
        getEditor.putString(BADGE_COUNT_PREF_VALUE, badgeCount);
        getEditor.commit();
    }

    public static SharedPreferences getBadgeCount(Context getContext) {
        SharedPreferences getPreference = getContext.getSharedPreferences(BADGE_COUNT_PREF_KEY, Context.MODE_PRIVATE);
        return getPreference;
    }
    public static void clearBadgeCount(Context getContext) {
        SharedPreferences clearPreGame = getContext.getSharedPreferences(BADGE_COUNT_PREF_KEY, Context.MODE_PRIVATE);
        clearPreGame.edit().clear().commit();
    }
    //Get App Version from PackageManager
    public static String getAppVersion(Context getContext) {
        // Starts empty so that a missing package entry returns "" rather than null.
        String appVersionName = "";
        try {
            appVersionName = getContext.getPackageManager().getPackageInfo(getContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
       return appVersionName;
    }

    public static int convertDipToPixels(Context getContext,float dips)
    {
        // Uses the logical density; adding 0.5 before the int cast rounds positive values to
        // nearest, e.g. 3 dips at density 1.5 give 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dips * getContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Converts DP to Pixel.
     *
     * @param getContext - Context of the activity.
     * @param dp  - DP that is to be converted into Pixel.
     * @return returns converted pixel from DP.
     */
    public static int dpToPx(Context getContext,int dp){
        DisplayMetrics displayMetrics = getContext.getResources().getDisplayMetrics();
        // Scales by the physical horizontal dpi over DENSITY_DEFAULT (160) rather than the logical
        // density, so results can differ from convertDipToPixels; at xdpi 320, 12 dp becomes 12 *
        // 2 = 24 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
    public static int pxToDp(Context getContext, int px) {


        DisplayMetrics displayMetrics = getContext.getResources().getDisplayMetrics();
        // Inverse of dpToPx with the same xdpi factor; at xdpi 320, 25 px gives 12.5, which
        // Math.round turns into 13.
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }




    public static void setDeviceGCMId(Context getContext, String gcmId ) {
        // The token lives in its own file, "device_gcm_token_id", under the key "device_gcm_id";
        // getDeviceGCMId reads the same pair.
        SharedPreferences sharedPref = getContext.getSharedPreferences("device_gcm_token_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor getEditor = sharedPref.edit();
        getEditor.putString("device_gcm_id", gcmId);
        getEditor.commit();
    }

    public static String getDeviceGCMId(Context getContext) {
        SharedPreferences sharedPref = getContext.getSharedPreferences("device_gcm_token_id", Context.MODE_PRIVATE);
        // Until a token is saved, Config.DEVICETOKEN_GCMID is returned instead; either value is
        // trimmed.
        String getToken = sharedPref.getString("device_gcm_id", Config.DEVICETOKEN_GCMID).toString().trim();
        return getToken;
    }
    // To make title or sub title Camel Cased; each word is preceded by a space
    public static String toCamelCase(final String init) {
        String ret = "";
        // "game_list" becomes " Game List", the space at the front included; each segment must be
        // non-empty, since toProperCase takes its first character.
        final String[] words = init.split("_");
        for (final String word : words)
            ret += " " + toProperCase(word);
        return ret;
    }

    static String toProperCase(final String s) {
        // A word starting with '-' keeps two characters upper-cased, so "-ab" gives "-Ab";
        // otherwise "gAME" gives "Game". Words need at least one character, or two when they start
        // with '-'.
        return s.startsWith("-") ? s.substring(0, 2).toUpperCase() + s.substring(2).toLowerCase() : s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }

     public static long convertDateToTimeStamp(String dateInString)
    {
        // Empty or null input returns 0, as does a string that fails to parse.
        if(TextUtils.isEmpty(dateInString))
            return 0;

        // Read in the device's default time zone with an English locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long timeStampDate= 0;
        try {
            Date date = formatter.parse(dateInString);
            timeStampDate = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStampDate;
    }

    public static long convertDateToTimeStampWithTimeZone(String dateInString)
    {
        if(TextUtils.isEmpty(dateInString))
            return 0;

        // Unlike convertDateToTimeStamp, the text is read as wall-clock time in the league zone
        // from Functions, so one string gives different millis for leagues in different zones; an
        // ID TimeZone does not recognise falls back to GMT.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone(Functions.getInstance().getLeagueTimeZone()));
        Date date = null;
        long timeStampDate= 0;
        try {
            date = formatter.parse(dateInString);
            timeStampDate = date.getTime();
            Log.v("Tag","TimeStamp: "+timeStampDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStampDate;
    }

    public static String getTimeZoneShortName(String timeZoneName) {
        String shortform="";
        // Null, empty and the literal text "null" all yield an empty result.
        if (timeZoneName != null && !timeZoneName.equalsIgnoreCase("null") && timeZoneName.length()>0) {
            // Takes the first letter of each space-separated word, so "Pacific Standard Time"
            // gives "PST"; runs of spaces make empty tokens, which are skipped.
            String[] Arr = timeZoneName.split(" ");
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < Arr.length; i++) {
                if (Arr[i].length() > 0) {
                    str.append(Arr[i].charAt(0));
                }
            }
            shortform=str.toString();
        }

        return shortform;
    }

    /**
     * The calendar's day as year * 1000 + day of year, so two calendars give the same value only
     * on the same date.
     */
    private static int calendarDay(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

 public static String getFormattedDate(String todayString,String sheduledateString){

     // Both strings are parsed in the league zone, but the calendars below use the device's
     // default zone, so today and tomorrow are decided on the device's calendar day.
     long today = convertDateToTimeStampWithTimeZone(todayString);
     long sheduledate = convertDateToTimeStampWithTimeZone(sheduledateString);

     Calendar today_cal = Calendar.getInstance();
    today_cal.setTimeInMillis(today);
    TimeZone tz = today_cal.getTimeZone();

    String timeZone=getTimeZoneShortName(tz.getDisplayName());


     Calendar sheduledate_cal = Calendar.getInstance();
     sheduledate_cal.setTimeInMillis(sheduledate);
     Calendar tommarow_cal=Calendar.getInstance();
     tommarow_cal.setTimeInMillis(today);
     // Adding one DATE rolls over month and year ends: on day 365 of a non-leap year, tomorrow's
     // calendarDay moves to day 1 of the next year.
     tommarow_cal.add(Calendar.DATE, 1);

     String modifiedDate="";
     int todayDate =calendarDay(today_cal);
     int scheduleDate =calendarDay(sheduledate_cal);
     int tomarrowDate =calendarDay(tommarow_cal);

     // Year and day of year are compared, so only the same calendar day matches.
     if (todayDate  == scheduleDate ) {
         // "h:mm aa " has no leading zero and a trailing space, so a time such as 9:05 keeps its
         // single hour digit; the fallback below uses "hh", which pads to 09.
         modifiedDate = "Today at " + DateFormat.format("h:mm aa ", sheduledate).toString();

     }
     else if(tomarrowDate == scheduleDate) {
         modifiedDate = "Tomorrow at " + DateFormat.format("h:mm aa ", sheduledate).toString();
     }
     else {
         // Other days give the month abbreviation and two-digit day, then the zero-padded 12-hour
         // time and marker.
         String date = DateFormat.format("MMM dd", sheduledate).toString();
         String time= DateFormat.format("hh:mm aa", sheduledate).toString();
         modifiedDate = date + " at" + " " +time;
     }
     return modifiedDate;

    }


    private static boolean isInSameWeek(Date dateOne, Date dateTwo) {
        boolean result =false;
        Calendar c = Calendar.getInstance();

        // Monday is made the first weekday before DAY_OF_WEEK is set, so the calendar lands on the
        // Monday of the current week in the device zone, then is cut to midnight.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Date mondayOfCurrentWeek = c.getTime();

        // The product is 604,800,000, which still fits an int, so it does not overflow before
        // being added to the long.
        Date mondayOfNextWeek = new Date(mondayOfCurrentWeek.getTime() + (7*24* 60* 60* 1000)); // 7 days * 24 hours * 60 minutes * 60 seconds * 1000 milliseconds

        // Both bounds are strict and each date is tested against one of them: dateOne must be
        // after Monday midnight and dateTwo before the next Monday.
        if(dateOne.after(mondayOfCurrentWeek) && dateTwo.before(mondayOfNextWeek))
            result=true;

        return result;
    }

    public static String getDateFromLongSameTZ(long longT){
        Calendar today_cal = Calendar.getInstance();
        today_cal.setTimeInMillis(longT);

        // The pattern uses 24-hour HH while am/pm is appended from the Calendar, so 13:00 prints
        // as "13:00:00 pm" after the date; both use the device's default zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String ampm = " am";
        if (today_cal.get(Calendar.AM_PM) == Calendar.AM) {
            ampm = " am";
        } else {
            ampm = " pm";
        }

        String mTime=dateFormat.format(today_cal.getTime())+ampm;

        return mTime;
    }
    public static String getDateFromLong(long longT){
        Calendar today_cal = Calendar.getInstance();
        today_cal.setTimeInMillis(longT);
        // This zone is the device default, so setting it on the formatter gives the same output as
        // getDateFromLongSameTZ.
        TimeZone tz = today_cal.getTimeZone();

        Log.d("Time zone","="+tz.getDisplayName());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(tz);

        String ampm = " am";
        if (today_cal.get(Calendar.AM_PM) == Calendar.AM) {
            ampm = " am";
        } else {
            ampm = " pm";
        }

        String mTime=dateFormat.format(today_cal.getTime())+ampm;

        return mTime;
    }

    public static String getDateFromLongInUTC(long longT){
        Calendar today_cal = Calendar.getInstance();
        today_cal.setTimeInMillis(longT);
        TimeZone tz = TimeZone.getTimeZone("Etc/UTC");

        // Calendar and formatter are both set to UTC so the appended am/pm matches the printed UTC
        // hour.
        today_cal.setTimeZone(tz);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(tz);
        String ampm = " am";
        if (today_cal.get(Calendar.AM_PM) == Calendar.AM) {
            ampm = " am";
        } else {
            ampm = " pm";
        }

        String mTime=dateFormat.format(today_cal.getTime())+ampm;

        return mTime;
    }
    public static String getGameListFormattedDate(String todayString,LobbyGameModel lobbyGameModel){
        // ContestSeasonScheduledDate is read off the model directly, so lobbyGameModel must not be
        // null.
        long sheduledate = convertDateToTimeStampWithTimeZone(lobbyGameModel.ContestSeasonScheduledDate);

        long today;
        if(todayString!=null &&  todayString.length()>0 && !todayString.equalsIgnoreCase("null")){
            today= convertDateToTimeStampWithTimeZone(todayString);
        }else{
            // The device's current local time is formatted and reparsed in the league zone, so
            // these millis equal the real instant only when both zones share an offset.
            today = GlobalUtil.convertDateToTimeStampWithTimeZone(""+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        }

        Calendar today_cal = Calendar.getInstance();
        today_cal.setTimeInMillis(today);

        Calendar sheduledate_cal = Calendar.getInstance();
        sheduledate_cal.setTimeInMillis(sheduledate);
        Calendar tommarow_cal=Calendar.getInstance();
        tommarow_cal.setTimeInMillis(today);
        tommarow_cal.add(Calendar.DATE, 1);


        int todayDate =calendarDay(today_cal);
        int sheduleDate =calendarDay(sheduledate_cal);
        int tomarrowDate =calendarDay(tommarow_cal);

        String modifiedDate="";
        // Year and day-of-year comparison, as in getFormattedDate.
        if (todayDate  == sheduleDate ) {
            modifiedDate = "Today";

        }
        else if(tomarrowDate == sheduleDate) {
            modifiedDate = "Tomorrow";
        }
        else {
            // Other dates give month abbreviation and two-digit day, with no time.
            modifiedDate = ""+ DateFormat.format("MMM dd", sheduledate).toString();
        }
        return modifiedDate ;

    }
    public static void setDrawableColor(Button view, int solidcolor, int bordercolor) {
        // The button's background must already be a GradientDrawable, as the cast has no check;
        // both color arguments are resource ids resolved here, and the stroke is 2 raw pixels, not
        // dp.
        final GradientDrawable myGrad2 = (GradientDrawable) view.getBackground();
        myGrad2.setColor(view.getResources().getColor(solidcolor));
        myGrad2.setStroke(2, view.getResources().getColor(bordercolor));
    }

    public static String getString(Context mContext, int  txt) {
        String string= mContext.getResources().getString(txt);
        return string;
    }

    public static String formatMyResultDate(String strDate)
    {
        // Parses with 12-hour hh, but only month and day reach the output as "MMM dd"; a parse
        // failure returns the empty string.
        SimpleDateFormat inDtFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date dt;
        String monthName="";
        try {
            dt = inDtFormat.parse(strDate);
            SimpleDateFormat monFormat = new SimpleDateFormat("MMM dd");
            monthName = monFormat.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return monthName;
    }

    public static String formatDecimal(double amount){
        // The English number instance groups thousands with commas and keeps up to three fraction
        // digits, so 1234.5678 gives "1,234.568".
        DecimalFormat formatter = (DecimalFormat)
                NumberFormat.getNumberInstance(Locale.ENGLISH);
        String output = formatter.format(amount);
        return output;
    }

    public static String Amountformat(double n) {
        String r = new DecimalFormat("##0E0").format(n);
        // Engineering notation keeps the exponent a multiple of 3; the digits after E, with any
        // minus sign dropped, divided by 3 pick the suffix, so E3 becomes "k" and E6 "m"; the
        // suffix array covers exponents up to 14.
        r = r.replaceAll("E[0-9]+", suffix[Integer.parseInt(r.replaceAll(".*E-?", "")) / 3]);
        // Each pass drops the character just before the suffix until the text fits MAX_LENGTH and
        // no bare trailing dot remains, e.g. "10.5k" becomes "10.k" and then "10k".
        while (r.length() > MAX_LENGTH || r.matches("[0-9]+\\.[a-z]")) {
            r = r.substring(0, r.length() - 2) + r.substring(r.length() - 1);
        }
        return r;
    }


    public static double convertStringToDouble(String Currency){
        double cvalue = 0;
        try{
            // Any failure, null or non-numeric text included, returns 0, the same as a real zero.
            cvalue = Double.parseDouble(Currency);
        } catch(Exception ex){
        }
        return cvalue;
    }

    public static int convertStringToInt(String Rank){
        int cvalue = 0;
        try{
            // Null, non-numeric and decimal text such as "3.5" all fail Integer.parseInt and
            // return 0.
            cvalue = Integer.parseInt(Rank);
        } catch(Exception ex){
        }
        return cvalue;
    }

    public static String formatContestName(String contestMasterName,String gameName,String todayString,String sheduledateString){

        String mContestName = "";
        // The label is built before the switch, and contestMasterName must be non-null, since a
        // switch on a null String throws.
        String modifiedDate = getFormattedDateForContestName(todayString, sheduledateString);
        // Only the three listed types get a label; any other name, such as the private game type,
        // returns an empty string. 1 vs 1 contests use the game name as the prefix.
        switch (contestMasterName) {
            case GlobalUtil.WINNER_TAKE_ALL:
                mContestName = GlobalUtil.WTA+": "+modifiedDate;
                break;
            case GlobalUtil.FiftyFifty:
                mContestName = GlobalUtil.Fifty_Fifty+": "+modifiedDate;
                break;
            case GlobalUtil.OneVsOne:
                mContestName = gameName+": "+modifiedDate;
                break;

        }
        return mContestName;
    }

    public static String getFormattedDateForContestName(String todayString,String sheduledateString){
        String modifiedDate="";
        long today = convertDateToTimeStampWithTimeZone(todayString);
        long sheduledate = convertDateToTimeStampWithTimeZone(sheduledateString);

        Calendar today_cal = Calendar.getInstance();
        today_cal.setTimeInMillis(today);
        TimeZone tz = today_cal.getTimeZone();

        String timeZone=getTimeZoneShortName(tz.getDisplayName());


        Calendar sheduledate_cal = Calendar.getInstance();
        sheduledate_cal.setTimeInMillis(sheduledate);
        Calendar tommarow_cal=Calendar.getInstance();
        tommarow_cal.setTimeInMillis(today);
        tommarow_cal.add(Calendar.DATE, 1);

        // Same league-zone parse and device-zone calendarDay comparison as getFormattedDate.
        int todayDate =calendarDay(today_cal);
        int tomorowDate =calendarDay(tommarow_cal);
        int gameDate =calendarDay(sheduledate_cal);


        // Same year and day-of-year comparison as getFormattedDate. The fallback shows "MMM dd"
        // without a time.
        if (todayDate  == gameDate ) {
            modifiedDate = "Today";

        }else if(tomorowDate == gameDate ) {
            modifiedDate = "Tomorrow";
        }else {
            String date=DateFormat.format("MMM dd", sheduledate).toString();
            String time= DateFormat.format("hh:mm aa", sheduledate).toString();
            modifiedDate = date  ;
        }
        return modifiedDate;

    }

}
