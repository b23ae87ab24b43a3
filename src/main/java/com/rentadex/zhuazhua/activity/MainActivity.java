/*
 * Shows a search field with a scan button, and puts the text returned by the scan screen into that
 * field.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import com.rentadex.zhuazhua.R;

public class MainActivity extends TitleBarActivity {
    EditText searchEdit;
    private ImageButton scanButton;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_main);
        searchEdit = (EditText)findViewById(R.id.et_mailno_search);
        scanButton = (ImageButton) findViewById(R.id.btn_home_scan);
        // The scan result comes back to onActivityResult below.
        scanButton.setOnClickListener(new ScanClickListener(this));

        setupLeft(false,true, 0);
        setupTitle(true,"条码/二维码");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; if the scan is cancelled, the field keeps its old text.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            searchEdit.setText(result);
            // Moves the cursor to the end of the new text, for example position 12 for a
            // 12-character code.
            searchEdit.setSelection(searchEdit.length());
        }
    }
}
