/*
 * Lists announcements read from AnnouncementDatabase and opens one in a detail fragment. Tapping a
 * row marks it read, puts an AnnouncementDetailFragment into the announcement_layout container on
 * the back stack, and hides the list shortly after. Back shows the list again, clears the unread
 * badge when unread items remain, and lets the base class pop the detail fragment or close the
 * screen.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.AnnouncementDatabase;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.adapter.AnnouncementAdapter;
import com.samsung.android.samsungpass.ui.fragment.AnnouncementDetailFragment;

import java.util.ArrayList;

public class AnnouncementActivity
    extends SPassLockBaseActivity
{
  private ListView listView;
  private AnnouncementAdapter adapter;

  @Override
  @SuppressLint({"SetJavaScriptEnabled"})
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );

    ActivityStyler.initActionBar( this, getString( R.string.action_announcement ) );
    setContentView( R.layout.activity_announcement_list );

    this.listView = ( (ListView) findViewById( R.id.announcement_list ) );
    this.listView.setScrollIndicators( View.SCROLL_INDICATOR_TOP | View.SCROLL_INDICATOR_BOTTOM );
    this.listView.setOnItemClickListener( new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id )
      {
        // Taps are ignored while a detail fragment is in the container, so a second tap cannot
        // open another one on top.
        if ( getFragmentManager().findFragmentById( R.id.announcement_layout ) != null )
          return;
        AnnouncementAdapter.AnnouncementItem item = (AnnouncementAdapter.AnnouncementItem) adapterView.getAdapter().getItem(position);

        AnnouncementActivity.this.markItemRead(item);

        Fragment fragment = new AnnouncementDetailFragment();
        Bundle arguments = new Bundle();

        // The detail fragment receives the title, date, content type and content as arguments.
        arguments.putString("title", item.getTitle());
        arguments.putString("date", item.getDate());
        arguments.putInt("content_type", item.getContentType());
        arguments.putString("content", item.getContent());
        fragment.setArguments(arguments);

        AnnouncementActivity.this.showDetailFragment(fragment);
        AnnouncementActivity.this.setListVisible(false);
      }
    });
    this.adapter = new AnnouncementAdapter(this, loadAnnouncementItems());
    this.listView.setAdapter( this.adapter );
    Analytics.logScreen("ENNO");

    ActivityStyler.refreshLayout( this );
  }

  @Override
  public void onBackPressed()
  {
    // The list is restored before super.onBackPressed, so it is visible again when the detail
    // fragment is popped. The badge is cleared only while the adapter still counts unread items.
    if ( this.listView.getVisibility() == View.GONE )
      setListVisible(true);
    if (this.adapter.getUnreadCount() > 0)
      AnnouncementDatabase.clearUnreadBadge();
    super.onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected( MenuItem item )
  {
    switch ( item.getItemId() )
    {
      // Home runs the same back logic, and the item is then still passed to the base class.
      case android.R.id.home:
        onBackPressed();
      break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onConfigurationChanged( Configuration newConfig )
  {
    super.onConfigurationChanged( newConfig );

    ActivityStyler.refreshLayout( this );
  }

  private ArrayList<AnnouncementAdapter.AnnouncementItem> loadAnnouncementItems()
  {
    ArrayList<AnnouncementAdapter.AnnouncementItem> items = new ArrayList<>();
    ArrayList<String> ids = AnnouncementDatabase.getAnnouncementIds();
    // A null or empty id list gives an empty list, never null.
    if ((ids == null) || (ids.isEmpty())) {
      return items;
    }
    for (String id : ids)
    {
      String title = AnnouncementDatabase.getTitle(id);
      String date = AnnouncementDatabase.getDate(id);
      int contentType = AnnouncementDatabase.getContentType(id);
      String content = AnnouncementDatabase.getContent(id);
      long timestamp = AnnouncementDatabase.getTimeMillis(id);
      // isNew and isImportant are looked up by title; the other fields are looked up by id.
      boolean isNew = AnnouncementDatabase.isNew(title);
      boolean important = AnnouncementDatabase.isImportant(title);

      AnnouncementAdapter.AnnouncementItem item = new AnnouncementAdapter.AnnouncementItem(title, date, contentType, content, timestamp, isNew, important);
      items.add(item);
    }

    return items;
  }

  private void markItemRead(AnnouncementAdapter.AnnouncementItem item)
  {
    // The read state is changed in the item and in the database, and then the adapter redraws.
    item.markRead();
    AnnouncementDatabase.markAnnouncementRead(item.getId());
    this.adapter.notifyDataSetChanged();
  }

  private void showDetailFragment(Fragment newFragment)
  {
        // commitAllowingStateLoss commits even after the activity state has been saved, accepting
        // that the change may be lost on restore.
        getFragmentManager().beginTransaction().replace( R.id.announcement_layout, newFragment ).addToBackStack( null ).commitAllowingStateLoss();
  }

  private void setListVisible(boolean visible)
  {
    // Showing is immediate. Hiding waits 200 ms and then checks that the detail fragment is still
    // there, so a back press within that delay leaves the list visible.
    if ( visible )
      this.listView.setVisibility( View.VISIBLE );
    else
      this.listView.postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          if ( getFragmentManager().findFragmentById( R.id.announcement_layout ) != null )
            listView.setVisibility(View.GONE);
        }
      }
      , 200L);
  }
}
