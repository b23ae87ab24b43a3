/*
 * Dialog for editing a reservation count between a minimum and a maximum, plus a second count that
 * can be changed only while a checkbox is ticked. Its views are looked up in setContentView, so
 * that must be called with the matching layout before any setter that touches views. The +/-
 * buttons all report to onClick, which bounds the main count but only floors the second count at
 * zero. setReserveSettings fills the checkbox and second count from a StoreReserveSettingInfo
 * message.
 */
package com.rentadex.zhuazhua.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentadex.emoji.EmojiconEditText;
import com.rentadex.zhuazhua.R;
import com.zhuazhua.protocol.SaaSProto;

public class ReserveCountDialog extends Dialog implements View.OnClickListener{
	private TextView positiveButton;
	private TextView negativeButton;
	private OpenTextView addCountButton;
    private OpenTextView subCountButton;
    private EmojiconEditText countText;
    /**
     * Starts at 3 from the constructor and is shown in countText.
     */
    int count;
    int cosmeticCount; //医美可预约人
    /**
     * Bounds enforced only by the + and - buttons; setCounts stores whatever it is given.
     */
    int maxCount = 100;
    int minCount = 0;
    private OpenTextView descriptionView;
    private EmojiconEditText cosmeticCountText;
    private OpenTextView cosmeticAddButton;
    private OpenTextView cosmeticSubButton;
	private CheckBox cosmeticCheckBox;
	/**
	 * Mirrors the checkbox through CosmeticCheckListener; isCosmeticChecked reads the checkbox
	 * itself.
	 */
	boolean cosmeticChecked;
	public LinearLayout beautiLayout;
    public ReserveCountDialog(Context context, int theme) {
        super(context, theme);
        count=3;
    }
    /**
     * The layout must contain every id below with the matching view type, or the casts and
     * listener calls fail.
     */
    @Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
        positiveButton = (TextView) findViewById(R.id.dialog_buttom_button1);
        negativeButton = (TextView) findViewById(R.id.dialog_buttom_button2);
        addCountButton = (OpenTextView) findViewById(R.id.otv_add);
        subCountButton = (OpenTextView) findViewById(R.id.otv_sub);
        beautiLayout = (LinearLayout) findViewById(R.id.beauti_layout);
        countText = (EmojiconEditText) findViewById(R.id.eet_count);
        descriptionView = (OpenTextView) findViewById(R.id.otv_des);
        countText.setText(String.valueOf(this.count));
        cosmeticCountText = (EmojiconEditText) findViewById(R.id.eet_cosmetology_count);
        cosmeticAddButton = (OpenTextView) findViewById(R.id.otv_cosmetology_add);
        cosmeticSubButton = (OpenTextView) findViewById(R.id.otv_cosmetology_sub);
        cosmeticCheckBox = (CheckBox) findViewById(R.id.checkbox_cosmetology);
        // Set before any later setChecked call, so setCosmeticVisible and setReserveSettings also
        // update the panel through it.
        cosmeticCheckBox.setOnCheckedChangeListener(new CosmeticCheckListener(this));
        addCountButton.setOnClickListener(this);
        subCountButton.setOnClickListener(this);
        cosmeticAddButton.setOnClickListener(this);
        cosmeticSubButton.setOnClickListener(this);
	}

	/**
	 * Does nothing before setContentView has found the checkbox.
	 */
	public void setCosmeticVisible(boolean visible){
		if (cosmeticCheckBox!=null) {
			cosmeticCheckBox.setChecked(visible);
			beautiLayout.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
		}
	}

	public void setReserveSettings(SaaSProto.StoreReserveSettingInfo storeReserveSettingInfo){
		// Only a value of 1 ticks the box; any other value leaves it as it was.
		if (storeReserveSettingInfo.getMrIndependent()==1) {
			cosmeticCheckBox.setChecked(true);
		}
		cosmeticCount = storeReserveSettingInfo.getMrAcceptSum(); //医美可预约人数
		cosmeticCountText.setText(String.valueOf(cosmeticCount));
	}

	public boolean isCosmeticChecked(){
		return cosmeticCheckBox.isChecked();
	}

	public int getCosmeticCount(){
		return cosmeticCount;
	}

    /**
     * A null listener hides the button; otherwise the button is shown. Either way this returns the
     * dialog for chaining.
     */
    public ReserveCountDialog setPositiveButton(String text, DialogInterface.OnClickListener listener)
    {
        if (listener == null)
        {
            // A null listener hides the button.
            this.positiveButton.setVisibility(View.GONE);
            return this;
        }
        this.positiveButton.setText(text);
        this.positiveButton.setVisibility(View.VISIBLE);
        this.positiveButton.setOnClickListener(new PositiveClickListener(this,listener));
        return this;
    }

    public ReserveCountDialog setNegativeButton(String text, DialogInterface.OnClickListener listener)
    {
        if (listener == null)
        {
            this.negativeButton.setVisibility(View.GONE);
            return this;
        }
        this.negativeButton.setText(text);
        this.negativeButton.setVisibility(View.VISIBLE);
        this.negativeButton.setOnClickListener(new NegativeClickListener(this,listener));
        return this;
    }

    
    /**
     * Keeps the current bounds and changes only the count.
     */
    public ReserveCountDialog setCount(int count){
        return setCounts(count, maxCount, minCount);
    }
    
    public ReserveCountDialog setDescription(String description){
        // The text is parsed as HTML, so its markup is rendered.
        descriptionView.setText(Html.fromHtml(description));
        return this;
    }
    
    /**
     * Nothing checks that count lies within the bounds; the +/- buttons then only move it back
     * toward the range.
     */
    public ReserveCountDialog setCounts(int count, int maxCount, int minCount){
        this.count = count;
        this.maxCount = maxCount;
        this.minCount = minCount;
        countText.setText(String.valueOf(this.count));
        return this;
    }
    
    public int getCount(){
		return count;
    	
    }
	@Override
	public void onClick(View v) {
		// With bounds 0 to 100, + at 100 leaves the count at 100 and - at 0 leaves it at 0; the
		// text is rewritten either way.
		if (v == addCountButton) {
            if (this.count < maxCount) this.count +=1;
            countText.setText(String.valueOf(this.count));
		} else if (v == subCountButton) {
            if (this.count > minCount) this.count -=1;
            countText.setText(String.valueOf(this.count));
		} else {
			// The second-count buttons do nothing while the box is unticked.
			if (cosmeticCheckBox.isChecked()) {
				if (v == cosmeticAddButton) {
					this.cosmeticCount += 1;
				}
				if (v == cosmeticSubButton) {
					this.cosmeticCount -= 1;
					// Floor at zero: - at 0 leaves 0. This count has no upper bound.
					if (this.cosmeticCount<0) {
						this.cosmeticCount =0;
					}
				}
				cosmeticCountText.setText(String.valueOf(cosmeticCount));
			}
		}
	}
}
