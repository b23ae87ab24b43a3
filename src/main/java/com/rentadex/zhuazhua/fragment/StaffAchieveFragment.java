/*
 * Shows one staff member's achievements, a totals header plus one row per service item, with
 * pull-to-refresh. onCreate reads the staff id, entrance and range from the arguments, registers a
 * callback on the AchievementLoader and starts a load through AppDataRequest. The callback fills
 * achievementItems, and renderAchievements turns that list into views. The swipe listener starts a
 * new load.
 */
package com.rentadex.zhuazhua.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

public class StaffAchieveFragment extends BaseFragment
{
	public int staffId;
	public SwipeRefreshLayout swipeRefresh;
	public LinearLayout achievementLayout;
	public LayoutInflater inflater;
	public ScrollView scrollView;
	public String today;
	int rangeType;
	/**
	 * A fixed earliest date; today, set in onCreate, is the matching end date.
	 */
	public String startDate = "2015-01-01";

	TextView orderNumView;
	TextView incomeView;

	private int entrance;

	AchievementLoader achievementLoader;
	List<SaaSProto.StaffAchievementItemNew> achievementItems;

	/**
	 * Built at field initialisation so that it already exists when onCreate registers it with the
	 * loader.
	 */
	private ApiCallback.ApiCallbackAdapter refreshCallback = new StaffAchievementCallback(this);

	public static StaffAchieveFragment newInstance(Bundle args)
	{
		StaffAchieveFragment fragment = new StaffAchieveFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.achievementLoader = new AchievementLoader();
		// The callback is registered before the first request below, so the first result is not
		// missed.
		this.achievementLoader.addCallback(this.refreshCallback);
		try
		{
			// If there are no arguments, the exception leaves entrance at 0 and sets staffId to 0.
			this.entrance = this.getArguments().getInt("KEY_ENTRANCE",0);
			this.staffId = this.getArguments().getInt("key_staff_id");
		}
		catch (Exception e)
		{
			this.staffId = 0;
		}

		this.today = DateFormatUtils.formatDate(System.currentTimeMillis());
		// The range defaults to 1 when the arguments lack KEY_RANGES.
		this.rangeType = this.getArguments().getInt("KEY_RANGES",1);
		AppDataRequest.request(new RefreshRunnable(this));
	}

	@Override
	public void onViewCreated(View view,Bundle savedInstanceState)
	{
		super.onViewCreated(view,savedInstanceState);

		this.initViews(view);
		this.setupRefresh();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private void initViews(View parentView)
	{
		inflater = LayoutInflater.from(this.activity);
		orderNumView = (TextView)parentView.findViewById(R.id.order_num);
		incomeView = (TextView)parentView.findViewById(R.id.order_incom);
		achievementLayout = (LinearLayout)parentView.findViewById(R.id.add_achivement_layout);
		swipeRefresh = (SwipeRefreshLayout)parentView.findViewById(R.id.swip);
		scrollView = (ScrollView)parentView.findViewById(R.id.scrollView);
		swipeRefresh.setColorSchemeColors(this.activity.getResources().getColor(R.color.md_green));
	}

	private void setupRefresh()
	{
		this.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * Rebuilds the list from scratch each time. Item 0 is the overall total and items 1 to n-1
	 * become rows. For example, with three items, item 0 fills the header, items 1 and 2 become
	 * rows, and only item 2's row gets the shaded background, because shading goes to even
	 * indexes. A null or empty list hides the row container.
	 */
	final void renderAchievements()
	{
		this.achievementLayout.removeAllViews();
		if (this.achievementItems != null && StaffAchieveFragment.this.achievementItems.size() > 0)
		{
			this.achievementLayout.setVisibility(View.VISIBLE);
			//第一个装载总计
			SaaSProto.StaffAchievementItemNew total = this.achievementItems.get(0);
			this.orderNumView.setText(String.valueOf(total.getOrderSum()));
			this.incomeView.setText(String.valueOf(total.getAchievementAmount()));

			//装载每条记录
			for (int i = 1; i < this.achievementItems.size(); i++)
			{
				View view = this.inflater.inflate(R.layout.item_staff_achv_content,null);
				TextView serviceNameV = (TextView)view.findViewById(R.id.service_name);
				TextView orderNumV = (TextView)view.findViewById(R.id.order_num);
				TextView incomeV = (TextView)view.findViewById(R.id.income);
				if (i % 2 == 0)
				{
					view.setBackgroundResource(R.color.achi_conent_bg);
				}
				SaaSProto.StaffAchievementItemNew itemNew = this.achievementItems.get(i);
				serviceNameV.setText(String.valueOf(itemNew.getItemName()));
				int orderSum = itemNew.getOrderSum();
				orderNumV.setText(String.valueOf(orderSum));
				incomeV.setText(String.valueOf(itemNew.getAchievementAmount()));
				this.achievementLayout.addView(view);  //添加店内某一项服务项

				// The SKU type rides on the view's tag, and the row's order count goes to the
				// listener, so a tap knows which service was chosen.
				view.setTag(itemNew.getSkuType());
				view.setOnClickListener(new ServeTypeClickListener(this,orderSum));
			}
		}
		else
		{
			this.achievementLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_staff_achive;
	}

	@Override
	public String getFragmentName()
	{
		return "StaffAchiveFragment";
	}
}
