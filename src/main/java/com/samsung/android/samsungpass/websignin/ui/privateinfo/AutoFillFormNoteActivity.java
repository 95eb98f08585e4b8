/*
 * Shows one autofill note in three modes, held in mViewType: 0 adds a new note, 1 shows a saved
 * note read-only, and 2 edits a saved note. The intent picks the mode and the source of the item,
 * text watchers turn the save action on and off, and save, discard, back and delete all end in the
 * note database, a return to view mode or finish(). Notes saved with an empty title get a numbered
 * title from generateTitle. It takes the lowest free number from mNoteList and mDeletedNotes and
 * advances numberOfNotesWithoutTitle. These three counters are read from preferences in onResume
 * and written back in onPause. Layout chooses between a split toolbar (canSplit) and two bottom
 * bars, so only one set of those views is ever initialised.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.analytics.CSAConstants;
import com.samsung.android.samsungpass.analytics.CSAManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.DatabaseUtils;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.KeyboardUtils;
import com.samsung.android.samsungpass.common.util.UiTextUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormNoteItem;
import com.samsung.android.samsungpass.websignin.utils.DefaultTextWatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.PriorityQueue;

import androidx.core.view.MenuItemCompat;

@SecureScreen
public class AutoFillFormNoteActivity extends SPassLockBaseActivity {
    /**
     * Bundle keys for onSaveInstanceState; onCreate reads both back.
     */
    private static final String KEY_SAVE_ENABLED = "key_save_enabled";
    private static final String KEY_VIEW_TYPE = "view_type";
    public static final String TAG = "AutoFillFormNoteActivity";
    /**
     * Named values for mViewType, though the code below compares it with the literals 0, 1 and 2.
     */
    private static final int ADD = 0;
    private static final int EDIT = 2;
    private static final int VIEW = 1;
    /**
     * Fixed in onCreate before setContentView. When true only mAppToolBar is looked up; when false
     * only the two bottom bars are, so every use of those fields must sit behind this flag.
     */
    private boolean canSplit;
    private Toolbar mAppToolBar;
    private AutoFillFormNoteItem mDetailItem;
    private BottomNavigationView mEditBottomNavigationBar;
    /**
     * While the delete confirmation (dialog 44) is showing, each layout change of the decor view
     * re-anchors it to the delete button so it follows that view after resizes.
     */
    private final View.OnLayoutChangeListener mOnLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        if (DialogFactory.isDialogVisible(getSupportFragmentManager(), "GeneralDialog", 44)) {
            DialogFactory.setAnchorViews(findViewById(R.id.action_delete), null, "GeneralDialog", getSupportFragmentManager(), true);
        }
    };
    /**
     * Fires only on ACTION_UP and logs which field was tapped, in add mode (0) or edit mode (2).
     * It always returns false so the EditText still gets the touch for focus and cursor handling.
     */
    private final View.OnTouchListener mOnTouchListener = (v, event) -> {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        if (this.mViewType == 0 && v == this.mNoteTitleEditText) {
            SamsungAnalyticsLog.insertEvent("021", "0234");
        }
        if (this.mViewType == 0 && v == this.mNoteDetailsEditText) {
            SamsungAnalyticsLog.insertEvent("021", "0235");
        }
        if (this.mViewType == 2 && v == this.mNoteTitleEditText) {
            SamsungAnalyticsLog.insertEvent("023", "0134");
        }
        if (this.mViewType != 2 || v != this.mNoteDetailsEditText) {
            return false;
        }
        SamsungAnalyticsLog.insertEvent("023", "0135");
        return false;
    };
    public int numberOfNotesWithoutTitle = 1;
    private int mOrientation;
    /**
     * Set only by validateFields, which runs from the text watchers. It says whether the details
     * text is non-empty and within the limit.
     */
    private boolean mIsFieldsValid;
    /**
     * The current mode, 0, 1 or 2. It starts from the intent, may be replaced from saved state,
     * and changes at runtime through launchEditMode and resetView.
     */
    private int mViewType;
    private LinearLayout mViewBottomNavigationBar;
    private LinearLayout mItemLayout;
    private EditText mNoteTitleEditText;
    private EditText mNoteDetailsEditText;
    private TextView mNoteTitleTextView;
    private TextView mNoteDetailsTextView;
    private final BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = item -> {
        performMenuItemAction(item);
        return false;
    };
    /**
     * Whether the done/save action is enabled. onPrepareOptionsMenu and the back-press logic read
     * it, and it is saved across recreation.
     */
    private boolean mIsSaveEnabled;
    public final HashSet<Integer> mNoteList = new HashSet<>();
    /**
     * Numbers freed by deleted notes. Being a PriorityQueue of Integer, peek and poll return the
     * smallest, so the lowest free number is reused first.
     */
    public final PriorityQueue<Integer> mDeletedNotes = new PriorityQueue<>();
    /**
     * Words of the last title passed to checkTitleWasAutoGenerated. deleteItem and generateTitle
     * read index 1 right after that call returns true.
     */
    private String[] mTitleArr;

    private void addLayoutChangeListener(AutoFillFormNoteActivity activity) {
        activity.getWindow().getDecorView().addOnLayoutChangeListener(this.mOnLayoutChangeListener);
    }

    /**
     * Both watchers run the same validation. Each is attached only if its error TextView exists in
     * the inflated layout, and each enforces its own length limit resource.
     */
    private void addTextChangeListener() {
        TextView noteTitleError = findViewById(R.id.autofill_form_edit_item_note_title_error);
        TextView noteDetailsError = findViewById(R.id.autofill_form_edit_item_note_details_error);
        if (noteTitleError != null) {
            this.mNoteTitleEditText.addTextChangedListener(new AutoFillFormTextWatcher(this.mNoteTitleEditText, noteTitleError, getResources().getInteger(R.integer.autofill_form_note_title_limit)));
        }
        if (noteDetailsError != null) {
            this.mNoteDetailsEditText.addTextChangedListener(new AutoFillFormTextWatcher(this.mNoteDetailsEditText, noteDetailsError, getResources().getInteger(R.integer.autofill_form_note_detail_limit)));
        }
    }

    /**
     * The result comes back through onDialogResult, which deletes on confirmation. The dialog is
     * anchored to the delete button view.
     */
    private void createDeleteNotePopup() {
        Bundle args = DialogFactory.createDialogBundle(44, -1, null, null, R.string.cancel, R.string.action_delete);
        args.putInt("message_id", R.string.autofill_form_note_delete_msg);
        saveDialogState(DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", args, this::onDialogResult, findViewById(R.id.action_delete), null));
    }

    /**
     * checkTitleWasAutoGenerated must run first, since it fills mTitleArr. For a title whose
     * second word is "003" it returns 3 to mDeletedNotes and drops it from mNoteList, so the next
     * untitled note reuses 3, and only then removes the row by item id.
     */
    private void deleteItem() {
        if (checkTitleWasAutoGenerated(this.mDetailItem.getNoteTitle())) {
            this.mDeletedNotes.add(Integer.parseInt(this.mTitleArr[1]));
            this.mNoteList.remove(Integer.parseInt(this.mTitleArr[1]));
        }
        AutoFillFormDBManager.getInstance().deleteAutoFillNoteData(this.mDetailItem.getItemId());
    }

    /**
     * invalidateOptionsMenu makes onPrepareOptionsMenu re-apply the flag to the menu's done item.
     * Without a split toolbar the bottom navigation's done item is toggled directly as well.
     */
    private void enableDisableToolBarAndNavigationItem(boolean enable) {
        this.mIsSaveEnabled = enable;
        invalidateOptionsMenu();
        if (!this.canSplit) {
            this.mEditBottomNavigationBar.getMenu().findItem(R.id.menu_edit_app_bar_done).setEnabled(enable);
        }
    }

    /**
     * Without a split toolbar, exactly one of the two bottom bars is visible: the edit bar while
     * editing, the view bar otherwise. The whole item layout is enabled or disabled to match.
     */
    private void enableEditMode(ViewGroup vg, boolean enabled) {
        if (!this.canSplit) {
            this.mEditBottomNavigationBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
            this.mViewBottomNavigationBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
        UiUtils.enableDisableView(vg, enabled);
    }

    /**
     * Does nothing unless SystemFeature.isSupportOneUI6_1() is true. onPause enables the component
     * and onResume disables it, so it is enabled only while this screen is not in the foreground.
     * DONT_KILL_APP keeps the process running across the change.
     */
    private void enableLaunchAutoFillNoteActivity(boolean enable) {
        if (!SystemFeature.isSupportOneUI6_1()) {
            return;
        }
        AppLog.i(TAG, "enableLaunchAutoFillNoteActivity " + enable);
        PackageManager pm = SamsungPassApplicationContext.getApplicationContext().getPackageManager();
        if (enable) {
            pm.setComponentEnabledSetting(UiTextUtils.getLaunchAutoFillNoteActivityComponentName(), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            pm.setComponentEnabledSetting(UiTextUtils.getLaunchAutoFillNoteActivityComponentName(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Discarding an edit that did not come from HoneyBoardPlugin drops back to view mode with the
     * stored values. Every other case returns RESULT_CANCELED and closes the screen.
     */
    private void handleActionDiscard() {
        if (this.mViewType == 2) {
            if (!isRequestFromHoneyBoardPlugin()) {
                resetView();
                return;
            }
        }
        setResultCancelIntent();
        finish();
    }

    /**
     * Shown only from onBackPressed when there is something savable. Negative discards, neutral
     * keeps the user on the screen, positive runs the normal save path, and a null result does
     * nothing.
     */
    private void handleBackPress() {
        Bundle args = DialogFactory.createDialogBundle(45, -1, null, getString(R.string.autofill_form_back_press_msg), R.string.discard, R.string.save);
        args.putInt("neutral_btn_id", R.string.cancel);
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", args, new DialogFactory.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment fragment, Bundle result) {
                if (result != null) {
                    switch (result.getInt("result_code")) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            SamsungAnalyticsLog.insertEvent("023", "0131");
                            handleActionDiscard();
                            return;
                        case DialogInterface.BUTTON_NEUTRAL:
                            SamsungAnalyticsLog.insertEvent("023", "0130");
                            return;
                        case DialogInterface.BUTTON_POSITIVE:
                            SamsungAnalyticsLog.insertEvent("023", "0132");
                            onSaveClick();
                            return;
                        default:
                            return;
                    }
                }
            }
        });
    }

    /**
     * Without extras the method returns early, leaving mViewType at 0 and mDetailItem null, so
     * updateView fills nothing. The item source is picked in order: a HoneyBoardPlugin request (id
     * only), a parcelled detail_item, or text shared through PROCESS_TEXT.
     */
    private void initData() {
        Bundle extra = getIntent().getExtras();
        if (extra == null) {
            AppLog.e(TAG, "initData - bundle is null error");
            return;
        }
        this.mViewType = extra.getInt("view_mode");
        // Runs after mViewType is set so the screen-view log matches the mode.
        insertScreenViewLog();
        if (isRequestFromHoneyBoardPlugin()) {
            this.mDetailItem = new AutoFillFormNoteItem(getIntent().getLongExtra("itemID", -1));
        } else if (getIntent().hasExtra("detail_item")) {
            this.mDetailItem = extra.getParcelable("detail_item");
        } else if (getIntent().hasExtra("android.intent.extra.PROCESS_TEXT")) {
            this.mDetailItem = new AutoFillFormNoteItem(getIntent().getStringExtra("android.intent.extra.PROCESS_TEXT"));
        }
    }

    private void initView() {
        this.mNoteTitleEditText = findViewById(R.id.autofill_form_edit_item_note_title);
        this.mNoteDetailsEditText = findViewById(R.id.autofill_form_edit_item_note_details);
        this.mNoteTitleTextView = findViewById(R.id.autofill_form_view_item_note_title);
        this.mNoteDetailsTextView = findViewById(R.id.autofill_form_view_item_note_details);
        this.mItemLayout = findViewById(R.id.autofill_form_item_edit_view);
        // With a split toolbar the actions come from the toolbar menu via performMenuItemAction.
        // Otherwise the bottom bars are wired here, and mAppToolBar stays null.
        if (this.canSplit) {
            this.mAppToolBar = findViewById(R.id.app_bar_toolbar);
        } else {
            this.mEditBottomNavigationBar = findViewById(R.id.edit_bottom_navigation_bar);
            this.mViewBottomNavigationBar = findViewById(R.id.bottom_bar_view);
            this.mViewBottomNavigationBar.findViewById(R.id.action_edit).setContentDescription(VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_edit));
            this.mViewBottomNavigationBar.findViewById(R.id.action_delete).setContentDescription(VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_delete));
            ((TextView) this.mViewBottomNavigationBar.findViewById(R.id.action_edit_textview)).semSetButtonShapeEnabled(true);
            ((TextView) this.mViewBottomNavigationBar.findViewById(R.id.action_delete_textview)).semSetButtonShapeEnabled(true);
            this.mEditBottomNavigationBar.setOnNavigationItemSelectedListener(this.onNavigationItemSelectedListener);
            ((LinearLayout) findViewById(R.id.action_edit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SamsungAnalyticsLog.insertEvent("022", "0239");
                    launchEditMode();
                }
            });
            ((LinearLayout) findViewById(R.id.action_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SamsungAnalyticsLog.insertEvent("022", "0240");
                    createDeleteNotePopup();
                }
            });
        }
        addTextChangeListener();
        setOnClickListener();
    }

    private void insertCancelButtonLog() {
        if (this.mViewType == 0) {
            SamsungAnalyticsLog.insertEvent("021", "0236");
        } else {
            SamsungAnalyticsLog.insertEvent("023", "0136");
        }
    }

    /**
     * Only add mode (0) also sends the statistics log, plus a CSA log when
     * DeviceFeature.isChinaDevice() is true. Every other mode logs a single event.
     */
    private void insertOkButtonLog() {
        if (this.mViewType == 0) {
            SamsungAnalyticsLog.insertEvent("021", "0237");
            StatisticsLoggingManager.sendLog("AutoFillFormNoteActivity", "ac_ps0237");
            if (DeviceFeature.isChinaDevice()) {
                CSAManager.getInstance().sendLog(CSAConstants.MANUAL_SAVE_MEMO);
                return;
            }
            return;
        }
        SamsungAnalyticsLog.insertEvent("023", "0137");
    }

    /**
     * Screen-view logs per mode; in add mode a launch carrying PROCESS_TEXT also logs an extra
     * event.
     */
    private void insertScreenViewLog() {
        if (this.mViewType == 0) {
            SamsungAnalyticsLog.insertScreenView("021");
            if (getIntent().hasExtra("android.intent.extra.PROCESS_TEXT")) {
                SamsungAnalyticsLog.insertEvent("021", "0458");
                return;
            }
            return;
        }
        if (this.mViewType == 1) {
            SamsungAnalyticsLog.insertScreenView("022");
        } else {
            SamsungAnalyticsLog.insertScreenView("023");
        }
    }

    private void insertUpButtonLog() {
        if (this.mViewType == 0) {
            SamsungAnalyticsLog.insertEvent("021", "0233");
        } else if (this.mViewType == 2) {
            SamsungAnalyticsLog.insertEvent("023", "0133");
        } else {
            SamsungAnalyticsLog.insertEvent("022", "0238");
        }
    }

    /**
     * Used only in edit mode (2). It needs both valid fields and text that differs from the stored
     * item.
     */
    private boolean isChangeValid() {
        return this.mIsFieldsValid && isDataChanged();
    }

    /**
     * Compares trimmed text, so adding or removing only leading or trailing spaces does not count
     * as a change. mDetailItem must be non-null here.
     */
    private boolean isDataChanged() {
        return (this.mNoteTitleEditText.getText().toString().trim().equals(this.mDetailItem.getNoteTitle().trim()) && this.mNoteDetailsEditText.getText().toString().trim().equals(this.mDetailItem.getNoteDetails().trim())) ? false : true;
    }

    /**
     * True only when the request_From extra is exactly "HoneyBoardPlugin"; a missing or empty
     * extra gives false.
     */
    private boolean isRequestFromHoneyBoardPlugin() {
        return !TextUtils.isEmpty(getIntent().getStringExtra("request_From")) && getIntent().getStringExtra("request_From").equals("HoneyBoardPlugin");
    }

    /**
     * Save starts disabled, and the watchers turn it on only after a real, valid change. The
     * read-only text views stop being selectable while the edit fields are active.
     */
    private void launchEditMode() {
        this.mViewType = 2;
        enableDisableToolBarAndNavigationItem(false);
        enableEditMode(this.mItemLayout, true);
        invalidateOptionsMenu();
        insertScreenViewLog();
        this.mNoteTitleTextView.setTextIsSelectable(false);
        this.mNoteDetailsTextView.setTextIsSelectable(false);
    }

    /**
     * After a successful save the result is RESULT_OK. An edit not started from HoneyBoardPlugin
     * refreshes mDetailItem and goes back to view mode in place; every other success finishes. A
     * failed save leaves the screen open with save disabled, as set in saveNoteData.
     */
    private void onSaveClick() {
        if (saveNoteData()) {
            setResult(RESULT_OK);
            if (this.mViewType == 2 && !isRequestFromHoneyBoardPlugin()) {
                this.mDetailItem.refresh();
                resetView();
                return;
            }
            // A launch from the dashboard opens the autofill list activity with the dashboard
            // extras. A PROCESS_TEXT launch shows a saved toast instead.
            if (getIntent().hasExtra("calling_activity") && getIntent().getStringExtra("calling_activity").equals("Dashboard")) {
                Intent intent = new Intent(this, ClassAccessHelper.getAutoFillListActivityClass());
                intent.putExtra("dashboard_item", 6);
                intent.putExtra("dashboard_group", 3);
                startActivity(intent);
            } else if (getIntent().hasExtra("android.intent.extra.PROCESS_TEXT")) {
                Toast.makeText(SamsungPassApplicationContext.getApplicationContext(), getString(R.string.save_to_ps, new Object[]{FeaturedString.getSPassAppName()}), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    private void removeLayoutChangeListener(AutoFillFormNoteActivity activity) {
        activity.getWindow().getDecorView().removeOnLayoutChangeListener(this.mOnLayoutChangeListener);
    }

    /**
     * Returns to view mode and reloads both fields from mDetailItem. This runs after a save
     * (following refresh()) or a discard.
     */
    private void resetView() {
        this.mViewType = 1;
        setDetailView();
        updateView();
        insertScreenViewLog();
    }

    /**
     * Add mode inserts a new row; edit and other modes update the row with mDetailItem's id. A
     * false result from the database disables save and shows the already-saved message.
     */
    private boolean saveNoteData() {
        boolean isNoteSavedInDb;
        String enteredTitle = this.mNoteTitleEditText.getText().toString().trim();
        String noteDetails = this.mNoteDetailsEditText.getText().toString().trim();
        // generateTitle runs before the database call and already records the chosen number in
        // mNoteList and the counter. An empty entry becomes a numbered title; a typed title that
        // matches the template pattern claims its number.
        String note_title = generateTitle(enteredTitle).trim();
        if (this.mViewType == 0) {
            isNoteSavedInDb = AutoFillFormDBManager.getInstance().saveAutoFillNoteData(note_title, noteDetails);
        } else {
            isNoteSavedInDb = AutoFillFormDBManager.getInstance().editAutoFillNoteData(this.mDetailItem.getItemId(), note_title, noteDetails);
        }
        if (!isNoteSavedInDb) {
            enableDisableToolBarAndNavigationItem(false);
            Toast.makeText(this, getString(R.string.autofill_form_note_already_saved), Toast.LENGTH_SHORT).show();
        }
        return isNoteSavedInDb;
    }

    /**
     * Editing is enabled in every mode except view (1). Save always starts off here and waits for
     * the watchers or restored state.
     */
    private void setDetailView() {
        enableEditMode(this.mItemLayout, this.mViewType != 1);
        enableDisableToolBarAndNavigationItem(false);
        invalidateOptionsMenu();
    }

    private void setOnClickListener() {
        this.mNoteTitleEditText.setOnTouchListener(this.mOnTouchListener);
        this.mNoteDetailsEditText.setOnTouchListener(this.mOnTouchListener);
    }

    /**
     * Passes the caller's selected_item back unchanged, defaulting to 0, with RESULT_CANCELED.
     */
    private void setResultCancelIntent() {
        Intent result = new Intent();
        result.putExtra("selected_item", getIntent().getIntExtra("selected_item", 0));
        setResult(RESULT_CANCELED, result);
    }

    /**
     * Add mode (0) uses the add title and every other mode the info title. The up button is set
     * only when a referrer is known, and is hidden when that referrer's host is the HoneyBoard
     * package on a device that supports it.
     */
    private void updateActionBar() {
        int titleId = this.mViewType == 0 ? R.string.autofill_form_notes_add_title : R.string.autofill_form_note_info_title;
        UiUtils.setSupportActionBar(this);
        UiUtils.setActionTitle(this, getResources().getString(titleId));
        Uri referrer = getLaunchReferrer();
        if (getSupportActionBar() != null && referrer != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!DeviceFeature.isHoneyboardSupported(this) || !DeviceFeature.getHoneyboardPackageName().equals(referrer.getHost()));
        }
    }

    /**
     * Activity.getReferrer returns EXTRA_REFERRER or EXTRA_REFERRER_NAME when the intent carries
     * them. Removing both first makes it report the referrer known to the system instead of one
     * the caller supplied.
     */
    private Uri getLaunchReferrer() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.removeExtra(Intent.EXTRA_REFERRER);
            intent.removeExtra(Intent.EXTRA_REFERRER_NAME);
        }
        return getReferrer();
    }

    /**
     * Setting the edit texts fires the text watchers, which recompute mIsFieldsValid and the save
     * flag from the loaded values.
     */
    private void updateView() {
        this.mNoteTitleEditText.setHint(R.string.autofill_form_notes_title);
        this.mNoteDetailsEditText.setHint(R.string.autofill_form_notes_detail);
        if (this.mDetailItem != null) {
            this.mNoteTitleEditText.setText(this.mDetailItem.getNoteTitle());
            this.mNoteDetailsEditText.setText(this.mDetailItem.getNoteDetails());
            updateViewMode();
        }
    }

    /**
     * The read-only views show the same stored values and are selectable so their text can be
     * copied; launchEditMode turns selection off again.
     */
    private void updateViewMode() {
        this.mNoteTitleTextView.setText(this.mDetailItem.getNoteTitle());
        this.mNoteTitleTextView.setTextIsSelectable(true);
        this.mNoteTitleTextView.setEnabled(true);
        this.mNoteDetailsTextView.setText(this.mDetailItem.getNoteDetails());
        this.mNoteDetailsTextView.setTextIsSelectable(true);
        this.mNoteDetailsTextView.setEnabled(true);
    }

    /**
     * Only the details field is checked: trimmed, it must be non-empty and no longer than the
     * detail limit resource. An empty title is allowed because generateTitle supplies one. Details
     * of only spaces are invalid.
     */
    private boolean validateFields() {
        boolean isValid = false;
        if (!this.mNoteDetailsEditText.getText().toString().trim().isEmpty() && this.mNoteDetailsEditText.getText().toString().trim().length() <= getResources().getInteger(R.integer.autofill_form_note_detail_limit)) {
            isValid = true;
        }
        this.mIsFieldsValid = isValid;
        return isValid;
    }

    /**
     * Limit, field and error view are handed to DefaultTextWatcher; this subclass only adds the
     * save-button decision after each change.
     */
    public class AutoFillFormTextWatcher extends DefaultTextWatcher {
        public AutoFillFormTextWatcher(EditText editText, TextView errorTextView, int limit) {
            super(limit, editText, errorTextView);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // validateFields always runs first so mIsFieldsValid is current. In edit mode the
            // result is replaced by isChangeValid, so save also needs a real change; in add mode
            // validity alone decides.
            boolean isBtnEnabled = validateFields();
            if (AutoFillFormNoteActivity.this.mViewType == 2) {
                isBtnEnabled = isChangeValid();
            }
            enableDisableToolBarAndNavigationItem(isBtnEnabled);
        }
    }

    /**
     * Splits the title template on whitespace and keeps only its first word. A title matches when
     * it has exactly two words, the first equals that word, the second passes
     * DatabaseUtils.isSuffixNumber, and it parses to more than 0. As a side effect mTitleArr keeps
     * the split title for the caller.
     */
    public boolean checkTitleWasAutoGenerated(String title) {
        String[] templateWords = getString(R.string.autofill_form_autogenerated_note_title).split("\\s+");
        String expectedString = templateWords[0];
        this.mTitleArr = title.split("\\s+");
        return this.mTitleArr.length == 2 && this.mTitleArr[0].equals(expectedString) && DatabaseUtils.isSuffixNumber(this.mTitleArr[1]) && Integer.parseInt(this.mTitleArr[1]) > 0;
    }

    public String generateTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            if (this.mDeletedNotes.isEmpty()) {
                // With no freed numbers, skip every number already in use. With mNoteList {1,2,3}
                // and the counter at 1 this reaches 4, yields "004", records 4 and leaves the
                // counter at 5.
                while (true) {
                    if (!this.mNoteList.contains(Integer.valueOf(this.numberOfNotesWithoutTitle))) {
                        break;
                    }
                    this.numberOfNotesWithoutTitle++;
                }
                int counterValue = this.numberOfNotesWithoutTitle;
                title = String.format(Locale.getDefault(), getString(R.string.autofill_form_autogenerated_note_title), String.format("%03d", new Object[]{Integer.valueOf(counterValue)}));
                this.mNoteList.add(Integer.valueOf(counterValue));
                this.numberOfNotesWithoutTitle++;
            } else {
                // Throws away freed numbers that were claimed again since they were freed. When
                // the queue runs empty, peek returns null, contains(null) is false and the loop
                // stops.
                while (true) {
                    if (!this.mNoteList.contains(this.mDeletedNotes.peek())) {
                        break;
                    }
                    this.mDeletedNotes.poll();
                }
                // Reuses the smallest valid freed number. With mNoteList {1,3} and mDeletedNotes
                // {2}, the title uses "002" and 2 moves back into mNoteList. The counter does not
                // move.
                if (!this.mDeletedNotes.isEmpty()) {
                    this.mNoteList.add(this.mDeletedNotes.peek());
                    int counterValue = this.mDeletedNotes.poll().intValue();
                    title = String.format(Locale.getDefault(), getString(R.string.autofill_form_autogenerated_note_title), String.format("%03d", new Object[]{Integer.valueOf(counterValue)}));
                } else {
                    // Every freed number was stale, so fall back to the counter scan used when the
                    // queue starts empty.
                    while (this.mNoteList.contains(Integer.valueOf(this.numberOfNotesWithoutTitle))) {
                        this.numberOfNotesWithoutTitle++;
                    }
                    int counterValue = this.numberOfNotesWithoutTitle;
                    title = String.format(Locale.getDefault(), getString(R.string.autofill_form_autogenerated_note_title), String.format("%03d", new Object[]{Integer.valueOf(counterValue)}));
                    this.mNoteList.add(Integer.valueOf(counterValue));
                    this.numberOfNotesWithoutTitle++;
                }
            }
        } else if (checkTitleWasAutoGenerated(title)) {
            // A typed title that matches the pattern claims its number: it is marked used and
            // removed from the freed queue. The counter advances only when the number equals it,
            // so typing the "005" title with the counter at 5 moves it to 6.
            int currentNumber = Integer.parseInt(this.mTitleArr[1]);
            this.mNoteList.add(Integer.valueOf(currentNumber));
            this.mDeletedNotes.remove(Integer.valueOf(currentNumber));
            if (Math.abs(currentNumber - this.numberOfNotesWithoutTitle) == 0) {
                this.numberOfNotesWithoutTitle++;
            }
        }
        return title;
    }

    /**
     * Loads the counter and both number collections. Values under the older keys take precedence
     * and are deleted after one read, so later resumes use the plain keys that setPreferences
     * writes. Entries are added to what is already in memory, not replacing it.
     */
    public void getPreferences() {
        if (SPassPref.contains("note_title_counter")) {
            this.numberOfNotesWithoutTitle = SPassPref.getInt("note_title_counter", this.numberOfNotesWithoutTitle);
            SPassPref.remove("note_title_counter");
        } else {
            this.numberOfNotesWithoutTitle = SPassPref.getPlainInt("note_title_counter_plain", this.numberOfNotesWithoutTitle);
        }
        if (SPassPref.contains("deleted_notes")) {
            if (SPassPref.getIntegerList("deleted_notes") != null) {
                if (this.mDeletedNotes != null) {
                    this.mDeletedNotes.addAll(SPassPref.getIntegerList("deleted_notes"));
                }
            }
            SPassPref.remove("deleted_notes");
        } else {
            String deletedNotesString = SPassPref.getPlainString("deleted_notes_plain", "");
            if (!TextUtils.isEmpty(deletedNotesString)) {
                try {
                    Collection<?> deletedNotes = (Collection<?>) new Gson().fromJson(deletedNotesString, ArrayList.class);
                    if (deletedNotes != null) {
                        // Untyped JSON numbers are read back as Double
                        for (Object note : deletedNotes) {
                            // The contains check matters because a PriorityQueue keeps duplicates,
                            // and this runs on every resume into the same queue.
                            if (note instanceof Number && !this.mDeletedNotes.contains(((Number) note).intValue())) {
                                this.mDeletedNotes.add(((Number) note).intValue());
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    AppLog.w(TAG, "JsonSyntaxException " + e.getLocalizedMessage());
                }
            }
        }
        // mNoteList is a HashSet, so no duplicate check is needed when merging here.
        if (SPassPref.contains("notes_present")) {
            if (SPassPref.getIntegerList("notes_present") != null) {
                if (this.mNoteList != null) {
                    this.mNoteList.addAll(SPassPref.getIntegerList("notes_present"));
                }
            }
            SPassPref.remove("notes_present");
        } else {
            String notesPrsSavedInPs = SPassPref.getPlainString("notes_present_plain", "");
            if (!TextUtils.isEmpty(notesPrsSavedInPs)) {
                try {
                    Collection<?> presentNotes = (Collection<?>) new Gson().fromJson(notesPrsSavedInPs, ArrayList.class);
                    if (presentNotes != null) {
                        // Untyped JSON numbers are read back as Double
                        for (Object note : presentNotes) {
                            if (note instanceof Number) {
                                this.mNoteList.add(((Number) note).intValue());
                            }
                        }
                    }
                } catch (JsonSyntaxException e2) {
                    AppLog.w(TAG, "JsonSyntaxException " + e2.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * View mode (1) always leaves. Add mode leaves unless valid fields are savable. Edit mode with
     * nothing valid to save either leaves (HoneyBoardPlugin requests) or returns to view mode.
     * Only when something can be saved does the save/discard dialog appear.
     */
    @Override
    public void onBackPressed() {
        if (this.mViewType != 0) {
            if (this.mViewType == 2) {
                if (!isChangeValid() || !this.mIsSaveEnabled) {
                    if (isRequestFromHoneyBoardPlugin()) {
                        super.onBackPressed();
                        return;
                    } else {
                        resetView();
                        return;
                    }
                }
            } else {
                super.onBackPressed();
                return;
            }
        } else if (!this.mIsFieldsValid || !this.mIsSaveEnabled) {
            super.onBackPressed();
            return;
        }
        handleBackPress();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container));
        UiUtils.setStatusbarForLandscape(this);
        this.mOrientation = newConfig.orientation;
        invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mOrientation = getResources().getConfiguration().orientation;
        this.canSplit = UiUtils.isSplitScreenToolBar(this);
        setContentView(R.layout.fragment_autofill_form_note);
        initData();
        initView();
        // A restored mode replaces the one read from the intent. The restored save flag is posted
        // 200 ms later, so it lands after setDetailView below forces save off and after
        // updateView's text changes fire the watchers.
        if (savedInstanceState != null) {
            this.mViewType = savedInstanceState.getInt("view_type");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                enableDisableToolBarAndNavigationItem(savedInstanceState.getBoolean("key_save_enabled"));
            }, 200);
        }
        setDetailView();
        updateView();
        updateActionBar();
        addLayoutChangeListener(this);
        UiUtils.setStatusbarForLandscape(this);
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container));
        // A launch whose referrer host is the HoneyBoard package calls requestSkipAuth.
        Uri referrer = getLaunchReferrer();
        if (referrer != null && DeviceFeature.getHoneyboardPackageName().equals(referrer.getHost())) {
            requestSkipAuth();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuRes;
        if (this.canSplit) {
            if (this.mViewType == 0 || this.mViewType == 2) {
                menuRes = R.menu.edit_app_bar_menu;
            } else {
                menuRes = R.menu.detail_bar_edit_delete;
            }
            this.mAppToolBar.inflateMenu(menuRes);
        } else {
            getMenuInflater().inflate(R.menu.edit_app_bar_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeLayoutChangeListener(this);
    }

    @Override
    public void onDialogResult(DialogFragment fragment, Bundle result) {
        super.onDialogResult(fragment, result);
        if (result != null) {
            if (result.getInt("result_code") == -1) {
                SamsungAnalyticsLog.insertEvent("022", "0129");
                deleteItem();
                UiUtils.sendTalkback(this, getString(R.string.talkback_deleted));
                finish();
                return;
            }
            SamsungAnalyticsLog.insertEvent("022", "0128");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        performMenuItemAction(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (this.mViewType != 1) {
            KeyboardUtils.hideSoftKeyboard(this);
        }
        setPreferences();
        enableLaunchAutoFillNoteActivity(true);
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean showEditGroup = false;
        if (!this.canSplit) {
            if (this.mOrientation == Configuration.ORIENTATION_LANDSCAPE && this.mViewType != 1) {
                showEditGroup = true;
            }
            menu.setGroupVisible(R.id.edit_app_bar_group, showEditGroup);
            menu.findItem(R.id.menu_edit_app_bar_done).setEnabled(this.mIsSaveEnabled);
            findViewById(R.id.bottom_bar).setVisibility(showEditGroup ? View.GONE : View.VISIBLE);
        } else {
            this.mAppToolBar.getMenu().setGroupVisible(R.id.detail_app_bar_group, true);
            if (this.mViewType == 0 || this.mViewType == 2) {
                this.mAppToolBar.getMenu().findItem(R.id.menu_edit_app_bar_done).setEnabled(this.mIsSaveEnabled);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        getPreferences();
        if (this.mViewType != 1) {
            this.mNoteTitleEditText.requestFocus();
            KeyboardUtils.showSoftKeyboard(this, getCurrentFocus());
        }
        enableLaunchAutoFillNoteActivity(false);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("view_type", this.mViewType);
        outState.putBoolean("key_save_enabled", this.mIsSaveEnabled);
        super.onSaveInstanceState(outState);
    }

    /**
     * This id is handled as the up button: it logs and takes the same path as a system back press.
     * Done turns save off before onSaveClick, and a failed save leaves it off. Edit and delete
     * items exist only in the split toolbar's menu, hence the canSplit check.
     */
    public void performMenuItemAction(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 16908332) {
            insertUpButtonLog();
            onBackPressed();
        } else if (itemId == R.id.menu_edit_app_bar_done) {
            enableDisableToolBarAndNavigationItem(false);
            insertOkButtonLog();
            onSaveClick();
        } else if (itemId == R.id.menu_edit_app_bar_cancel) {
            insertCancelButtonLog();
            handleActionDiscard();
        }
        if (this.canSplit) {
            if (itemId == R.id.menu_edit_app_bar_edit) {
                SamsungAnalyticsLog.insertEvent("022", "0239");
                MenuItemCompat.setContentDescription(item, VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_edit));
                launchEditMode();
            } else if (itemId == R.id.menu_edit_app_bar_delete) {
                SamsungAnalyticsLog.insertEvent("022", "0240");
                MenuItemCompat.setContentDescription(item, VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_delete));
                createDeleteNotePopup();
            }
        }
    }

    /**
     * Saves the counter and both number collections as JSON arrays under the plain keys that
     * getPreferences reads. The PriorityQueue is copied in heap order, and re-adding the numbers
     * on load rebuilds the ordering.
     */
    public void setPreferences() {
        SPassPref.setPlainInt("note_title_counter_plain", this.numberOfNotesWithoutTitle);
        SPassPref.setPlainString("deleted_notes_plain", new Gson().toJson((Collection<Integer>) new ArrayList(this.mDeletedNotes)));
        SPassPref.setPlainString("notes_present_plain", new Gson().toJson((Collection<Integer>) new ArrayList(this.mNoteList)));
    }
}
