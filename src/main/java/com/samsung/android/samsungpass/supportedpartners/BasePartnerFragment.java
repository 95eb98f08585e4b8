/*
 * Shared base for the partner list screens. It inflates the partner layout, holds the
 * cursor-backed adapter and item count that subclasses fill in, and draws the list, empty view and
 * sort spinner in populateList. Subclasses must call setListeners before populateList, because
 * populateList attaches whichever listeners are stored at that moment. A configuration change
 * rebuilds the layout inside the fragment's root view, so subclasses bind their views again and
 * call populateList afterwards. The adapter's cursor is closed when the view is destroyed.
 */
package com.samsung.android.samsungpass.supportedpartners;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.BaseFragment;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;

public class BasePartnerFragment extends BaseFragment {
    private static final String TAG = BasePartnerFragment.class.getSimpleName();
    protected View mParentView;
    protected ImageView mGuideImage;
    protected TextView mIntro;
    protected PartnerCursorAdapter mAdapter;
    /**
     * Sort position given to the spinner and to the subclasses' sort calls; each subclass
     * overwrites this default in its onCreateView.
     */
    protected int mSortIndex = 1;
    /**
     * Subclasses set this from the adapter's count. Zero makes populateList show the empty view
     * instead of the list.
     */
    protected int mItemCount = 0;
    private AdapterView.OnItemClickListener mItemClickListener;
    private AdapterView.OnItemSelectedListener mItemSelectedListener;
    private View.OnTouchListener mOnTouchListener;
    /**
     * Starts true, so a subclass loads its data directly in onCreateView unless
     * setDataReceived(false) was called earlier.
     */
    private boolean mDataReceived = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.logInfo(TAG, "onCreateView");
        mParentView = inflater.inflate(R.layout.fragment_supported_partners, container, false);
        bindGuideViews();
        return mParentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Re-binds the rows each time the screen resumes, using the same cursor.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        mParentView.findViewById(R.id.partner_progress).setVisibility(View.GONE);
        // With the listeners cleared, a later view shows null listeners unless setListeners runs
        // again; each subclass calls it in onCreateView.
        mOnTouchListener = null;
        mItemClickListener = null;
        mItemSelectedListener = null;
        // Ties the cursor's lifetime to the view. The adapter still holds the closed cursor, so
        // the list needs a newly built adapter, which subclasses create in loadAdapter.
        if (mAdapter != null && mAdapter.getCursor() != null) {
            mAdapter.getCursor().close();
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup container = (ViewGroup) getView();
        if (container != null) {
            // The old children are removed without a layout pass, and the new layout is inflated
            // into the same container.
            container.removeAllViewsInLayout();
        }
        // When container is non-null, inflate attaches the layout and returns the container
        // itself, so mParentView becomes the fragment's root and later lookups find the new
        // children.
        mParentView = inflater.inflate(R.layout.fragment_supported_partners, container);
        if (mParentView != null) {
            bindGuideViews();
        }
    }

    private void bindGuideViews() {
        mGuideImage = (ImageView) mParentView.findViewById(R.id.partners_guide_img);
        mIntro = (TextView) mParentView.findViewById(R.id.partners_introduce);
        ViewUtil.applyAccessibility(mGuideImage);
    }

    protected void populateList() {

        // Returns early when no view has been inflated yet.
        if (mParentView == null) {
            Logger2.logDebug(TAG, "mParentView is null");
            return;
        }
        // Hidden before the empty check, so the progress view never stays up once the outcome is
        // known.
        mParentView.findViewById(R.id.partner_progress).setVisibility(View.GONE);

        if (mAdapter == null || mItemCount == 0) {
            Logger2.logDebug(TAG, "List is empty");
            mParentView.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            return;
        }

        ListView listView = (ListView) mParentView.findViewById(R.id.list_view_partners);

        if (listView != null) {
            listView.setDivider(null);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(mItemClickListener);
            ViewUtil.applyAccessibility(listView);
            mParentView.findViewById(R.id.empty).setVisibility(View.GONE);
        }
        Spinner sortSpinner = (Spinner) mParentView
                .findViewById(R.id.sort_list_spinner);
        sortSpinner.setOnItemSelectedListener(mItemSelectedListener);
        // The spinner appears only for 10 or more items: 9 hides it, 10 shows it.
        sortSpinner.setVisibility(mItemCount < 10 ? View.GONE : View.VISIBLE);
        // Selecting mSortIndex after the listener is attached does not re-sort, because subclass
        // handlers act only when the position differs from mSortIndex.
        sortSpinner.setSelection(mSortIndex);
        sortSpinner.setOnTouchListener(mOnTouchListener);
    }

    protected void setListeners(AdapterView.OnItemClickListener itemClickListener, AdapterView.OnItemSelectedListener itemSelectedListener, View.OnTouchListener onTouchListener) {
        this.mItemClickListener = itemClickListener;
        this.mItemSelectedListener = itemSelectedListener;
        this.mOnTouchListener = onTouchListener;
    }

    /**
     * Subclasses set this to true in onDataReceiveComplete just before building the adapter.
     */
    public void setDataReceived(boolean receiving) {
        mDataReceived = receiving;
    }

    public boolean isDataReceived() {
        return mDataReceived;
    }

    /**
     * Both subclasses implement this. Completion marks the data as received and builds the
     * adapter.
     */
    public interface DataReceiveListener {
        void onDataReceiveComplete();
    }
}
