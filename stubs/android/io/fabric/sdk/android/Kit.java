// Stand-in for Fabric's Kit: a library that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    private Context mContext;

    final void initialize(Context context) {
        mContext = context;
        onInitialize(context);
    }

    protected Context getContext() {
        return mContext;
    }

    protected abstract void onInitialize(Context context);
}
