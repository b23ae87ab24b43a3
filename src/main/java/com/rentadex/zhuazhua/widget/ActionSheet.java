/*
 * Bottom-sheet dialog that stacks text buttons and an optional cancel button into a content area,
 * sliding the action panel in on show and out on dismiss. addButton only collects text and
 * color-type pairs. buildButtons turns them into rows on the first show, so buttons added after
 * that never appear. Row taps go through ItemClickListener with the row index as position, and
 * cancel taps go through CancelClickListener. dismiss only posts ActionSheetHideRunnable, and the
 * dialog really closes in dismissDialog when that animation ends; canDismiss blocks overlapping
 * dismisses meanwhile.
 */
package com.rentadex.zhuazhua.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;

import java.util.ArrayList;

public class ActionSheet extends Dialog{
	private LayoutInflater inflater;
	/**
	 * Set once buildButtons has run, so a second show does not add the rows again.
	 */
	private boolean built;
	/**
	 * Pairs of button text and color type for getButtonTextColor; created lazily, so it is null
	 * until the first addButton.
	 */
	private ArrayList<Pair<CharSequence, Integer>> buttons;
	private CharSequence cancelText;
	private ViewGroup rootView;
	/**
	 * Package-private so ItemClickListener can read it on each row tap.
	 */
	OnItemClickListener itemClickListener = null;
	/**
	 * Package-private so CancelClickListener can call it after starting the dismiss.
	 */
	OnCancelListener cancelListener = null;
	private int selectedIndex = -1;
	private Resources resources;
	/**
	 * When true, addButton throws and buildButtons also records each row in buttonViews.
	 */
	private boolean radioGroupMode = false;
	private SparseArray<View> buttonViews;
	/**
	 * From the constructor's menuMode flag; when true, preparing the options menu dismisses the
	 * sheet.
	 */
	private boolean dismissOnMenu;
	/**
	 * The panel that the show and hide runnables slide by its own height.
	 */
	LinearLayout actionView;
	private Handler handler;
	private LinearLayout contentView;
	Context context;
	TranslateAnimation sheetAnimation;
	/**
	 * Slide-in length in milliseconds; the slide-out uses a fixed 200 ms instead.
	 */
	int animDuration = 300;
	/**
	 * A color resource id, not a color value; buildButtons resolves it when adding the cancel
	 * button.
	 */
	private int cancelTextColor = R.color.black_color;
	/**
	 * Cleared by dismiss and set again by the show runnable or after the hide animation, so only
	 * one hide runs at a time.
	 */
	boolean canDismiss = true;

	private View.OnClickListener itemClickHandler = new ItemClickListener(this);
	private View.OnClickListener cancelClickHandler = new CancelClickListener(this);

	protected ActionSheet(Context context, boolean menuMode) {
		super(context, R.style.MenuDialogStyle);
		this.context = context;
		this.dismissOnMenu = menuMode;
		this.inflater = LayoutInflater.from(context);
		this.resources = context.getResources();
		this.handler = new Handler(Looper.getMainLooper());
		this.rootView = (ViewGroup)this.inflater.inflate(R.layout.action_sheet_base, null);
		// Calls super because this class's own setContentView overloads throw.
		super.setContentView(this.rootView);
		this.actionView = ((LinearLayout)this.rootView.findViewById(R.id.action_sheet_actionView));
		this.contentView = ((LinearLayout)this.rootView.findViewById(R.id.action_sheet_contentView));
		// A tap on the root's first child counts as cancel: it dismisses and notifies
		// cancelListener.
		this.rootView.getChildAt(0).setOnClickListener(this.cancelClickHandler);
	}

	/**
	 * Any exception from dismiss is swallowed so the menu is still prepared normally.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (this.dismissOnMenu)
			try {
				dismiss();
			} catch (Exception ignored) {
			}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * The layout is fixed by the constructor, so both setContentView and both setTitle overloads
	 * refuse changes.
	 */
	public void setContentView(View view) {
		throw new UnsupportedOperationException("this method is not support");
	}

	public void setContentView(int layoutResId) {
		throw new UnsupportedOperationException("this method is not support");
	}

	public void setTitle(int titleId) {
		throw new UnsupportedOperationException("this method is not support");
	}

	public void setTitle(CharSequence title) {
		throw new UnsupportedOperationException("this method is not support");
	}

	public void addButton(int textResId) {
		addButton(this.resources.getText(textResId), 0);
	}

	public void addButton(int textResId, int colorType) {
		addButton(this.resources.getText(textResId), colorType);
	}

	public void addButton(CharSequence text, int colorType) {
		// Null text is ignored without error.
		if (text == null)
			return;
		if (this.buttons == null)
			this.buttons = new ArrayList();
		Pair pair = new Pair(text, Integer.valueOf(colorType));
		// Pair equality compares both parts, so the same text with another color type is still
		// added.
		if (!this.buttons.contains(pair))
			this.buttons.add(pair);
		// The pair is already stored when this exception is thrown.
		if (this.radioGroupMode)
			throw new UnsupportedOperationException("ActionSheet is in radio group mode,shouldn't call addButton!");
	}

	public void setCancelTitle(int resId) {
		setCancelTitle(this.resources.getText(resId));
	}

	/**
	 * Null keeps any earlier title; with no title at all buildButtons adds no cancel button.
	 */
	public void setCancelTitle(CharSequence text) {
		if (text == null)
			return;
		this.cancelText = text;
	}

	/**
	 * Type 0 is a lone item, 1 top, 2 middle and 3 bottom; any other type falls back to the top
	 * selector.
	 */
	public Drawable getItemBackground(int type) {
		Drawable drawable = null;
		switch(type) {
		case 1 :
			drawable = this.resources.getDrawable(R.drawable.card_item_top_selector);
			break;
		case 3 :
			drawable = this.resources.getDrawable(R.drawable.card_item_bottom_selector);
			break;
		case 2 :
			drawable = this.resources.getDrawable(R.drawable.card_item_middle_selector);
			break;
		case 0 :
			drawable = this.resources.getDrawable(R.drawable.card_item_selector);
			break;
		default :
			drawable = this.resources.getDrawable(R.drawable.card_item_top_selector);
			break;
		}
		return drawable;
	}

	/**
	 * Only types 3 and 6 get their own colors; 0, 1, 2, 4, 5 and unknown types all give
	 * stand_color.
	 */
	private int getButtonTextColor(int type) {
		int color = 0;
		switch (type) {
		case 1:
			color = this.resources.getColor(R.color.stand_color);
			break;
		case 2:
			color = this.resources.getColor(R.color.stand_color);
			break;
		case 3:
			color = this.resources.getColor(R.color.new_version_bg);
			break;
		case 4:
			color = this.resources.getColor(R.color.stand_color);
			break;
		case 5:
			color = this.resources.getColor(R.color.stand_color);
			break;
		case 6:
			color = this.resources.getColor(R.color.colorC2);
			break;
		case 0:
		default:
			color = this.resources.getColor(R.color.stand_color);
		}
		return color;
	}

	/**
	 * Adds one row per stored pair in list order, then the cancel button last. Each row's id is
	 * its index.
	 */
	private void buildButtons() {
		if (this.built)
			return;
		if (buttons!=null) {
			// i is always equal to size, so the background choice depends only on k and size.
			int i = 0 + buttons.size();
			int size  = buttons.size();
			int height = context.getResources().getDimensionPixelSize(R.dimen.common_action_sheet_item_height);
			for(int k=0; k < size; ++k) {
				View view = this.inflater.inflate(R.layout.action_sheet_common_button, null);
				View lineView = view.findViewById(R.id.sheet_line);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
				TextView btn = (TextView)view.findViewById(R.id.action_sheet_button);
				Pair data = buttons.get(k);
				btn.setText((CharSequence)data.first);
				// Appends a fixed suffix to the button text for the accessibility description.
				btn.setContentDescription(data.first+"按钮");
				btn.setTextColor(getButtonTextColor(((Integer)data.second).intValue()));
				Drawable drawable = null;
				// One button gives a lone row without a divider; three buttons give top, middle
				// and bottom, with dividers under the first two.
				if ((k == 0) && (i == size) && (i == 1)) {
					drawable = getItemBackground(0);
					lineView.setVisibility(View.GONE);
				} else if ((k == 0) && (i == size) && (i > 1)) {
					drawable = getItemBackground(1);
					lineView.setVisibility(View.VISIBLE);
				} else if ((k == size - 1) && (i > 1)) {
					drawable = getItemBackground(3);
					lineView.setVisibility(View.GONE);
				} else {
					drawable = getItemBackground(2);
					lineView.setVisibility(View.VISIBLE);
				}
				view.setBackgroundDrawable(drawable);
				view.setId(k);
				view.setOnClickListener(this.itemClickHandler);
				this.contentView.addView(view);
				// In radio mode rows are also kept in buttonViews, keyed by the same index used as
				// the view id.
				if (radioGroupMode) {
					if (this.buttonViews == null)
						this.buttonViews = new SparseArray();
					this.buttonViews.append(k, view);
				}
			}
		}
		if (this.cancelText != null) {
			View cancelView = this.inflater.inflate(R.layout.action_sheet_cancel_button, null);
			Button cancelButton = (Button)cancelView.findViewById(R.id.action_sheet_btnCancel);
			cancelButton.setOnClickListener(this.cancelClickHandler);
			cancelButton.setText(this.cancelText);
			cancelButton.setTextColor(context.getResources().getColor(cancelTextColor));
			cancelButton.setContentDescription(this.cancelText);
			this.contentView.addView(cancelView);
		}
		this.built = true;
	}

	/**
	 * super.show runs first so the window exists, then rows are built once and the slide-in is
	 * posted to run after show returns.
	 */
	public void show() {
		super.show();
		buildButtons();
		handler.postDelayed(new ActionSheetShowRunnable(this), 0L);
	}

	/**
	 * Calls while canDismiss is false are ignored, so repeated taps during the hide animation
	 * start nothing.
	 */
	public void dismiss() {
		if (canDismiss) {
			canDismiss = false;
			handler.postDelayed(new ActionSheetHideRunnable(this), 0L);
		}
	}

	/**
	 * Skips the animated override; HideAnimationListener calls this when the slide-down ends.
	 */
	void dismissDialog() {
		super.dismiss();
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Makes the sheet in menu mode and applies the window animation style.
	 */
	public static ActionSheet create(Context context) {
		ActionSheet actionSheet = new ActionSheet(context, true);
		Window window = actionSheet.getWindow();
		window.setWindowAnimations(R.style.MenuDialogAnimation);
		return actionSheet;
	}

	/**
	 * Expects a color resource id; any negative value selects md_green instead.
	 */
	public void setCancelTextColor(int color) {
		if (color<0) {
			cancelTextColor = R.color.md_green;
		}else {
			cancelTextColor = color;
		}
	}

	/**
	 * position is the row's index in the order its button was added.
	 */
	public abstract interface OnItemClickListener {
		public abstract void onItemClick(View view, int position);
	}

	public abstract interface OnCancelListener {
		public abstract void onCancel();
	}
}
