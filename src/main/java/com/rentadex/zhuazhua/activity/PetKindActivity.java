/*
 * Category screen where tapping the dog row opens PetCategorySelectActivity with pet kind 1 and
 * hands its result straight back to this screen's caller. Only the dog layout gets a click
 * listener.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.fragment.BaseFragment;

public class PetKindActivity extends TitleBarActivity implements View.OnClickListener {
    private View dogLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_kind);
        setupLeft(true, true, 0);
        setupTitle(true, R.string.pet_category);
        dogLayout = findViewById(R.id.pet_kind_dog_layout);
        dogLayout.setOnClickListener(this);
    }

    @Override
    protected BaseFragment getCurrentFrame() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // -1 means no known row was tapped, so nothing is started.
        int kind = -1;
        switch (v.getId()) {
            case R.id.pet_kind_dog_layout:
                kind = 1;
                break;
        }
        if (kind != -1) {
            // Reuses the intent that started this screen, so its extras carry on to the next
            // screen with the kind added.
            Intent intent = getIntent();
            intent.setClass(this, PetCategorySelectActivity.class);
            intent.putExtra("key-pet-kind", kind);
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 10001 is forwarded with the same data and this screen
        // closes; other results leave it open.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
