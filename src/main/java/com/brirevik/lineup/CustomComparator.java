/*
 * Orders PlayerProfileModel objects by comparing their position fields with compareTo, for sorting
 * player lists.
 */
package com.brirevik.lineup;

import com.brirevik.models.PlayerProfileModel;

import java.util.Comparator;

public class CustomComparator implements Comparator<PlayerProfileModel> {

    @Override
    public int compare(PlayerProfileModel o1, PlayerProfileModel o2) {
        return o1.position.compareTo(o2.position);
    }
}
