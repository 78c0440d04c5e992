/*
 * Runs the add-funds screen. onCreate builds the views and helpers, then the toolbar, then the
 * badge, then loads the balance and history, in that order because each step uses views the step
 * before has set. A tap on the add button checks the amount and hands it to the billing client,
 * whose callback shows its message and, when paid, reloads. The history rows live in one ArrayList
 * shared with HistoryAdapter, so a reload changes it in place and notifies. The badge follows the
 * stored count at start and the local broadcasts while the screen is in front.
 */
package com.brirevik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brirevik.Functions;
import com.brirevik.R;
import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.auth.SessionParam;
import com.brirevik.billing.BillingClientStandIn;
import com.brirevik.models.TransactionHistoryModel;
import com.brirevik.utility.ErrorLayout;
import com.brirevik.utility.FontLoader;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.KeyboardUtil;
import com.brirevik.utility.PayPalConfig;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Add funds and transaction history. The balance and the history come from
 * "dashboard/get_transaction_history" (data {"balance": "...", "history": [rows]}). Adding funds
 * goes through the billing client (the PayPal stand-in), which answers "not paid": the balance
 * stays and the banner says so. A paid answer reloads the balance and the history, since the
 * payment provider credits the account on the server's side.
 */
public class BillingAndTransactionActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    /**
     * Shown by addFunds for an empty, unreadable or non-positive amount.
     */
    private static final String MESSAGE_ENTER_AMOUNT = "Enter the amount to add.";

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private ImageView mLeftIb;
    private ImageView mRightIb;
    private TextView mBadgeCountTv;
    private TextView mBalanceTv;
    private EditText mAmountEt;
    private Button mAddFundsBtn;
    private RecyclerView mHistoryRv;

    private Context mContext;
    private SessionParam mSessionParam;
    private ErrorLayout mErrorLayout;
    private BaseModel mBaseModel;
    private BaseRequest mbaseReq;
    /**
     * Passed unchanged to the one setBaseRequest call; nothing on this screen sets it to true.
     */
    private boolean isBackground = false;
    private BillingClientStandIn mBillingClient;
    /**
     * Created once and never replaced, because HistoryAdapter holds this same object; reloads
     * clear and refill it.
     */
    private ArrayList<TransactionHistoryModel> mHistoryList = new ArrayList<TransactionHistoryModel>();
    private HistoryAdapter mHistoryAdapter;

    /**
     * A plain intent with no extras; the screen takes no arguments.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, BillingAndTransactionActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_and_transaction_activity);
        // Must run first: setToolBar, badgeCountTv and getTransactionHistory all use views,
        // helpers or the adapter set up here.
        controlInitialization();
        setToolBar();
        badgeCountTv();
        getTransactionHistory();
    }

    private void controlInitialization() {
        mContext = this;
        mSessionParam = new SessionParam(mContext);
        mBaseModel = new BaseModel(mContext);
        mbaseReq = new BaseRequest(mContext);
        mBillingClient = new BillingClientStandIn(mContext, PayPalConfig.PAYPAL_CLIENT_ID);

        mToolbar = (Toolbar) findViewById(R.id.tool_bar_layout);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mLeftIb = (ImageView) findViewById(R.id.left_ib);
        mRightIb = (ImageView) findViewById(R.id.right_ib_1);
        mBalanceTv = (TextView) findViewById(R.id.balance_tv);
        mAmountEt = (EditText) findViewById(R.id.amount_et);
        mAddFundsBtn = (Button) findViewById(R.id.add_funds_btn);
        mHistoryRv = (RecyclerView) findViewById(R.id.history_rv);
        mErrorLayout = new ErrorLayout(mContext, findViewById(R.id.error_layout));

        // The adapter gets mHistoryList itself, not a copy, so a later clear and addAll show up
        // once notifyDataSetChanged is called.
        mHistoryAdapter = new HistoryAdapter(mHistoryList);
        mHistoryRv.setLayoutManager(new LinearLayoutManager(mContext));
        mHistoryRv.setAdapter(mHistoryAdapter);

        mAddFundsBtn.setOnClickListener(this);
        FontLoader.setProximaBoldTypeface(mBalanceTv, mAddFundsBtn);
        FontLoader.setProximaRegularTypeface(mAmountEt);
    }

    private void setToolBar() {
        setSupportActionBar(mToolbar);
        mLeftIb.setVisibility(View.VISIBLE);
        mLeftIb.setImageResource(R.drawable.icon_menu);
        // INVISIBLE rather than GONE keeps the right button's space in the toolbar layout.
        mRightIb.setVisibility(View.INVISIBLE);
        // Looked up here because badgeCountTv, which runs next in onCreate, reads this field.
        mBadgeCountTv = (TextView) mToolbar.findViewById(R.id.badge_count_tv);
        mTitleTv.setText(getAppString(R.string.btn_add_funds));
        mLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu on top of this screen; this screen is not finished.
                startActivity(MenuActivity.getIntent(mContext, false));
            }
        });
        FontLoader.setProximaBoldTypeface(mTitleTv);
    }

    /**
     * Nothing on this screen calls requestAppPermissions, so there is no grant to act on.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for any clicked view before the switch picks the action.
        KeyboardUtil.hideSoftKeyboard(this);
        switch (v.getId()) {
            case R.id.add_funds_btn:
                addFunds();
                break;
        }
    }

    /**
     * A missing, unreadable or non-positive amount is refused before the billing client is asked.
     */
    private void addFunds() {
        // Examples: "" gives 0, "abc" throws NumberFormatException and becomes 0, "-5" gives -5,
        // and each is refused below; "12.50" gives 12.5 and goes on.
        String amount = getEtString(mAmountEt);
        double value = 0;
        try {
            value = TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            mErrorLayout.showAlert(MESSAGE_ENTER_AMOUNT, ErrorLayout.MsgType.Error, true);
            return;
        }
        // The trimmed text, not the parsed double, goes to purchase, so "12.50" reaches the client
        // as typed.
        mBillingClient.purchase(amount, new BillingClientStandIn.PurchaseCallback() {
            @Override
            public void onPurchaseResult(boolean paid, String message) {
                if (paid) {
                    // The field is cleared only on a paid answer, so after a refusal the amount
                    // stays for another try.
                    mAmountEt.setText("");
                    mErrorLayout.showAlert(message, ErrorLayout.MsgType.Success, true);
                    getTransactionHistory();
                } else {
                    mErrorLayout.showAlert(message, ErrorLayout.MsgType.Error, true);
                }
            }
        });
    }

    /**
     * Shows the balance as "$" plus the formatted amount, and the history rows in the server's
     * order.
     */
    private void getTransactionHistory() {
        mbaseReq.setBaseRequest(new JsonObject(), "dashboard/get_transaction_history", mSessionParam.session_key,
                new CallBackResponse() {
                    @Override
                    public void getResponse(Object response) {
                        // isParse decides success; only then is the data object read, otherwise
                        // the model's Message is shown.
                        if (mBaseModel.isParse(response.toString())) {
                            JSONObject data = mBaseModel.getDataObject();
                            // optString falls back to "0" when balance is absent, so the label
                            // still shows "$" plus the formatted zero.
                            mBalanceTv.setText("$" + Functions.formatDecimalNumber(data.optString("balance", "0")));
                            // Clearing before addAll makes a reload replace the rows instead of
                            // appending a second copy.
                            mHistoryList.clear();
                            mHistoryList.addAll(TransactionHistoryModel.getTransHistoryModel(data.optJSONArray("history")));
                            mHistoryAdapter.notifyDataSetChanged();
                        } else {
                            mErrorLayout.showAlert(mBaseModel.Message, ErrorLayout.MsgType.Error, true);
                        }
                    }

                    @Override
                    public void getError(Object error, String message) {
                        // A failure while offline shows the no-network string instead of the
                        // message passed to getError.
                        if (!checkConnection()) {
                            mErrorLayout.showAlert(getAppString(R.string.no_network_avail), ErrorLayout.MsgType.Error, false);
                        } else {
                            mErrorLayout.showAlert(message, ErrorLayout.MsgType.Error, true);
                        }
                    }
                }, isBackground);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // super runs first so the refresh flag is already set when refreshOnConnected reads it
        // below.
        super.onNetworkConnectionChanged(isConnected);
        if (isConnected) {
            mErrorLayout.hideErrorLayout();
            // Recreates the screen only when the connection came back after a loss, which runs the
            // balance and history request again through onCreate.
            refreshOnConnected();
        } else {
            mErrorLayout.showAlert(getAppString(R.string.no_network_avail), ErrorLayout.MsgType.Error, false);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, GameCenterActivity is started and the registered
        // screens are finished, so back from here leads to the game center.
        super.onBackPressed();
        startActivity(GameCenterActivity.getIntent(mContext));
        finishAllActivities();
    }

    private void badgeCountTv() {
        // The badge shows only with a stored count above zero and a non-empty session key: "3"
        // with a key shows "3", while "0" or an empty key hides it.
        if (Integer.parseInt(GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0")) > 0 &&
                !TextUtils.isEmpty(mSessionParam.session_key)) {
            mBadgeCountTv.setText("" + GlobalUtil.getBadgeCount(mContext).getString("badge_count_value", "0"));
            mBadgeCountTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeCountTv.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the badge action is acted on, matching the filter it is registered with in
            // onResume.
            if (intent.getAction().equals(GlobalUtil.BROADCAST_BADGE_COUNT)) {
                // Example: an extra of "2" shows "2"; "0" hides the badge.
                if (Integer.parseInt(intent.getStringExtra("handle_badge_count")) > 0) {
                    mBadgeCountTv.setText("" + intent.getStringExtra("handle_badge_count"));
                    mBadgeCountTv.setVisibility(View.VISIBLE);
                } else {
                    mBadgeCountTv.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so each registration has one matching
        // removal and badge updates reach the screen only while it is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter(GlobalUtil.BROADCAST_BADGE_COUNT));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * One row per transaction: its description, date, and amount ("- $5" for amount_type
     * "debit", "+ $5" otherwise).
     */
    private static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

        /**
         * The activity's own list; the adapter never changes it and only reads it on bind.
         */
        private final ArrayList<TransactionHistoryModel> mList;

        HistoryAdapter(ArrayList<TransactionHistoryModel> list) {
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_history_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TransactionHistoryModel model = mList.get(position);
            holder.mDescriptionTv.setText(model.description);
            holder.mDateTv.setText(model.created_date);
            // The type is compared ignoring case: "debit" or "DEBIT" gives "- $", "credit" or any
            // other value gives "+ $", followed by the formatted amount.
            String sign = model.amount_type.equalsIgnoreCase("debit") ? "- $" : "+ $";
            holder.mAmountTv.setText(sign + Functions.formatDecimalNumber(model.transaction_amount));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * The three text views are looked up once per inflated row and reused on every bind.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView mDateTv;
            TextView mDescriptionTv;
            TextView mAmountTv;

            ViewHolder(View itemView) {
                super(itemView);
                mDateTv = (TextView) itemView.findViewById(R.id.date_tv);
                mDescriptionTv = (TextView) itemView.findViewById(R.id.description_tv);
                mAmountTv = (TextView) itemView.findViewById(R.id.amount_tv);
            }
        }
    }
}
