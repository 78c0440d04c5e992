package com.brirevik.models;

import java.io.Serializable;

/**
 * The "prize_detail" object of a Game Center contest. GameCenterModel holds it and passes it on
 * with the contest; no screen reads its members, so none are kept. The server must send an
 * object (or nothing) under that key.
 */
public class PrizeDetailModel implements Serializable {

    private static final long serialVersionUID = -2783505263460932179L;
}
