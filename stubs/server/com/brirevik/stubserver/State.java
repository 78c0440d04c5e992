/*
 * Stand-in for the game server, for tests only (test scope): its whole memory. Loaded from
 * seed.json at construction; everything the app sends is kept here, and every reply is computed
 * from it. Tests read it through GameServer.getState(). Started by the README's start command
 * (through the test-scope launcher) and by the tests, with GameServer.start().
 */
package com.brirevik.stubserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class State {

    public static final String UPCOMING = "upcoming";
    public static final String LIVE = "live";
    public static final String FINISHED = "finished";
    /** Real minutes from kick-off to full time: two halves of 45 and a break of 15. */
    public static final int MATCH_LENGTH = 105;
    /** Substitutions a lineup may make while its contest is live. */
    public static final int MAX_SUBSTITUTES = 3;
    /** How many of a club's players of each position start its real matches (seed order). */
    private static final Map<String, Integer> STARTERS = new HashMap<>();

    static {
        STARTERS.put("GK", 1);
        STARTERS.put("DF", 4);
        STARTERS.put("MD", 4);
        STARTERS.put("FW", 2);
    }

    public final Data.League league;
    public final Map<String, Data.Team> teams = new LinkedHashMap<>();
    public final List<Data.StateRow> states;
    public final Map<String, Data.Player> players = new LinkedHashMap<>();
    public final Map<String, Data.Match> matches = new LinkedHashMap<>();
    public final Map<String, Data.ContestType> contestTypes = new LinkedHashMap<>();
    public final Map<String, Data.User> users = new LinkedHashMap<>();
    /** session key -> user_id */
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, Data.Contest> contests = new LinkedHashMap<>();
    public final Map<String, Data.Lineup> lineups = new LinkedHashMap<>();
    public final Map<String, Data.Template> templates = new LinkedHashMap<>();
    public final List<Data.Invitation> invitations;
    public final List<Data.Transaction> transactions = new ArrayList<>();
    public final List<Data.Feedback> feedback = new ArrayList<>();
    public final Map<String, Data.Upload> uploads = new LinkedHashMap<>();
    /** "http://127.0.0.1:<port>/", set when the server starts. */
    public String baseUrl = "";
    /** The moment the seed was placed in time. */
    public final long started;

    private final TimeZone mZone;
    private final Map<String, Integer> mSquadIndex = new HashMap<>();
    private int mNextId = 1000;

    public State() {
        started = System.currentTimeMillis();
        Data.Seed seed = readSeed();
        league = seed.league;
        mZone = TimeZone.getTimeZone(league.time_zone);
        states = seed.states;
        invitations = seed.invitations;
        for (Data.Team team : seed.teams) {
            teams.put(team.team_id, team);
        }
        Map<String, Integer> counts = new HashMap<>();
        for (Data.Player player : seed.players) {
            players.put(player.player_unique_id, player);
            String key = player.team_id + "/" + player.position;
            int index = counts.containsKey(key) ? counts.get(key) : 0;
            mSquadIndex.put(player.player_unique_id, index);
            counts.put(key, index + 1);
        }
        for (Data.Match match : seed.matches) {
            match.kickoff = placeKickoff(match);
            matches.put(match.season_game_unique_id, match);
        }
        for (Data.ContestType type : seed.contest_types) {
            contestTypes.put(type.league_contest_type_id, type);
        }
        for (Data.User user : seed.users) {
            users.put(user.user_id, user);
        }
        for (Data.Contest contest : seed.contests) {
            contests.put(contest.contest_unique_id, contest);
        }
        for (Data.Lineup lineup : seed.lineups) {
            lineups.put(lineup.lineup_master_id, lineup);
        }
        seedTransactions();
    }

    private static Data.Seed readSeed() {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path");
        }
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.Seed.class);
    }

    private long placeKickoff(Data.Match match) {
        if (match.minutes != null) {
            return started + match.minutes * 60000L;
        }
        Calendar cal = Calendar.getInstance(mZone);
        cal.setTimeInMillis(started);
        cal.add(Calendar.DAY_OF_MONTH, match.day);
        String[] hm = match.time.split(":");
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * The history behind the seed balances: each seed entry fee, the winnings of finished
     * contests, and one deposit that makes them add up to the seed balance.
     */
    private void seedTransactions() {
        Map<String, Double> spent = new HashMap<>();
        for (Data.Lineup lineup : lineups.values()) {
            Data.Contest contest = contests.get(lineup.contest_unique_id);
            long joined = Math.min(started - 3600000L, contestStart(contest) - 86400000L);
            double net = spent.containsKey(lineup.user_id) ? spent.get(lineup.user_id) : 0;
            if (contest.entry_fee > 0) {
                addTransaction(lineup.user_id, contest.contest_unique_id, "Entry Fee", "debit",
                        "Entry fee for " + contest.contest_name, contest.entry_fee, joined);
                net += contest.entry_fee;
            }
            double won = FINISHED.equals(contestStatus(contest)) ? winnings(lineup) : 0;
            if (won > 0) {
                addTransaction(lineup.user_id, contest.contest_unique_id, "Winnings", "credit",
                        "Winnings from " + contest.contest_name, won, matchEnd(contest));
                net -= won;
            }
            spent.put(lineup.user_id, net);
        }
        for (Data.User user : users.values()) {
            double deposit = user.balance + (spent.containsKey(user.user_id) ? spent.get(user.user_id) : 0);
            if (deposit > 0) {
                addTransaction(user.user_id, "", "Deposit", "credit", "Funds added", deposit,
                        started - 10 * 86400000L);
            }
        }
    }

    // ---- ids, time, money -----------------------------------------------------------------

    /** A new id, unique within this server (numbers from 1000 up, as a string). */
    public String nextId() {
        return String.valueOf(mNextId++);
    }

    public long now() {
        return System.currentTimeMillis();
    }

    /** "yyyy-MM-dd HH:mm:ss" in the league's zone, as the app reads every server date. */
    public String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(mZone);
        return format.format(new Date(millis));
    }

    public static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    // ---- users and sessions ---------------------------------------------------------------

    public Data.User userBySession(String sessionKey) {
        String userId = sessionKey == null ? null : sessions.get(sessionKey);
        return userId == null ? null : users.get(userId);
    }

    /** A new session key for the user. */
    public String newSession(Data.User user) {
        String key = "session-" + user.user_id + "-" + nextId();
        sessions.put(key, user.user_id);
        return key;
    }

    public Data.User userByEmail(String email) {
        for (Data.User user : users.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** The user a sign-in names: the first non-empty of the facebook, twitter and google ids. */
    public Data.User userBySocial(String facebookId, String twitterId, String googleId) {
        for (Data.User user : users.values()) {
            if (!isEmpty(facebookId) && facebookId.equals(user.facebook_id)
                    || !isEmpty(twitterId) && twitterId.equals(user.twitter_id)
                    || !isEmpty(googleId) && googleId.equals(user.google_id)) {
                return user;
            }
        }
        return null;
    }

    public Data.User addUser(Data.User user) {
        user.user_id = nextId();
        user.user_unique_id = "u" + user.user_id;
        users.put(user.user_id, user);
        return user;
    }

    // ---- money ----------------------------------------------------------------------------

    public Data.Transaction addTransaction(String userId, String contestUniqueId, String paymentType,
                                           String amountType, String description, double amount, long created) {
        Data.Transaction row = new Data.Transaction();
        row.user_id = userId;
        row.contest_unique_id = contestUniqueId;
        row.payment_type = paymentType;
        row.amount_type = amountType;
        row.description = description;
        row.transaction_amount = amount;
        row.created = created;
        transactions.add(row);
        return row;
    }

    /** Takes a contest's entry fee from the user's balance and records it. */
    public void chargeEntryFee(Data.User user, Data.Contest contest) {
        user.balance -= contest.entry_fee;
        if (contest.entry_fee > 0) {
            addTransaction(user.user_id, contest.contest_unique_id, "Entry Fee", "debit",
                    "Entry fee for " + contest.contest_name, contest.entry_fee, now());
        }
    }

    /** The user's transactions, newest first. */
    public List<Data.Transaction> transactionsOf(Data.User user) {
        List<Data.Transaction> list = new ArrayList<>();
        for (Data.Transaction row : transactions) {
            if (row.user_id.equals(user.user_id)) {
                list.add(row);
            }
        }
        Collections.sort(list, new Comparator<Data.Transaction>() {
            @Override
            public int compare(Data.Transaction a, Data.Transaction b) {
                return Long.compare(b.created, a.created);
            }
        });
        return list;
    }

    // ---- matches ---------------------------------------------------------------------------

    public String matchStatus(Data.Match match) {
        long now = now();
        if (now < match.kickoff) {
            return UPCOMING;
        }
        return now < match.kickoff + MATCH_LENGTH * 60000L ? LIVE : FINISHED;
    }

    /** The match clock: 0 before kick-off, 45 during the break, 90 once finished. */
    public int matchMinute(Data.Match match) {
        long elapsed = (now() - match.kickoff) / 60000L;
        if (elapsed < 0) {
            return 0;
        }
        if (elapsed < 45) {
            return (int) elapsed;
        }
        if (elapsed < 60) {
            return 45;
        }
        return (int) Math.min(90, elapsed - 15);
    }

    /** Goals so far: {home, away}. */
    public int[] matchScore(Data.Match match) {
        int minute = matchMinute(match);
        return new int[]{teamGoals(match.home_id, match, minute), teamGoals(match.away_id, match, minute)};
    }

    /** The match of the player's club among the contest's matches, or null. */
    public Data.Match matchOf(Data.Player player, Data.Contest contest) {
        for (String id : contest.matches) {
            Data.Match match = matches.get(id);
            if (match.home_id.equals(player.team_id) || match.away_id.equals(player.team_id)) {
                return match;
            }
        }
        return null;
    }

    // ---- players' points (deterministic: a hash of player, match and purpose) ---------------

    /** Minutes on the pitch so far; 0 before kick-off or when he does not play. */
    public int playerMinutes(Data.Player player, Data.Match match) {
        int[] onOff = onOff(player, match);
        if (onOff == null) {
            return 0;
        }
        return Math.max(0, Math.min(onOff[1], matchMinute(match)) - onOff[0]);
    }

    /** The scoring events up to the match clock, in minute order. */
    public List<Data.PointEvent> playerEvents(Data.Player player, Data.Match match) {
        List<Data.PointEvent> events = new ArrayList<>();
        int minute = matchMinute(match);
        if (minute == 0) {
            return events;
        }
        for (Data.PointEvent event : baseEvents(player, match)) {
            if (event.minute <= minute) {
                events.add(event);
            }
        }
        int[] onOff = onOff(player, match);
        if (FINISHED.equals(matchStatus(match)) && onOff != null && onOff[1] - onOff[0] >= 60) {
            String against = match.home_id.equals(player.team_id) ? match.away_id : match.home_id;
            if (teamGoals(against, match, 90) == 0) {
                double points = "MD".equals(player.position) ? 1 : "FW".equals(player.position) ? 0 : 4;
                if (points > 0) {
                    events.add(new Data.PointEvent(90, "clean sheet", points));
                }
            }
        }
        return events;
    }

    public double playerPoints(Data.Player player, Data.Match match) {
        double total = 0;
        for (Data.PointEvent event : playerEvents(player, match)) {
            total += event.points;
        }
        return total;
    }

    /** Points up to a given match minute (for a score-over-minutes chart). */
    public double playerPointsAt(Data.Player player, Data.Match match, int minute) {
        double total = 0;
        for (Data.PointEvent event : playerEvents(player, match)) {
            if (event.minute <= minute) {
                total += event.points;
            }
        }
        return total;
    }

    /** {on, off} minutes of the whole match, or null when he does not play in it. */
    private int[] onOff(Data.Player player, Data.Match match) {
        String id = player.player_unique_id;
        String game = match.season_game_unique_id;
        int index = mSquadIndex.get(id);
        if (index < STARTERS.get(player.position)) {
            int off = draw(id, game, "off", 4) == 0 ? 60 + draw(id, game, "off minute", 25) : 90;
            return new int[]{0, off};
        }
        if (!"GK".equals(player.position) && draw(id, game, "sub", 3) == 0) {
            return new int[]{65 + draw(id, game, "on minute", 15), 90};
        }
        return null;
    }

    private List<Data.PointEvent> baseEvents(Data.Player player, Data.Match match) {
        List<Data.PointEvent> events = new ArrayList<>();
        int[] onOff = onOff(player, match);
        if (onOff == null) {
            return events;
        }
        String id = player.player_unique_id;
        String game = match.season_game_unique_id;
        int on = onOff[0];
        int span = onOff[1] - on;
        String pos = player.position;
        events.add(new Data.PointEvent(Math.max(1, on), "appearance", 1));
        if (span >= 60) {
            events.add(new Data.PointEvent(on + 60, "60 minutes", 1));
        }
        int roll = draw(id, game, "goal", 100);
        int goals = "FW".equals(pos) ? (roll < 8 ? 2 : roll < 30 ? 1 : 0)
                : "MD".equals(pos) ? (roll < 15 ? 1 : 0) : "DF".equals(pos) ? (roll < 6 ? 1 : 0) : 0;
        double goalPoints = "FW".equals(pos) ? 4 : "MD".equals(pos) ? 5 : 6;
        for (int i = 0; i < goals; i++) {
            events.add(new Data.PointEvent(on + 1 + draw(id, game, "goal minute " + i, span), "goal", goalPoints));
        }
        if (draw(id, game, "assist", 100) < ("DF".equals(pos) ? 10 : "GK".equals(pos) ? 0 : 20)) {
            events.add(new Data.PointEvent(on + 1 + draw(id, game, "assist minute", span), "assist", 3));
        }
        if (draw(id, game, "yellow", 100) < 12) {
            events.add(new Data.PointEvent(on + 1 + draw(id, game, "yellow minute", span), "yellow card", -1));
        }
        Collections.sort(events, new Comparator<Data.PointEvent>() {
            @Override
            public int compare(Data.PointEvent a, Data.PointEvent b) {
                return Integer.compare(a.minute, b.minute);
            }
        });
        return events;
    }

    private int teamGoals(String teamId, Data.Match match, int minute) {
        int goals = 0;
        for (Data.Player player : players.values()) {
            if (!player.team_id.equals(teamId)) {
                continue;
            }
            for (Data.PointEvent event : baseEvents(player, match)) {
                if ("goal".equals(event.type) && event.minute <= minute) {
                    goals++;
                }
            }
        }
        return goals;
    }

    private static int draw(String playerId, String matchId, String purpose, int bound) {
        int h = (playerId + "/" + matchId + "/" + purpose).hashCode();
        h ^= h >>> 16;
        h *= 0x45d9f3b;
        h ^= h >>> 16;
        h *= 0x45d9f3b;
        h ^= h >>> 16;
        return (h & 0x7fffffff) % bound;
    }

    // ---- contests --------------------------------------------------------------------------

    public Data.ContestType contestType(Data.Contest contest) {
        return contestTypes.get(contest.league_contest_type_id);
    }

    /** The first kick-off of the contest's matches. */
    public long contestStart(Data.Contest contest) {
        long first = Long.MAX_VALUE;
        for (String id : contest.matches) {
            first = Math.min(first, matches.get(id).kickoff);
        }
        return first;
    }

    /** When its last match ends. */
    public long matchEnd(Data.Contest contest) {
        long last = 0;
        for (String id : contest.matches) {
            last = Math.max(last, matches.get(id).kickoff + MATCH_LENGTH * 60000L);
        }
        return last;
    }

    /** Upcoming before the first kick-off, finished once every match is, live between. */
    public String contestStatus(Data.Contest contest) {
        long now = now();
        if (now < contestStart(contest)) {
            return UPCOMING;
        }
        return now < matchEnd(contest) ? LIVE : FINISHED;
    }

    public List<Data.Lineup> lineupsOf(Data.Contest contest) {
        List<Data.Lineup> list = new ArrayList<>();
        for (Data.Lineup lineup : lineups.values()) {
            if (lineup.contest_unique_id.equals(contest.contest_unique_id)) {
                list.add(lineup);
            }
        }
        return list;
    }

    /** The user's lineup in the contest, or null when he has not joined it. */
    public Data.Lineup lineupOf(Data.Contest contest, Data.User user) {
        for (Data.Lineup lineup : lineupsOf(contest)) {
            if (lineup.user_id.equals(user.user_id)) {
                return lineup;
            }
        }
        return null;
    }

    /** Points of the 11 in players so far, the captain's twice, and of those substituted out. */
    public double lineupPoints(Data.Lineup lineup) {
        double total = 0;
        for (String id : lineup.playersEverIn()) {
            total += lineupPlayerPoints(lineup, id);
        }
        return total;
    }

    /**
     * What one player earns the lineup: his points while he is (or was) in its 11, that is after
     * the minute he came on by a substitution and up to the minute he went off; twice while he
     * is (or was) its captain.
     */
    public double lineupPlayerPoints(Data.Lineup lineup, String playerId) {
        Data.Player player = players.get(playerId);
        Data.Match match = matchOf(player, contests.get(lineup.contest_unique_id));
        if (match == null) {
            return 0;
        }
        double points = playerPoints(player, match);
        boolean captain = playerId.equals(lineup.captain);
        for (Data.Substitution sub : lineup.substitutions) {
            if (playerId.equals(sub.out)) {
                points = playerPointsAt(player, match, sub.minute);
                captain = sub.captain;
            }
        }
        for (Data.Substitution sub : lineup.substitutions) {
            if (playerId.equals(sub.in)) {
                points -= playerPointsAt(player, match, sub.minute);
            }
        }
        return captain ? points * 2 : points;
    }

    /** The entry fees of a full contest less the house's rake. */
    public double prizePool(Data.Contest contest) {
        return contest.entry_fee * contest.size * (100 - contest.site_rake) / 100;
    }

    /** The contest's lineups, best first (ties: the earlier lineup first). */
    public List<Data.Lineup> ranking(Data.Contest contest) {
        List<Data.Lineup> list = lineupsOf(contest);
        final Map<String, Double> points = new HashMap<>();
        for (Data.Lineup lineup : list) {
            points.put(lineup.lineup_master_id, lineupPoints(lineup));
        }
        Collections.sort(list, new Comparator<Data.Lineup>() {
            @Override
            public int compare(Data.Lineup a, Data.Lineup b) {
                int byPoints = Double.compare(points.get(b.lineup_master_id), points.get(a.lineup_master_id));
                if (byPoints != 0) {
                    return byPoints;
                }
                return Integer.compare(Integer.parseInt(a.lineup_master_id), Integer.parseInt(b.lineup_master_id));
            }
        });
        return list;
    }

    /** 1-based place of the lineup in its contest's ranking. */
    public int rank(Data.Lineup lineup) {
        return ranking(contests.get(lineup.contest_unique_id)).indexOf(lineup) + 1;
    }

    /**
     * What the lineup wins at its current place: "50/50" splits the pool among the top half,
     * every other type gives it all to the first.
     */
    public double winnings(Data.Lineup lineup) {
        Data.Contest contest = contests.get(lineup.contest_unique_id);
        List<Data.Lineup> ranking = ranking(contest);
        int winners = "50/50".equals(contestType(contest).master_contest_type_desc)
                ? Math.max(1, ranking.size() / 2) : 1;
        return ranking.indexOf(lineup) < winners ? prizePool(contest) / winners : 0;
    }

    // ---- invitations and badges ------------------------------------------------------------

    /** Pending invitations sent to the user's email. */
    public List<Data.Invitation> pendingInvitations(Data.User user) {
        List<Data.Invitation> list = new ArrayList<>();
        for (Data.Invitation invitation : invitations) {
            if ("pending".equals(invitation.status) && invitation.email.equalsIgnoreCase(user.email)) {
                list.add(invitation);
            }
        }
        return list;
    }

    /** The user's finished contests whose result he has not seen yet. */
    public List<Data.Lineup> unseenResults(Data.User user) {
        List<Data.Lineup> list = new ArrayList<>();
        for (Data.Lineup lineup : lineups.values()) {
            if (lineup.user_id.equals(user.user_id) && !lineup.result_seen
                    && FINISHED.equals(contestStatus(contests.get(lineup.contest_unique_id)))) {
                list.add(lineup);
            }
        }
        return list;
    }

    public void markResultsSeen(Data.User user) {
        for (Data.Lineup lineup : unseenResults(user)) {
            lineup.result_seen = true;
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
