/*
 * Exercises MyProfileActivity in its sign-up and edit modes, and ThankYouActivity, against the
 * test server. Each test works the screen as a user would: clicking views, picking rows from
 * dialog-fragment lists, answering camera and gallery requests through ShadowActivity results. It
 * then waits for a named request with await and checks both the views and the server's recorded
 * State (users, uploads, sessions). The private helpers at the bottom wrap those gestures;
 * newUserForm and editForm return a form only once its data has arrived.
 */
package com.brirevik.auth;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.brirevik.R;
import com.brirevik.dashboard.BrowseGamesActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.GamesListActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.UserInfoModel;
import com.brirevik.stubserver.Data;
import com.brirevik.utility.GlobalUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-up form, editing the profile from the menu, the thank-you screen.
 */
public class MyProfileTest extends AuthTestCase {

    @Before
    public void grantCameraAndStorage() {
        // Granted before every test, so permission checks in the photo flow pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void signUpWithACameraPhotoCreatesTheUserAndThankYouOpensTheLobby() throws Exception {
        MyProfileActivity form = newUserForm("Alex", "Moss", "alex.moss@example.com");
        assertEquals(View.VISIBLE, form.findViewById(R.id.terms_rl).getVisibility());

        // the state picker lists the server's states
        form.findViewById(R.id.state_et).performClick();
        ListView states = listOf(form, "state_selection");
        assertEquals(mState.states.size(), states.getAdapter().getCount());
        // Position 4 is the fifth state; its abbreviation is shown and, per the check below, its
        // id "5" is what the server stores.
        pick(states, 4);
        assertEquals("IL", text(form, R.id.state_et));

        // The month is zero-based as in DatePicker: 3 is April, shown as "Apr 07, 1990" and sent
        // as "1990-04-07".
        pickDateOfBirth(form, 1990, 3, 7);
        assertEquals("Apr 07, 1990", text(form, R.id.dob_et));
        type(form, R.id.billing_address_et, "3 Mill Lane");
        type(form, R.id.city_et, "Peoria");
        type(form, R.id.zip_code_et, "61602");

        pickPhoto(form, 0, cameraShot());
        // Width 48 matches the camera thumbnail, so the returned bitmap is what the profile image
        // shows.
        assertEquals(48, shownPhoto(form).getWidth());

        form.findViewById(R.id.terms_iv).performClick();
        form.findViewById(R.id.continue_btn).performClick();
        // The sign-up chain ends with the profile load, so once it has come the upload and sign-up
        // have too.
        await("myprofile/my_profile", 0);

        assertTrue(mServer.calls().toString(), mServer.calls().contains("auth/do_upload"));
        Data.User alex = mState.userByEmail("alex.moss@example.com");
        assertNotNull(alex);
        assertEquals("Moss", alex.last_name);
        assertEquals("3 Mill Lane", alex.address);
        assertEquals("5", alex.master_state_id);
        assertEquals("61602", alex.zip_code);
        assertEquals("1990-04-07", alex.dob);
        // The Google id came only from the UserInfoModel that newUserForm put in the intent.
        assertEquals("g-7777", alex.google_id);
        Data.Upload upload = mState.uploads.values().iterator().next();
        assertEquals(mState.baseUrl + "uploads/" + upload.name, alex.image);
        assertTrue(upload.bytes.length > 0);
        // Read back from stored preferences: the stored key must map to the new user's id on the
        // server.
        SessionParam session = new SessionParam(form);
        assertEquals(alex.user_id, mState.sessions.get(session.session_key));
        assertEquals("Peoria", session.city);

        // On the thank-you screen: no game was saved before sign-up, so start playing opens the lobby
        ThankYouActivity thanks = follow(form, ThankYouActivity.class);
        thanks.findViewById(R.id.play_start_btn).performClick();
        assertNextScreen(thanks, BrowseGamesActivity.class);
    }

    @Test
    public void thankYouResumesTheGameSavedBeforeSignUp() throws Exception {
        // Stores a game chosen before sign-up; its name and contest type id should come back as
        // extras of the next screen.
        GlobalUtil.setPreGameID(RuntimeEnvironment.getApplication(), "1", "1 vs 1",
                "screen_game_list_type", true, "1", null);
        signIn("1");
        ThankYouActivity thanks = launch(ThankYouActivity.class);
        thanks.findViewById(R.id.play_start_btn).performClick();
        Intent next = assertNextScreen(thanks, GamesListActivity.class);
        assertEquals("1 vs 1", next.getStringExtra("GameName"));
        assertEquals("1", next.getStringExtra("leagueContestTypeID"));
    }

    @Test
    public void eachFieldShowsItsValidationAndClearsWhenMended() throws Exception {
        MyProfileActivity form = newUserForm("Alex", "Moss", "alex.moss@example.com");
        View button = form.findViewById(R.id.continue_btn);
        // The date of birth starts out marked, since the form opens without one.
        assertTrue(marked(form, R.id.dob_et));
        pickDateOfBirth(form, 1991, 0, 20);
        assertFalse(marked(form, R.id.dob_et));
        // everything is valid but the terms are not accepted
        assertFalse(button.isEnabled());
        form.findViewById(R.id.terms_iv).performClick();
        assertTrue(button.isEnabled());

        // Paired arrays: fields[i] is typed into and marks[i] is where its error frame shows; the
        // email's frame is on its row, the others on the field itself.
        int[] fields = {R.id.email_et, R.id.first_name_et, R.id.last_name_et, R.id.zip_code_et};
        int[] marks = {R.id.email_rl, R.id.first_name_et, R.id.last_name_et, R.id.zip_code_et};
        String[] bad = {"alex.moss@", "Alex3", "", "123"};
        String[] good = {"alex@example.com", "Alexis", "Moss-Lee", "61602"};
        // Each bad value must mark its field and disable the button; the good one then clears
        // both, so every case starts from a fully valid form.
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], bad[i]);
            assertTrue(bad[i], marked(form, marks[i]));
            assertFalse(bad[i], button.isEnabled());
            type(form, fields[i], good[i]);
            assertFalse(good[i], marked(form, marks[i]));
            assertTrue(good[i], button.isEnabled());
        }
        // A second tap withdraws acceptance of the terms.
        form.findViewById(R.id.terms_iv).performClick();
        assertFalse(button.isEnabled());
    }

    @Test
    public void signUpWithATakenEmailShowsItsAlert() throws Exception {
        // This email already belongs to seed user 1, so sign-up is refused.
        MyProfileActivity form = newUserForm("Alex", "Moss", "sam.carter@example.com");
        pickDateOfBirth(form, 1990, 3, 7);
        form.findViewById(R.id.terms_iv).performClick();
        form.findViewById(R.id.continue_btn).performClick();
        await("auth/signup", 0);

        assertEmailInUse();
        // Still the seeded count of 5: no user was created, and the empty key shows no session was
        // stored.
        assertEquals(5, mState.users.size());
        assertTrue(new SessionParam(form).session_key.isEmpty());
    }

    @Test
    public void signUpRetriedAfterATakenEmailSendsTheUploadedPhotoAndTheCityTypedLast() throws Exception {
        MyProfileActivity form = newUserForm("Alex", "Moss", "sam.carter@example.com");
        pickDateOfBirth(form, 1990, 3, 7);
        form.findViewById(R.id.terms_iv).performClick();
        // The photo is picked before the refused attempt.
        pickPhoto(form, 0, cameraShot());
        form.findViewById(R.id.continue_btn).performClick();
        await("auth/signup", 0);
        assertEmailInUse();

        type(form, R.id.email_et, "alex.moss@example.com");
        type(form, R.id.city_et, "Peoria");
        form.findViewById(R.id.continue_btn).performClick();
        await("myprofile/my_profile", 0);
        // One upload over both attempts: the retry reuses the photo already uploaded.
        assertEquals(1, calls("auth/do_upload"));
        Data.User alex = mState.userByEmail("alex.moss@example.com");
        assertEquals("Peoria", alex.city);
        assertEquals(mState.baseUrl + "uploads/" + mState.uploads.values().iterator().next().name, alex.image);
        follow(form, ThankYouActivity.class);
    }

    /** A new user (rating 0) who joined two contests sees both in the game center. */
    @Test
    public void aSignedUpUserSeesTheContestsHeJoinedInTheGameCenter() throws Exception {
        MyProfileActivity form = newUserForm("Alex", "Moss", "alex.moss@example.com");
        pickDateOfBirth(form, 1990, 3, 7);
        form.findViewById(R.id.terms_iv).performClick();
        form.findViewById(R.id.continue_btn).performClick();
        await("myprofile/my_profile", 0);
        Data.User alex = mState.userByEmail("alex.moss@example.com");
        // c1 with Casey's lineup 1, c3 with lineups 5 and 6: his lineups copy lineup 1's
        for (String contest : new String[]{"c1", "c3"}) {
            // Lineups are written straight into the server's state after sign-up, as if he had
            // joined, with no screens involved.
            Data.Lineup lineup = new Data.Lineup();
            lineup.lineup_master_id = mState.nextId();
            lineup.contest_unique_id = contest;
            lineup.user_id = alex.user_id;
            lineup.formation = mState.lineups.get("1").formation;
            lineup.captain = mState.lineups.get("1").captain;
            lineup.players.addAll(mState.lineups.get("1").players);
            mState.lineups.put(lineup.lineup_master_id, lineup);
        }

        GameCenterActivity center = launch(GameCenterActivity.class);
        // The rows are the children of recycle_view's first child; each carries its
        // GameCenterModel as a tag.
        ViewGroup rows = (ViewGroup) ((ViewGroup) center.findViewById(R.id.recycle_view)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            String contest = ((GameCenterModel) rows.getChildAt(i).getTag()).getContest_unique_id();
            // Both contests must appear, in either order.
            assertTrue(contest, contest.equals("c1") || contest.equals("c3"));
        }
        View root = center.getWindow().getDecorView();
        assertNotNull(findText(root, "Top players: 2"));
        assertNotNull(findText(root, "Top players: 3"));
    }

    @Test
    public void editRetriedAfterATakenEmailSavesThePhotoAndTheCityAndStreetTypedLast() throws Exception {
        signIn("1");
        MyProfileActivity form = editForm();
        // a change of only the city counts as a change
        type(form, R.id.city_et, "Plano");
        // Back after an edit opens the menu, as the city change alone is enough.
        form.onBackPressed();
        assertNextScreen(form, MenuActivity.class);

        pickPhoto(form, 0, cameraShot());
        type(form, R.id.email_et, "jamie.brooks@example.com");
        form.findViewById(R.id.continue_btn).performClick();
        // The first edit uses a taken email and is refused.
        await("myprofile/edit_profile", 0);
        assertEmailInUse();

        type(form, R.id.email_et, "sam.c@example.com");
        type(form, R.id.billing_address_et, "9 Oak Road");
        type(form, R.id.city_et, "Dallas");
        form.findViewById(R.id.continue_btn).performClick();
        // A count above 1 means the retry, the second edit request.
        await("myprofile/edit_profile", 1);
        assertEquals("Your profile has been updated.",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.desc_tv));
        // Still one upload: the photo sent with the refused edit is reused.
        assertEquals(1, calls("auth/do_upload"));
        Data.User sam = mState.users.get("1");
        assertEquals("sam.c@example.com", sam.email);
        assertEquals("9 Oak Road", sam.address);
        assertEquals("Dallas", sam.city);
        assertEquals(mState.baseUrl + "uploads/" + mState.uploads.values().iterator().next().name, sam.image);
    }

    @Test
    public void editFromTheMenuSavesAndShowsTheChangeOnTheNextLoad() throws Exception {
        signIn("1");
        MyProfileActivity form = editForm();
        assertEquals("Sam", text(form, R.id.first_name_et));
        assertEquals("sam.carter@example.com", text(form, R.id.email_et));
        assertEquals("12 Elm Street", text(form, R.id.billing_address_et));
        assertEquals("IL", text(form, R.id.state_et));
        assertEquals("Apr 12, 1990", text(form, R.id.dob_et));
        assertEquals("62701", text(form, R.id.zip_code_et));
        assertEquals(View.GONE, form.findViewById(R.id.terms_rl).getVisibility());

        // back with no change returns to the game center
        form.onBackPressed();
        // With nothing changed, back goes to the game center and the form finishes.
        assertNextScreen(form, GameCenterActivity.class);
        assertTrue(form.isFinishing());

        // an edit of only the email and zip counts as a change (the menu opens, nothing is lost)
        form = editForm();
        type(form, R.id.email_et, "sam.c@example.com");
        type(form, R.id.zip_code_et, "62702");
        form.onBackPressed();
        assertNextScreen(form, MenuActivity.class);
        // With a change, back opens the menu and the form stays alive, so its edits are kept for
        // the save below.
        assertFalse(form.isFinishing());

        // a gallery photo is uploaded with the change; OK on the saved message opens the game center
        File picture = new File(form.getCacheDir(), "gallery.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        pickPhoto(form, 1, new Intent().setData(Uri.fromFile(picture)));
        assertNotNull(shownPhoto(form));
        form.findViewById(R.id.continue_btn).performClick();
        await("myprofile/edit_profile", 0);
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("Your profile has been updated.", text(saved.getWindow().getDecorView(), R.id.desc_tv));
        saved.findViewById(R.id.ok_btn).performClick();
        assertNextScreen(form, GameCenterActivity.class);

        Data.User sam = mState.users.get("1");
        assertEquals("sam.c@example.com", sam.email);
        assertEquals("62702", sam.zip_code);
        // The date of birth, left alone, goes back in the server's format.
        assertEquals("1990-04-12", sam.dob);
        Data.Upload upload = mState.uploads.values().iterator().next();
        assertEquals(mState.baseUrl + "uploads/" + upload.name, sam.image);
        // The server received the file's exact bytes, so the gallery image is sent unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), upload.bytes);
        // The stored session is updated with the saved zip code.
        assertEquals("62702", new SessionParam(form).zip_code);

        // A fresh form reloads the profile from the server, showing the saved values.
        form = editForm();
        assertEquals("sam.c@example.com", text(form, R.id.email_et));
        assertEquals("62702", text(form, R.id.zip_code_et));
    }

    @Test
    public void editWithATakenEmailShowsItsAlert() throws Exception {
        signIn("1");
        MyProfileActivity form = editForm();
        type(form, R.id.email_et, "jamie.brooks@example.com");
        form.findViewById(R.id.continue_btn).performClick();
        await("myprofile/edit_profile", 0);

        assertEmailInUse();
        // The refused edit leaves the server's email as it was.
        assertEquals("sam.carter@example.com", mState.users.get("1").email);
    }

    private MyProfileActivity newUserForm(String first, String last, String email) throws Exception {
        UserInfoModel info = new UserInfoModel();
        info.FirstName = first;
        info.LastName = last;
        info.EmailId = email;
        info.GoogleIDStr = "g-7777";
        // "new_user" opens the form in sign-up mode with the names and email prefilled from the
        // model.
        final MyProfileActivity form = launch(MyProfileActivity.class,
                MyProfileActivity.getIntent(RuntimeEnvironment.getApplication(), info, "new_user"));
        // the terms row shows when the state list has come
        waitUntil("the state list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.findViewById(R.id.terms_rl).getVisibility() == View.VISIBLE;
            }
        });
        return form;
    }

    /** The menu's settings button, as the signed-in user taps it. */
    private MyProfileActivity editForm() throws Exception {
        // Counted before the menu opens, so the wait below covers the profile loads that follow.
        int loads = calls("myprofile/my_profile");
        MenuActivity menu = launch(MenuActivity.class, MenuActivity.getIntent(RuntimeEnvironment.getApplication(), false));
        menu.findViewById(R.id.setting_ib).performClick();
        // Lets whatever the tap posted with a delay fall due, so the profile screen has been
        // started before follow looks for it.
        advance(600);
        MyProfileActivity form = follow(menu, MyProfileActivity.class);
        // the menu's profile load, then the form's
        await("myprofile/my_profile", loads + 1);
        return form;
    }

    private void pickDateOfBirth(Activity form, int year, int month, int day) {
        form.findViewById(R.id.dob_et).performClick();
        // The latest dialog is the date picker the tap just showed.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, so the chosen date is on screen before returning.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the camera icon, picks "Take Photo" (0) or "Choose from gallery" (1), answers it. */
    private void pickPhoto(FragmentActivity form, int option, Intent result) throws Exception {
        form.findViewById(R.id.camera_iv).performClick();
        // The chooser is the dialog fragment tagged "media_picker"; the option is its row
        // position.
        pick(listOf(form, "media_picker"), option);
        ShadowActivity sa = shadowOf(form);
        // Takes the request the pick started; receiveResult then hands the result back to the form
        // as if the camera or gallery had answered.
        Intent request = sa.getNextStartedActivityForResult().intent;
        assertEquals(option == 0 ? "android.media.action.IMAGE_CAPTURE" : Intent.ACTION_GET_CONTENT,
                request.getAction());
        sa.receiveResult(request, Activity.RESULT_OK, result);
    }

    /** What the camera hands back: a 48 x 32 thumbnail in "data". */
    private static Intent cameraShot() {
        return new Intent().putExtra("data", Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888));
    }

    private static Bitmap shownPhoto(Activity form) {
        return ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) form.findViewById(R.id.profile_iv)).getDrawable()).getBitmap();
    }

    private ListView listOf(FragmentActivity form, String tag) {
        // Idling first lets the dialog fragment's pending transaction commit, so it can be found
        // by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag(tag);
        return findView(dialog.getDialog().getWindow().getDecorView(), ListView.class);
    }

    private static void pick(ListView list, int position) {
        // The row view comes fresh from the adapter; the click passes the position as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** True when the field shows the red error frame. */
    private static boolean marked(Activity form, int id) {
        // The shadow remembers which drawable resource the background was loaded from; only the
        // error frame gives a match.
        return shadowOf(form.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.square_error_bg;
    }

    private static void assertEmailInUse() {
        // The latest dialog is the alert raised by the refused email.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Email In Use", text(alert.getWindow().getDecorView(), R.id.header_tv));
    }

}
