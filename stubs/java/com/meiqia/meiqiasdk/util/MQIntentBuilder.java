// Stand-in for Meiqia's MQIntentBuilder (remote chat SDK, not on Maven Central): leads to a plain local screen.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.ChatStandInActivity;

import java.util.HashMap;

/**
 * Builds the intent that opens the support chat screen with the client's details.
 */
public class MQIntentBuilder {

    private final Context mContext;
    private HashMap<String, String> mClientInfo;

    public MQIntentBuilder(Context context) {
        mContext = context;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        mClientInfo = clientInfo;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(mContext, ChatStandInActivity.class);
        intent.putExtra(ChatStandInActivity.EXTRA_CLIENT_INFO, mClientInfo);
        return intent;
    }
}
