package cn.obvitia.qmsq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.obvitia.qmsq.R;

/**
 * Edits one text: title "tag_title", hint "tag_hint" and the current text "tag_text" come in the
 * bundle. Saving returns result code 4567 with the plain extra "tag_result_text"; back returns
 * nothing.
 */
public class TextEditActivity extends BaseActivity {

    private EditText et_text;

    @Override
    public int getLayout() {
        return R.layout.layout_text_edit;
    }

    @Override
    public void initViews() {
        // The "bundle" extra must be present. A missing key gives a null title, hint or text.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        viewTitle(bundle.getString("tag_title"));
        et_text = (EditText) findViewById(R.id.et_text);
        et_text.setHint(bundle.getString("tag_hint"));
        et_text.setText(bundle.getString("tag_text"));
        // Puts the cursor after the preset text.
        et_text.setSelection(et_text.length());
    }

    public void onSave(View v) {
        Intent intent = new Intent();
        intent.putExtra("tag_result_text", et_text.getText().toString());
        // Callers must check for 4567, not RESULT_OK. An empty text is returned as well.
        setResult(4567, intent);
        finish();
    }
}
