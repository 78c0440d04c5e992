/*
 * Callback that hands implementers a GameLineupDetailModel through updateGameInfo.
 */
package com.brirevik.interfaces;

import com.brirevik.models.GameLineupDetailModel;

public interface gameLineUpInterface {


    void updateGameInfo(GameLineupDetailModel mGameDetail);
}
