/*
 * Parses transaction history rows (contest id, payment and amount types, description, amount and
 * creation date) from a JSONArray, each field "" when its key is missing.
 */
package com.brirevik.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistoryModel {

	public String contest_unique_id;
    public String payment_type;
    public String amount_type;
    public String description;
    public String transaction_amount;
    public String created_date;
 
	/**
	 * Expects a non-null object, as nothing here checks for null.
	 */
	public TransactionHistoryModel(JSONObject jsonObject) {
		contest_unique_id = jsonObject.optString("contest_unique_id", "");
        payment_type = jsonObject.optString("payment_type", "");
        amount_type = jsonObject.optString("amount_type", "");
        description = jsonObject.optString("description", "");
        transaction_amount = jsonObject.optString("transaction_amount", "");
        created_date = jsonObject.optString("created_date", "");

	}

	/**
	 * @param jsonArray
	 * @return get trans history list
	 */
	public static ArrayList<TransactionHistoryModel> getTransHistoryModel(
			JSONArray jsonArray) {
		ArrayList<TransactionHistoryModel> list = new ArrayList<TransactionHistoryModel>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// An entry that is not an object throws JSONException, is logged and skipped, so
				// the list can be shorter than the array; a null array returns an empty list.
				try {
					list.add(new TransactionHistoryModel(jsonArray
							.getJSONObject(i)));
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
		return list;
	}
}
