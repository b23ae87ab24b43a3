/*
 * Screen for creating or editing a pet profile: it collects every field the user picks into one
 * PetInfo builder and sends it through PetEngine as an add or an update. As a TableDataSource it
 * describes four sections (photo header, name rows, sex selector, detail rows), and
 * populateProfileList adds every row view once to a LinearLayout, recording each value TextView in
 * itemViews under its request code. The same numbers come back as request codes in
 * onActivityResult, which writes the picked value to both the row and the builder. refreshUI
 * copies a loaded pet into rows and builder, and onClick uploads a pending photo before the record
 * itself is saved.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.volley.toolbox.upload.FileUploadRequest;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.ProfileMenuAdapter;
import com.rentadex.zhuazhua.adapter.ProfileRow;
import com.rentadex.zhuazhua.app.RequestQueues;
import com.rentadex.zhuazhua.data.TableDataSource;
import com.rentadex.zhuazhua.engine.PetCallback;
import com.rentadex.zhuazhua.engine.PetEngine;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.rentadex.zhuazhua.utils.Navigator;
import com.rentadex.zhuazhua.utils.UiUtils;
import com.rentadex.zhuazhua.widget.ActionSheet;
import com.rentadex.zhuazhua.widget.BirthdaySheet;
import com.rentadex.zhuazhua.widget.CommonListEmptyView;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.CommonDataProto;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetActivity extends TitleBarActivity
                             implements View.OnClickListener
                                      , TableDataSource {                          
    /**
     * Intent extra keys read in onCreate; KEY_USER and KEY_PETID carry longs where -1 means
     * absent, and KEY_IS_UPDATE is a flag.
     */
    public static final String KEY_USER = "KEY_USER";
    public static final String KEY_PETID = "key_petid";
    public static final String KEY_IS_UPDATE = "key_is_update";
    public static final String KEY_PETNAME = "KEY_PETNAME";

    /**
     * Request codes that double as itemViews keys, so a result for a code finds the row showing
     * that field.
     */
    public static final int REQUEST_NAME_CODE = 1005;
    public static final int REQUEST_WEIGHT_CODE = 1006;

    private long userId;
    public long mPetIds;

    /**
     * Chooses updatePet over addPet on save and skips checkSave; when false the empty view is
     * hidden in onCreate.
     */
    public boolean mIsUpdate;
    public long mPetId;
    /**
     * Loaded pet shown by refreshUI; while it is null refreshUI does nothing.
     */
    public CommonDataProto.PetInfo mPetInfo;
    public List<CommonDataProto.PetMemo> mPetMemoListList;
    /**
     * Breed id picked in PetCategorySelectActivity; checkSave requires it to be positive when
     * adding.
     */
    public int mTypeId;
    /**
     * Nickname from the name result; must be non-empty for checkSave.
     */
    public String mNiceName;
    /**
     * Weight parsed from the weight result; 0 when unparsable, and checkSave requires it above 0.
     */
    public float mWeight;
    @Bind(R.id.pzlv) LinearLayout mListView;
    @Bind(R.id.btn_save) Button mBtnSave;
    public CommonListEmptyView mEmpty;

    private ProfileMenuAdapter profileAdapter;

    private LayoutInflater inflater;

    private int imageSize;


    /**
     * Value TextView of each titled row keyed by its request code, filled by initItem; refreshUI
     * and onActivityResult look rows up here, so they depend on populateProfileList having run.
     */
    Map<Integer, TextView> itemViews = new HashMap<Integer, TextView>();

    /**
     * Header image view, set when section 0's cell is built; handleIntent and refreshUI draw into
     * it.
     */
    private ImageView petPhoto;

    private String weightLabel = "宠物体重";
    private String nameLabel = "宠物昵称";
    private String kindLabel = "宠物种类";
    private String foodLabel = "食用狗粮（可多选）";
    private String birthLabel = "宠物生日";
    private String colorLabel = "宠物毛色";
    private String sexLabel = "宠物性别";
    private String memoLabel = "宠物备注";

    // entries with a null title are dividers
    private List<ItemStruct> section1Items = Arrays.asList(
            new ItemStruct(null, -1, null),
            new ItemStruct(nameLabel, REQUEST_NAME_CODE, new PetNameClickListener(this)),
            new ItemStruct(null, -1, null));

    /**
     * Detail rows between dividers; the literal codes 1008 to 1012 are the keys refreshUI and
     * onActivityResult use for colour, food, kind, birthday and memo.
     */
    private List<ItemStruct> section3Items = Arrays.asList(
            new ItemStruct(null, -1, null),
            new ItemStruct(kindLabel, 1010, new PetKindClickListener(this)),
            new ItemStruct(null, -1, null),
            new ItemStruct(birthLabel, 1011, new ShowPetPickerClickListener(this)),
            new ItemStruct(null, -1, null),
            new ItemStruct(weightLabel, REQUEST_WEIGHT_CODE, new PetWeightClickListener(this)),
            new ItemStruct(null, -1, null),
            new ItemStruct(colorLabel, 1008, new OpenColorChoiceListener(this)),
            new ItemStruct(null, -1, null),
            new ItemStruct(foodLabel, 1009, new OpenFoodChoiceListener(this)),
            new ItemStruct(null, -1, null),
            new ItemStruct(memoLabel, 1012, new OpenMemoListListener(this))
    );

    /**
     * Parallel arrays: breedNames[j] is the label for breedIds[j], searched by refreshUI.
     */
    int[] breedIds;
    String[] breedNames;
    int photoRequestCode;
    int birthYear;
    int birthMonth;
    int birthDay;

    private String foodText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet);
        inflater = LayoutInflater.from(this);
        ButterKnife.bind(this);

        // The builder must exist before populateProfileList, because building the sex row writes a
        // default sex into it.
        petInfoBuilder = CommonDataProto.PetInfo.newBuilder();
        Intent intent = getIntent();
        try {
            // -1 marks a missing user or pet id; the catch falls back to the same defaults.
            userId = intent.getLongExtra(KEY_USER, -1);
            mPetIds = intent.getLongExtra(KEY_PETID, -1);
            mIsUpdate = intent.getBooleanExtra(KEY_IS_UPDATE, false);
        }catch (Exception e){
            userId = -1;
            mPetIds = -1;
            mIsUpdate = false;
        }

        saveRequest = new PetEngine();
        saveRequest.addCallback(saveListener);

        // Ids go into the builder only when supplied, so a new pet's record carries no pet id.
        if(userId != -1) {
            petInfoBuilder.setUserId(userId);
        }
        if(mPetIds != -1) {
            petInfoBuilder.setPetId(mPetIds);
            // With a pet id, its stored profile is requested through the same engine whose
            // callback was registered just above.
            saveRequest.getPetInfo(mPetIds);
        }
        loadPetData();
        imageSize = getResources().getDimensionPixelSize(R.dimen.common_card_image_height);

        mEmpty = (CommonListEmptyView) findViewById(R.id.empty_view);

        setupTitleBar();
        setupEmptyView();

        profileAdapter = new ProfileMenuAdapter(this);

        // Rows are built before handleIntent, which draws a picked photo into the petPhoto view
        // created by the header row.
        populateProfileList();
        handleIntent(intent);
        mBtnSave.setOnClickListener(this);
        // For a new pet the empty view is hidden; in update mode it stays as set up, with its
        // error image wired to PetRetryClickListener.
        if(!mIsUpdate) {
            mEmpty.setVisibility(View.GONE);
        }
    }

    private void setupEmptyView() {
        mEmpty.setOnErrorImageClickListener(new PetRetryClickListener(this));
    }

    private void setupTitleBar() {
        setupTitle(true, R.string.vip_pet_info);
        setupLeft(false, true, 0);
        setupRight(true, false, R.string.pet_profile_save);
    }


    /**
     * Copies the loaded pet into each row and into petInfoBuilder, so an update sent without
     * further edits still carries the existing values.
     */
    public void refreshUI() {
        if(mPetInfo != null) {

            // With no thumbnail URL the default image is shown and no head image is set in the
            // builder; otherwise the full image is loaded and only its image id is copied.
            if(TextUtils.isEmpty(mPetInfo.getHeadImg().getThumbImgurl())) {
                petPhoto.setImageResource(R.drawable.ic_pet_circle_default);
            } else {
                Picasso.with(this).load(mPetInfo.getHeadImg()
                        .getImgurl())
                        .transform(ImageOptions.defaultOptions())
                        .into(petPhoto);
                CommonDataProto.ImgInfo.Builder imgBuilder = CommonDataProto.ImgInfo.newBuilder();
                imgBuilder.setImgId(mPetInfo.getHeadImg().getImgId());
                petInfoBuilder.setHeadImg(imgBuilder.build());
            }

            //宠物昵称
            itemViews.get(REQUEST_NAME_CODE).setText(mPetInfo.getNickName());
            petInfoBuilder.setNickName(mPetInfo.getNickName());

            //宠物性别
            int k = mPetInfo.getSex() - 1;
            int i = (k > -1 && k < 3) ? k : 0;
            RadioButton btn = (RadioButton) sexGroup.getChildAt(i);
            btn.setChecked(true);
            petInfoBuilder.setSex(mPetInfo.getSex());

            //宠物生日
            itemViews.get(1011).setText(mPetInfo.getBirth());
            petInfoBuilder.setBirth(mPetInfo.getBirth());

            // Linear search of the parallel breed arrays; the first matching id sets label and
            // builder, and with no match the row keeps its hint.
            for (int j = 0; j < breedIds.length; j++) {
                int breedId = breedIds[j];
                if (breedId == mPetInfo.getBreedId()) {
                    itemViews.get(1010).setText(breedNames[j]);
                    petInfoBuilder.setBreedId(breedId);
                    break;
                }
            }

            // Colours come from two parallel resource arrays, names matched by index against ids,
            // with the same first-match rule.
            String[] colorNames = getResources().getStringArray(R.array.pet_color);
            int[] colorIds = getResources().getIntArray(R.array.pet_color_id);
            for (int j = 0; j < colorNames.length; j++) {
                int id = colorIds[j];
                if (id == mPetInfo.getColor()) {
                    itemViews.get(1008).setText(colorNames[j]);
                    petInfoBuilder.setColor(id);
                    break;
                }
            }

            // A weight of 0 counts as unset, leaving the row hint and builder unchanged.
            if (mPetInfo.getPetWeightNew() != 0f) {
                itemViews.get(REQUEST_WEIGHT_CODE).setText("" + mPetInfo.getPetWeightNew());
                petInfoBuilder.setPetWeightNew(mPetInfo.getPetWeightNew());
            }

            //食用狗粮
            List<CommonDataProto.PetFoodType> foodTypes = mPetInfo.getBreedListList();
            // The builder gets every food type, while the row shows at most three names.
            petInfoBuilder.addAllBreedList(foodTypes);

            ArrayList foodNames = new ArrayList();
            for (int j = 0; j < foodTypes.size(); j++) {
                String foodType = foodTypes.get(j).getFoodType();
                foodNames.add(foodType);
            }
            foodText = "";
            // ArrayList.toString joins with ", " inside brackets, which are then stripped: [A, B,
            // C, D] becomes "A, B, C...", [A, B] becomes "A, B", and an empty list gives "".
            if (foodNames.size() > 3) {
                ArrayList firstThree = new ArrayList();
                firstThree.add(foodNames.get(0));
                firstThree.add(foodNames.get(1));
                firstThree.add(foodNames.get(2));
                foodText = firstThree.toString();
                foodText = foodText.replace("[", "");
                foodText = foodText.replace("]", "");
                foodText += "...";
            } else {
                foodText = foodNames.toString();
                foodText = foodText.replace("[", "");
                foodText = foodText.replace("]", "");
            }
            itemViews.get(1009).setText(foodText);

            //宠物备注
            TextView memoView = itemViews.get(1012);
            // Zero memos shows the none string; otherwise the count is formatted into
            // has_some_memo.
            int memoCount = mPetMemoListList.size();
            if(memoCount == 0) {
                memoView.setText(getString(R.string.none));
            } else {
                memoView.setText(getString(R.string.has_some_memo, String.valueOf(memoCount)));
            }

        }
    }

    /**
     * Every row is created once through the adapter and added to a plain LinearLayout, so views
     * are never recycled and the references kept in itemViews, petPhoto and sexGroup stay valid
     * for the activity's lifetime.
     */
    private void populateProfileList() {
        LinearLayout parent =  (LinearLayout) inflater.inflate(R.layout.profile_content_view, null, false);
        for (int index = 0; index < profileAdapter.getCount(); index++) {
            View child = profileAdapter.getView(index, null, null);
            parent.addView(child);
        }
        mListView.addView(parent);
    }

    @Override
    public int numberOfRowsInSection(int sectionIndex) {
        switch (sectionIndex) {
            case 1:
                return section1Items.size();
            case 3:
                return section3Items.size();
            case 0:
            case 2:
                return 1;
            default:
                break;
        }
        return 0;
    }

    @Override
    public View cellForRowAtIndexPath(ProfileRow row, View convertView, ViewGroup parent) {
        View v;
        switch (row.getSection()) {
            case 0:
                v = inflater.inflate(R.layout.item_pet_header, null);
                RelativeLayout photoLayout = (RelativeLayout) v.findViewById(R.id.pet_photo_layout);
                // Kept for refreshUI and handleIntent, which load images into it.
                petPhoto = (ImageView) v.findViewById(R.id.profile_pet_photo);
                photoLayout.setOnClickListener(new ShowPetDialogClickListener(this));
                break;
            case 1: {
                ItemStruct item = section1Items.get(row.getRow());
                if (TextUtils.isEmpty(item.title)) {
                    v = inflater.inflate(R.layout.item_divider, null);
                } else {
                    v = inflater.inflate(R.layout.item_pet_item, null);
                    initItem(v, item);
                }
                break;
            }
            case 2:
                v = inflater.inflate(R.layout.item_pet_sex, null);
                sexGroup = (RadioGroup) v.findViewById(R.id.pet_sex_rg);
                // The builder starts with sex 1, which refreshUI later replaces for a loaded pet.
                petInfoBuilder.setSex(1);
                sexGroup.setOnCheckedChangeListener(new PetSexCheckedListener(this));
                break;
            case 3: {
                ItemStruct item = section3Items.get(row.getRow());
                if (TextUtils.isEmpty(item.title)) {
                    v = inflater.inflate(R.layout.item_divider, null);
                } else {
                    v = inflater.inflate(R.layout.item_pet_item, null);
                    initItem(v, item);
                }
                break;
            }
            default:
                // Sections outside 0 to 3 yield no view.
                v = null;
                break;
        }
        return v;
    }

    /**
     * Wires one titled row: the item's listener on the content area, its title and default hint,
     * and registers the value TextView under the row's request code. The codes in both lists are
     * distinct, so no row replaces another in itemViews.
     */
    public void initItem(View v, ItemStruct item) {
        RelativeLayout contentLayout = (RelativeLayout) v.findViewById(R.id.rl_content);
        TextView nameView = (TextView) v.findViewById(R.id.tv_name);
        TextView valueView = (TextView) v.findViewById(R.id.tv_hint);
        contentLayout.setOnClickListener(item.listener);
        nameView.setText(item.title);
        valueView.setText(item.hint);
        itemViews.put(item.requestCode, valueView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A non-empty photo path marks the image as changed and clears photoUploaded, so the next save
     * uploads it first; the file is previewed as an imageSize square. Without the extra nothing
     * changes.
     */
    protected void handleIntent(Intent intent) {
        String singlePath = intent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
        if (!TextUtils.isEmpty(singlePath)) {
            mIsChnageImg = true;
            imagePath = singlePath;
            photoUploaded = false;
            File file = new File(singlePath);
            Uri imageUri = Uri.fromFile(file);
            Picasso.with(this).load(imageUri).resize(imageSize, imageSize)
                    .transform(ImageOptions.defaultOptions())
                    .into(petPhoto);
        }
    }

    @Override
    public int numberOfSectionsInTableView() {
        return 4;
    }

    /**
     * One row description: title (null for dividers), request code used as the itemViews key, and
     * click listener; hint is the text shown until a value is set.
     */
    class ItemStruct {
        View.OnClickListener listener;
        String title;
        String hint = "未设置";
        int requestCode = 0;
        public ItemStruct(String title, int requestCode, View.OnClickListener listener) {
            this.title = title;
            this.requestCode = requestCode;
            this.listener = listener;
        }

        @Override
        public String toString() {
            return "ItemStruct{" +
                    "icon='" + title + '}';
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        TextView contentView = itemViews.get(requestCode);
        String text = null;
        // Breed from PetCategorySelectActivity: KEY_ID sets both mTypeId, which checkSave checks,
        // and the builder's breed id.
        if (requestCode == 1010) {
            text = data.getStringExtra(PetCategorySelectActivity.KEY_NAME);
            mTypeId = data.getIntExtra(PetCategorySelectActivity.KEY_ID, 0);

            data.getIntExtra(PetCategorySelectActivity.KEY_PET_KIND, 0);
            petInfoBuilder.setBreedId(mTypeId);
        } else if (requestCode == 1007) {
            Navigator.openPhotoCrop(this, 0,
                    PetActivity.class.getName(), photoPath);
            return;
        } else if (requestCode == 1008) {
            text = data.getStringExtra("key-name");
            int id = data.getIntExtra("key-id", 0);
            petInfoBuilder.setColor(id);

        } else if (requestCode == 1009) {
            text = data.getStringExtra("key-name");
            String foodIds = data.getStringExtra("key_ids");
            petInfoBuilder.setFeed(foodIds);

        } else if (requestCode == REQUEST_WEIGHT_CODE) {
            text = data.getStringExtra("key_result");
            if(!TextUtils.isEmpty(text)) {
                try {
                    petInfoBuilder.setPetWeightNew(Float.parseFloat(text));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                petInfoBuilder.setPetWeight(0);
            }
        }
        // When no field-specific name came back, key_result supplies the text; name results rely
        // on this path.
        if (TextUtils.isEmpty(text)) {
            try {
                text = data.getStringExtra("key_result");
            } catch (Exception e) {
                text = "";
            }
        }
        // The name is kept for checkSave as well as written to the builder.
        if(requestCode == REQUEST_NAME_CODE) {
            mNiceName = text;
            petInfoBuilder.setNickName(mNiceName);
        } else if(requestCode == REQUEST_WEIGHT_CODE) {
            // Unparsable weight becomes 0, which checkSave then rejects; e.g. "4.5" gives 4.5f,
            // "abc" gives 0.
            try{
                mWeight = Float.parseFloat(text);
            } catch (Exception e) {
                mWeight = 0.0f;
            }
            petInfoBuilder.setPetWeightNew(mWeight);
        }
        // An empty result leaves the row's existing text.
        if (!TextUtils.isEmpty(text) && contentView != null) {
            contentView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == mBtnSave) {
            if(mIsUpdate) {
                if(mIsChnageImg && !TextUtils.isEmpty(imagePath) && !photoUploaded) {
                    uploadPhoto();
                    getProgressDlg().setMessage(R.string.saving_photo);
                } else {
                    saveRequest.updatePet(petInfoBuilder.build());
                    getProgressDlg().setMessage(R.string.saving_pet_profile);
                }
                // The progress dialog is shown for either branch, its message naming the step that
                // is running.
                getProgressDlg().show();
            } else if(checkSave()) {
                if(!TextUtils.isEmpty(imagePath) && !photoUploaded) {
                    uploadPhoto();
                    getProgressDlg().setMessage(R.string.saving_photo);
                } else {
                    saveRequest.addPet(petInfoBuilder.build());
                    getProgressDlg().setMessage(R.string.saving_pet_profile);
                }
                getProgressDlg().show();
            }
        }
    }

    /**
     * Every check runs, so each missing field shows its own toast; the result is false if any
     * fails. Weight, nickname and breed id are only set through onActivityResult.
     */
    public boolean checkSave() {
        boolean valid = true;
        if(mWeight <= 0) {
            ToastHelper.makeText(this, "请填写体重", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if(TextUtils.isEmpty(mNiceName)) {
            ToastHelper.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if(mTypeId <= 0) {
            ToastHelper.makeText(this, "请选择宠物类别", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        return valid;
    }

    protected ActionSheet photoSourceDialog;
    /**
     * Built on first use and cached; album is the first button, camera the second, plus a cancel
     * entry.
     */
    protected ActionSheet getPhotoSourceDialog() {
        if (photoSourceDialog == null) {
            photoSourceDialog = ActionSheet.create(this);
            photoSourceDialog.addButton(R.string.select_photo_from_album);
            photoSourceDialog.addButton(R.string.select_photo_from_camera);
            photoSourceDialog.setCancelTitle(R.string.select_photo_cancel);
            photoSourceDialog.setOnItemClickListener(new PetOptionClickListener(this));
        }
        return photoSourceDialog;
    }

    protected BirthdaySheet datePickerDialog;
    /**
     * Built on first use and reused; a touch outside dismisses it.
     */
    protected BirthdaySheet getDatePickerDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = BirthdaySheet.create(this);
            datePickerDialog.setCanceledOnTouchOutside(true);
            datePickerDialog.setOutsideDismissEnabled(true);
            datePickerDialog.setPickListener(new PetBirthdayPickerListener(this));
        }
        return datePickerDialog;
    }

    /**
     * Path handed to the crop screen after request 1007.
     */
    protected String photoPath;
    /**
     * Set by handleIntent; in update mode only a changed image leads to an upload.
     */
    public boolean mIsChnageImg = false;

    protected String imagePath;
    /**
     * False while the image at imagePath still needs uploading; reset by handleIntent.
     */
    protected boolean photoUploaded;
    protected FileUploadRequest uploadRequest;

    /**
     * Queues an upload of imagePath on the shared upload queue with success, error and progress
     * listeners; if the file does not exist nothing is queued.
     */
    protected void uploadPhoto() {
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {

            uploadRequest = new FileUploadRequest(AppConfig.getUploadUrl(2),
                    new PetImageUploadListener(this),
                    new PetImageUploadErrorListener(this));
            uploadRequest.addFile(imageFile.getName(), imagePath);
            uploadRequest.setProgressListener(new PetImageUploadProgressListener(this));
            RequestQueues.getUploadQueue().add(uploadRequest);
        }
    }

    /**
     * Single record collecting every edit; built and sent on save.
     */
    protected CommonDataProto.PetInfo.Builder petInfoBuilder;

    /**
     * Requests breed data through UiUtils, handing results to a listener bound to this activity.
     */
    protected void loadPetData() {
        UiUtils.loadPetData(this, new PetBreedDataListener(this));
    }

    PetEngine saveRequest;
    /**
     * Field initialisers run at construction, before onCreate, so this callback exists when
     * onCreate registers it on saveRequest.
     */
    private PetCallback.PetCallbackAdapter saveListener = new PetRequestCallback(this);
    /**
     * Set when the sex row is built; refreshUI checks one of its buttons.
     */
    RadioGroup sexGroup;

}
