// Stand-in for Meiqia's chat screen (remote chat SDK, not on Maven Central): shows the client details, no chat.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * Says that online support is not available here and lists the client details it was given.
 */
public class ChatStandInActivity extends Activity {

    public static final String EXTRA_CLIENT_INFO = "client_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView notice = new TextView(this);
        notice.setText("在线客服暂不可用");
        notice.setTextSize(18);
        content.addView(notice);
        Map<?, ?> info = (Map<?, ?>) getIntent().getSerializableExtra(EXTRA_CLIENT_INFO);
        if (info != null) {
            for (Map.Entry<?, ?> entry : info.entrySet()) {
                TextView line = new TextView(this);
                line.setText(entry.getKey() + ": " + entry.getValue());
                content.addView(line);
            }
        }
        setContentView(content);
    }
}
