/*
 * Orders LiveGameTab2Model entries by prize in descending natural order by comparing o2 against
 * o1.
 */
package com.brirevik.fragments;

import com.brirevik.models.LiveGameTab2Model;

import java.util.Comparator;

public class SortLiveTab2 implements Comparator<LiveGameTab2Model>
{
    @Override
    public int compare(LiveGameTab2Model o1, LiveGameTab2Model o2) {
        return o2.prize.compareTo(o1.prize);
    }
}
