/*
 * Robolectric tests for the feedback form and the three static pages. The form test types into the
 * fields and watches the Send button follow the rules for email and message. After sending, it
 * checks the Feedback stored by the stub server and the success dialog that resets the form. Each
 * page is reached from the menu and from a link on another screen, and assertPage checks the
 * title, the URL loaded into the WebView and the asset's <h1>.
 */
package com.brirevik.services;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirevik.AppTestCase;
import com.brirevik.R;
import com.brirevik.auth.MyProfileActivity;
import com.brirevik.createnewgame.CreateNewGameFormActivity;
import com.brirevik.dashboard.FeedbackActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.dashboard.RulesScoringActivity;
import com.brirevik.dashboard.TOSActivity;
import com.brirevik.models.UserInfoModel;
import com.brirevik.stubserver.Data;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feedback form, and the terms of use, rules and scoring pages.
 */
public class FeedbackAndPagesTest extends AppTestCase {

    /** Opens the menu and taps one of its items; the item's screen starts after the slide-out. */
    private <T extends Activity> T fromMenu(int itemId, Class<T> screen) throws Exception {
        MenuActivity menu = launch(MenuActivity.class, MenuActivity.getIntent(RuntimeEnvironment.getApplication(), false));
        menu.findViewById(itemId).performClick();
        // The menu's slide-out must finish before the item's screen is started, so follow() runs
        // after 500 ms.
        advance(500);
        return follow(menu, screen);
    }

    @Test
    public void feedbackIsValidatedSentAndTheFormCleared() throws Exception {
        signIn("1");
        FeedbackActivity feedback = fromMenu(R.id.feedback_tv, FeedbackActivity.class);
        EditText email = (EditText) feedback.findViewById(R.id.email_et);
        EditText message = (EditText) feedback.findViewById(R.id.message_et);
        Button send = (Button) feedback.findViewById(R.id.send_btn);

        // The session's email is prefilled; Send waits for a good email and a message.
        assertEquals("sam.carter@example.com", email.getText().toString());
        // With the message empty, Send stays disabled even though the prefilled email is valid.
        assertFalse("empty message", send.isEnabled());
        message.setText("Please add a 3-5-2 preset.");
        assertTrue(send.isEnabled());
        email.setText("");
        assertFalse("empty email", send.isEnabled());
        // An address with no top-level domain after the last dot counts as invalid.
        email.setText("sam.carter@example");
        assertFalse("bad email", send.isEnabled());
        // Tapping the disabled button must store nothing.
        send.performClick();
        assertTrue("sent with a bad email", mState.feedback.isEmpty());
        email.setText("sam@example.com");
        assertTrue(send.isEnabled());

        send.performClick();
        settle();
        assertEquals(1, mState.feedback.size());
        Data.Feedback stored = mState.feedback.get(0);
        // The typed address is stored, not the session's, together with the signed-in user's id.
        assertEquals("1", stored.user_id);
        assertEquals("sam@example.com", stored.email);
        assertEquals("Please add a 3-5-2 preset.", stored.message);

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Success!"));
        assertTrue(texts.toString(), texts.contains("Thank you for your feedback."));
        // Closing the dialog refills the session's email and clears the message, which disables
        // Send again.
        dialog.findViewById(R.id.action1_button).performClick();
        assertEquals("sam.carter@example.com", email.getText().toString());
        assertEquals("", message.getText().toString());
        assertFalse(send.isEnabled());
    }

    @Test
    public void termsAndRulesShowTheirAssetPages() throws Exception {
        TOSActivity tos = fromMenu(R.id.tos_tv, TOSActivity.class);
        assertPage(tos, "Terms of Use", "file:///android_asset/terms_of_use.html");

        RulesScoringActivity rules = fromMenu(R.id.rules_tv, RulesScoringActivity.class);
        assertPage(rules, "Rules & Scoring", "file:///android_asset/games_rules.html");

        // The sign-up form's terms link opens the terms page.
        MyProfileActivity signUp = launch(MyProfileActivity.class, MyProfileActivity.getIntent(
                RuntimeEnvironment.getApplication(), new UserInfoModel(), "new_user"));
        TextView terms = (TextView) signUp.findViewById(R.id.terms_title_tv);
        // The terms title carries a ClickableSpan. The first one is invoked directly because a
        // test cannot tap a span's text.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        links[0].onClick(terms);
        assertPage(follow(signUp, TOSActivity.class), "Terms of Use", "file:///android_asset/terms_of_use.html");

        // The create-game form's help icon opens the rules page.
        signIn("1");
        CreateNewGameFormActivity create = launch(CreateNewGameFormActivity.class, CreateNewGameFormActivity.getIntent(
                RuntimeEnvironment.getApplication(), "public_1vs1", null, 0));
        create.findViewById(R.id.right_ib_1).performClick();
        assertPage(follow(create, RulesScoringActivity.class), "Rules & Scoring", "file:///android_asset/games_rules.html");
    }

    private void assertPage(Activity page, String title, String url) throws Exception {
        assertEquals(title, ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()));
        // The \A delimiter makes Scanner return the whole file as one token.
        String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // The title is HTML-escaped before the match, so "Rules & Scoring" must appear as
        // <h1>Rules &amp; Scoring</h1>.
        assertTrue(html.contains("<h1>" + title.replace("&", "&amp;") + "</h1>"));
    }
}
