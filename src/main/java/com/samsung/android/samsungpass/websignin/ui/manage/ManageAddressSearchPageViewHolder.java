/*
 * Shows a page navigator with five numbered buttons plus previous and next arrows, covering pages
 * in blocks of five. The page count comes from the total item count at 20 items per page. The
 * current page and the page count drive setBtnText, which labels the buttons, hides the arrows and
 * unused numbers, and highlights the current page. A click computes the target page, refreshes the
 * navigator itself and then reports the page to the listener.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;

import java.util.ArrayList;

public class ManageAddressSearchPageViewHolder extends RecyclerView.ViewHolder {
	private ImageView mPrevBtn;
	private Button mBtn_1;
	private Button mBtn_2;
	private Button mBtn_3;
	private Button mBtn_4;
	private Button mBtn_5;
	private ImageView mNextBtn;
	
	/**
	 * The five numbered buttons in display order; the button at index i shows the block's first
	 * page plus i.
	 */
	private ArrayList<Button> mTextBtn;
	
	/**
	 * Stays 0 until setTotalItemCnt runs, so the first setBtnText, called from the constructor,
	 * hides every numbered button.
	 */
	private int mTotalPageCnt;
	private int mCurrentPageNo;
	
	OnViewHolderListener mOnViewHolderListener;

	public ManageAddressSearchPageViewHolder(View view, OnViewHolderListener listener) {
		super(view);

		mOnViewHolderListener = listener;

		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		mCurrentPageNo = 1;
		mPrevBtn = view.findViewById(R.id.page_nav_prev);
		mBtn_1 = view.findViewById(R.id.page_nav_1);
		mBtn_2 = view.findViewById(R.id.page_nav_2);
		mBtn_3 = view.findViewById(R.id.page_nav_3);
		mBtn_4 = view.findViewById(R.id.page_nav_4);
		mBtn_5 = view.findViewById(R.id.page_nav_5);
		mNextBtn = view.findViewById(R.id.page_nav_next);

		mTextBtn = new ArrayList<>();
		mTextBtn.add(mBtn_1);
		mTextBtn.add(mBtn_2);
		mTextBtn.add(mBtn_3);
		mTextBtn.add(mBtn_4);
		mTextBtn.add(mBtn_5);
		
		mPrevBtn.setOnClickListener(onClickListener);
		for (TextView v : mTextBtn) {
			v.setOnClickListener(onClickListener);
		}
		mNextBtn.setOnClickListener(onClickListener);
		
		setBtnText();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int pageNo;
			String btnText = "";
			// Only the numbered buttons are TextViews. The arrows are ImageViews and leave btnText
			// empty, which is why they are matched by identity below.
			if(v instanceof TextView) {
				TextView view = (TextView)v;
				btnText = view.getText().toString();
			}

			if (mPrevBtn == v) {
				// Previous goes to the last page of the prior block, so a first button of 6 gives
				// page 5. Next goes to the first page of the following block, so 6 gives 11.
				pageNo = Integer.parseInt(mBtn_1.getText().toString()) - 1;
			} else if (mNextBtn == v) {
				pageNo = Integer.parseInt(mBtn_1.getText().toString()) + 5;
			} else {
				pageNo = Integer.parseInt(btnText);
			}

			// The navigator updates itself before the listener runs, so the listener sees it
			// already showing the new page.
			refreshPageNo(pageNo);
			mOnViewHolderListener.onPageBtnClicked(pageNo);
		}
	};

	private void setBtnColor() {
		for (TextView v : mTextBtn) {
			// Compares the button's text with the current page number, so the highlight and the
			// spoken description follow whatever setBtnText wrote last.
			if (v.getText().equals(Integer.toString(mCurrentPageNo))) {
				v.setTextColor(v.getContext().getColor(R.color.page_indicator_selected));
				v.setContentDescription(VoiceAssistantStrGenerator.getSelectedButtonDescription(v.getText()));
			} else {
				v.setTextColor(v.getContext().getColor(R.color.page_indicator_unselected));
				v.setContentDescription(VoiceAssistantStrGenerator.getNotselectedButtonDescription(v.getText()));
			}

		}
	}

	private void setBtnText() {
		for (int i = 0; i < 5; i++) {
			 // The block start is (current - 1) / 5 * 5 + 1; for page 7 that is 6, so the buttons
			 // read 6 to 10.
			 mTextBtn.get(i).setText(Integer.toString((mCurrentPageNo - 1) / 5 * 5 + 1 + i));
		}

		// 현재페이지가 6페이지 미만인 경우 < 버튼 숨김
		if (mCurrentPageNo < 6) {
			mPrevBtn.setVisibility(View.INVISIBLE);
		} else {
			mPrevBtn.setVisibility(View.VISIBLE);
		}

		// 현재페이지가 마지막 페이지 묶음에 있는 경우 > 버튼 숨김
		if ((mTotalPageCnt - 1) / 5 * 5 == (mCurrentPageNo - 1) / 5 * 5) {
			// Reached when the last page and the current page share a block base. For example, 12
			// pages and page 11 both give base 10, while page 7 gives 5 and keeps next shown. With
			// 0 pages, (0 - 1) / 5 truncates to 0 in Java, which matches page 1, so next is
			// hidden.
			mNextBtn.setVisibility(View.INVISIBLE);
		} else {
			mNextBtn.setVisibility(View.VISIBLE);
		}

		// 전체 개수에 따라 페이지 표시 여부
		for (int i = 0; i < 5; i++) {
			setNoBtnVisibility(mTextBtn.get(i), i + 1);
		}

		setBtnColor();
	}

	/* Total 아이템 갯수에 따라 해당되는 페이지 번호를 UI에 표시 한다.
	 * ex) TotalPage Cnt = 7일때, 8, 9, 10 페이지에 해당되는 버튼을 안보이게 한다. */
	private void setNoBtnVisibility(TextView t, int index) {
		if (mTotalPageCnt < (mCurrentPageNo - 1) / 5 * 5 + index) {
			t.setVisibility(View.GONE);
		} else {
			t.setVisibility(View.VISIBLE);
		}

	}

	public void refreshPageNo (int pageNo) {
		// Relabels, hides and recolors the buttons from the new page. The listener is not called
		// here, only from clicks.
		mCurrentPageNo = pageNo;
		setBtnText();
	}
	
	public void setTotalItemCnt (int totalCnt) {
		if (totalCnt == 0) {
			mTotalPageCnt = 0;
		} else {
			// Rounds up to whole pages of 20: 45 items give 44 / 20 + 1 = 3 pages, 40 give 2, and
			// 1 gives 1.
			mTotalPageCnt = ((totalCnt - 1) /20) + 1;
		}
		setBtnText();
	}
	
	public interface OnViewHolderListener {
		void onPageBtnClicked(int number);
	}
}
