/*
 * Keeps one shared team lineup under construction, split into defender, midfielder, forward and
 * goalkeeper lists keyed by "DF", "MF", "FW" and "GK", plus a scratch list for the position being
 * edited. A caller seeds the scratch list with initTempList, changes it through addPlayer and
 * removePlayer, and commits it with addToLineUp, which also empties it. Each add or remove
 * recounts the outfield groups and moves the per-position limits one step away from the starting
 * 4-4-2, within the MIN bounds. canSelectPlayer reports how many of a type fit in ten outfield
 * places.
 */
package com.brirevik.lineup;

import com.brirevik.models.PlayerProfileModel;

import java.util.ArrayList;

public class LineupFormationHandler {

    /**
     * Lazily created shared instance; clearAllSelections and removeInstance set it to null, so the
     * next getInstance call builds a fresh handler whose limits start again at 4-4-2.
     */
    private static LineupFormationHandler mInstance = null;

    /**
     * Current limits for defenders, midfielders and forwards, starting at 4-4-2; the recount logic
     * compares counts against these, then copies the MAX_ALLOWED values into them.
     */
    public int DEFAULT_ALLOWED_DEFENDER = 4, DEFAULT_ALLOWED_MID_FIELDER = 4, DEFAULT_ALLOWED_FORWARDER_FIELDER = 2;
    /**
     * Limits moved one step at a time by the recount logic; a group that grows takes a place from
     * another group.
     */
    public int MAX_ALLOWED_DEFENDER = 4, MAX_ALLOWED_MID_FIELDER = 4, MAX_ALLOWED_FORWARDER_FIELDER = 2;
    /**
     * Floors below which a group's limit is not lowered; canSelectPlayer also treats smaller
     * counts as these values.
     */
    public int MIN_DEFENDER = 3, MIN_MID_FIELDER = 3, MIN_FORWARDER_FIELDER = 1;

    /**
     * Caps used only by canSelectPlayer.
     */
    public int MAX_DEFENDER = 5, MAX_MID_FIELDER = 5, MAX_FORWARDER_FIELDER = 3;

    /**
     * Committed players per position; null until initLocalVars, clearAllSelections or a setter
     * creates them.
     */
    private ArrayList<PlayerProfileModel> defenderFielders, midFielders, forwarderFielders, goalKeeperFielders;
    /**
     * True when the latest recount found every outfield group within its current limit.
     */
    public boolean isDefault = true;
    /**
     * Scratch copy of the position being edited; its size stands in for that position's count
     * during recounts.
     */
    public ArrayList<PlayerProfileModel> mTempSelectedPlayerList = new ArrayList<>();

    /**
     * Discards only the scratch list; committed lists and limits are kept.
     */
    public void clearInstance() {
        mTempSelectedPlayerList = new ArrayList<>();
    }

    /**
     * Empties every list on this object and drops the shared reference; a caller still holding
     * this object keeps its current limits.
     */
    public void clearAllSelections() {
        mInstance = null;
        mTempSelectedPlayerList = new ArrayList<>();
        defenderFielders = new ArrayList<>();
        midFielders = new ArrayList<>();
        forwarderFielders = new ArrayList<>();
        goalKeeperFielders = new ArrayList<>();
    }

    /**
     * Makes sure the lists exist before dropping the shared reference, but unlike
     * clearAllSelections keeps committed players on this object.
     */
    public void removeInstance() {
        initLocalVars();
        mInstance = null;

        mTempSelectedPlayerList = new ArrayList<>();

    }

    public void initLocalVars() {
        if (defenderFielders == null) {
            defenderFielders = new ArrayList<>();
        }
        if (midFielders == null) {
            midFielders = new ArrayList<>();
        }
        if (forwarderFielders == null) {
            forwarderFielders = new ArrayList<>();
        }
        if (goalKeeperFielders == null) {
            goalKeeperFielders = new ArrayList<>();
        }
    }


    public static LineupFormationHandler getInstance() {
        if (mInstance == null) {
            mInstance = new LineupFormationHandler();
        }
        return mInstance;
    }

    /**
     * Adjusts the limits from given forward, midfield and defender counts with the same rules as
     * setMaxAllowedForEditedPosition. Example with 3 forwards, 3 mids, 4 defenders against 4-4-2:
     * forwards exceed 2 so their limit becomes 3, mids are below 4 with 4 above the floor of 3 so
     * theirs drops to 3, giving 4-3-3; the defender check then sees 4 against 4 and changes
     * nothing.
     */
    public void setFormationForTemplate(int CFS, int CMS, int CDS) {
        if (CDS <= DEFAULT_ALLOWED_DEFENDER && CMS <= DEFAULT_ALLOWED_MID_FIELDER && CFS <= DEFAULT_ALLOWED_FORWARDER_FIELDER) {
            isDefault = true;
        } else {
            isDefault = false;


            // Forward and midfield growth are exclusive branches, and each raise is one step, so a
            // count two above its limit needs two recounts to be matched.
            if (CFS > DEFAULT_ALLOWED_FORWARDER_FIELDER) {
                MAX_ALLOWED_FORWARDER_FIELDER++;
                // A group gives up a place only if its count is below its limit and that limit is
                // above its floor; midfield is tried before defence, and if neither qualifies
                // nothing shrinks.
                if (CMS < DEFAULT_ALLOWED_MID_FIELDER && DEFAULT_ALLOWED_MID_FIELDER > MIN_MID_FIELDER) {
                    MAX_ALLOWED_MID_FIELDER--;
                } else if (CDS < DEFAULT_ALLOWED_DEFENDER && DEFAULT_ALLOWED_DEFENDER > MIN_DEFENDER) {
                    MAX_ALLOWED_DEFENDER--;
                }

                DEFAULT_ALLOWED_DEFENDER = MAX_ALLOWED_DEFENDER;
                DEFAULT_ALLOWED_MID_FIELDER = MAX_ALLOWED_MID_FIELDER;
                DEFAULT_ALLOWED_FORWARDER_FIELDER = MAX_ALLOWED_FORWARDER_FIELDER;

            } else if (CMS > DEFAULT_ALLOWED_MID_FIELDER) {
                MAX_ALLOWED_MID_FIELDER++;

                if (CFS < DEFAULT_ALLOWED_FORWARDER_FIELDER && DEFAULT_ALLOWED_FORWARDER_FIELDER > MIN_FORWARDER_FIELDER) {
                    MAX_ALLOWED_FORWARDER_FIELDER--;
                } else if (CDS < DEFAULT_ALLOWED_DEFENDER && DEFAULT_ALLOWED_DEFENDER > MIN_DEFENDER) {
                    MAX_ALLOWED_DEFENDER--;
                }

                DEFAULT_ALLOWED_DEFENDER = MAX_ALLOWED_DEFENDER;
                DEFAULT_ALLOWED_MID_FIELDER = MAX_ALLOWED_MID_FIELDER;
                DEFAULT_ALLOWED_FORWARDER_FIELDER = MAX_ALLOWED_FORWARDER_FIELDER;

            }


            // Runs after the branches above and reads the limits they may just have changed.
            // Example 5-4-1: forwards and mids fit, defenders exceed 4 and rise to 5, and
            // forwards, below 2 with 2 above the floor of 1, drop to 1.
            if (CDS > DEFAULT_ALLOWED_DEFENDER) {
                MAX_ALLOWED_DEFENDER++;

                if (CFS < DEFAULT_ALLOWED_FORWARDER_FIELDER && DEFAULT_ALLOWED_FORWARDER_FIELDER > MIN_FORWARDER_FIELDER) {
                    MAX_ALLOWED_FORWARDER_FIELDER--;
                } else if (CMS < DEFAULT_ALLOWED_MID_FIELDER && DEFAULT_ALLOWED_MID_FIELDER > MIN_MID_FIELDER) {
                    MAX_ALLOWED_MID_FIELDER--;
                }

                DEFAULT_ALLOWED_DEFENDER = MAX_ALLOWED_DEFENDER;
                DEFAULT_ALLOWED_MID_FIELDER = MAX_ALLOWED_MID_FIELDER;
                DEFAULT_ALLOWED_FORWARDER_FIELDER = MAX_ALLOWED_FORWARDER_FIELDER;

            }
        }
    }

    /**
     * Counts the outfield groups using the scratch list's size for the edited position, since its
     * changes are not yet committed; for "GK" all three counts come from committed lists, and any
     * other code leaves all counts at zero, which marks the formation as default.
     */
    private void setMaxAllowedForEditedPosition(String position) {
        if (defenderFielders == null) {
            initLocalVars();
        }
        int CFS = 0;
        int CMS = 0;
        int CDS = 0;

        if (position.equals("DF")) {
            CDS = mTempSelectedPlayerList.size();
            CFS = getForwarderFielders().size();
            CMS = getMidFielders().size();
        } else if (position.equals("FW")) {
            CDS = getDefenderFielders().size();
            CFS = mTempSelectedPlayerList.size();
            CMS = getMidFielders().size();
        } else if (position.equals("MF")) {
            CDS = getDefenderFielders().size();
            CFS = getForwarderFielders().size();
            CMS = mTempSelectedPlayerList.size();
        } else if (position.equals("GK")) {
            CDS = getDefenderFielders().size();
            CFS = getForwarderFielders().size();
            CMS = getMidFielders().size();
        }

        if (CDS <= DEFAULT_ALLOWED_DEFENDER && CMS <= DEFAULT_ALLOWED_MID_FIELDER && CFS <= DEFAULT_ALLOWED_FORWARDER_FIELDER) {
            isDefault = true;
        } else {
            isDefault = false;


            if (CFS > DEFAULT_ALLOWED_FORWARDER_FIELDER) {
                MAX_ALLOWED_FORWARDER_FIELDER++;
                if (CMS < DEFAULT_ALLOWED_MID_FIELDER && DEFAULT_ALLOWED_MID_FIELDER > MIN_MID_FIELDER) {
                    MAX_ALLOWED_MID_FIELDER--;
                } else if (CDS < DEFAULT_ALLOWED_DEFENDER && DEFAULT_ALLOWED_DEFENDER > MIN_DEFENDER) {
                    MAX_ALLOWED_DEFENDER--;
                }

                DEFAULT_ALLOWED_DEFENDER = MAX_ALLOWED_DEFENDER;
                DEFAULT_ALLOWED_MID_FIELDER = MAX_ALLOWED_MID_FIELDER;
                DEFAULT_ALLOWED_FORWARDER_FIELDER = MAX_ALLOWED_FORWARDER_FIELDER;

            } else if (CMS > DEFAULT_ALLOWED_MID_FIELDER) {
                MAX_ALLOWED_MID_FIELDER++;

                if (CFS < DEFAULT_ALLOWED_FORWARDER_FIELDER && DEFAULT_ALLOWED_FORWARDER_FIELDER > MIN_FORWARDER_FIELDER) {
                    MAX_ALLOWED_FORWARDER_FIELDER--;
                } else if (CDS < DEFAULT_ALLOWED_DEFENDER && DEFAULT_ALLOWED_DEFENDER > MIN_DEFENDER) {
                    MAX_ALLOWED_DEFENDER--;
                }

                DEFAULT_ALLOWED_DEFENDER = MAX_ALLOWED_DEFENDER;
                DEFAULT_ALLOWED_MID_FIELDER = MAX_ALLOWED_MID_FIELDER;
                DEFAULT_ALLOWED_FORWARDER_FIELDER = MAX_ALLOWED_FORWARDER_FIELDER;

            }


            if (CDS > DEFAULT_ALLOWED_DEFENDER) {
                MAX_ALLOWED_DEFENDER++;

                if (CFS < DEFAULT_ALLOWED_FORWARDER_FIELDER && DEFAULT_ALLOWED_FORWARDER_FIELDER > MIN_FORWARDER_FIELDER) {
                    MAX_ALLOWED_FORWARDER_FIELDER--;
                } else if (CMS < DEFAULT_ALLOWED_MID_FIELDER && DEFAULT_ALLOWED_MID_FIELDER > MIN_MID_FIELDER) {
                    MAX_ALLOWED_MID_FIELDER--;
                }

                DEFAULT_ALLOWED_DEFENDER = MAX_ALLOWED_DEFENDER;
                DEFAULT_ALLOWED_MID_FIELDER = MAX_ALLOWED_MID_FIELDER;
                DEFAULT_ALLOWED_FORWARDER_FIELDER = MAX_ALLOWED_FORWARDER_FIELDER;

            }
        }
    }

    /**
     * Returns how many players of a type fit, from the committed counts of the other two outfield
     * groups: each is raised to its floor when lower, both are subtracted from ten and the
     * remainder capped. Example for "FW" with 4 defenders and 2 mids: mids become 3, 10 - 7 = 3,
     * capped at 3, so 3. An unknown type returns 0.
     */
    public int canSelectPlayer(String type) {

        if(defenderFielders == null) {
            initLocalVars();
        }

        int CFS = getForwarderFielders().size();
        int CMS = getMidFielders().size();
        int CDS = getDefenderFielders().size();
        int canSelect = 0;
        if (type.equals("FW")) {

            if (CDS <= MIN_DEFENDER) {
                CDS = MIN_DEFENDER;
            }
            if (CMS <= MIN_MID_FIELDER) {
                CMS = MIN_MID_FIELDER;
            }

            // If the other two counts already sum past ten the result goes below zero.
            int totalOthers = 10 - (CDS + CMS);

            if (totalOthers > MAX_FORWARDER_FIELDER) {
                canSelect = MAX_FORWARDER_FIELDER;
            } else {
                canSelect = totalOthers;
            }

        } else if (type.equals("DF")) {
            if (CFS <= MIN_FORWARDER_FIELDER) {
                CFS = MIN_FORWARDER_FIELDER;
            }
            if (CMS <= MIN_MID_FIELDER) {
                CMS = MIN_MID_FIELDER;
            }
            int totalOthers = 10 - (CFS + CMS);

            // The cap here is MAX_MID_FIELDER and for "MF" it is MAX_DEFENDER; both hold 5.
            if (totalOthers > MAX_MID_FIELDER) {
                canSelect = MAX_MID_FIELDER;
            } else {
                canSelect = totalOthers;
            }


        } else if (type.equals("MF")) {

            if (CFS <= MIN_FORWARDER_FIELDER) {
                CFS = MIN_FORWARDER_FIELDER;
            }
            if (CDS <= MIN_DEFENDER) {
                CDS = MIN_DEFENDER;
            }
            int totalOthers = 10 - (CFS + CDS);

            if (totalOthers > MAX_DEFENDER) {
                canSelect = MAX_DEFENDER;
            } else {
                canSelect = totalOthers;
            }

        } else if (type.equals("GK")) {
            // Both branches give 1, so one goalkeeper place is reported whether or not one is
            // chosen.
            if (getGoalKeeperFielders() != null && getGoalKeeperFielders().size() != 0) {
                canSelect = 1;
            } else {
                canSelect = 1;
            }
        }

        return canSelect;
    }


    /**
     * Copies the committed list into a new scratch list only when the scratch list is null or
     * empty, so in-progress edits survive repeated calls; the copy keeps edits apart from
     * committed players until addToLineUp.
     */
    public void initTempList(String position) {
        if (mTempSelectedPlayerList == null || mTempSelectedPlayerList.size() == 0) {
            mTempSelectedPlayerList = new ArrayList<>();
            if (position.equals("DF")) {
                mTempSelectedPlayerList.addAll(getDefenderFielders());
            } else if (position.equals("MF")) {
                mTempSelectedPlayerList.addAll(getMidFielders());
            } else if (position.equals("FW")) {
                mTempSelectedPlayerList.addAll(getForwarderFielders());
            } else if (position.equals("GK")) {
                mTempSelectedPlayerList.addAll(getGoalKeeperFielders());
            }
        }
    }

    /**
     * Appends the player for any of the four codes without a duplicate check, then recounts; an
     * unknown code adds nothing but still recounts.
     */
    public void addPlayer(String position, PlayerProfileModel player) {
        if (defenderFielders == null) {
            initLocalVars();
        }

        if (position.equals("DF")) {
            mTempSelectedPlayerList.add(player);

        } else if (position.equals("MF")) {
            mTempSelectedPlayerList.add(player);

        } else if (position.equals("FW")) {
            mTempSelectedPlayerList.add(player);

        } else if (position.equals("GK")) {
            mTempSelectedPlayerList.add(player);
        }
        setMaxAllowedForEditedPosition(position);
    }

    public void removePlayer(String position, PlayerProfileModel player) {

        // A null scratch list is refilled from the committed list, so removal acts on the stored
        // players.
        if (mTempSelectedPlayerList == null) {
            mTempSelectedPlayerList = new ArrayList<>();
            initTempList(position);
        }
        if (position.equals("DF")) {
            for (int kk = 0; kk < mTempSelectedPlayerList.size(); kk++) {
                if (mTempSelectedPlayerList.get(kk).playerUID.equals(player.playerUID)) {
                    mTempSelectedPlayerList.remove(kk);
                    // Stepping back keeps the element shifted into the freed slot from being
                    // skipped, so every entry with that playerUID is removed.
                    kk--;
                }
            }

        } else if (position.equals("MF")) {
            for (int kk = 0; kk < mTempSelectedPlayerList.size(); kk++) {
                if (mTempSelectedPlayerList.get(kk).playerUID.equals(player.playerUID)) {
                    mTempSelectedPlayerList.remove(kk);
                    kk--;
                }
            }

        } else if (position.equals("FW")) {
            for (int kk = 0; kk < mTempSelectedPlayerList.size(); kk++) {
                if (mTempSelectedPlayerList.get(kk).playerUID.equals(player.playerUID)) {
                    mTempSelectedPlayerList.remove(kk);
                    kk--;
                }
            }

        } else if (position.equals("GK")) {
            for (int kk = 0; kk < mTempSelectedPlayerList.size(); kk++) {
                if (mTempSelectedPlayerList.get(kk).playerUID.equals(player.playerUID)) {
                    mTempSelectedPlayerList.remove(kk);
                    kk--;
                }
            }
        }

        setMaxAllowedForEditedPosition(position);
    }

    /**
     * Replaces the committed list with a fresh copy of the scratch list, then empties the scratch
     * list so the next initTempList reloads; an unknown code discards the scratch list unsaved.
     */
    public void addToLineUp(String position) {
        if (position.equals("DF")) {
            defenderFielders = new ArrayList<>();
            defenderFielders.addAll(mTempSelectedPlayerList);
        } else if (position.equals("MF")) {
            midFielders = new ArrayList<>();
            midFielders.addAll(mTempSelectedPlayerList);
        } else if (position.equals("FW")) {
            forwarderFielders = new ArrayList<>();
            forwarderFielders.addAll(mTempSelectedPlayerList);
        } else if (position.equals("GK")) {
            goalKeeperFielders = new ArrayList<>();
            goalKeeperFielders.addAll(mTempSelectedPlayerList);
        }
        mTempSelectedPlayerList = new ArrayList<>();
    }


    /**
     * Getters return the live lists and setters keep the given reference, so outside changes alter
     * the counts used here.
     */
    public ArrayList<PlayerProfileModel> getDefenderFielders() {
        return defenderFielders;
    }

    public void setDefenderFielders(ArrayList<PlayerProfileModel> defenderFielders) {
        this.defenderFielders = defenderFielders;
    }

    public ArrayList<PlayerProfileModel> getMidFielders() {
        return midFielders;
    }

    public void setMidFielders(ArrayList<PlayerProfileModel> midFielders) {
        this.midFielders = midFielders;
    }

    public ArrayList<PlayerProfileModel> getForwarderFielders() {
        return forwarderFielders;
    }

    public void setForwarderFielders(ArrayList<PlayerProfileModel> forwarderFielders) {
        this.forwarderFielders = forwarderFielders;
    }

    public ArrayList<PlayerProfileModel> getGoalKeeperFielders() {
        return goalKeeperFielders;
    }

    public void setGoalKeeperFielders(ArrayList<PlayerProfileModel> goalKeeperFielders) {
        this.goalKeeperFielders = goalKeeperFielders;
    }
}
