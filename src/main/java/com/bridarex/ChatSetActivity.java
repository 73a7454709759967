/*
 * Chat settings screen for one group, identified by the targetId extra. It shows the group's
 * family and teacher members in a grid and keeps a notification switch in step with the mute state
 * stored in MutedGroups. It also offers a bottom sheet that leads to a confirm dialog. Member
 * lists come from the launching intent; when they are absent or empty, a group-members request
 * goes out through RequestSender, and onResponse rebinds the grid from the reply. A single dialog
 * field holds whichever dialog is open, and the static instance points at the screen from
 * initLayout until onDestroy.
 */
package com.bridarex;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.net.request.RequestSender;
import com.elraro.entity.FamilyMember;
import com.elraro.entity.TeacherMember;
import com.elraro.util.KBBApplication;
import com.elraro.util.MutedGroups;
import com.ui.adapter.MemberGridAdapter;
import com.ui.base.SwitchButton;
import com.ui.base.util.LoadingHelper;

import java.util.ArrayList;

public class ChatSetActivity extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Set in initLayout and reset to null in onDestroy.
   */
  public static ChatSetActivity instance = null;
  private RequestSender messageSender;
  /**
   * Shared by the bottom sheet and the confirm dialog; both builders check it so that a second
   * dialog is not opened over one that is showing.
   */
  Dialog dialog;
  boolean pending = false;
  /**
   * Lets a failed members reply trigger only one re-request; onResponse clears it after a
   * successful bind, so a later failure may retry again.
   */
  private boolean membersRetried = false;
  LoadingHelper helper = new LoadingHelper();
  private MemberGridAdapter adapter;
  SwitchButton notifySwitch;
  String targetId;

  @Override
  protected void customFinishActivity(Intent intent)
  {
    finish();
  }

  /**
   * Builds a fresh adapter on each call, so a later members reply replaces the grid's contents
   * rather than adding to them. Every item click, whatever its position, opens
   * ClassMembersActivity with the full family and teacher lists.
   */
  final void bindGrid(final ArrayList<FamilyMember> familyList, final ArrayList<TeacherMember> teacherList)
  {
    GridView gridView = (GridView)findViewById(2131361792);
    this.adapter = new MemberGridAdapter(this, familyList, teacherList);
    gridView.setAdapter(this.adapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        Intent intent = new Intent(ChatSetActivity.this, ClassMembersActivity.class);
        intent.putParcelableArrayListExtra("list_family", familyList);
        intent.putParcelableArrayListExtra("list_teacher", teacherList);
        ChatSetActivity.this.startActivity(intent);
      }
    });
  }

  @Override
  protected void initAfterLogin()
  {
  }

  @Override
  protected void initLayout()
  {
    setContentView(2130903058);
    instance = this;
    ((TextView)findViewById(2131362854)).setText(2131231383);
    findViewById(2131361861).setOnClickListener(this);
    findViewById(2131361974).setOnClickListener(this);
    // May be null when the intent carries no targetId; the member requests in this method are
    // skipped then.
    this.targetId = getIntent().getStringExtra("targetId");
    this.notifySwitch = ((SwitchButton)findViewById(2131361973));
    // notifySwitch must be assigned first. The switch is set from the stored mute state before its
    // listener is attached, so this initial setChecked cannot run the mute or unmute code.
    updateNotificationStatus();
    this.notifySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
    {
      public void OnCheckedChanged(SwitchButton switchButton, boolean checked)
      {
        // Checked means muted. Muting blocks the group in the chat SDK first and records it in
        // MutedGroups only if that call succeeds; on failure refreshView sets the switch back to
        // the stored state, which is still unmuted.
        if (checked)
        {
          if (!MutedGroups.getInstance().isMuted(ChatSetActivity.this.targetId))
          {
            Log.d("444", "clicked groupId:" + ChatSetActivity.this.targetId);
            try
            {
              EMGroupManager.getInstance().blockGroupMessage(ChatSetActivity.this.targetId);
              MutedGroups.getInstance().mute(ChatSetActivity.this.targetId);
            }
            catch (Exception e)
            {
              e.printStackTrace();
              ChatSetActivity.this.refreshView();
            }
          }
        }
        else if (MutedGroups.getInstance().isMuted(ChatSetActivity.this.targetId))
        {
          // Unmuting clears the local record before unblocking, so a failed unblock is only logged
          // and MutedGroups stays unmuted.
          MutedGroups.getInstance().unmute(ChatSetActivity.this.targetId);
          try
          {
            EMGroupManager.getInstance().unblockGroupMessage(ChatSetActivity.this.targetId);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    });
    this.messageSender = new RequestSender();
    this.messageSender.setListener(this);
    // getExtras() returns null when the intent has no extras, which lands in the catch block and
    // falls back to a server request when targetId is set.
    try
    {
      ArrayList familyList = (ArrayList)getIntent().getExtras().get("list_family");
      ArrayList teacherList = (ArrayList)getIntent().getExtras().get("list_teacher");
      bindGrid(familyList, teacherList);
      // The grid is bound even with null lists. A request follows when either list is missing or
      // empty, e.g. two family members but no teachers still triggers one.
      if (((familyList == null) || (teacherList == null) || (familyList.isEmpty()) || (teacherList.isEmpty())) && (!TextUtils.isEmpty(this.targetId)))
        this.messageSender.requestGroupMembers("", this.targetId);
    }
    catch (Exception e)
    {
      if (!TextUtils.isEmpty(this.targetId))
        this.messageSender.requestGroupMembers("", this.targetId);
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed()
  {
    // onClick clears the same flag before finish for one of its views, so both ways out of the
    // screen reset it.
    KBBApplication.getInstance().setChatSettingShowing(false);
    super.onBackPressed();
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131361861:
      KBBApplication.getInstance().setChatSettingShowing(false);
      finish();
      break;
    case 2131361974:
      showBottomDialog();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onDestroy()
  {
    instance = null;
    super.onDestroy();
  }

  @Override
  public void onResponse(int requestCode, String response, Object data)
  {
    // Only request code 1146 is handled here; every response, handled or not, is also passed to
    // the superclass.
    if (1146 == requestCode)
    {
      final Object result = data;
      // The cast and rebinding are posted to the UI thread because the grid's views may only be
      // touched there.
      runOnUiThread(new Runnable()
      {
        public void run()
        {
          try
          {
            GroupMemberList members = (GroupMemberList)result;
            ChatSetActivity.this.bindGrid(members.getFamilyList(), members.getTeacherList());
            ChatSetActivity.this.membersRetried = false;
          }
          catch (Exception e)
          {
            // A cast or bind failure re-requests the members once when a target id is set.
            if (!ChatSetActivity.this.membersRetried && !TextUtils.isEmpty(ChatSetActivity.this.targetId))
            {
              ChatSetActivity.this.membersRetried = true;
              ChatSetActivity.this.messageSender.requestGroupMembers("", ChatSetActivity.this.targetId);
            }
            e.printStackTrace();
          }
        }
      });
    }
    super.onResponse(requestCode, response, data);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  /**
   * Posts the switch update to the UI thread, so it can be called from any thread; the switch
   * listener uses it after a failed mute.
   */
  final void refreshView()
  {
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        ChatSetActivity.this.updateNotificationStatus();
      }
    });
  }

  private void updateNotificationStatus()
  {
    boolean muted = MutedGroups.getInstance().isMuted(this.targetId);
    Log.d("444", "updateNotificationStatus :" + muted);
    this.notifySwitch.setChecked(muted);
  }

  private void showBottomDialog()
  {
    // Does nothing while a dialog is already showing.
    if ((this.dialog == null) || (!this.dialog.isShowing()))
    {
      View view = getLayoutInflater().inflate(2130903147, null);
      View.OnClickListener listener = new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          // Both sheet buttons dismiss the sheet first. That step lets showConfirmDialog, which
          // will not build while this.dialog is showing, open the confirm dialog for the one
          // button that leads there.
          if ((ChatSetActivity.this.dialog != null) && (ChatSetActivity.this.dialog.isShowing()))
            ChatSetActivity.this.dialog.dismiss();
          if (clicked.getId() == 2131362372)
            ChatSetActivity.this.showConfirmDialog();
        }
      };
      view.findViewById(2131362372).setOnClickListener(listener);
      view.findViewById(2131362298).setOnClickListener(listener);
      this.dialog = new Dialog(this, 2131296277);
      this.dialog.setContentView(view);
      WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
      // 80 == Gravity.BOTTOM
      attributes.gravity = 80;
      // Full display width, so the sheet spans the bottom edge.
      attributes.width = getWindowManager().getDefaultDisplay().getWidth();
      this.dialog.getWindow().setAttributes(attributes);
      this.dialog.getWindow().setWindowAnimations(2131296266);
      this.dialog.show();
    }
  }

  final void showConfirmDialog()
  {
    if ((this.dialog == null) || (!this.dialog.isShowing()))
    {
      View view = getLayoutInflater().inflate(2130903154, null);
      ((TextView)view.findViewById(2131362381)).setText(2131230753);
      ((TextView)view.findViewById(2131362380)).setText(2131231387);
      view.findViewById(2131362298).setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          // Cancel dismisses the dialog and clears the shared field.
          if (!ChatSetActivity.this.dialog.isShowing())
            return;
          ChatSetActivity.this.dialog.dismiss();
          ChatSetActivity.this.dialog = null;
        }
      });
      view.findViewById(2131362381).setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          // Confirm sends a group-members request for targetId and leaves the dialog open.
          ChatSetActivity.this.messageSender.requestGroupMembers("", ChatSetActivity.this.targetId);
        }
      });
      this.dialog = new Dialog(this, 2131296277);
      this.dialog.setContentView(view);
      this.dialog.getWindow().setWindowAnimations(2131296292);
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Width is 90% of the display and height wraps content (-2); e.g. a 1080-pixel-wide display
      // gives (int)(0.9 * 1080) = 972 pixels.
      this.dialog.getWindow().setLayout((int)(0.9D * metrics.widthPixels), -2);
      this.dialog.show();
    }
  }

  @Override
  protected void userTickoff()
  {
  }
}
