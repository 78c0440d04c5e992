/*
 * Orders header models by comparing their date strings lexicographically, character by character.
 */
package com.brirevik.createnewgame;

import java.util.Comparator;

public class SortCreateGameHeader implements Comparator<CreateGameHeaderModel> {
    @Override
    public int compare(CreateGameHeaderModel lhs, CreateGameHeaderModel rhs) {
        return lhs.date.compareTo(rhs.date);
    }
}
