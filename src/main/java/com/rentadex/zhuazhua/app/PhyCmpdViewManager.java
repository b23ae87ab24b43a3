/*
 * Drives the exam screen: one PhyExamCmpdView is built per region, then filled from locally cached
 * edits and photos, then from the server's exam result. User edits are kept as
 * EditExamineRegionReq builders keyed by region ID, and each touched region ID is recorded in
 * changedRegionIds. init must run first, because it creates the ErpApi, the cache keys and the
 * before/after image views. View callbacks set currentIndex and photoType before the picker, photo
 * and suggestion results arrive, so those results land in the right region or picture slot. submit
 * turns the changed regions into requests, swapping displayed images for backend IDs through
 * regionImagePaths. When the edit request fails, saveExamInfo stores those requests under
 * examInfoKey and records that key for UpLoadServer.
 */
package com.rentadex.zhuazhua.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.volley.toolbox.upload.FileUploadRequest;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.activity.GalleryActivity;
import com.rentadex.zhuazhua.adapter.PetProblemPicker;
import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.rentadex.zhuazhua.engine.ErpApi;
import com.rentadex.zhuazhua.engine.ErpResponseListener;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.rentadex.zhuazhua.utils.Navigator;
import com.rentadex.zhuazhua.widget.ActionSheet;
import com.rentadex.zhuazhua.widget.CommonListEmptyView;
import com.rentadex.zhuazhua.widget.CustomScrollView;
import com.rentadex.zhuazhua.widget.PhyExamCmpdView;
import com.rentadex.zhuazhua.widget.PhyExamCmpdView.ExamViewListener;
import com.rentadex.zhuazhua.widget.ProblemPickerDialog;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.CommonDataProto.ImgInfo;
import com.zhuazhua.protocol.CustomInfo.ExamInfoList;
import com.zhuazhua.protocol.CustomInfo.ExamPhotoList;
import com.zhuazhua.protocol.CustomInfo.UploadFailKey;
import com.zhuazhua.protocol.InterfaceProto.ResponseItem;
import com.zhuazhua.protocol.ModelPROTO;
import com.zhuazhua.protocol.SaaSInterfaceProto.AddExaminePicReq;
import com.zhuazhua.protocol.SaaSInterfaceProto.EditExamineRegionReq;
import com.zhuazhua.protocol.SaaSInterfaceProto.GetExamineByOrderIdRsp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体检的Manager,负责处理体检界面各区域的状态管理
 */
public class PhyCmpdViewManager implements OnClickListener,
		ExamViewListener {
	// Context
	Context context;
	// 发送消息使用的ErpApi
	protected ErpApi erpApi;
	// 请求所有的回调接口
	protected ErpResponseListener erpListener;
	// 区域列表
	private List<ModelPROTO.PetRegionModel> regionModels;
	// 问题指定列表
	private List<ModelPROTO.PetExamineRegionModel> examineRegions;
	// 日志标记
	private final String logTag = "andyLog PhyManager";

	// 所有区域的ID
	private List<Integer> regionIds = new ArrayList<Integer>();

	// 体检的问题列表Map
	private Map<Integer, EditExamineRegionReq.Builder> regionBuilders = new HashMap<Integer, EditExamineRegionReq.Builder>();
	// 记录改变的区域的ID
	private List<Integer> changedRegionIds = new ArrayList<Integer>();
	// 区域ID -> (图片路径 -> 后台图片ID)
	private Map<Integer, Map<String, String>> regionImagePaths = new HashMap<Integer, Map<String, String>>();

	// 当前选择的区域的Index
	private int currentIndex;
	// 体检之前图的展现界面
	private ImageView beforeImageView;
	// 体检之后图的展现界面
	private ImageView afterImageView;
	// 体检之前的网络图片
	String beforePicUrl;
	// 体检之后的网络图片
	String afterPicUrl;
	// 体检前的本地路径
	private String beforeLocalPath;
	// 体检后的本地路径
	private String afterLocalPath;
	// 选择图片的ActionSheet
	public ActionSheet actionSheet;
	// 问题的选择器
	ProblemPickerDialog problemPickerDialog;

	// 传递后台查询是用的体检ID
	String examId;
	// 传递后台查询是用的订单id
	long orderId;
	/**
	 * Set in applyExamineInfo as the inverse of rsp.getIsModify(). When true, the bottom bar is
	 * hidden, every region view is made read-only, the gallery opens read-only and onClick never
	 * shows the action sheet.
	 */
	boolean readOnly = false;

	// 每个区域问题对应的组件
	private List<PhyExamCmpdView> cmpdViews = new ArrayList<PhyExamCmpdView>();

	// 需要批量提交的Builder的集合
	List<EditExamineRegionReq.Builder> requests = new ArrayList<EditExamineRegionReq.Builder>();

	// 体检时拍照的组件,区域/体检前/体检后
	enum TAKE_PHOTO_TYPE {
		/**
		 * ADD_PROBLEM sends photo results to the region at currentIndex. SERVER_BEFORE and
		 * SERVER_AFTER send them to the before or after image view.
		 */
		ADD_PROBLEM, SERVER_BEFORE, SERVER_AFTER
	}

	// 拍照的Type
	TAKE_PHOTO_TYPE photoType = TAKE_PHOTO_TYPE.ADD_PROBLEM;
	// 是否已提交
	boolean submitted = false;

	/**
	 * The context is cast to Activity throughout, so it must be an Activity. init must be called
	 * before any other method.
	 */
	public PhyCmpdViewManager(Context context) {
		this.context = context;
	}

	/**
	 * Stores the IDs that every request and cache entry carries, derives the cache keys and
	 * thumbnail size, registers the response listener and wires the before/after views and the
	 * empty view.
	 */
	public void init(String examId, long orderId) {
		this.examId = examId;
		this.orderId = orderId;

		// With examId "42" these keys become "photo_exam42" and "exam42", so each exam caches its
		// data separately.
		examPhotoKey = "photo_exam" + this.examId;
		examInfoKey = "exam" + this.examId;
		thumbSize = context.getResources().getDimensionPixelSize(
				R.dimen.px_to_dip_214);

		// The listener is added before any request goes through this ErpApi, so every response
		// reaches ExamUploadListener.
		erpApi = new ErpApi();
		erpListener = new ExamUploadListener();
		erpApi.addCallback(erpListener);

		AppDataRequest
				.execute(new RefreshTask(this));

		LinearLayout examParentLayout = (LinearLayout) ((Activity) context)
				.findViewById(R.id.phy_linear_layout);

		beforeImageView = (ImageView) examParentLayout
				.findViewById(R.id.phy_server_before);
		beforeImageView.setOnClickListener(this);
		afterImageView = (ImageView) examParentLayout
				.findViewById(R.id.phy_server_after);
		afterImageView.setOnClickListener(this);

		emptyView = (CommonListEmptyView) ((Activity) context)
				.findViewById(R.id.phy_empty);
		emptyView.setOnClickListener(new ActionClickListener(this));
	}

	/**
	 * A null or empty list returns before any state changes, so no views are built and no exam
	 * detail is requested.
	 */
	void loadRegions(List<ModelPROTO.PetRegionModel> regions) {
		if (regions == null || regions.size() <= 0) {
			return;
		}
		regionModels = regions;

		// Views must exist first, because both cache fills look regions up in cmpdViews by view
		// ID.
		buildRegionViews();
		fillRegionsFromCache();
		fillPhotosFromCache();
		// 区域显示后再请求体检结果, 结果要写入各区域
		erpApi.requestOrderExamineDetail(examId, orderId);
	}

	// 重新加载前清除已显示的区域和记录, 重新请求的结果替换旧的
	void reset() {
		// Removes only the views this manager added, so other children of phy_linear_layout stay.
		// regionModels, examineRegions, readOnly and the picture URLs and paths are left as they
		// are.
		LinearLayout examParentLayout = (LinearLayout) ((Activity) context)
				.findViewById(R.id.phy_linear_layout);
		for (PhyExamCmpdView cmpdView : cmpdViews) {
			examParentLayout.removeView(cmpdView);
		}
		cmpdViews.clear();
		regionIds.clear();
		regionBuilders.clear();
		changedRegionIds.clear();
		regionImagePaths.clear();
	}

	// 创建各个区域的界面
	public void buildRegionViews() {
		LinearLayout examParentLayout = (LinearLayout) ((Activity) context)
				.findViewById(R.id.phy_linear_layout);

		// loadRegions rejects empty lists, so get(0) below always has an element.
		int listSize = regionModels.size();
		Log.d(logTag, "initView list size:" + String.valueOf(listSize));

		int currentGroupId = regionModels.get(0).getGroupId();
		int groupId;

		// Index i is shared by regionModels, regionIds and cmpdViews, which lets currentIndex
		// address all three at once.
		for (int i = 0; i < listSize; i++) {
			// 区域的ID
			int regionId = regionModels.get(i).getId();
			// 组ID
			groupId = regionModels.get(i).getGroupId();
			// 记录区域ID
			regionIds.add(new Integer(regionId));

			// 初始化PhyExamCmpdView
			PhyExamCmpdView examCmpdView = new PhyExamCmpdView(context);
			examCmpdView.setNotify(this);
			examCmpdView.setGroupId(groupId);
			// The view ID is the region ID; findCmpdView and the cache fills match regions by it.
			examCmpdView.setId(regionId);
			examCmpdView.setCmpdViewIndex(i);
			examCmpdView.setItemDesText(regionModels.get(i).getRegionName());
			examCmpdView.initLayout(1001, 1002, 1003);
			examParentLayout.addView(examCmpdView);

			// 如果与上一次的GroupId不同,调整区域的TopMargin为15dp
			RelativeLayout rootLayout = (RelativeLayout) examCmpdView
					.findViewById(R.id.phy_layout_root);
			// With group IDs [3,3,5,5,7], the views at indices 2 and 4 get the group margin; the
			// first view never does, because currentGroupId starts as its group.
			if (groupId != currentGroupId) {
				currentGroupId = groupId;
				LayoutParams layoutParams = (LayoutParams) rootLayout
						.getLayoutParams();
				layoutParams.topMargin = context.getResources()
						.getDimensionPixelOffset(R.dimen.px_to_dip_15);
				rootLayout.setLayoutParams(layoutParams);
			}

			// 第一个区域的TopMargin为30dp
			if (i == 0) {
				LayoutParams layoutParams = (LayoutParams) rootLayout
						.getLayoutParams();
				layoutParams.topMargin = context.getResources()
						.getDimensionPixelOffset(R.dimen.px_to_dip_30);
				rootLayout.setLayoutParams(layoutParams);
			}

			// 区域1显示默认问题
			if (regionId == 1) {
				// Runs only for the view whose region ID is 1, wherever it sits in the list.
				showDefaultProblem(examCmpdView);
			}
			cmpdViews.add(examCmpdView);
		}
	}

	/**
	 * Cache key for the serialized ExamInfoList of unsent region edits, "exam" + examId.
	 */
	private String examInfoKey;

	/**
	 * Restores saved region edits stored under examInfoKey. Each saved entry sets the suggestion and
	 * images of the view with the same region ID.
	 */
	private void fillRegionsFromCache() {
		byte[] data = DatabaseHelper.getInstance().read(examInfoKey);
		if (data != null) {
			ExamInfoList infoList = null;
			try {
				infoList = ExamInfoList.parseFrom(data);
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
			List<EditExamineRegionReq> regions = infoList
					.getExamlistList();
			if (regions != null && regions.size() > 0) {
				int size = regions.size();
				for (int i = 0; i < size; i++) {
					EditExamineRegionReq model = regions.get(i);
					// Every saved entry is matched against all views, so two entries for one
					// region both apply, and their images are added twice.
					int totalSize = cmpdViews.size();
					for (int j = 0; j < totalSize; j++) {
						PhyExamCmpdView cmpdView = cmpdViews.get(j);
						if (model.getRegionId() == cmpdView.getId()) {
							// An empty saved suggestion leaves the view's suggestion area
							// untouched.
							if (!TextUtils.isEmpty(model.getSuggestDesc())) {
								cmpdView.setSuggestText(model.getSuggestDesc());
								cmpdView.showSuggestLayout();
							}
							List<String> photoList = model.getImgListList();
							if (photoList != null && photoList.size() > 0) {
								cmpdView.showPhotoLayout();
								cmpdView.addImages(photoList);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Cache key for the ExamPhotoList of region photos that had no backend ID at submit time,
	 * holding one AddExaminePicReq per region.
	 */
	private String examPhotoKey;
	/**
	 * Pixel edge length used to resize local before/after previews to a square.
	 */
	private int thumbSize;

	/**
	 * Reads the cached photo list and appends each entry's image paths to the view with the same
	 * region ID. A parse failure is logged and leaves photos null, so nothing is restored. It runs
	 * after fillRegionsFromCache, so these photos follow any cached region images.
	 */
	private void fillPhotosFromCache() {
		List<AddExaminePicReq> photos = null;
		byte[] data = DatabaseHelper.getInstance().read(examPhotoKey);
		if (data != null) {
			try {
				ExamPhotoList photoList = ExamPhotoList.parseFrom(data);
				photos = photoList.getPhotoListList();
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
		if (photos != null && photos.size() > 0) {
			for (int i = 0; i < photos.size(); i++) {
				AddExaminePicReq req = photos.get(i);
				int regionId = req.getRegionId();
				PhyExamCmpdView view = findCmpdView(regionId);

				List<String> photoList = req.getImgListList();
				if (photoList != null && photoList.size() > 0) {
					view.showPhotoLayout();
					view.addImages(photoList);
				}
			}
		}
	}

	// 显示默认的问题
	void showDefaultProblem(PhyExamCmpdView problemView) {
		// Reads the third problem of the first region model in the list, not necessarily region
		// 1's own model, so that list needs at least three problems.
		String problemText = regionModels.get(0)
				.getProblemList(2).getProblem();
		problemView.setProblemText(problemText, true);
	}

	void applyExamineInfo(GetExamineByOrderIdRsp rsp) {
		// Must be set before applyProblemRegions, because applyRegionModel reads readOnly to
		// decide whether to expand each region.
		readOnly = !rsp.getIsModify();

		ModelPROTO.PetExamineFullInfo examineFullInfo = rsp.getExamine();
		// 将问题写入各个区域
		applyProblemRegions(examineFullInfo);
		// 显示宠物信息
		showPetInfo(examineFullInfo.getPetInfo());
		// 显示图片信息
		showServerPhotos(examineFullInfo.getExamineInfo());
		// 设置所有项目只读属性
		if (readOnly) {
			setAllReadOnly(readOnly);
		}
		RelativeLayout layout = (RelativeLayout) ((Activity) context)
				.findViewById(R.id.buttom1);
		// In read-only mode the bottom bar is gone, and setting the scroll view's bottom margin to
		// 0 lets the content use the freed space.
		if (readOnly) {
			layout.setVisibility(View.GONE);
			CustomScrollView scrollView = (CustomScrollView) ((Activity) context)
					.findViewById(R.id.phy_scroll);
			LayoutParams layoutParams = (LayoutParams) scrollView
					.getLayoutParams();
			layoutParams.bottomMargin = 0;
			scrollView.setLayoutParams(layoutParams);
		}

		// Hidden in every case, once the result has been applied.
		emptyView.setVisibility(View.GONE);
	}

	// 设置所有区域只读属性
	void setAllReadOnly(boolean isReadOnly) {
		for (PhyExamCmpdView phyExamCmpdView : cmpdViews) {
			phyExamCmpdView.setReadOnlyFlag(isReadOnly);
		}
	}

	// 将体检结果,问题指定回显到体检各个区域
	void applyProblemRegions(ModelPROTO.PetExamineFullInfo examineFullInfo) {
		// Also kept in examineRegions.
		List<ModelPROTO.PetExamineRegionModel> regions = examineFullInfo
				.getProblemRegionListList();
		examineRegions = regions;
		int size = regions.size();
		for (int i = 0; i < size; i++) {
			ModelPROTO.PetExamineRegionModel region = regions.get(i);
			int regionId = region.getRegionId();

			// 使用EditExamineRegionReq的Builder来辅助提交体检结果
			if (regionId != 1) {
				if (region.getStatus() == 0) {
					continue;
				}
				// Seeds the builder with the server's problem and suggestion, so a later edit of
				// one field keeps the other. Only the first problem ID is kept. changedRegionIds
				// is untouched, so server data alone is never resubmitted.
				EditExamineRegionReq.Builder builder = EditExamineRegionReq
						.newBuilder();
				builder.setRegionId(regionId);
				builder.setExamId(examId);
				builder.setOrderId(orderId);
				builder.setSuggestDesc(region.getSuggestDesc());
				if (region.getProblemIdListCount() > 0) {
					builder.setProblemId(region.getProblemIdList(0));
				}
				regionBuilders.put(new Integer(regionId), builder);
			}

			applyRegionModel(region);
		}
	}

	// 显示宠物信息
	public void showPetInfo(ModelPROTO.PetSimpleInfo info) {
		// A null info leaves the pet header unchanged.
		if (info != null) {
			LinearLayout examInfoLayout = (LinearLayout) ((Activity) context)
					.findViewById(R.id.phy_linear_layout);

			ImageView headerView = (ImageView) examInfoLayout
					.findViewById(R.id.pet_info_header);
			if (TextUtils.isEmpty(info.getPetImg())) {
				headerView.setImageResource(R.drawable.ic_pet_circle_default);
			} else {
				Picasso.with(context).load(info.getPetImg())
						.transform(ImageOptions.defaultOptions()).into(headerView);
			}

			ImageView sexView = (ImageView) examInfoLayout
					.findViewById(R.id.pet_info_sex);
			int sex = info.getSex();
			// Only sex value 1 shows the male icon; any other value shows the female one.
			if (sex == 1) {
				sexView.setImageResource(R.drawable.pet_set_male);
			} else {
				sexView.setImageResource(R.drawable.pet_sex_famale);
			}
			TextView nameView = (TextView) examInfoLayout
					.findViewById(R.id.pet_info_name);
			nameView.setText(info.getPetName());

			TextView typeView = (TextView) examInfoLayout
					.findViewById(R.id.order_pet_type);
			typeView.setText(info.getBreedName());

			TextView weightView = (TextView) examInfoLayout
					.findViewById(R.id.order_pet_weight);
			// The weight is passed through String.valueOf into the weight_kg format string.
			weightView.setText(context
					.getString(R.string.weight_kg, String.valueOf(info.getPetWeight())));

			TextView ageView = (TextView) examInfoLayout
					.findViewById(R.id.order_pet_age);
			ageView.setText(info.getAge());
		}
	}

	// 显示体检前后照片
	private void showServerPhotos(ModelPROTO.PetExamineModel examineInfo) {
		// URLs are stored only when non-empty. onClick uses them to decide whether tapping opens
		// the gallery or the action sheet, and an empty value keeps the previous picture and URL.
		if (examineInfo != null) {
			String befoPic = examineInfo.getBeforepic();
			if (!TextUtils.isEmpty(befoPic)) {
				Picasso.with(context).load(befoPic)
						.placeholder(R.drawable.pic_loading_bg).into(beforeImageView);
				beforePicUrl = befoPic;
			}

			String afterPic = examineInfo.getAfterpic();
			if (!TextUtils.isEmpty(afterPic)) {
				Picasso.with(context).load(afterPic)
						.placeholder(R.drawable.pic_loading_bg).into(afterImageView);
				afterPicUrl = afterPic;
			}
		}
	}

	// 应用问题区域到对应的体检主界面的ExamCmpdView中
	void applyRegionModel(ModelPROTO.PetExamineRegionModel regionModel) {
		int regionId = regionModel.getRegionId();
		int totalSize = cmpdViews.size();
		PhyExamCmpdView regionCmpdView = findCmpdView(regionId);

		// Stops at the first view whose ID matches; a region with no view changes nothing.
		for (int j = 0; j < totalSize; j++) {
			PhyExamCmpdView cmpdView = cmpdViews.get(j);
			if (regionId == cmpdView.getId()) {
				// 设置中间的文字
				String problemText = regionModel.getProblemDesc();
				// Any non-empty text is set with the false flag. Region 1 then sets the same text
				// again with the true flag.
				if (problemText.length() > 0) {
					cmpdView.setProblemText(problemText, false);
				}
				if (regionId == 1) {
					if (problemText.length() > 0) {
						cmpdView.setProblemText(problemText, true);
					}
				} else {
					// Read-only regions stay collapsed but still show their problem text,
					// suggestion and photos.
					if (!readOnly) {
						cmpdView.expandProblemLayout();
					}

					cmpdView.setReadOnlyFlag(readOnly);
					// 设置下一区域的TopMargin
					int nextPosition = j + 1;// 下一个位置
					// The view after an expanded region gets the 15dp group spacing; the last view
					// has no follower.
					if (nextPosition < cmpdViews.size()) {
						cmpdViews.get(nextPosition).setTopMargin(
								context.getResources()
										.getDimensionPixelOffset(
												R.dimen.px_to_dip_15));
					}
					// 设置建议文字
					String suggestText = regionModel.getSuggestDesc();
					if (suggestText.length() > 0) {
						cmpdView.showSuggestLayout();
						cmpdView.setSuggestText(suggestText);
					}
					// 设置照片
					List<String> imgList = regionModel.getImgListList();
					if (imgList != null && imgList.size() > 0) {
						// The photo area is shown only when addImages reports at least one added
						// image.
						if (cmpdView.addImages(imgList) > 0) {
							cmpdView.showPhotoLayout();
						}
					}

					List<ImgInfo> imageInfoList = regionModel
							.getImgInfoListList();
					// 添加图片到map缓存
					addRegionImages(new Integer(regionId), imageInfoList);
				}
				break;
			}
		}
	}

	/**
	 * Entries with an image ID of 0 or less are skipped. For example, ImgInfo("u", 88) stores
	 * regionImagePaths[region]["u"] = "88".
	 */
	private void addRegionImages(Integer regionId, List<ImgInfo> imgIds) {
		if (imgIds == null || imgIds.size() <= 0) {
			return;
		}
		int size = imgIds.size();
		for (int i = 0; i < size; i++) {
			ImgInfo info = imgIds.get(i);
			String url = info.getImgurl();
			long imgId = info.getImgId();
			if (imgId > 0) {
				putRegionImage(regionId, url, String.valueOf(imgId));
			}
		}
	}

	/**
	 * Adds one display path to backend ID pair for a region, creating that region's inner map on
	 * first use. A null key or an empty path or ID is ignored, and reusing a path overwrites its
	 * ID.
	 */
	final void putRegionImage(Integer key, String localPath, String serverPath) {
		if (key == null || TextUtils.isEmpty(localPath)
				|| TextUtils.isEmpty(serverPath)) {
			return;
		}
		Map<String, String> imgsMap = null;
		if (regionImagePaths.containsKey(key)) {
			imgsMap = regionImagePaths.get(key);
		} else {
			imgsMap = new HashMap<String, String>();
		}
		imgsMap.put(localPath, serverPath);
		regionImagePaths.put(key, imgsMap);
	}

	/**
	 * Linear search; returns the first view whose ID equals regionId, or null when there is none.
	 */
	private PhyExamCmpdView findCmpdView(int regionId) {
		PhyExamCmpdView exameView = null;
		int totalSize = cmpdViews.size();
		for (int j = 0; j < totalSize; j++) {
			PhyExamCmpdView cmpdView = cmpdViews.get(j);
			if (cmpdView.getId() == regionId) {
				exameView = cmpdView;
				break;
			}
		}
		return exameView;
	}

	// 选择照片回调
	public void onPhotosSelected(int[] resourceIds) {
		// An empty selection is ignored. For region photos, notifyCmpdViewId must already have set
		// currentIndex.
		if (resourceIds.length > 0) {
			if (photoType != TAKE_PHOTO_TYPE.ADD_PROBLEM) {
				handleServerPhotoSelected(resourceIds);
			} else {
				int currentRegionId = regionIds.get(currentIndex);
				if (!changedRegionIds.contains(currentRegionId)) {
					changedRegionIds.add(currentRegionId);
				}
				cmpdViews.get(currentIndex).addImageResources(resourceIds);
			}
		}
	}

	/**
	 * Both branches clear the stored URL and local path and reset the view to its placeholder, so
	 * the next tap opens the action sheet instead of the gallery. They then send an edit with an
	 * empty path: type 1 for before, 2 for after.
	 */
	private void handleServerPhotoSelected(int[] resourceIds) {
		if (photoType == TAKE_PHOTO_TYPE.SERVER_BEFORE) {
			beforePicUrl = null;
			beforeLocalPath = null;
			beforeImageView.setImageResource(R.drawable.server_bg);
			uploadServerPhoto("", 1);
		}
		if (photoType == TAKE_PHOTO_TYPE.SERVER_AFTER) {
			afterPicUrl = null;
			afterLocalPath = null;
			afterImageView.setImageResource(R.drawable.server_bg);
			uploadServerPhoto("", 2);
		}
	}

	// 选择某个问题的回调
	public void onProblemSelected(int which) {
		// which indexes the current region's problem list, the same list getProblemDialog shows.
		Integer regionId = regionIds.get(currentIndex);
		// 记录相关值
		String problemText = regionModels.get(currentIndex).getProblemListList()
				.get(which).getProblem();
		PhyExamCmpdView mCompoundView = getCurrentCmpdView();
		int probID = regionModels.get(currentIndex).getProblemListList()
				.get(which).getId();

		// The builder is created on demand, so a region never loaded from the server can still be
		// edited. Only the problem ID changes, so an earlier suggestion is kept.
		EditExamineRegionReq.Builder builder = regionBuilders.get(regionId);
		if (builder == null) {
			builder = EditExamineRegionReq.newBuilder();
			builder.setExamId(examId);
			builder.setRegionId(regionId);
			builder.setOrderId(orderId);
		}
		builder.setProblemId(probID);
		regionBuilders.put(regionId, builder);

		if (!changedRegionIds.contains(regionId)) {
			changedRegionIds.add(regionId);
		}
		// 根据布局的不同进行UI的切换
		if (regionId == 1) {
			mCompoundView.setProblemText(problemText, true);
		} else {
			// Choice 0 collapses the region and clears its content. If a neighbour in the same
			// group reports getRegionStatus() true, the spacing between them becomes 0: with
			// currentIndex 3, that is this view's margin when view 2 matches, and view 4's margin
			// when view 4 matches.
			if (which == 0) {
				mCompoundView.collapseProblemLayout();
				mCompoundView.clearContent();
				mCompoundView.setProblemText(problemText, true);

				// 调整前后区域的TopMargin
				int forwardPos = currentIndex - 1;
				int nextPos = currentIndex + 1;
				if (forwardPos >= 0) {
					PhyExamCmpdView forwardCmpdView = cmpdViews
							.get(forwardPos);
					if (mCompoundView.getGroupId() == forwardCmpdView
							.getGroupId()) {
						if (forwardCmpdView.getRegionStatus())
							mCompoundView.setTopMargin(0);
					}
				}
				if (nextPos < cmpdViews.size()) {
					PhyExamCmpdView nextCmpdView = cmpdViews.get(nextPos);
					if (mCompoundView.getGroupId() == nextCmpdView.getGroupId()) {
						if (nextCmpdView.getRegionStatus())
							nextCmpdView.setTopMargin(0);
					}
				}

			} else {
				// Any other choice expands the region and gives the next view the 15dp spacing
				// that applyRegionModel also uses.
				mCompoundView.expandProblemLayout();
				mCompoundView.setProblemText(problemText, false);

				// 调整下一区域的TopMargin
				int nextPos = currentIndex + 1;
				if (nextPos < cmpdViews.size()) {
					cmpdViews.get(nextPos).setTopMargin(
							context.getResources().getDimensionPixelOffset(
									R.dimen.px_to_dip_15));
				}
			}
		}
	}

	// 选择完建议后的回调
	public void onSuggestionEntered(String suggestion) {
		// 在界面中显示文字
		cmpdViews.get(currentIndex).setSuggestText(suggestion);
		// Uses the region at currentIndex.
		cmpdViews.get(currentIndex).showSuggestLayout();

		// 记录修改的数据,并且记录修改
		int regionId = regionIds.get(currentIndex);
		// Same on-demand builder as onProblemSelected. Only the suggestion is overwritten, so a
		// chosen problem ID survives.
		EditExamineRegionReq.Builder builder = regionBuilders.get(new Integer(regionId));
		if (builder == null) {
			builder = EditExamineRegionReq.newBuilder();
			builder.setExamId(examId);
			builder.setRegionId(regionId);
			builder.setOrderId(orderId);
		}
		builder.setSuggestDesc(suggestion);
		regionBuilders.put(new Integer(regionId), builder);
		if (!changedRegionIds.contains(new Integer(regionId))) {
			changedRegionIds.add(new Integer(regionId));
		}
	}

	/**
	 * Problem photos go to onPhotoSaved directly, as the camera's do (shown, region marked changed,
	 * uploaded). Before/after photos go through cropping to a new cropPath first; the cropped photo
	 * comes back through onPhotoSaved.
	 */
	public void onPhotoPathSelected(String path) {
		if (photoType == TAKE_PHOTO_TYPE.ADD_PROBLEM) {
			onPhotoSaved(path);
		} else {
			// Request code 0 starts cropping into a fresh photo path. The screen is expected to
			// pass the cropped file back through onPhotoSaved.
			cropPath = AccountManager.getInstance().getPhotoPath();
			Navigator.startCrop(context, 0, path, cropPath);
		}
	}

	/**
	 * Returns null when currentIndex is past the last view, for example before any regions are
	 * built.
	 */
	public PhyExamCmpdView getCurrentCmpdView() {
		PhyExamCmpdView mCompoundView = null;
		int numberOfViews = cmpdViews.size();
		if (currentIndex < numberOfViews) {
			mCompoundView = cmpdViews.get(currentIndex);
		}
		return mCompoundView;
	}

	// 拍照结束后的回调(拍照之后使用这些照片)
	public void onPhotoSaved(String path) {

		// A region photo is appended to the view at currentIndex, and the region is marked changed
		// so submit includes it.
		if (photoType == TAKE_PHOTO_TYPE.ADD_PROBLEM) {
			cmpdViews.get(currentIndex).showPhotoLayout();
			cmpdViews.get(currentIndex).addPhoto(path);
			photoRegionId = regionIds.get(currentIndex);
			if (!changedRegionIds.contains(photoRegionId)) {
				changedRegionIds.add(photoRegionId);
			}
		} else if (photoType == TAKE_PHOTO_TYPE.SERVER_BEFORE) {
			beforeLocalPath = path;
			// The before/after preview is loaded from the local file at thumbSize square. The
			// local path then takes priority over the server URL in onClick.
			Uri uri = Uri.fromFile(new File(path));
			Picasso.with(context).load(uri)
					.resize(thumbSize, thumbSize).into(beforeImageView);
		} else if (photoType == TAKE_PHOTO_TYPE.SERVER_AFTER) {
			afterLocalPath = path;
			Uri uri = Uri.fromFile(new File(path));
			Picasso.with(context).load(uri)
					.resize(thumbSize, thumbSize).into(afterImageView);
		}
		// Every branch uploads the file; uploadPhoto skips paths whose file does not exist.
		uploadPhoto(path);
	}

	// 上传体检前后照片
	void uploadServerPhoto(String path, int type) {
		// Type 1 sets the before picture and 2 the after picture; any other value sends only the
		// exam and order IDs. The list is local, so this request never reaches the requests field
		// that saveExamInfo persists.
		EditExamineRegionReq.Builder builder = EditExamineRegionReq.newBuilder();
		builder.setExamId(examId);
		builder.setOrderId(orderId);
		if (type == 1) {
			builder.setBeforePic(path);
		}
		if (type == 2) {
			builder.setAfterPic(path);
		}
		List<EditExamineRegionReq.Builder> requests = new ArrayList<EditExamineRegionReq.Builder>();
		requests.add(builder);
		erpApi.requestEditExamineReality(requests);
	}

	/**
	 * The dialog is created once, but its adapter is rebuilt on every call from the region at
	 * currentIndex, so currentIndex must be set first.
	 */
	public ProblemPickerDialog getProblemDialog() {
		if (problemPickerDialog == null) {
			problemPickerDialog = ProblemPickerDialog
					.create(context);
			problemPickerDialog.setSingleChoice(true);
			problemPickerDialog.setListener(new PickerListener(this));
		}
		PetProblemPicker problemPicker = new PetProblemPicker(
				regionModels.get(currentIndex).getProblemListList());
		problemPickerDialog.setAdapter(problemPicker);
		return problemPickerDialog;
	}

	@Override
	public void onClick(View v) {
		String path = null;
		int id = v.getId();
		Log.d(logTag, "onClick: phy_cmpd_skin" + String.valueOf(id));
		// The local path is checked second, so it wins over the server URL. An existing picture
		// opens the gallery even in read-only mode, and the method returns before the action
		// sheet.
		if (id == R.id.phy_server_before) {
			if (beforePicUrl != null) {
				path = beforePicUrl;
			}
			if (beforeLocalPath != null) {
				path = beforeLocalPath;
			}
			if (path != null) {
				photoType = TAKE_PHOTO_TYPE.SERVER_BEFORE;
				ArrayList<String> list = new ArrayList<String>();
				list.add(path);
				openGallery(list, readOnly);
				return;
			}
		}
		if (id == R.id.phy_server_after) {
			if (afterPicUrl != null) {
				path = afterPicUrl;
			}
			if (afterLocalPath != null) {
				path = afterLocalPath;
			}
			if (path != null) {
				photoType = TAKE_PHOTO_TYPE.SERVER_AFTER;
				ArrayList<String> list = new ArrayList<String>();
				list.add(path);
				openGallery(list, readOnly);
				return;
			}
		}

		// With no picture yet and editing allowed, photoType is set to the tapped slot; other view
		// IDs keep the current photoType.
		if (!readOnly) {
			switch (id) {
			case R.id.phy_server_before:
				photoType = TAKE_PHOTO_TYPE.SERVER_BEFORE;
				break;
			case R.id.phy_server_after:
				photoType = TAKE_PHOTO_TYPE.SERVER_AFTER;
				break;
			}
			actionSheet = getActionSheet(context);
			actionSheet
					.setOnItemClickListener(new DialogItemListener(this));
			actionSheet.show();
		}
	}

	@Override
	public void onProblemClick(int position) {
		currentIndex = position;

		// Defaults to the first problem when the region has no builder or its problem ID is not in
		// the list.
		int selectedPosition = 0;
		// 设置问题列表项为选中状态
		Integer regionId = regionIds.get(currentIndex);
		if (regionBuilders.containsKey(regionId)) {
			EditExamineRegionReq.Builder builder = regionBuilders.get(regionId);
			int problemId = builder.getProblemId();
			List<ModelPROTO.PetRegionProblemModel> list = regionModels.get(currentIndex)
					.getProblemListList();
			for (int i = 0; i < list.size(); i++) {
				if (problemId == list.get(i).getId()) {
					selectedPosition = i;
					break;
				}
			}
		}
		ProblemPickerDialog problemPickerDialog = getProblemDialog();
		problemPickerDialog.setSelection(selectedPosition);
		problemPickerDialog.show();
	}

	@Override
	public void notifyCmpdViewId(int cmpdViewID, int position) {
		Log.d(logTag, "notifyCmpdViewID" + String.valueOf(cmpdViewID));
		// Called before a region's photo action, so later photo callbacks go to this region rather
		// than the before/after slots.
		photoType = TAKE_PHOTO_TYPE.ADD_PROBLEM;
		currentIndex = position;
	}

	// 显示图片选择的对话框
	public ActionSheet getActionSheet(Context context) {
		// Created once, with album and camera buttons. The context argument is only used on that
		// first call.
		if (actionSheet == null) {
			actionSheet = ActionSheet.create(context);
			actionSheet.addButton(R.string.select_photo_from_album);
			actionSheet.addButton(R.string.select_photo_from_camera);
			actionSheet.setCancelTitle(R.string.select_photo_cancel);
		}
		return actionSheet;
	}

	private void openGallery(ArrayList<String> paths, boolean readOnly) {
		Intent intent = new Intent();
		// Opened with request code 1003; the paths go under the "PhotoPath" extra.
		intent.setClass(context, GalleryActivity.class);
		intent.putExtra(GalleryActivity.FLAG_READ_ONLY, readOnly);
		intent.putStringArrayListExtra("PhotoPath", paths);
		((Activity) context).startActivityForResult(intent, 1003);
	}

	/**
	 * The path of the most recent upload. A second upload started before the first responds
	 * overwrites it.
	 */
	String uploadPath;

	protected void uploadPhoto(String path) {
		File file = new File(path);
		// A missing file is skipped silently. Its path is still on the region view, so
		// collectImages will cache it at submit time.
		if (file.exists()) {
			uploadPath = path;
			UploadResponseListener respListener = new UploadResponseListener(this);
			UploadErrorListener errorListener = new UploadErrorListener(this);
			FileUploadRequest request = new FileUploadRequest(
					AppConfig.getUploadUrl(3),
					respListener, errorListener);
			request.addFile(file.getName(), path);
			RequestQueues.getUploadQueue().add(request);
		}
	}

	// 请求网络数据的回调
	class ExamUploadListener extends ErpResponseListener.EmptyErpListener {
		final PhyCmpdViewManager viewManager = PhyCmpdViewManager.this;

		@Override
		public void onEditExamineRegion(ResponseItem responseItem) {
			super.onEditExamineRegion(responseItem);
			Log.d(logTag, "onUploadExamRegionSuccess: ");
			ResponseDispatcher dispatcher = new ResponseDispatcher(
					new ExamRegionCallback(this));

			dispatcher.dispatch(responseItem);
		}

		@Override
		public void onEditExamineRegion(int errorCode) {
			super.onEditExamineRegion(errorCode);
			Log.d(logTag, "onUploadExamRegionFail: " + String.valueOf(errorCode));
			// On an edit failure the current requests are cached for retry. After submit, the
			// screen closes anyway, because the retry is left to UpLoadServer.
			saveExamInfo();
			if (submitted) {
				((Activity) context).finish();
			}
		}

		@Override
		public void onGetRegionProblem(final ResponseItem responseItem) {
			Log.d(logTag, "onGetPetExamProblemListSuccess: ");
			ResponseDispatcher dispatcher = new ResponseDispatcher(
					new RegionProblemCallback(this));
			dispatcher.dispatch(responseItem);
		}

		@Override
		public void onGetRegionProblem(int errorCode) {
			super.onGetRegionProblem(errorCode);
			// 显示网络错误
			String content = context.getString(R.string.phy_net_fail);
			// The empty view replaces its loading state with the network failure text.
			emptyView.setEmptyText(content);
			emptyView.setLoading(false);
			Log.d(logTag, "onGetPetExamProblemListFail: ");
		}

		@Override
		public void onGetExamineByOrderId(ResponseItem responseItem) {
			super.onGetExamineByOrderId(responseItem);
			ResponseDispatcher dispatcher = new ResponseDispatcher(new ExamineByOrderCallback(this));
			dispatcher.dispatch(responseItem);
		}

		@Override
		public void onGetExamineByOrderId(int errorCode) {
			super.onGetExamineByOrderId(errorCode);
			// 显示网络错误
			String content = context.getString(R.string.list_footer_network_error)
					+ String.valueOf(errorCode);
			ToastHelper.makeText(context, content, Toast.LENGTH_SHORT).show();
			Log.d(logTag, "onGetPetExamProblemListFail: ");
		}
	}

	/**
	 * Found in init and hidden by applyExamineInfo once the exam result is shown.
	 */
	CommonListEmptyView emptyView;
	// 拍照和裁剪的输出路径, 界面拿到结果时用它
	public String cropPath;
	// 宠物ID, 由打开体检的界面设置
	public long petId;

	// 将未上传的图片路径存入缓存
	private void savePhotoToCache(String serverPath, int regionId) {
		byte[] data = DatabaseHelper.getInstance().read(examPhotoKey);
		ExamPhotoList.Builder builder = ExamPhotoList.newBuilder();
		List<AddExaminePicReq> list = null;
		if (data != null) {
			try {
				ExamPhotoList photoList = ExamPhotoList.parseFrom(data);
				list = photoList.getPhotoListList();
				builder.mergeFrom(photoList);
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
		AddExaminePicReq.Builder picBuilder = AddExaminePicReq
				.newBuilder();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				AddExaminePicReq model = list.get(i);
				if (model.getRegionId() == regionId) {
					picBuilder.mergeFrom(model);
					picBuilder.addImgList(serverPath);
					builder.removePhotoList(i);
					builder.addPhotoList(i, picBuilder.build());
					ExamPhotoList photoList = builder.build();
					DatabaseHelper.getInstance().save(examPhotoKey, photoList.toByteArray());
					return;
				}
			}
		}
		picBuilder.addImgList(serverPath);
		picBuilder.setExamId(examId);
		picBuilder.setPetId(petId);
		picBuilder.setOrderId(orderId);
		picBuilder.setRegionId(regionId);
		builder.addPhotoList(picBuilder.build());

		ExamPhotoList photoList = builder.build();
		DatabaseHelper.getInstance().save(examPhotoKey, photoList.toByteArray());
		recordUploadFailKey(examPhotoKey);
	}

	/**
	 * Keeps the list under "UPLOAD_FAIL_LIST_KEY" free of duplicates. A key already listed leaves
	 * the stored data unchanged; either way UpLoadServer is started to try the listed work now, and
	 * again when the network comes back and at the app's next start.
	 */
	private void recordUploadFailKey(String key) {
		byte[] data = DatabaseHelper.getInstance().read("UPLOAD_FAIL_LIST_KEY");
		UploadFailKey.Builder builder = UploadFailKey.newBuilder();
		UploadFailKey failKey = null;
		List<String> list = null;
		if (data != null) {
			try {
				failKey = UploadFailKey.parseFrom(data);
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
			list = failKey.getUploadFailKeyList();
			if (list != null) {
				if (list.contains(key)) {
					context.startService(new Intent(context, UpLoadServer.class));
					return;
				} else {
					// Merging keeps the existing keys, so with ["exam42"] stored and key
					// "photo_exam42" the saved list becomes ["exam42","photo_exam42"].
					builder.mergeFrom(failKey);
				}
			}
		}
		builder.addUploadFailKey(key);
		failKey = builder.build();
		DatabaseHelper.getInstance().save("UPLOAD_FAIL_LIST_KEY", failKey.toByteArray());
		// 留下了待上传的内容, UpLoadServer现在重试, 网络恢复或下次启动时再试
		context.startService(new Intent(context, UpLoadServer.class));
	}

	/**
	 * Region of the last region photo passed to onPhotoSaved.
	 */
	Integer photoRegionId;

	/**
	 * Does nothing when submit has built no requests. Otherwise it replaces the whole cached
	 * ExamInfoList under examInfoKey with the current requests, then records that key.
	 */
	final void saveExamInfo() {

		if (requests.size() > 0) {
			ExamInfoList.Builder builder = ExamInfoList
					.newBuilder();
			for (EditExamineRegionReq.Builder request : requests) {
				builder.addExamlist(request.build());
			}
			ExamInfoList list = builder.build();
			DatabaseHelper.getInstance().save(examInfoKey, list.toByteArray());
			recordUploadFailKey(examInfoKey);
		}

	}

	public void submit() {
		// Three cases. With no changes and no builders, one request carrying only the order and
		// exam IDs is sent. With builders but no changes, the screen closes without a request.
		// Otherwise, each changed region becomes one request. Clearing requests first stops an
		// earlier attempt from being sent again.
		int changedSize = changedRegionIds.size();
		int builderSize = regionBuilders.size();
		requests.clear();
		if (changedSize == 0 && builderSize == 0) {
			EditExamineRegionReq.Builder request = EditExamineRegionReq.newBuilder();
			request.setOrderId(orderId);
			request.setExamId(examId);
			requests.add(request);
		} else if (changedSize == 0) {
			((Activity) context).finish();
			return;
		} else if (changedSize > 0) {

			for (int i = 0; i < changedSize; i++) {
				Integer regionId = changedRegionIds.get(i);
				EditExamineRegionReq.Builder oldBuilder = regionBuilders.get(regionId);
				EditExamineRegionReq.Builder newBuilder = EditExamineRegionReq
						.newBuilder();
				List<String> imgList = collectImages(regionId);
				// The region's builder supplies the exam, order, problem and suggestion fields.
				// The image list is then replaced with backend image IDs.
				// A region changed only by photos has no builder yet.
				if (oldBuilder != null) {
					newBuilder.mergeFrom(oldBuilder.build());
				} else {
					newBuilder.setExamId(examId);
					newBuilder.setRegionId(regionId);
					newBuilder.setOrderId(orderId);
				}
				// Any image list copied from the builder is cleared, so only the current backend
				// IDs are sent.
				newBuilder.clearImgList();
				newBuilder.addAllImgList(imgList);

				requests.add(newBuilder);
			}
		}
		erpApi.requestEditExamineReality(requests);
		// Set after sending, so a later edit failure closes the screen.
		submitted = true;
	}

	/**
	 * Maps each image shown in the region to its backend ID through regionImagePaths. Images
	 * without an ID are written to the photo cache and left out. For example, images [a,b] with
	 * map {a:"88"} give ["88"], and b is cached. Returns null when no view has this region ID.
	 */
	private List<String> collectImages(Integer regionId) {
		List<String> list = null;
		PhyExamCmpdView currentCmpdView = findCmpdView(regionId);
		if (currentCmpdView == null) {
			return list;
		}
		list = currentCmpdView.getImageList();
		List<String> sList = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			for (String s : list) {
				Map<String, String> imageMap = regionImagePaths.get(regionId);
				if (imageMap != null) {
					String key = imageMap.get(s);
					if (key != null) {
						sList.add(key);
						continue;
					}
				}
				// 未取得后台ID的图片存入缓存
				savePhotoToCache(s, regionId);
			}
		}
		return sList;
	}

}
