/*
 * Top-level Gson target for the game center response: the contest list under mycontest_list, the
 * server's today string and the maximum number of substitutes. createGroupsList reorders the
 * parsed contests into live ones followed by upcoming ones and marks date-group headers. It
 * mutates the same GameCenterModel objects it returns.
 */
package com.brirevik.models;

import com.google.gson.annotations.SerializedName;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;

public class GameCenterParentModel {

    @SerializedName("mycontest_list")
    public ArrayList<GameCenterModel> list;
    public int max_subsitute;
    public String today;


    /**
     * Requires list and today to be set. A null list throws at list.size().
     */
    public ArrayList<GameCenterModel> createGroupsList(){

        ArrayList<GameCenterModel> livelist = new ArrayList<>();
        ArrayList<GameCenterModel> upcominglist = new ArrayList<>();


        // Every contest is compared against the server's today value rather than the device clock.
        long today = GlobalUtil.convertDateToTimeStamp(this.today);
        long dateDiff;

        for (int i = 0; i < list.size(); i++) {
            GameCenterModel model = list.get(i);
            long timeStampDate = GlobalUtil.convertDateToTimeStamp(model.getSeason_scheduled_date());

            dateDiff = timeStampDate - today;

            // A difference of zero counts as live, so a contest scheduled exactly at today lands
            // in the live group.
            if(dateDiff <= 0) {
                model.setLive(true);
                livelist.add(model);
            }
        }


        // A second pass with the complementary test (> 0) collects upcoming contests in their
        // original order.
        for (int i = 0; i < list.size(); i++) {
            GameCenterModel model = list.get(i);
            long timeStampDate = GlobalUtil.convertDateToTimeStamp(model.getSeason_scheduled_date());


            if((timeStampDate - today) > 0) {
                model.setLive(false);
                upcominglist.add(model);
            }

        }

        ArrayList<GameCenterModel> tempUpCominglist = new ArrayList<>();

        // Scans the entries kept so far for the same scheduled date, compared ignoring case. This
        // costs quadratic time in the number of upcoming contests. For example, dates A, A, B give
        // header values true, false, true. With A, B, A the second A still gets false even though
        // it is not next to the first.
        for (int i = 0; i < upcominglist.size(); i++){
            boolean isAlready = false;

            for (int j = 0; j < tempUpCominglist.size(); j++){

                if (tempUpCominglist.get(j).getSeason_scheduled_date().equalsIgnoreCase(upcominglist.get(i).getSeason_scheduled_date())){
                    isAlready = true;
                    break;
                }
            }

            if (!isAlready) {
                GameCenterModel model = upcominglist.get(i);
                model.header = true;
                tempUpCominglist.add(model);
            }else {
                GameCenterModel model = upcominglist.get(i);
                model.header = false;
                tempUpCominglist.add(model);
            }

        }

        // Live contests come first, then upcoming ones. Live entries keep whatever header value
        // they already had.
        ArrayList<GameCenterModel> newlist = new ArrayList<>();
        newlist.addAll(livelist);
        newlist.addAll(tempUpCominglist);

        return newlist;
    }


}
