/*
 * Callbacks for selecting a position and for clicking a row that carries a MyResultModel.
 */
package com.brirevik.interfaces;

import com.brirevik.models.MyResultModel;

public interface myresultsListener {

    void selectPosition(int position);

    void onClickRow(int pos, MyResultModel mModel);
}
