package com.brirevik.schedulematches;

import java.util.Comparator;

/**
 * Orders strings by natural order, so zero-padded yyyy-MM-dd keys sort chronologically.
 */
public class SortLivewMatchHeader implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }
}
