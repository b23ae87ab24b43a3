/*
 * Binds each PetMemo shown in PetMemoListActivity to a row layout: the memo text goes to
 * pet_memo_desc, the editor to memo_name, and the formatted creation time to memo_time.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Context;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.ItemViewHolder;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.zhuazhua.protocol.CommonDataProto;

class PetMemoAdapter extends BaseRecyclerAdapter<CommonDataProto.PetMemo> {
  final PetMemoListActivity activity;

  PetMemoAdapter(PetMemoListActivity activity, Context context, int layoutId) {
    super(context, layoutId);
    this.activity = activity;
  }

  @Override
  protected void convert(ItemViewHolder holder, CommonDataProto.PetMemo item) {
    // The creation time is formatted with DateFormatUtils.formatDateTimeShort before display.
    String formatDate = DateFormatUtils.formatDateTimeShort(item.getCreateTime());
    holder.setText(R.id.pet_memo_desc, item.getMemoInfo()).setText(R.id.memo_name, item.getEditor()).setText(R.id.memo_time, formatDate);
  }
}
