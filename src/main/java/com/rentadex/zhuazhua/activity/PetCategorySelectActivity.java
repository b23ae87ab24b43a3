/*
 * Lets the user pick a breed for one pet kind and returns it to the caller. The kind arrives in
 * the KEY_PET_KIND extra; values 1 to 5 select a pair of parallel name and id resource arrays, and
 * any other value leaves both arrays null. The arrays feed a PetCategoryAdapter shown in a
 * sticky-header list; an index change scrolls to the position for a letter, and a tap returns the
 * entry's name, its sectionStart value as KEY_ID and the kind with RESULT_OK, then finishes.
 * PetActivity reads KEY_NAME and KEY_ID for request 1010.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.PetCategoryAdapter;
import com.rentadex.zhuazhua.utils.SortKeyUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * pet category select activity.
 */
public class PetCategorySelectActivity extends IndexableActivity implements AdapterView.OnItemClickListener {
    private PetCategoryAdapter adapter;
    private StickyListHeadersListView listView;
    private int petKind;
    private String[] itemNames;
    private int[] itemIds;
    /**
     * KEY_NAME's value is the same literal "key-name" that PetActivity also reads for colour and
     * food results.
     */
    public static final String KEY_PET_KIND = "key-pet-kind";
    public static final String KEY_NAME = "key-name";
    public static final String KEY_ID = "key-resId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_category_select);
        // Sort keys are initialised before the adapter is built from the loaded arrays.
        SortKeyUtils.init(this);
        loadCategories(getIntent());
        adapter = new PetCategoryAdapter(this, itemNames, itemIds);
        listView = (StickyListHeadersListView) findViewById(R.id.stiky_list);
        listView.setAreHeadersSticky(true);
        listView.setFastScrollEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        setupLeft(true, true, 0);
        setupTitle(true, R.string.pet_category);
    }

    private void loadCategories(Intent intent) {
        Resources resources = getResources();
        // A missing extra defaults to 0, which matches no case.
        petKind = intent.getIntExtra(KEY_PET_KIND, 0);
        switch (petKind) {
            case 1:
                itemNames = resources.getStringArray(R.array.pet_dog);
                itemIds = resources.getIntArray(R.array.pet_dog_id);
                break;
            case 2:
                itemNames = resources.getStringArray(R.array.pet_cat);
                itemIds = resources.getIntArray(R.array.pet_cat_id);
                break;
            case 3:
                itemNames = resources.getStringArray(R.array.pet_rabbit);
                itemIds = resources.getIntArray(R.array.pet_rabbit_id);
                break;
            case 4:
                itemNames = resources.getStringArray(R.array.pet_mouse);
                itemIds = resources.getIntArray(R.array.pet_mouse_id);
                break;
            case 5:
                itemNames = resources.getStringArray(R.array.pet_other);
                itemIds = resources.getIntArray(R.array.pet_other_id);
                break;
            default:
                break;
        }
    }

    @Override
    public void onIndexChanged(String index) {
        // The letter from the index bar is mapped to a list position by the adapter.
        int position = adapter.getPositionForLetter(index);
        listView.setSelection(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PetCategoryAdapter.PetCategory item = (PetCategoryAdapter.PetCategory) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra(KEY_NAME, item.name);
        // KEY_ID is filled from the item's sectionStart field, which PetActivity stores as the
        // breed id.
        intent.putExtra(KEY_ID, item.sectionStart);
        intent.putExtra(KEY_PET_KIND, petKind);
        setResult(RESULT_OK, intent);
        finish();
    }
}
