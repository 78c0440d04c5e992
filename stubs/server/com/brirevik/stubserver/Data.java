/*
 * Stand-in for the game server, for tests only (test scope): the rows the server keeps. The seed
 * rows are read from seed.json with Gson (field names are the JSON keys); the others are made
 * while the app talks to it. Started by the README's start command (through the test-scope
 * launcher) and by the tests, with GameServer.start().
 */
package com.brirevik.stubserver;

import java.util.ArrayList;
import java.util.List;

public class Data {

    /** The whole of seed.json. */
    public static class Seed {
        public League league;
        public List<Team> teams = new ArrayList<>();
        public List<StateRow> states = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<ContestType> contest_types = new ArrayList<>();
        public List<Contest> contests = new ArrayList<>();
        public List<Lineup> lineups = new ArrayList<>();
        public List<Invitation> invitations = new ArrayList<>();
        public List<Player> players = new ArrayList<>();
        public List<Match> matches = new ArrayList<>();
    }

    public static class League {
        public String league_id;
        public String league_abbr;
        public String league_name;
        /** A Java time-zone id; every date the server sends is wall-clock time in this zone. */
        public String time_zone;
        public String master_sports_id;
        public String max_player_per_team;
        public String order;
        public String active;
    }

    public static class Team {
        public String team_id;
        public String team_name;
        public String team_abbreviation;
    }

    /** A state of the sign-up form's picker (models/StateModel). */
    public static class StateRow {
        public String master_state_id;
        public String master_country_id;
        public String name;
        public String abbrev;
    }

    public static class Player {
        public String player_unique_id;
        public String team_id;
        /** GK, DF, MD or FW (utility/Config). */
        public String position;
        public String first_name;
        public String last_name;
        public String jersey_number;
        public String salary;
        public String avg;
        public String form;
        public String owned;
    }

    /**
     * A match is placed relative to the server's start: either "day" (days from today, in the
     * league zone) with "time" (HH:mm kick-off), or "minutes" from now.
     */
    public static class Match {
        public String season_game_unique_id;
        public String home_id;
        public String away_id;
        public Integer day;
        public String time;
        public Integer minutes;
        /** Kick-off, set from the above when the state loads. */
        public transient long kickoff;
    }

    public static class User {
        public String user_id;
        public String user_unique_id;
        public String first_name;
        public String last_name;
        public String email;
        public String facebook_id = "";
        public String google_id = "";
        public String twitter_id = "";
        public String address = "";
        public String city = "";
        public String master_state_id = "";
        public String zip_code = "";
        /** yyyy-MM-dd */
        public String dob = "";
        public String image = "";
        public double balance;
        /** A new user starts at 0: the app reads the rating as a number everywhere. */
        public String rating = "0";
        public String device_type = "";
        public String device_id = "";
        /** Last position the app posted (auth/update_lat_long). */
        public String latitude = "";
        public String longitude = "";
        public String state_abbr = "";
    }

    /** A kind of contest the lobby lists: "1 vs 1", "Winner Take All", "50/50", "Private Game". */
    public static class ContestType {
        public String league_contest_type_id;
        public String master_contest_type_desc;
        /** "1" public, "2" private. */
        public String contest_access_type;
        public int size;
        public String long_desc;
    }

    public static class Contest {
        public String contest_unique_id;
        public String contest_id;
        public String league_contest_type_id;
        public String contest_name;
        public double entry_fee;
        public int size;
        /** Per cent of the entry fees kept by the house. */
        public double site_rake;
        public String creator_id;
        /** The season_game_unique_id of each match the contest covers. */
        public List<String> matches = new ArrayList<>();
        public boolean is_cancel;
    }

    /** One user's team in one contest. */
    public static class Lineup {
        public String lineup_master_id;
        public String contest_unique_id;
        public String user_id;
        /** e.g. "4-4-2": DF-MD-FW of the 11 in players. */
        public String formation;
        /** player_unique_id of the captain (points count twice). */
        public String captain;
        /** The 11 who count: GK first, then DF, MD, FW as the formation says. */
        public List<String> players = new ArrayList<>();
        /** The 4 on the bench. */
        public List<String> bench = new ArrayList<>();
        /** Set once the user has seen this finished contest's result (the badge counts the others). */
        public boolean result_seen;
        /** Substitutions made while the contest is live (lineup/substitution_lineup_player), in order. */
        public List<Substitution> substitutions = new ArrayList<>();

        /** The players who earn this lineup points: its 11, then those substituted out of it. */
        public List<String> playersEverIn() {
            List<String> ids = new ArrayList<>(players);
            for (Substitution sub : substitutions) {
                ids.add(sub.out);
            }
            return ids;
        }
    }

    /** One live substitution: "out" left the lineup's 11 for "in" at the match minute. */
    public static class Substitution {
        public String out;
        public String in;
        public int minute;
        /** True when "out" was the captain; the captaincy went to "in". */
        public boolean captain;
    }

    /** A saved lineup a user can load into a new contest. */
    public static class Template {
        public String lineup_template_id;
        public String user_id;
        public String name;
        public String formation;
        public String captain;
        public List<String> players = new ArrayList<>();
        public List<String> bench = new ArrayList<>();
    }

    /** An invitation to a private contest, by email. */
    public static class Invitation {
        public String invitation_id;
        public String contest_unique_id;
        public String from_user_id;
        public String email;
        /** pending, accepted or rejected. */
        public String status;
    }

    public static class Transaction {
        public String user_id;
        public String contest_unique_id = "";
        /** Entry Fee, Winnings, Deposit, Refund. */
        public String payment_type;
        /** debit or credit. */
        public String amount_type;
        public String description;
        public double transaction_amount;
        public long created;
    }

    public static class Feedback {
        public String user_id;
        public String email;
        public String message;
        public long created;
    }

    /** A file the app uploaded (auth/do_upload), served back at GET uploads/<name>. */
    public static class Upload {
        public String name;
        public String file_name;
        public String content_type;
        public byte[] bytes;
        /** The text part sent with the file. */
        public String data;
    }

    /** One scoring event of a player in a match. */
    public static class PointEvent {
        public int minute;
        /** appearance, goal, assist, yellow card, clean sheet. */
        public String type;
        public double points;

        public PointEvent(int minute, String type, double points) {
            this.minute = minute;
            this.type = type;
            this.points = points;
        }
    }
}
