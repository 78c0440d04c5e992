/*
 * Sets a team's jersey image on an ImageView by matching its team ID string to a drawable named
 * ic_jersey_ followed by that ID. It holds no state and has one static entry point for view code.
 * IDs with no matching case leave the view's current image unchanged.
 */
package com.brirevik.lineup;

import android.text.TextUtils;
import android.widget.ImageView;

import com.brirevik.R;

public class TeamUtils {


    /**
     * Matching is exact and case-sensitive, since a String switch compares with equals, so "t1"
     * never catches "t11" or "t110" and case order does not matter. Supporting another team needs
     * a case with its ID and a drawable of the matching name.
     */
    public static void setTeamJersey(String teamId, ImageView mPlayerJerseyIV) {
        // A switch on a null String throws NullPointerException, so null and empty IDs both become
        // the empty string, which matches no case and leaves the view untouched.
        teamId = TextUtils.isEmpty(teamId) ? "" : teamId;
        // There is no default branch, so a caller wanting a placeholder for unknown IDs must set
        // it before calling, or the previous image stays.
        switch (teamId) {
            // Each case passes the drawable whose name ends in the same ID, so "t1" selects
            // ic_jersey_t1.
            case "t1":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1);
                break;
            case "t11":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t11);
                break;
            case "t110":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t110);
                break;
            case "t13":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t13);
                break;
            case "t14":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t14);
                break;
            case "t20":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t20);
                break;
            case "t21":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t21);
                break;
            case "t25":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t25);
                break;
            case "t3":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t3);
                break;
            case "t31":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t31);
                break;
            case "t35":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t35);
                break;
            case "t43":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t43);
                break;
            case "t56":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t56);
                break;
            case "t57":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t57);
                break;
            case "t6":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t6);
                break;
            case "t8":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t8);
                break;
            case "t80":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t80);
                break;
            case "t88":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t88);
                break;
            case "t90":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t90);
                break;
            case "t91":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t91);
                break;
            // Longer IDs such as "t11091" are separate keys; they share a prefix with "t110" and
            // "t1" but only an exact match selects them.
            case "t11091":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t11091);
                break;
            case "t1131":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1131);
                break;
            case "t1207":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1207);
                break;
            case "t1230":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1230);
                break;
            case "t1326":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1326);
                break;
            case "t1581":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1581);
                break;
            case "t1616":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1616);
                break;
            case "t1708":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1708);
                break;
            case "t1897":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1897);
                break;
            case "t1899":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1899);
                break;
            case "t1903":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t1903);
                break;
            case "t2077":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t2077);
                break;
            case "t3500":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t3500);
                break;
            case "t399":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t399);
                break;
            case "t421":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t421);
                break;
            case "t436":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t436);
                break;
            case "t454":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t454);
                break;
            case "t5513":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t5513);
                break;
            case "t6900":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t6900);
                break;
            case "t6977":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t6977);
                break;
            case "t928":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t928);
                break;
            case "t9668":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t9668);
                break;
            // These last cases follow the same pattern; the break after each one keeps the switch
            // from falling into the next setImageResource call and overriding the image.
            case "t36":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t36);
                break;
            case "t38":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t38);
                break;
            // As the final case nothing follows it, but the break keeps the pattern safe for cases
            // appended below.
            case "t4":
                mPlayerJerseyIV.setImageResource(R.drawable.ic_jersey_t4);
                break;
        }
    }
}
