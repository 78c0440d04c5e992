/*
 * Serializable model of one joined contest in the game center. It holds contest identity, fees,
 * prize data, the user's lineup and the participants. Gson fills it, and @SerializedName renames
 * prize_detail, lineup and participant onto Java fields. GameCenterParentModel.createGroupsList
 * then sets two extra fields after parsing: isLive and header, which group the contests for
 * display.
 */
package com.brirevik.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Game center model
 */
public class GameCenterModel implements Serializable {

    /**
     * Fixed version id for Java serialization. Changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -5362330504532103641L;

    public double getWinning_amount() {
        return winning_amount;
    }

    public void setWinning_amount(double winning_amount) {
        this.winning_amount = winning_amount;
    }

    private String contest_unique_id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;
    private String prize_pool;
    private String entry_fee;

    public PrizeDetailModel getPrizeDetailModel() {
        return prizeDetailModel;
    }

    public void setPrizeDetailModel(PrizeDetailModel prizeDetailModel) {
        this.prizeDetailModel = prizeDetailModel;
    }

    /**
     * Maps the JSON key prize_detail onto prizeDetailModel.
     */
    @SerializedName("prize_detail")
    private PrizeDetailModel prizeDetailModel;

    private String site_rake;
    private String league_id;
    private String season_scheduled_date;
    private String contest_name;


    private String master_contest_type_desc;
    private String rating;
    private String lineup_master_id;
    /**
     * Held as an int here, while LivePlayerCardModel keeps total_substitute as a string.
     */
    private int total_substitute;
    /**
     * Set by GameCenterParentModel.createGroupsList: true when the scheduled date is at or before
     * the list's today value, false otherwise. It starts false until that method runs.
     */
    boolean isLive = false;
    /**
     * Defaults to false. Only the setSetLinup setter changes it.
     */
    boolean isSetLinup = false;

    /**
     * Starts as an empty list, so getLineup returns an empty list rather than null until a value
     * replaces it.
     */
    @SerializedName("lineup")
    public ArrayList<PlayerProfileModel> lineup = new ArrayList<>();

    /**
     * Defaults to 0.0 until set.
     */
    private double winning_amount = 0.0d;

    public ArrayList<PlayerProfileModel> getLineup() {
        return lineup;
    }

    public void setLineup(ArrayList<PlayerProfileModel> lineup) {
        this.lineup = lineup;
    }

    public ArrayList<ParticipentModel> getPoint() {
        return point;
    }

    public void setPoint(ArrayList<ParticipentModel> point) {
        this.point = point;
    }

    /**
     * The JSON key participant fills this list, exposed as point through getPoint and setPoint.
     */
    @SerializedName("participant")
    public ArrayList<ParticipentModel> point = new ArrayList<>();
    /**
     * Set by createGroupsList only for upcoming contests. It is true on the first contest seen for
     * each scheduled date and false on later ones with the same date, so a list can draw one date
     * header per group.
     */
    public boolean header = false;

    public String getSite_rake() {
        return site_rake;
    }

    public void setSite_rake(String site_rake) {
        this.site_rake = site_rake;
    }

    public String getSeason_scheduled_date() {
        return season_scheduled_date;
    }

    public void setSeason_scheduled_date(String season_scheduled_date) {
        this.season_scheduled_date = season_scheduled_date;
    }


    public int getTotal_substitute() {
        return total_substitute;
    }

    public void setTotal_substitute(int total_substitute) {
        this.total_substitute = total_substitute;
    }

    public String getMaster_contest_type_desc() {
        return master_contest_type_desc;
    }

    public void setMaster_contest_type_desc(String master_contest_type_desc) {
        this.master_contest_type_desc = master_contest_type_desc;
    }

    public String getLineup_master_id() {
        return lineup_master_id;
    }

    public void setLineup_master_id(String lineup_master_id) {
        this.lineup_master_id = lineup_master_id;
    }

    public String getContest_name() {
        return contest_name;
    }

    public void setContest_name(String contest_name) {
        this.contest_name = contest_name;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getEntry_fee() {
        return entry_fee;
    }

    public void setEntry_fee(String entry_fee) {
        this.entry_fee = entry_fee;
    }

    public String getLeague_id() {
        return league_id;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    public String getContest_unique_id() {
        return contest_unique_id;
    }

    public void setContest_unique_id(String contest_unique_id) {
        this.contest_unique_id = contest_unique_id;
    }

    public String getPrize_pool() {
        return prize_pool;
    }

    public void setPrize_pool(String prize_pool) {
        this.prize_pool = prize_pool;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isSetLinup() {
        return isSetLinup;
    }

    public void setSetLinup(boolean setLinup) {
        isSetLinup = setLinup;
    }
}
