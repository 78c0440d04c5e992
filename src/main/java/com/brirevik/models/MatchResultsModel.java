/*
 * Turns a contest lineup response into a list of lineup entries. The static factory getMatchModel
 * rejects a null response and passes any other response to the constructor. The constructor takes
 * the "data" member out as text, parses that text again, and gives its "lineup" array to
 * MatchResultsLineUpModel.getMatchLineUpList. Only that result is kept, in the public mList field;
 * the other sections of the payload, such as contest_detail, fund_data and allowed_position, are
 * never read. JSON errors are caught and printed rather than thrown, so callers must check mList
 * for null or emptiness themselves.
 */
package com.brirevik.models;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds only the parsed lineup in mList; the string field below is static and shared
 * by all instances.
 */
public class MatchResultsModel {
	/**
	 * Null when the "data" value cannot be parsed as an object. An empty list when "data" parses
	 * but has no usable "lineup" array. Otherwise it holds whatever getMatchLineUpList returns for
	 * that array. The field is public and mutable, so a caller that changes the list changes the
	 * model itself.
	 */
	public ArrayList<MatchResultsLineUpModel> mList;
/**
 * A full response in the shape the constructor expects: a top-level "status" flag and a "data"
 * object. That object holds contest_detail, an eleven-entry "lineup" array, fund_data,
 * allowed_position and lineup_master_id. Parsing this text and passing it to getMatchModel would
 * feed just the eleven lineup objects to getMatchLineUpList. The allowed_position entries give
 * per-position bounds, for example one to three FW and exactly one GK. Nothing in this class
 * checks a lineup against those bounds.
 */
public static String fullJsonStr = "{\n"+
  "  \"status\": true,\n"+
  "  \"data\": {\n"+
    "    \"user_already_joined\": true,\n"+
    "    \"contest_detail\": {\n"+
      "      \"selected_matches\": \"855386,855382,855385,855388,855390,855391,855387\",\n"+
      "      \"contest_id\": \"31\",\n"+
      "      \"contest_unique_id\": \"emEcYazoh\",\n"+
      "      \"contest_name\": \"WTA: Sat Jan\\/21 ($0)\",\n"+
      "      \"league_id\": \"1\",\n"+
      "      \"season_scheduled_date\": \"2017-01-21 12:30:00\",\n"+
      "      \"size\": \"10\",\n"+
      "      \"entry_fee\": \"0.00\",\n"+
      "      \"league_contest_type_id\": \"2\",\n"+
      "      \"is_cancel\": \"0\",\n"+
      "      \"contest_access_type\": \"0\",\n"+
      "      \"prize_distributed\": \"0\",\n"+
      "      \"contest_date\": \"12:30 PM Sat 21st Jan 17\",\n"+
      "      \"total_user_joined\": \"6\",\n"+
      "      \"days\": 5,\n"+
      "      \"contest_starts_in\": 1485001800000,\n"+
      "      \"today\": 1484547081000\n"+
    "    },\n"+
    "    \"lineup\": [\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p10460\",\n"+
        "        \"team_id\": \"t25\",\n"+
        "        \"team_abbreviation\": \"MID\",\n"+
        "        \"team_name\": \"Middlesbrough\",\n"+
        "        \"full_name\": \"Grant Leadbitter\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/dff10464-3f14-4778-8305-de93de0bcb84\\/250w-resize.jpg?api_key=YOUR_API_KEY\",\n"+
        "        \"position\": \"MF\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855388\",\n"+
        "        \"home_team_name\": \"Middlesbrough\",\n"+
        "        \"away_team_name\": \"West Ham United\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"0.59\",\n"+
        "        \"is_captain\": \"0\",\n"+
        "        \"form\": \"1.77\",\n"+
        "        \"owned\": \"30\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p1632\",\n"+
        "        \"team_id\": \"t11\",\n"+
        "        \"team_abbreviation\": \"EVE\",\n"+
        "        \"team_name\": \"Everton\",\n"+
        "        \"full_name\": \"Gareth Barry\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/b935ed0c-4ebc-452a-b939-2fe35eb3b8c7\\/250w-resize.jpg?api_key=YOUR_API_KEY\",\n"+
        "        \"position\": \"MF\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855385\",\n"+
        "        \"home_team_name\": \"Crystal Palace\",\n"+
        "        \"away_team_name\": \"Everton\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"7.31\",\n"+
        "        \"is_captain\": \"0\",\n"+
        "        \"form\": \"17.07\",\n"+
        "        \"owned\": \"40\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p1822\",\n"+
        "        \"team_id\": \"t110\",\n"+
        "        \"team_abbreviation\": \"STK\",\n"+
        "        \"team_name\": \"Stoke City\",\n"+
        "        \"full_name\": \"Shay Given\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/95fbbdaf-e15e-4044-9b70-d7268920b475\\/250w-resize.jpg?api_key=YOUR_API_KEY\",\n"+
        "        \"position\": \"GK\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855390\",\n"+
        "        \"home_team_name\": \"Stoke City\",\n"+
        "        \"away_team_name\": \"Manchester United\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"0.00\",\n"+
        "        \"is_captain\": \"0\",\n"+
        "        \"form\": \"0.00\",\n"+
        "        \"owned\": \"10\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p2404\",\n"+
        "        \"team_id\": \"t1\",\n"+
        "        \"team_abbreviation\": \"MUN\",\n"+
        "        \"team_name\": \"Manchester United\",\n"+
        "        \"full_name\": \"Michael Carrick\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/3b0299d0-6b8a-4bda-b096-81c2986bf237\\/250w-resize.jpg?api_key=YOUR_API_KEY\",\n"+
        "        \"position\": \"MF\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855390\",\n"+
        "        \"home_team_name\": \"Stoke City\",\n"+
        "        \"away_team_name\": \"Manchester United\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"10.15\",\n"+
        "        \"is_captain\": \"0\",\n"+
        "        \"form\": \"27.07\",\n"+
        "        \"owned\": \"30\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p3736\",\n"+
        "        \"team_id\": \"t56\",\n"+
        "        \"team_abbreviation\": \"SUN\",\n"+
        "        \"team_name\": \"Sunderland\",\n"+
        "        \"full_name\": \"John OShea\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/07ecb401-809f-4e0f-8867-ecba88c3f446\\/250w-resize.jpg?api_key=YOUR_API_KEY\",\n"+
        "        \"position\": \"DF\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855391\",\n"+
        "        \"home_team_name\": \"West Bromwich Albion\",\n"+
        "        \"away_team_name\": \"Sunderland\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"1.00\",\n"+
        "        \"is_captain\": \"0\",\n"+
        "        \"form\": \"2.67\",\n"+
        "        \"owned\": \"20\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p3773\",\n"+
        "        \"team_id\": \"t110\",\n"+
        "        \"team_abbreviation\": \"STK\",\n"+
        "        \"team_name\": \"Stoke City\",\n"+
        "        \"full_name\": \"Peter Crouch\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/7cebe1a1-3741-4bdf-9c4b-d428757f7176\\/250w-resize.jpg?api_key=YOUR_API_KEY\",\n"+
        "        \"position\": \"FW\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855390\",\n"+
        "        \"home_team_name\": \"Stoke City\",\n"+
        "        \"away_team_name\": \"Manchester United\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"1.90\",\n"+
        "        \"is_captain\": \"0\",\n"+
        "        \"form\": \"6.33\",\n"+
        "        \"owned\": \"30\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p7525\",\n"+
        "        \"team_id\": \"t56\",\n"+
        "        \"team_abbreviation\": \"SUN\",\n"+
        "        \"team_name\": \"Sunderland\",\n"+
        "        \"full_name\": \"Steven Pienaar\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/64f43550-0436-4955-850a-c65e159d0ced\\/250w-resize.jpg?api_ke 01-16 11:41:45.425 15963-16030/com.brirevik D/OkHttp: y=YOUR_API_KEY\",\n"+
        "        \"position\": \"MF\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855391\",\n"+
        "        \"home_team_name\": \"West Bromwich Albion\",\n"+
        "        \"away_team_name\": \"Sunderland\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"4.18\",\n"+
        "        \"is_captain\": \"0\",\n"+
        "        \"form\": \"8.37\",\n"+
        "        \"owned\": \"30\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p7645\",\n"+
        "        \"team_id\": \"t11\",\n"+
        "        \"team_abbreviation\": \"EVE\",\n"+
        "        \"team_name\": \"Everton\",\n"+
        "        \"full_name\": \"Phil Jagielka\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/86476a7f-ef4c-4c2a-b784-08def7c8059c\\/250w-resize.jpg?api_key=YOUR_API_KEY\",\n"+
        "        \"position\": \"DF\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855385\",\n"+
        "        \"home_team_name\": \"Crystal Palace\",\n"+
        "        \"away_team_name\": \"Everton\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"1.82\",\n"+
        "        \"is_captain\": \"1\",\n"+
        "        \"form\": \"5.47\",\n"+
        "        \"owned\": \"40\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p7906\",\n"+
        "        \"team_id\": \"t31\",\n"+
        "        \"team_abbreviation\": \"CRY\",\n"+
        "        \"team_name\": \"Crystal Palace\",\n"+
        "        \"full_name\": \"Damien Delaney\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/97ed685c-8235-4ccd-99ae-9de977359f7f\\/250w-resize.jpg?api_key=YOUR_API_KEY\",\n"+
        "        \"position\": \"DF\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855385\",\n"+
        "        \"home_team_name\": \"Crystal Palace\",\n"+
        "        \"away_team_name\": \"Everton\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"1.88\",\n"+
        "        \"is_captain\": \"0\",\n"+
        "        \"form\": \"5.63\",\n"+
        "        \"owned\": \"20\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p7958\",\n"+
        "        \"team_id\": \"t56\",\n"+
        "        \"team_abbreviation\": \"SUN\",\n"+
        "        \"team_name\": \"Sunderland\",\n"+
        "        \"full_name\": \"Jermain Defoe\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/a29bd6ff-4252-4ddb-83eb-f8750cbb3b86\\/250w-resize.jpg?api_key=YOUR_API_KEY\",\n"+
        "        \"position\": \"FW\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855391\",\n"+
        "        \"home_team_name\": \"West Bromwich Albion\",\n"+
        "        \"away_team_name\": \"Sunderland\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"5.57\",\n"+
        "        \"is_captain\": \"0\",\n"+
        "        \"form\": \"16.70\",\n"+
        "        \"owned\": \"30\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"player_unique_id\": \"p9808\",\n"+
        "        \"team_id\": \"t1\",\n"+
        "        \"team_abbreviation\": \"MUN\",\n"+
        "        \"team_name\": \"Manchester United\",\n"+
        "        \"full_name\": \"Zlatan Ibrahimovic\",\n"+
        "        \"image\": \"https:\\/\\/api.sportradar.us\\/soccer-images-p3\\/reuters\\/epl\\/headshots\\/players\\/bec0fa83-b064-4032-a328-e2dab141c430\\/250w-resize.jpg?api_key=YOUR_API_KEY\",\n"+
        "        \"position\": \"FW\",\n"+
        "        \"league_id\": \"1\",\n"+
        "        \"season_game_unique_id\": \"855390\",\n"+
        "        \"home_team_name\": \"Stoke City\",\n"+
        "        \"away_team_name\": \"Manchester United\",\n"+
        "        \"season_scheduled_date\": \"Sat 15:00\",\n"+
        "        \"avg\": \"18.24\",\n"+
        "        \"is_captain\": \"0\",\n"+
        "        \"form\": \"48.63\",\n"+
        "        \"owned\": \"20\"\n"+
      "      }\n"+
    "    ],\n"+
    "    \"fund_data\": {\n"+
      "      \"insufficient_amount\": false\n"+
    "    },\n"+
    "    \"allowed_position\": [\n"+
      "      {\n"+
        "        \"league_lineup_position_id\": \"1\",\n"+
        "        \"position_name\": \"FW\",\n"+
        "        \"min_player\": \"1\",\n"+
        "        \"max_player\": \"3\",\n"+
        "        \"allowed_position\": \"FW\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"league_lineup_position_id\": \"2\",\n"+
        "        \"position_name\": \"MF\",\n"+
        "        \"min_player\": \"3\",\n"+
        "        \"max_player\": \"5\",\n"+
        "        \"allowed_position\": \"MF\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"league_lineup_position_id\": \"3\",\n"+
        "        \"position_name\": \"DF\",\n"+
        "        \"min_player\": \"3\",\n"+
        "        \"max_player\": \"5\",\n"+
        "        \"allowed_position\": \"DF\"\n"+
      "      },\n"+
      "      {\n"+
        "        \"league_lineup_position_id\": \"4\",\n"+
        "        \"position_name\": \"GK\",\n"+
        "        \"min_player\": \"1\",\n"+
        "        \"max_player\": \"1\",\n"+
        "        \"allowed_position\": \"GK\"\n"+
      "      }\n"+
    "    ],\n"+
    "    \"lineup_master_id\": \"59\"\n"+
  "  }\n"+
"}";
	/**
	 * Expects the whole response object, not its "data" member. A null argument throws
	 * NullPointerException on the first line, which is why getMatchModel checks for null first.
	 * Any JSONException from the steps below is printed and swallowed, so JSON problems never
	 * escape the constructor.
	 */
	public MatchResultsModel(JSONObject jsonObj) {
		try {
			// optString turns a nested "data" object back into its JSON text; when there is no
			// "data" key, the fallback "" is used. trim only strips surrounding whitespace and
			// leaves the content unchanged. For the sample payload, s becomes the text of the
			// object that begins with user_already_joined.
			String s=jsonObj.optString("data","").toString().trim();
			// Writes the entire data payload to the verbose log under the tag "ss", so large
			// responses produce very long log lines.
			Log.v("ss", "ssss::--::  "+s);
			// Parses the text again into a JSONObject. An empty s, which happens when "data" is
			// missing, throws JSONException here, and so does text that is not a JSON object.
			// Either way the exception comes before mList is assigned, leaving it null.
			JSONObject classObj=new JSONObject(s);
			Log.v("jj", "jsonObj.toString(): "+classObj.toString());
			// Assigning an empty list first means that if the lineup lookup on the next line
			// throws, mList is left empty rather than null.
			mList=new ArrayList<MatchResultsLineUpModel>();
			// getJSONArray throws JSONException when "lineup" is missing or is not an array, and
			// in that case the empty list above is kept. Otherwise mList is replaced by the list
			// built from the array; with the sample payload that list comes from the eleven lineup
			// objects.
			mList=MatchResultsLineUpModel.getMatchLineUpList(classObj.getJSONArray("lineup"));
		} catch (JSONException e) {
			// The printed stack trace is the only sign of a parse failure; the caller just
			// receives a model whose mList is null or empty.
			e.printStackTrace();
		}
		
	}
	/**
	 * Returns null only for a null argument. The constructor catches its own JSONException, so any
	 * non-null argument yields a model even when its "data" is unusable. Callers should therefore
	 * test mList, not just the returned reference.
	 */
	public static MatchResultsModel getMatchModel(JSONObject jsonObj){
		MatchResultsModel mModels=null;
    	if(jsonObj!=null){

    		mModels=new MatchResultsModel(jsonObj);
    	}
    	return mModels;
		
	}

}
