/*
 * Initialises MultiDex, Adjust attribution and Mint crash reporting when the process starts, then
 * stores itself in a static field so getInstance returns the running Application. It holds the
 * loaded league list, from which the league id and time zone are read. It also offers shared
 * helpers for fonts, toasts, progress dialogs, Glide image loading, request-parameter maps and
 * number formatting. Its lineup helpers turn a formation string such as "4-4-2" into an
 * eleven-slot starting list plus bench slots. They then fill those slots from an existing squad by
 * position, so a team can be redrawn under a new formation.
 */
package com.brirevik;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.splunk.mint.Mint;
import com.brirevik.models.LeagueModel;
import com.brirevik.models.PlayerModel;
import com.brirevik.utility.Config;
import com.brirevik.utility.ConnectivityReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Functions extends Application {


    /**
     * Only the first element is ever read, by getLeagueId and getLeagueTimeZone.
     */
    public ArrayList<LeagueModel> mLeagueModelAL;

    /**
     * Returns an empty string instead of failing when no league list has been set or it is empty.
     */
    public String getLeagueId() {
        if (mLeagueModelAL != null && mLeagueModelAL.size() > 0) {
            return mLeagueModelAL.get(0).getLeague_id();
        }
        return "";
    }

    private int MinForwarder = 1;
    private int MinMidFielder = 3;
    private int MinDefender = 3;

    /**
     * These maxima match the bench arithmetic in getlistFromFormation, which fills up to 5
     * defenders, 5 midfielders and 3 forwards.
     */
    private int MaxForwarder = 3;
    private int MaxMidFielder = 5;
    private int MaxDefender = 5;

    /**
     * Goalkeeper limit read by getNumberOfPlayerToBeSelect.
     */
    private int AllowedGK = 1;


    public String getLeagueTimeZone() {
        if (mLeagueModelAL != null && mLeagueModelAL.size() > 0) {
            return mLeagueModelAL.get(0).getLeague_time_zone();
        }
        return "";
    }

    public ArrayList<LeagueModel> getmLeagueModelAL() {
        return mLeagueModelAL;
    }

    public void setmLeagueModelAL(ArrayList<LeagueModel> mLeagueModelAL) {
        this.mLeagueModelAL = mLeagueModelAL;
    }

    /**
     * Set to the system-created Application in onCreate. getInstance only constructs its own
     * object if it is called before that.
     */
    public static Functions instance = null;

    public static synchronized Functions getInstance() {
        if (instance == null) {
            instance = new Functions();
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        MultiDex.install(getApplicationContext());
        super.onCreate();


        // Adjust is configured from the token and environment in Config. The lifecycle callbacks
        // registered next forward activity resume and pause so Adjust can track sessions.
        String environment = Config.ADJUST_ENVIRONMENT;
        AdjustConfig config = new AdjustConfig(this, Config.ADJUST_APP_TOKEN, environment);
        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        // The environment is set first, then the Mint session is started with the API key.
        Mint.setApplicationEnvironment(Config.MINT_ENVIRONMENT);
        Mint.initAndStartSession(Functions.this, Config.MINT_API_KEY);

        // Overwrites any instance getInstance may have created earlier, so later callers get this
        // attached Application.
        instance = this;
    }

    /**
     * Only resume and pause are forwarded to Adjust; the other lifecycle events are deliberately
     * left empty.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }
    }


    /**
     * Loads the asset typeface once, using the first view's context, and applies it to every view
     * passed in. All listed widget types extend TextView, so the first branch handles them, and
     * views that are not TextViews are left unchanged. An empty argument list throws an index
     * error because view[0] supplies the context.
     */
    public void setFontNormal(String fontName, View... view) {

        if (view != null) {

            Typeface mLightTypeface = Typeface.createFromAsset(view[0].getContext().getAssets(), fontName);
            for (int i = 0; i < view.length; i++) {

                if (view[i] instanceof TextView) {
                    ((TextView) view[i]).setTypeface(mLightTypeface);
                } else if (view[i] instanceof EditText) {
                    ((EditText) view[i]).setTypeface(mLightTypeface);
                } else if (view[i] instanceof RadioButton) {
                    ((RadioButton) view[i]).setTypeface(mLightTypeface);
                } else if (view[i] instanceof CheckBox) {
                    ((CheckBox) view[i]).setTypeface(mLightTypeface);
                } else if (view[i] instanceof AutoCompleteTextView) {
                    ((AutoCompleteTextView) view[i]).setTypeface(mLightTypeface);
                } else if (view[i] instanceof Button) {
                    ((Button) view[i]).setTypeface(mLightTypeface);
                }

            }
        }

    }

    /**
     * Marks matching entries of playerlist in place and returns that same list. Ids are compared
     * case-insensitively, and null entries or ids in list are skipped. Each list entry marks at
     * most one player, then breaks. Existing isSelected flags are never cleared.
     */
    public ArrayList<PlayerModel> getSelectedList(ArrayList<PlayerModel> list, ArrayList<PlayerModel> playerlist) {
        for (int i = 0; i < list.size(); i++) {
            for (int k = 0; k < playerlist.size(); k++) {
                if (list.get(i) != null && list.get(i).player_unique_id != null && list.get(i).player_unique_id.equalsIgnoreCase(playerlist.get(k).player_unique_id)) {
                    playerlist.get(k).isSelected = true;
                    break;
                }
            }
        }
        return playerlist;
    }


    /**
     * Maps a position code to its display label. Anything that is not GK, DF or MF, including
     * unknown codes, gets the forward label. A null position throws.
     */
    public String getPlayerPosition(Context context, String playerposition) {
        String playerPos = Config.POSITION_GK;
        if (playerposition.equalsIgnoreCase(Config.POSITION_GK)) {
            playerPos = context.getString(R.string.gk_label);
        } else if (playerposition.equalsIgnoreCase(Config.POSITION_DF)) {
            playerPos = context.getString(R.string.df_label);
        } else if (playerposition.equalsIgnoreCase(Config.POSITION_MF)) {
            playerPos = context.getString(R.string.mf_label);
        } else {
            playerPos = context.getString(R.string.fw_label);
        }
        return playerPos;
    }

    /**
     * Same mapping as getPlayerPosition but to the short-code strings. Note that the MF code maps
     * to R.string.MD.
     */
    public String getPositionValues(Context context, String playerposition) {
        String playerPos = Config.POSITION_GK;
        if (playerposition.equalsIgnoreCase(Config.POSITION_GK)) {
            playerPos = context.getString(R.string.GK);
        } else if (playerposition.equalsIgnoreCase(Config.POSITION_DF)) {
            playerPos = context.getString(R.string.DF);
        } else if (playerposition.equalsIgnoreCase(Config.POSITION_MF)) {
            playerPos = context.getString(R.string.MD);
        } else {
            playerPos = context.getString(R.string.FW);
        }
        return playerPos;
    }


    /**
     * An empty message shows nothing. A null message throws on equals.
     */
    public void showToast(Context ctx, String msg, boolean isShort) {
        if (!msg.equals("")) {
            if (isShort) {
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Accepts one or more ASCII letters, digits, spaces or Arabic letters in U+0621 to U+064A. An
     * empty string does not match and yields false.
     */
    public boolean isValidTitle(String s) {
        boolean test = false;
        test = s.matches("^[A-Za-z0-9 \\u0621-\\u064A]+$");
        return test;
    }

    /**
     * Builds a full-screen loader that cannot be dismissed by touching outside it. The caller
     * still has to call show(). A null or empty message hides the text view entirely.
     */
    public static Dialog getProgressesDialog(Context ct, String message) {
        Dialog dialog = new Dialog(ct, R.style.progressDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog_loader);
        dialog.setCanceledOnTouchOutside(false);
        TextView message_tv = (TextView) dialog.findViewById(R.id.message_tv);
        if (message == null || message.equals("")) {
            message_tv.setVisibility(View.GONE);
        } else {
            message_tv.setText(message);
        }
        // The window's current attributes are copied first so that only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Reads arguments as alternating key and value, e.g. ("a","1","b","2") gives {a=1, b=2}. Null
     * or an odd count returns null, not an empty map. A repeated key keeps its last value.
     */
    public HashMap getHashmapObject(String... nameValuePair) {
        HashMap hashMap = null;
        if (nameValuePair != null && !((nameValuePair.length % 2) != 0)) {
            hashMap = new HashMap();

            for (int i = 0; i < nameValuePair.length; i = i + 2) {
                hashMap.put(nameValuePair[i], nameValuePair[i + 1]);
            }
        }
        return hashMap;
    }

    /**
     * Uses English grouping and the default maximum of three fraction digits, e.g. 1234.5678 gives
     * "1,234.568", whatever the device locale.
     */
    public static String formatDecimal(double d) {
        java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance(java.util.Locale.ENGLISH);
        java.text.DecimalFormat df = (java.text.DecimalFormat) nf;
        return df.format(d);
    }

    /**
     * Same pairing rule as getHashmapObject: every value is added as a JSON string property, and
     * odd or null input returns null.
     */
    public JsonObject getJsonObject(String... nameValuePair) {
        JsonObject jsonObject = null;
        if (nameValuePair != null && !(nameValuePair.length % 2 != 0)) {
            jsonObject = new JsonObject();
            for (int i = 0; i < nameValuePair.length; i = i + 2) {
                jsonObject.addProperty(nameValuePair[i], nameValuePair[i + 1]);
            }
        }
        return jsonObject;
    }


    /**
     * Every line is re-terminated with "\n", so "\r\n" endings are normalised and the last line
     * gains a newline. On an IOException the text read so far is returned. A null stream returns
     * null.
     */
    public String readStreamFully(long len, InputStream inputStream) {
        if (inputStream == null) return null;
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String currLine;
        long readCount = 0;
        try {
            while ((currLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(currLine + "\n");
                readCount += currLine.length();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the stream on both success and error paths.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Keeps the original order and compares positions case-insensitively. A null position argument
     * gives an empty list, and entries with a null position are dropped.
     */
    public ArrayList<PlayerModel> getPositionBaseList(ArrayList<PlayerModel> list_, String position) {
        ArrayList<PlayerModel> newList = new ArrayList<PlayerModel>();

        for (PlayerModel playerModel : list_) {
            if (playerModel.position != null && position != null && playerModel.position.equalsIgnoreCase(position)) {
                newList.add(playerModel);
            }
        }
        return newList;
    }

    public void setJursy(PlayerModel playerModel, ImageView player_skillsImg, String id) {
        // Resolves the jersey drawable by name at runtime; a result of 0 means no drawable of that
        // name exists.
        int uniformResId = player_skillsImg.getContext().getResources().getIdentifier(playerModel.getJerseyResource(id), "drawable", player_skillsImg.getContext().getPackageName());

        if (uniformResId == 0) {
            // Both branches use the same green jersey, so any unresolved name falls back to it.
            if (playerModel.position.equals(Config.POSITION_GK)) {

                player_skillsImg.setImageResource(R.drawable.ic_green_jersey);
            } else {
                player_skillsImg.setImageResource(R.drawable.ic_green_jersey);
            }


        } else {
            player_skillsImg.setImageResource(uniformResId);
        }
    }


    /**
     * With isbanch true, only players with is_bench "1" are kept, and their player_role and
     * injury_status are reset to "0" on the caller's objects. With false, everyone else is kept,
     * including players whose is_bench is null.
     */
    public static ArrayList<PlayerModel> filterPLayerList(ArrayList<PlayerModel> arrayList, boolean isbanch) {
        ArrayList<PlayerModel> list = new ArrayList<PlayerModel>();
        if (isbanch) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).is_bench != null && arrayList.get(i).is_bench.equalsIgnoreCase("1")) {
                    arrayList.get(i).player_role = "0";
                    arrayList.get(i).injury_status = "0";
                    list.add(arrayList.get(i));
                }
            }
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).is_bench != null) {
                    if (!arrayList.get(i).is_bench.equalsIgnoreCase("1")) {
                        list.add(arrayList.get(i));
                    }
                } else {
                    list.add(arrayList.get(i));
                }
            }
        }
        return list;
    }

    public void displayImage(Context ctx, final View progressView, String url, ImageView imgView) {

        // The progress view stays visible until Glide reports success or failure.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }

        Glide.with(ctx)
                .load(url)
                .placeholder(progressView == null ? R.mipmap.ic_launcher : 0)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide apply its normal error handling to the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }

                        // Logs memory figures after each loaded image; the returned value is
                        // discarded.
                        availableMemoryMB();
                        return false;
                    }
                })
                .into(imgView);
    }

    /**
     * Heap limit minus total PSS, both in KB, converted to MB. For example, a 262144 KB limit with
     * 102400 KB PSS gives (262144 - 102400) / 1024 = 156.0.
     */
    public double availableMemoryMB() {
        double maxMemory = (double) (Runtime.getRuntime().maxMemory() / 1024);
        android.os.Debug.MemoryInfo memoryInfo = new android.os.Debug.MemoryInfo();
        android.os.Debug.getMemoryInfo(memoryInfo);

        double allocatedMemory = (double) (Runtime.getRuntime().totalMemory() / 1024);
        double freeMemory = (double) (Runtime.getRuntime().freeMemory() / 1024);
        double max = (double) (Runtime.getRuntime().maxMemory() / 1024);
        // getTotalPss is in KB, so this logged value is in MB while the heap figures above are in
        // KB.
        int memoryClass = memoryInfo.getTotalPss() / 1024;
        System.out.println(" TOTAL  : " + allocatedMemory + " FREE : " + freeMemory + " MAX : " + max + " TOTALPASS : " + memoryClass);

        return (double) (maxMemory - (double) memoryInfo.getTotalPss()) / 1024.0;
    }

    /**
     * Reads the digits at indexes 0, 2 and 4 of a string such as "4-4-2". A null formation returns
     * an empty list, and non-digit characters or a shorter string throw.
     */
    public static ArrayList<PlayerModel> getlistFromFormation(String formation) {
        ArrayList<PlayerModel> list = new ArrayList<PlayerModel>();
        ArrayList<PlayerModel> list_bench = new ArrayList<PlayerModel>();

        if (formation != null) {
            int DF = Integer.parseInt(Character.toString(formation.charAt(0)));
            int MF = Integer.parseInt(Character.toString(formation.charAt(2)));
            int FW = Integer.parseInt(Character.toString(formation.charAt(4)));

            // For "4-4-2", slot 0 is GK, slots 1 to 4 are DF, 5 to 8 are MF and 9 to 10 are FW. If
            // the digits add up to less than 10, the trailing slots keep no position.
            for (int i = 0; i < 11; i++) {
                final PlayerModel detailModel = new PlayerModel();

                if (i == 0) {
                    detailModel.position = Config.POSITION_GK;
                } else if (i > 0 && i <= DF) {
                    detailModel.position = Config.POSITION_DF;
                } else if (i > DF && i <= (DF + MF)) {
                    detailModel.position = Config.POSITION_MF;
                } else if (i > (DF + MF) && i <= (DF + MF + FW)) {
                    detailModel.position = Config.POSITION_FW;
                }
                list.add(detailModel);
            }

            // The bench tops each line up to 5 DF, 5 MF and 3 FW, plus one GK. For "4-4-2" that is
            // 1 GK, 1 DF, 1 MF and 1 FW, giving 15 slots in total.
            int DF_b = 5 - DF;
            int MF_b = 5 - MF;
            int FW_b = 3 - FW;


            PlayerModel detailModel = new PlayerModel();
            detailModel.position = Config.POSITION_GK;
            // Only bench slots get is_bench "1"; starter slots are left as constructed.
            detailModel.is_bench = "1";
            list_bench.add(detailModel);

            for (int i = 0; i < DF_b; i++) {
                PlayerModel detailModel1 = new PlayerModel();
                detailModel1.position = Config.POSITION_DF;
                detailModel1.is_bench = "1";
                list_bench.add(detailModel1);
            }
            for (int i = 0; i < MF_b; i++) {
                PlayerModel detailModel1 = new PlayerModel();
                detailModel1.position = Config.POSITION_MF;
                detailModel1.is_bench = "1";
                list_bench.add(detailModel1);
            }
            for (int i = 0; i < FW_b; i++) {
                PlayerModel detailModel1 = new PlayerModel();
                detailModel1.position = Config.POSITION_FW;
                detailModel1.is_bench = "1";
                list_bench.add(detailModel1);
            }
        }
        list.addAll(list_bench);
        return list;
    }

    /**
     * Groups the squad by position in GK, DF, MF, FW order and sorts each group by PlayerModel's
     * own ordering. Each template slot then takes the first remaining player of the same position
     * with a non-null id. That player is removed from the pool so no one fills two slots. Because
     * starters come before bench slots, the players that sort first become starters. A squad of 2
     * GK, 5 DF, 5 MF and 3 FW fills every slot of any formation whose digits sum to 10. Slots with
     * no matching player remain empty.
     */
    public static ArrayList<PlayerModel> updateFormation(ArrayList<PlayerModel> orignallist, String formation) {

        ArrayList<PlayerModel> tem_lists = new ArrayList<PlayerModel>();
        ArrayList<PlayerModel> listgk = Functions.getInstance().getPositionBaseList(orignallist, Config.POSITION_GK);
        ArrayList<PlayerModel> listdf = Functions.getInstance().getPositionBaseList(orignallist, Config.POSITION_DF);
        ArrayList<PlayerModel> listmf = Functions.getInstance().getPositionBaseList(orignallist, Config.POSITION_MF);
        ArrayList<PlayerModel> listfw = Functions.getInstance().getPositionBaseList(orignallist, Config.POSITION_FW);

        Collections.sort(listgk);
        Collections.sort(listdf);
        Collections.sort(listmf);
        Collections.sort(listfw);

        tem_lists.addAll(listgk);
        tem_lists.addAll(listdf);
        tem_lists.addAll(listmf);
        tem_lists.addAll(listfw);

        ArrayList<PlayerModel> lists = getlistFromFormation(formation);

        for (int i = 0; i < lists.size(); i++) {
            int removedPosition = -1;
            for (int j = 0; j < tem_lists.size(); j++) {
                if (tem_lists.get(j).position.equalsIgnoreCase(lists.get(i).position)) {
                    if (tem_lists.get(j).player_unique_id != null) {
                        removedPosition = j;

                        lists.get(i).team_id = tem_lists.get(j).team_id;
                        lists.get(i).player_unique_id = tem_lists.get(j).player_unique_id;
                        lists.get(i).first_name = tem_lists.get(j).first_name;
                        lists.get(i).last_name = tem_lists.get(j).last_name;
                        lists.get(i).full_name = tem_lists.get(j).full_name;
                        lists.get(i).image_resou = tem_lists.get(j).image_resou;
                        lists.get(i).isCaptain = tem_lists.get(j).isCaptain;
                        lists.get(i).isEnable = tem_lists.get(j).isEnable;
                        lists.get(i).team_name = tem_lists.get(j).team_name;
                        lists.get(i).team_abbreviation = tem_lists.get(j).team_abbreviation;
                        lists.get(i).salary = tem_lists.get(j).salary;
                        lists.get(i).lineup_global_id = tem_lists.get(j).lineup_global_id;
                        lists.get(i).league_id = tem_lists.get(j).league_id;
                        lists.get(i).master_game_roster_id = tem_lists.get(j).master_game_roster_id;
                        lists.get(i).jersey_number = tem_lists.get(j).jersey_number;
                        lists.get(i).player_role = tem_lists.get(j).player_role;
                        lists.get(i).injury_status = tem_lists.get(j).injury_status;
                        lists.get(i).player_team_id = tem_lists.get(j).player_team_id;

                        lists.get(i).selection_percent = tem_lists.get(j).selection_percent;
                        lists.get(i).total_points = tem_lists.get(j).total_points;
                        // Unlike changeFormation, this carries the player's own bench flag over,
                        // replacing the flag the template slot had.
                        lists.get(i).is_bench = tem_lists.get(j).is_bench;
                        lists.get(i).score = tem_lists.get(j).score;
                        lists.get(i).isSelected = true;
                        break;
                    }
                }
            }
            if (removedPosition != -1) {
                // Removing the player only after the inner loop avoids changing tem_lists while it
                // is being scanned.
                tem_lists.remove(removedPosition);
            }

        }
        return lists;
    }


    /**
     * Same slot filling as updateFormation, but the player's is_bench is not copied. Players
     * therefore take the template's flag, becoming starters or bench according to the slot they
     * land in.
     */
    public static ArrayList<PlayerModel> changeFormation(ArrayList<PlayerModel> orignallist, String formation) {

        ArrayList<PlayerModel> tem_lists = new ArrayList<PlayerModel>();
        ArrayList<PlayerModel> listgk = Functions.getInstance().getPositionBaseList(orignallist, Config.POSITION_GK);
        ArrayList<PlayerModel> listdf = Functions.getInstance().getPositionBaseList(orignallist, Config.POSITION_DF);
        ArrayList<PlayerModel> listmf = Functions.getInstance().getPositionBaseList(orignallist, Config.POSITION_MF);
        ArrayList<PlayerModel> listfw = Functions.getInstance().getPositionBaseList(orignallist, Config.POSITION_FW);

        Collections.sort(listgk);
        Collections.sort(listdf);
        Collections.sort(listmf);
        Collections.sort(listfw);

        tem_lists.addAll(listgk);
        tem_lists.addAll(listdf);
        tem_lists.addAll(listmf);
        tem_lists.addAll(listfw);

        ArrayList<PlayerModel> lists = getlistFromFormation(formation);

        for (int i = 0; i < lists.size(); i++) {
            int removedPosition = -1;
            for (int j = 0; j < tem_lists.size(); j++) {
                if (tem_lists.get(j).position.equalsIgnoreCase(lists.get(i).position)) {
                    if (tem_lists.get(j).player_unique_id != null) {
                        removedPosition = j;

                        lists.get(i).team_id = tem_lists.get(j).team_id;
                        lists.get(i).player_unique_id = tem_lists.get(j).player_unique_id;
                        lists.get(i).first_name = tem_lists.get(j).first_name;
                        lists.get(i).last_name = tem_lists.get(j).last_name;
                        lists.get(i).full_name = tem_lists.get(j).full_name;
                        lists.get(i).image_resou = tem_lists.get(j).image_resou;
                        lists.get(i).isCaptain = tem_lists.get(j).isCaptain;
                        lists.get(i).isEnable = tem_lists.get(j).isEnable;
                        lists.get(i).team_name = tem_lists.get(j).team_name;
                        lists.get(i).team_abbreviation = tem_lists.get(j).team_abbreviation;
                        lists.get(i).salary = tem_lists.get(j).salary;
                        lists.get(i).lineup_global_id = tem_lists.get(j).lineup_global_id;
                        lists.get(i).league_id = tem_lists.get(j).league_id;
                        lists.get(i).master_game_roster_id = tem_lists.get(j).master_game_roster_id;
                        lists.get(i).jersey_number = tem_lists.get(j).jersey_number;
                        lists.get(i).player_role = tem_lists.get(j).player_role;
                        lists.get(i).injury_status = tem_lists.get(j).injury_status;
                        lists.get(i).player_team_id = tem_lists.get(j).player_team_id;

                        lists.get(i).selection_percent = tem_lists.get(j).selection_percent;
                        lists.get(i).total_points = tem_lists.get(j).total_points;
                        lists.get(i).score = tem_lists.get(j).score;
                        lists.get(i).isSelected = true;
                        break;
                    }
                }
            }
            if (removedPosition != -1) {
                tem_lists.remove(removedPosition);
            }

        }
        return lists;
    }

    /**
     * The text is replaced by its trimmed version, and the underline spans the whole trimmed
     * string.
     */
    public void setUnderLine(TextView tv) {
        SpannableString content = new SpannableString(tv.getText().toString().trim());
        content.setSpan(new UnderlineSpan(), 0, tv.getText().toString().trim().length(), 0);
        tv.setText(content);
    }

    /**
     * Only "GK" is computed, e.g. 1 - 0 = 1 and 1 - 1 = 0, and the result goes negative if more
     * than one is selected. Every other type returns 0, and matching is case-sensitive.
     */
    public int getNumberOfPlayerToBeSelect(String type, int CurrentSelected) {

        int totalPlayer = 0;

        if (type.equals("GK")) {
            totalPlayer = AllowedGK - CurrentSelected;
        } else if (type.equals("FF")) {

        } else if (type.equals("MF")) {

        } else if (type.equals("DF")) {
        } else {

        }

        return totalPlayer;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Stored in a static field, so each call replaces the previous listener.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }


    /**
     * "0" and "0.00" become "0". Unparsable input is returned unchanged, and null throws.
     */
    public static String formatDecimalNumber(String value) {

        if (!value.equals("0") && !value.equals("0.00")) {

            try {

                double input = Double.parseDouble(value);

                // Fractional values get two decimals in the default locale, e.g. "12.345" gives
                // "12.35". Whole values drop the fraction, e.g. "12.0" gives "12". Whole values
                // beyond int range are clamped by the cast to 2147483647.
                if (input % 1 != 0)
                    value = String.format("%.2f", input);
                else
                    value = String.format("%s", ((int) (input)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            value = "0";
        }

        return value;
    }


}
