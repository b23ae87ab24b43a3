/*
 * Hair colour or food picker screen that fills a vertical list from resource arrays chosen by the
 * kind extra and returns the pick to the caller. onCreate wires the list, reads the kind and any
 * earlier food list, builds the items, then marks preselected foods and installs the click
 * listener. Kind 6 returns one name and id on the first tap. Kind 7 toggles check boxes, keeps a
 * checked-flag map keyed by position + 1, and on the done button turns the true keys into food
 * names and a comma-separated id string. The map from getCheckedFlags is shared state:
 * initSelection and onItemClick write it and submitSelection reads it.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PetColorAndFoodActivity extends TitleBarActivity {

    public static final String TAG = "PetColorAndFoodActivity";

    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

    private BaseRecyclerAdapter<PetItem> mAdapter;

    /**
     * Intent extra read by loadKindConfig; 6 selects hair colour, 7 selects food, and it defaults
     * to 0 when absent.
     */
    public static final String KEY_PET_KIND = "key-choice-kind";
    /**
     * Result extra: the picked name for kind 6, or the display string of the chosen foods for kind
     * 7.
     */
    public static final String KEY_NAME = "key-name";
    /**
     * Result extra holding the picked item's id, sent only for kind 6.
     */
    public static final String KEY_ID = "key-id";
    private int mChoiceKind;

    /**
     * mNames, mIds and mImages are index-aligned: loadItems builds item i from element i of each.
     */
    private String[] mNames;
    private int[] mIds;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private int[] mImages;

    ArrayList<PetItem> mItems;

    /**
     * Input extra holding earlier chosen food ids joined by commas, read in onCreate and parsed by
     * initSelection.
     */
    public static final String KEY_FOOD_LIST="key_food_list";
    private String mFoodList;
    /**
     * Full food name and id arrays, loaded by initSelection whatever the kind, so that
     * submitSelection can turn ids into names.
     */
    protected String foodNames[];
    protected int foodIds[];
    private String[] mSplitIds;

    /**
     * Holds only the keys of mCheckedFlags whose value is true; it is rebuilt on each kind 7 click
     * to decide whether the done button is enabled.
     */
    private HashMap<Integer, Boolean> mSelectedMap = new HashMap<>();
    /**
     * Filled by submitSelection with every key whose flag is true; the result id string is built
     * from this list.
     */
    private ArrayList<Integer> mSelectedIdList = new ArrayList<>();
    private ArrayList<String> mSelectedNames = new ArrayList<>();

    /**
     * Checked state per key. loadItems seeds keys 1..n with false, one per item at
     * position + 1.
     */
    private HashMap<Integer, Boolean> mCheckedFlags;


    /**
     * Result extra for kind 7 carrying the chosen ids as a comma-separated string, e.g. "2,5,7".
     */
    public static final String KEY_IDS="key_ids";
    public static final String KEY_FOOD_NAME="key_food_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_color);
        ButterKnife.bind(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        setupLeft(false, true, 0);

        // Must run before loadItems, which reads the mNames, mImages and mIds arrays
        // set here.
        loadKindConfig(getIntent());

        // An absent extra leaves mFoodList null, so initSelection's split throws inside its own
        // catch and nothing is preselected.
        try {
            mFoodList = getIntent().getStringExtra(KEY_FOOD_LIST);
            Log.d(TAG, mFoodList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter has to exist first, because loadItems calls mAdapter.addAll.
        mAdapter = new ColorFoodAdapter(this, this, R.layout.item_petcolor);
        mRecyclerView.setAdapter(mAdapter);
        loadItems(this, mNames, mImages, mIds);

        // Runs after loadItems, which creates the mCheckedFlags map written here.
        initSelection();
    }

    /**
     * Returns the map itself, not a copy, so callers' writes change the state that submitSelection
     * reads; it is null until loadItems runs.
     */
    public HashMap<Integer, Boolean> getCheckedFlags() {
        return mCheckedFlags;
    }

    /**
     * Only kinds 6 and 7 assign the arrays and the title; kind 7 also shows a done button that
     * stays disabled until something is checked.
     */
    private void loadKindConfig(Intent intent) {
        Resources res = getResources();
        mChoiceKind = intent.getIntExtra(KEY_PET_KIND, 0);
        switch (mChoiceKind) {
            // hair color: single choice
            case 6:
                setupTitle(true, R.string.pet_hair_color);
                mNames = res.getStringArray(R.array.pet_color);
                mIds = res.getIntArray(R.array.pet_color_id);
                // Indexed by position alongside the pet_color names and ids, so this array needs
                // at least as many entries as the name array.
                mImages=new int[]{
                        R.drawable.color_bs,R.drawable.color_yb,R.drawable.color_zb,R.drawable.color_fb,R.drawable.color_ms,
                        R.drawable.color_qj,R.drawable.color_sj,R.drawable.color_huise,R.drawable.color_hbh,R.drawable.color_xb,
                        R.drawable.color_qj,R.drawable.color_js,R.drawable.color_jh,R.drawable.color_yellow,R.drawable.color_hzs,
                        R.drawable.color_qkls,R.drawable.color_zh,R.drawable.color_xh,R.drawable.color_hs,R.drawable.color_hb,
                        R.drawable.color_ss,R.drawable.color_tbj,R.drawable.color_other
                };
                break;
            // food kinds: multiple choice
            case 7:
                setupTitle(true, R.string.pet_food_kinds);
                setupRight(true,false,R.string.profile_done);
                setRightButtonEnable(false);
                mNames = res.getStringArray(R.array.pet_food);
                mIds = res.getIntArray(R.array.pet_food_id);
                // Same positional alignment with the pet_food names and ids as in the hair colour
                // case.
                mImages=new int[]{
                        R.drawable.food_fm,R.drawable.food_xs,R.drawable.food_brj,R.drawable.food_gn,R.drawable.food_md,
                        R.drawable.food_ll,R.drawable.food_nd,R.drawable.food_bl,R.drawable.food_nwk,R.drawable.food_hghj,
                        R.drawable.food_hyzx,R.drawable.food_hj,R.drawable.food_kw,R.drawable.food_nyg,R.drawable.food_xs,R.drawable.food_other
                };
                break;
        }
    }


    /**
     * Builds one PetItem per name, taking the image and id at the same index, so imgArr and ids
     * must be at least as long as textArr. It then resets the checked flags and hands the items to
     * the adapter.
     */
    public void loadItems(Context context, String[] textArr, int[] imgArr, int[]ids) {
        mItems = new ArrayList<>(textArr.length);

        for (int i = 0; i < textArr.length; i++) {
            PetItem item = new PetItem();
            item.name = textArr[i];
            item.imageRes = imgArr[i];
            item.id=ids[i];
            mItems.add(item);
        }

        mCheckedFlags = new HashMap<>();
        // Keys start at 1 because onItemClick stores the state of position i under i + 1; three
        // items give keys 1, 2 and 3.
        for (int i = 1; i <= mItems.size(); i++) {
            mCheckedFlags.put(i, false);
        }
        mAdapter.addAll(mItems);
    }

    /**
     * Marks the ids listed in mFoodList as checked and refreshes the list, then installs the click
     * listener.
     */
    private void initSelection() {
        try {
            foodNames = getResources().getStringArray(R.array.pet_food);
            foodIds = getResources().getIntArray(R.array.pet_food_id);
            // Each comma-separated id is parsed and used directly as a flag key, the same key
            // space that onItemClick writes as position + 1 and submitSelection reads as a food
            // id; for "3,5", keys 3 and 5 become true. A value that does not parse stops the loop
            // and skips the refresh, while keys set before it stay true.
            mSplitIds = mFoodList.split(",");
            if (mSplitIds.length > 0) {
                for (int i = 0; i < mSplitIds.length; i++) {
                    int mSplitId = Integer.parseInt(mSplitIds[i]);
                    this.getCheckedFlags().put(mSplitId, true);
                }
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits outside the try, so clicks still work when the food list is absent or does not
        // parse.
        mAdapter.setOnItemClickListener(new ColorFoodItemClickListener(this));
    }

    /**
     * Called by the click listener with the adapter position i.
     */
    final void onItemClick(View view, int i) {
        // Single choice: returns the tapped item's name and id and closes at once.
        if (mChoiceKind == 6) {
            PetItem item = mAdapter.getItem(i);

            Intent intent = new Intent();
            intent.putExtra(KEY_NAME, item.name);
            intent.putExtra(KEY_ID, item.id);
            setResult(RESULT_OK, intent);
            this.finish();
        }else if (mChoiceKind==7){
            // Multiple choice: the check box lives in the clicked row's view holder, so toggling
            // it updates the row directly, and its new state is copied into the flags under key i
            // + 1; tapping position 0 writes key 1.
            ItemViewHolder viewHolder = (ItemViewHolder) mRecyclerView.getChildViewHolder(view);
            CheckBox cb = (CheckBox) viewHolder.getView(R.id.pet_choice);
            cb.toggle();

            HashMap<Integer, Boolean> flags = this.getCheckedFlags();
            flags.put(i + 1, cb.isChecked());

            // Rebuilds mSelectedMap from every flag, adding true keys and removing false ones, so
            // its size equals the number of checked entries, including any preselected by
            // initSelection.
            for(Map.Entry<Integer,Boolean> entry:flags.entrySet()){
                if(entry.getValue()){
                    this.mSelectedMap.put(entry.getKey(),entry.getValue());
                }else if (!entry.getValue()){
                    this.mSelectedMap.remove(entry.getKey());
                }
            }
            // The done button is enabled only while at least one flag is true.
            if (this.mSelectedMap.size()>=1){
                setRightButtonEnable(true);
            }else{
                setRightButtonEnable(false);
            }
        }
    }

    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();
        submitSelection();
    }

    private void submitSelection() {
        // Collects every key whose flag is true; each key is taken as a food id and matched
        // against foodIds below, and a key with no match adds no name but stays in the id list.
        for(Map.Entry<Integer,Boolean> entry:getCheckedFlags().entrySet()){
            if (entry.getValue()){
                mSelectedIdList.add(entry.getKey());
            }
        }
        ArrayList<String> realSelectedNames=new ArrayList<>();
        for (int i=0;i<mSelectedIdList.size();i++){
            int selectedId = mSelectedIdList.get(i);
            for (int idIndex=0;idIndex<foodIds.length;idIndex++){
                if (selectedId==foodIds[idIndex]){
                    mSelectedNames.add(foodNames[idIndex]);
                }
            }
        }

        String displayString;
        // Up to three names are shown in full, and more are cut to three plus an ellipsis.
        // ArrayList.toString gives "[A, B, C]" and stripping the brackets leaves "A, B, C", so
        // four names A to D become "A, B, C...".
        if (mSelectedNames.size()>3){
            realSelectedNames.add(mSelectedNames.get(0));
            realSelectedNames.add(mSelectedNames.get(1));
            realSelectedNames.add(mSelectedNames.get(2));
            displayString = realSelectedNames.toString().replace("[", "").replace("]","")+"...";
        }else{
            displayString = mSelectedNames.toString().replace("[", "").replace("]","");
        }
        // Joins the ids with commas: the loop appends every id but the last with a trailing comma,
        // then the last is added alone, so [2, 5, 7] gives "2,5,7". get(size - 1) needs at least
        // one id; the done button is only enabled when some flag is true.
        StringBuffer ids=new StringBuffer();
        for (int i=0;i<mSelectedIdList.size()-1;i++){
            if (i!=mSelectedIdList.size()-1){
                ids.append(mSelectedIdList.get(i)).append(",");
            }
        }
        ids.append(mSelectedIdList.get(mSelectedIdList.size()-1));
        Intent intent =new Intent();
        intent.putExtra(KEY_IDS,ids.toString());
        intent.putExtra(KEY_NAME,displayString);
        this.setResult(RESULT_OK,intent);
        this.finish();
    }


    /**
     * List row model. equals and hashCode both use imageRes, name and id, so two items with equal
     * fields compare equal and hash alike.
     */
    class PetItem {
        public int imageRes;
        public String name;
        public int id;

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            // Comparing getClass rather than using instanceof means a subclass instance never
            // equals a PetItem.
            if (object == null || getClass() != object.getClass()) return false;

            PetItem petItem = (PetItem) object;

            if (imageRes != petItem.imageRes) return false;
            if (id != petItem.id) return false;
            // Null-aware name comparison: two null names match, but null against non-null does
            // not.
            return !(name != null ? !name.equals(petItem.name) : petItem.name != null);

        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier hash over the same three fields that equals compares, with a
            // null name counted as 0.
            int result = imageRes;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + id;
            return result;
        }
    }

}
