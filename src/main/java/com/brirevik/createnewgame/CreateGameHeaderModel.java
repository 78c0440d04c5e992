/*
 * Holds one header's date string and whether it is selected; the constructor sets both fields.
 */
package com.brirevik.createnewgame;

public class CreateGameHeaderModel {
    public String date;
    public boolean isSelected = false;

    public CreateGameHeaderModel(String date, boolean isSelected)
    {
        this.date = date;
        this.isSelected = isSelected;
    }
}
