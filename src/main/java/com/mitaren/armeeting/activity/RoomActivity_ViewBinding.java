/*
 * Connects RoomActivity to the views of its window with ButterKnife: the constructor looks up each
 * view by resource id, stores the typed views in the activity's fields, and attaches touch or
 * debounced click listeners that forward to the activity's handler methods. Many ids share one
 * handler, so those handlers must tell the source apart by the View they receive. A private View
 * field keeps each view that got a listener, because unbind() needs it to detach that listener.
 * unbind() must run once, after binding and before the activity is thrown away; a second call
 * throws.
 */
package com.mitaren.armeeting.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.view.MyEditText;

/**
 * Holds the binding between one RoomActivity and its views; an instance stays useful only from
 * construction until its single unbind() call.
 */
public class RoomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind(); null here is how a repeated
   * unbind() is detected.
   */
  private RoomActivity target;

  /**
   * Each of these 63 private View fields keeps a view that got a listener in the constructor, so
   * unbind() can remove that listener without a second id lookup.
   */
  private View etBottomUserNameView;

  private View ivRecordView;

  private View ctvDeviceInfoView;

  private View ctvNamePlateView;

  private View ctvDeviceStatusView;

  private View ctvDeviceEventView;

  private View tvNewChatView;

  private View vEmptyView;

  private View vExit2View;

  private View vArrowView;

  private View ctvKeyboardView;

  private View boardMenuBarIvQuitView;

  private View boardMenuBarIvLineView;

  private View boardMenuBarIvShapeView;

  private View boardMenuBarIvUndoView;

  private View boardMenuBarIvDeleteView;

  private View boardMenuBarIvShareView;

  private View vSelectPenView;

  private View ctvDeviceInfo2View;

  private View ctvSysStateView;

  private View ctvCheckTargetView;

  /**
   * The five drag handles and the other method-only views below are not stored on the activity, so
   * these fields are the binding's only reference to them.
   */
  private View ivDragView;

  private View ivDrag2View;

  private View ivDrag3View;

  private View ivDrag4View;

  private View ivDrag5View;

  private View vPicView;

  private View vCircleView;

  private View vRectangleView;

  private View vPenView;

  private View vColorView;

  private View ctvShareView;

  private View vUndoView;

  private View btnClearAllView;

  private View btnClearMineView;

  private View btnClearOthersView;

  private View roomMenuMusicView;

  private View roomMenuCameraView;

  private View roomMenuArMarkView;

  private View roomMenuScreenshotView;

  private View roomMenuBoardView;

  private View roomMenuChatView;

  private View roomMenuMoreView;

  private View roomMenuArModelView;

  private View ivMicView;

  private View ivCamView;

  private View ivAllMuteView;

  private View ctvScreenshotView;

  private View ctvBoardView;

  private View ctvArmarkView;

  private View ivInviteView;

  private View ivChatView;

  private View ivDeviceInfoView;

  private View ivExitView;

  private View vMicView;

  private View vCamView;

  private View vAllMuteView;

  private View vRecordView;

  private View ctvInteractView;

  private View vInviteView;

  private View vChatView;

  private View vDeviceInfoView;

  private View vExit1View;

  /**
   * Binds against the window's decor view, so any id in the activity's whole window can be found;
   * the content view must already be set, or every required lookup fails.
   */
  public RoomActivity_ViewBinding(RoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any root view; each id must be present under it with a compatible class.
   * Lookups run in source order and each throws IllegalStateException on the first missing or
   * wrongly typed view, so a failure leaves earlier activity fields already assigned.
   */
  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message and names the activity field to
    // search for when an id is missing from the layout.
    target.pageMain = Utils.findRequiredViewAsType(source, R.id.vp_room, "field 'pageMain'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.btChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat_bottom, "field 'btChatRecyclerView'", RecyclerView.class);
    target.btDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_device_info, "field 'btDeviceRecyclerView'", RecyclerView.class);
    target.llDeviceMenu = Utils.findRequiredViewAsType(source, R.id.ll_device_menu, "field 'llDeviceMenu'", LinearLayout.class);
    target.llDeviceMenu2 = Utils.findRequiredViewAsType(source, R.id.ll_device_menu2, "field 'llDeviceMenu2'", LinearLayout.class);
    target.ivDeviceBack = Utils.findRequiredViewAsType(source, R.id.iv_b_back, "field 'ivDeviceBack'", ImageView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TextView.class);
    // Reused holder for each view that gets both a field and a listener, or only a listener; it is
    // reassigned before every listener block.
    View view;
    // The activity field name differs from the id here: etBottomSearch is bound to
    // et_bottom_user_name, and the matching private field uses the id's name.
    view = Utils.findRequiredView(source, R.id.et_bottom_user_name, "field 'etBottomSearch' and method 'onTouch'");
    // castView checks the already-found view against EditText, so a layout change of class is
    // reported with the field name instead of a bare ClassCastException.
    target.etBottomSearch = Utils.castView(view, R.id.et_bottom_user_name, "field 'etBottomSearch'", EditText.class);
    etBottomUserNameView = view;
    // A touch listener rather than a click listener, so the activity sees every MotionEvent on
    // this field, including down and up, with no debouncing.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's return value is passed straight back; true consumes the event so the
        // EditText's own touch handling, such as focus and cursor placement, does not run.
        return target.onTouch(v, event);
      }
    });
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivClean'", ImageView.class);
    target.clChat = Utils.findRequiredViewAsType(source, R.id.cl_chat, "field 'clChat'", ConstraintLayout.class);
    target.clMark = Utils.findRequiredViewAsType(source, R.id.cl_mark, "field 'clMark'", ConstraintLayout.class);
    target.clMarkDelete = Utils.findRequiredViewAsType(source, R.id.cl_mark_delete, "field 'clMarkDelete'", ConstraintLayout.class);
    target.layoutRoomMenus = Utils.findRequiredViewAsType(source, R.id.room_bottom_menus, "field 'layoutRoomMenus'", ConstraintLayout.class);
    // ivRecord is the first of 20 ids routed to target.onClick; the rest are bound further down
    // with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onClick'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", CheckedTextView.class);
    ivRecordView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the re-enable it
    // posts to the main thread after the previous click has run, and that flag is shared by every
    // such listener, so two near-simultaneous taps on different views yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, so the view keeps the
        // activity reachable until unbind() removes the listener.
        target.onClick(v);
      }
    });
    target.ivMic = Utils.findRequiredViewAsType(source, R.id.roomMenu_iv_music, "field 'ivMic'", ImageView.class);
    target.ivMicUpdate = Utils.findRequiredViewAsType(source, R.id.roomMenu_iv_music_volume, "field 'ivMicUpdate'", ImageView.class);
    target.ivMenuCamera = Utils.findRequiredViewAsType(source, R.id.roomMenu_iv_camera, "field 'ivMenuCamera'", ImageView.class);
    // Four checked views share MenuClick; the activity tells them apart by the View it receives,
    // normally through its id.
    view = Utils.findRequiredView(source, R.id.ctv_device_info, "field 'ctvDeviceInfo' and method 'MenuClick'");
    target.ctvDeviceInfo = Utils.castView(view, R.id.ctv_device_info, "field 'ctvDeviceInfo'", CheckedTextView.class);
    ctvDeviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_name_plate, "field 'ctvDeviceNamePlate' and method 'MenuClick'");
    target.ctvDeviceNamePlate = Utils.castView(view, R.id.ctv_name_plate, "field 'ctvDeviceNamePlate'", CheckedTextView.class);
    ctvNamePlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_device_status, "field 'ctvDeviceStatus' and method 'MenuClick'");
    target.ctvDeviceStatus = Utils.castView(view, R.id.ctv_device_status, "field 'ctvDeviceStatus'", CheckedTextView.class);
    ctvDeviceStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_device_event, "field 'ctvDeviceEvent' and method 'MenuClick'");
    target.ctvDeviceEvent = Utils.castView(view, R.id.ctv_device_event, "field 'ctvDeviceEvent'", CheckedTextView.class);
    ctvDeviceEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MenuClick(v);
      }
    });
    // Plain field lookups with no listener; these views are only read or shown and hidden by the
    // activity.
    target.layoutBoardMenus = Utils.findRequiredViewAsType(source, R.id.room_board_menus, "field 'layoutBoardMenus'", ConstraintLayout.class);
    target.ivNewChat = Utils.findRequiredViewAsType(source, R.id.room_menu_chat_dot, "field 'ivNewChat'", ImageView.class);
    target.ivColorCenter = Utils.findRequiredViewAsType(source, R.id.iv_color_center, "field 'ivColorCenter'", ImageView.class);
    // Three ids route to inputOnClick: this text view, ctv_keyboard and v_pic.
    view = Utils.findRequiredView(source, R.id.tv_new_chat, "field 'tvNewChat' and method 'inputOnClick'");
    target.tvNewChat = Utils.castView(view, R.id.tv_new_chat, "field 'tvNewChat'", TextView.class);
    tvNewChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputOnClick(v);
      }
    });
    // findRequiredView does no cast, so vNewChat only needs to be some View; any class in the
    // layout is accepted.
    target.vNewChat = Utils.findRequiredView(source, R.id.v_new_chat, "field 'vNewChat'");
    target.ctvEmpty = Utils.findRequiredViewAsType(source, R.id.ctv_empty, "field 'ctvEmpty'", CheckedTextView.class);
    // vEmpty is stored as a plain View and is also kept in vEmptyView, so the same view object
    // sits in both places and both are nulled in unbind().
    view = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty' and method 'onClick2NoCheckChange'");
    target.vEmpty = view;
    vEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2NoCheckChange(v);
      }
    });
    // ctvExitBoard is only a field; clicks for this area are bound separately on v_exit2 just
    // below.
    target.ctvExitBoard = Utils.findRequiredViewAsType(source, R.id.ctv_exit, "field 'ctvExitBoard'", CheckedTextView.class);
    // v_empty, v_exit2, ctv_share and v_undo form the group of four that calls
    // onClick2NoCheckChange.
    view = Utils.findRequiredView(source, R.id.v_exit2, "field 'vExitBoard' and method 'onClick2NoCheckChange'");
    target.vExitBoard = view;
    vExit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2NoCheckChange(v);
      }
    });
    target.clShare = Utils.findRequiredViewAsType(source, R.id.cl_share, "field 'clShare'", ConstraintLayout.class);
    target.ctvArrow = Utils.findRequiredViewAsType(source, R.id.ctv_arrow, "field 'ctvArrow'", CheckedTextView.class);
    // Six ids route to onClick2: v_arrow, v_select_pen, v_circle, v_rectangle, v_pen and v_color.
    view = Utils.findRequiredView(source, R.id.v_arrow, "field 'vArrow' and method 'onClick2'");
    target.vArrow = view;
    vArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    target.ivBackBoard = Utils.findRequiredViewAsType(source, R.id.room_titleBar_iv_back_board, "field 'ivBackBoard'", ImageView.class);
    // The toolbar is bound from the title bar layout id as an untyped View, so any root class for
    // that layout is accepted.
    target.toolbar = Utils.findRequiredView(source, R.id.layout_room_titleBar, "field 'toolbar'");
    // The lookup requires the custom MyEditText class; a plain EditText under et_chat would fail
    // the cast check.
    target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", MyEditText.class);
    // The keyboard toggle shares inputOnClick with tv_new_chat and v_pic, so that handler must
    // branch on the clicked view.
    view = Utils.findRequiredView(source, R.id.ctv_keyboard, "field 'ctvKeyBoard' and method 'inputOnClick'");
    target.ctvKeyBoard = Utils.castView(view, R.id.ctv_keyboard, "field 'ctvKeyBoard'", CheckedTextView.class);
    ctvKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputOnClick(v);
      }
    });
    target.clKeyBoard = Utils.findRequiredViewAsType(source, R.id.cl_keyboard, "field 'clKeyBoard'", ConstraintLayout.class);
    target.clInput = Utils.findRequiredViewAsType(source, R.id.cl_input, "field 'clInput'", ConstraintLayout.class);
    target.vPadding = Utils.findRequiredView(source, R.id.v_padding, "field 'vPadding'");
    target.vMenu = Utils.findRequiredView(source, R.id.v_menu, "field 'vMenu'");
    // Six board menu icons, from quit to share, all route to onBoardMenusClick.
    view = Utils.findRequiredView(source, R.id.boardMenuBar_iv_quit, "field 'ivBoardQuit' and method 'onBoardMenusClick'");
    target.ivBoardQuit = Utils.castView(view, R.id.boardMenuBar_iv_quit, "field 'ivBoardQuit'", ImageView.class);
    boardMenuBarIvQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoardMenusClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boardMenuBar_iv_line, "field 'ivBoardLine' and method 'onBoardMenusClick'");
    target.ivBoardLine = Utils.castView(view, R.id.boardMenuBar_iv_line, "field 'ivBoardLine'", ImageView.class);
    boardMenuBarIvLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoardMenusClick(v);
      }
    });
    // The field ivBoardRect is bound to the shape icon id, not to a rectangle id; search by the id
    // when tracing this view.
    view = Utils.findRequiredView(source, R.id.boardMenuBar_iv_shape, "field 'ivBoardRect' and method 'onBoardMenusClick'");
    target.ivBoardRect = Utils.castView(view, R.id.boardMenuBar_iv_shape, "field 'ivBoardRect'", ImageView.class);
    boardMenuBarIvShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoardMenusClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boardMenuBar_iv_undo, "field 'ivBoardUndo' and method 'onBoardMenusClick'");
    target.ivBoardUndo = Utils.castView(view, R.id.boardMenuBar_iv_undo, "field 'ivBoardUndo'", ImageView.class);
    boardMenuBarIvUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoardMenusClick(v);
      }
    });
    // The field ivBoardClear is bound to the delete icon id.
    view = Utils.findRequiredView(source, R.id.boardMenuBar_iv_delete, "field 'ivBoardClear' and method 'onBoardMenusClick'");
    target.ivBoardClear = Utils.castView(view, R.id.boardMenuBar_iv_delete, "field 'ivBoardClear'", ImageView.class);
    boardMenuBarIvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoardMenusClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boardMenuBar_iv_share, "field 'ivBoardShare' and method 'onBoardMenusClick'");
    target.ivBoardShare = Utils.castView(view, R.id.boardMenuBar_iv_share, "field 'ivBoardShare'", ImageView.class);
    boardMenuBarIvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoardMenusClick(v);
      }
    });
    // These five checked views get fields only and no listener here; their clicks, if any, arrive
    // through other views or are set up elsewhere.
    target.ctvCircle = Utils.findRequiredViewAsType(source, R.id.ctv_circle, "field 'ctvCircle'", CheckedTextView.class);
    target.ctvRectangle = Utils.findRequiredViewAsType(source, R.id.ctv_rectangle, "field 'ctvRectangle'", CheckedTextView.class);
    target.ctvSelectPen = Utils.findRequiredViewAsType(source, R.id.ctv_select_pen, "field 'ctvSelectPen'", CheckedTextView.class);
    target.ctvPen = Utils.findRequiredViewAsType(source, R.id.ctv_pen, "field 'ctvPen'", CheckedTextView.class);
    target.ctvColor = Utils.findRequiredViewAsType(source, R.id.ctv_color, "field 'ctvColor'", CheckedTextView.class);
    // The field vPen is bound to v_select_pen, while the separate id v_pen is bound further down
    // with only a listener, so vPen and vPenView refer to different views.
    view = Utils.findRequiredView(source, R.id.v_select_pen, "field 'vPen' and method 'onClick2'");
    target.vPen = view;
    vSelectPenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    // Three more checked views share menuClick2, a handler separate from MenuClick.
    view = Utils.findRequiredView(source, R.id.ctv_device_info2, "field 'ctvDeviceInfo2' and method 'menuClick2'");
    target.ctvDeviceInfo2 = Utils.castView(view, R.id.ctv_device_info2, "field 'ctvDeviceInfo2'", CheckedTextView.class);
    ctvDeviceInfo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_sys_state, "field 'ctvSysState' and method 'menuClick2'");
    target.ctvSysState = Utils.castView(view, R.id.ctv_sys_state, "field 'ctvSysState'", CheckedTextView.class);
    ctvSysStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_check_target, "field 'ctvCheckTarget' and method 'menuClick2'");
    target.ctvCheckTarget = Utils.castView(view, R.id.ctv_check_target, "field 'ctvCheckTarget'", CheckedTextView.class);
    ctvCheckTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick2(v);
      }
    });
    // The last plain field lookup; every view bound after this point gets a listener but no
    // activity field.
    target.cl3Mark = Utils.findRequiredViewAsType(source, R.id.cl_panel_3mark, "field 'cl3Mark'", ConstraintLayout.class);
    // Five drag handles call hideBottom with no argument, so that handler cannot tell which handle
    // was tapped.
    view = Utils.findRequiredView(source, R.id.iv_drag, "method 'hideBottom'");
    ivDragView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drag2, "method 'hideBottom'");
    ivDrag2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drag3, "method 'hideBottom'");
    ivDrag3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drag4, "method 'hideBottom'");
    ivDrag4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drag5, "method 'hideBottom'");
    ivDrag5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideBottom();
      }
    });
    // v_pic has no activity field; the activity can only identify it through the View passed to
    // inputOnClick.
    view = Utils.findRequiredView(source, R.id.v_pic, "method 'inputOnClick'");
    vPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputOnClick(v);
      }
    });
    // The circle, rectangle, pen and color areas below are bound with only a listener; their
    // checked views above are set only as fields.
    view = Utils.findRequiredView(source, R.id.v_circle, "method 'onClick2'");
    vCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_rectangle, "method 'onClick2'");
    vRectangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_pen, "method 'onClick2'");
    vPenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_color, "method 'onClick2'");
    vColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    // Unlike the other ctv_ ids, ctv_share is bound only for its click and has no activity field.
    view = Utils.findRequiredView(source, R.id.ctv_share, "method 'onClick2NoCheckChange'");
    ctvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2NoCheckChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_undo, "method 'onClick2NoCheckChange'");
    vUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2NoCheckChange(v);
      }
    });
    // Three clear buttons share deleteMark; the passed view decides which set of marks the
    // activity clears.
    view = Utils.findRequiredView(source, R.id.btn_clear_all, "method 'deleteMark'");
    btnClearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteMark(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_mine, "method 'deleteMark'");
    btnClearMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteMark(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_others, "method 'deleteMark'");
    btnClearOthersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteMark(v);
      }
    });
    // Eight bottom menu entries, from music to ar_model, route to onBottomMenuClick.
    view = Utils.findRequiredView(source, R.id.room_menu_music, "method 'onBottomMenuClick'");
    roomMenuMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_menu_camera, "method 'onBottomMenuClick'");
    roomMenuCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_menu_ar_mark, "method 'onBottomMenuClick'");
    roomMenuArMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_menu_screenshot, "method 'onBottomMenuClick'");
    roomMenuScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_menu_board, "method 'onBottomMenuClick'");
    roomMenuBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_menu_chat, "method 'onBottomMenuClick'");
    roomMenuChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_menu_more, "method 'onBottomMenuClick'");
    roomMenuMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_menu_ar_model, "method 'onBottomMenuClick'");
    roomMenuArModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomMenuClick(v);
      }
    });
    // From here on, 19 ids route to onClick with no activity field; together with iv_record that
    // makes 20 ids sharing one handler.
    view = Utils.findRequiredView(source, R.id.iv_mic, "method 'onClick'");
    ivMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cam, "method 'onClick'");
    ivCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_all_mute, "method 'onClick'");
    ivAllMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_screenshot, "method 'onClick'");
    ctvScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_board, "method 'onClick'");
    ctvBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_armark, "method 'onClick'");
    ctvArmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite, "method 'onClick'");
    ivInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "method 'onClick'");
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_info, "method 'onClick'");
    ivDeviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onClick'");
    ivExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The v_ ids for mic, cam, all mute, record, invite, chat, device info and exit also call
    // onClick, so the handler may receive either an iv_ view or a v_ view for the same action.
    view = Utils.findRequiredView(source, R.id.v_mic, "method 'onClick'");
    vMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_cam, "method 'onClick'");
    vCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_all_mute, "method 'onClick'");
    vAllMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_record, "method 'onClick'");
    vRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_interact, "method 'onClick'");
    ctvInteractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_invite, "method 'onClick'");
    vInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_chat, "method 'onClick'");
    vChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_device_info, "method 'onClick'");
    vDeviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding; if it succeeds, every private View field is non-null, which unbind() relies on
    // when it calls setOnClickListener(null) without checking.
    view = Utils.findRequiredView(source, R.id.v_exit1, "method 'onClick'");
    vExit1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases all bindings: it clears the activity's view fields so the views can be collected,
   * then detaches each listener so no view still refers to the activity through a captured target.
   */
  @Override
  public void unbind() {
    // The field is read into a local so it can be cleared before any other work, and a second call
    // then fails at the null check.
    RoomActivity target = this.target;
    // A second unbind(), or one after a constructor that threw, reaches this with a null target
    // and throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the 58 fields the constructor assigned on the activity are nulled; afterwards any
    // activity code that touches them gets a NullPointerException.
    target.pageMain = null;
    target.scrollView = null;
    target.btChatRecyclerView = null;
    target.btDeviceRecyclerView = null;
    target.llDeviceMenu = null;
    target.llDeviceMenu2 = null;
    target.ivDeviceBack = null;
    target.tvBottomTitle = null;
    target.etBottomSearch = null;
    target.ivClean = null;
    target.clChat = null;
    target.clMark = null;
    target.clMarkDelete = null;
    target.layoutRoomMenus = null;
    target.ivRecord = null;
    target.ivMic = null;
    target.ivMicUpdate = null;
    target.ivMenuCamera = null;
    target.ctvDeviceInfo = null;
    target.ctvDeviceNamePlate = null;
    target.ctvDeviceStatus = null;
    target.ctvDeviceEvent = null;
    target.layoutBoardMenus = null;
    target.ivNewChat = null;
    target.ivColorCenter = null;
    target.tvNewChat = null;
    target.vNewChat = null;
    target.ctvEmpty = null;
    target.vEmpty = null;
    target.ctvExitBoard = null;
    target.vExitBoard = null;
    target.clShare = null;
    target.ctvArrow = null;
    target.vArrow = null;
    target.ivBackBoard = null;
    target.toolbar = null;
    target.etChat = null;
    target.ctvKeyBoard = null;
    target.clKeyBoard = null;
    target.clInput = null;
    target.vPadding = null;
    target.vMenu = null;
    target.ivBoardQuit = null;
    target.ivBoardLine = null;
    target.ivBoardRect = null;
    target.ivBoardUndo = null;
    target.ivBoardClear = null;
    target.ivBoardShare = null;
    target.ctvCircle = null;
    target.ctvRectangle = null;
    target.ctvSelectPen = null;
    target.ctvPen = null;
    target.ctvColor = null;
    target.vPen = null;
    target.ctvDeviceInfo2 = null;
    target.ctvSysState = null;
    target.ctvCheckTarget = null;
    // Method-only views such as the drag handles never had an activity field, so nothing for them
    // appears in this list.
    target.cl3Mark = null;

    // The touch listener is removed with setOnTouchListener(null) to match how it was attached;
    // setOnClickListener(null) would leave it in place.
    etBottomUserNameView.setOnTouchListener(null);
    etBottomUserNameView = null;
    // Each click listener is removed before its private field is nulled, since the field is the
    // only remaining handle on that view.
    ivRecordView.setOnClickListener(null);
    ivRecordView = null;
    ctvDeviceInfoView.setOnClickListener(null);
    ctvDeviceInfoView = null;
    ctvNamePlateView.setOnClickListener(null);
    ctvNamePlateView = null;
    ctvDeviceStatusView.setOnClickListener(null);
    ctvDeviceStatusView = null;
    ctvDeviceEventView.setOnClickListener(null);
    ctvDeviceEventView = null;
    tvNewChatView.setOnClickListener(null);
    tvNewChatView = null;
    vEmptyView.setOnClickListener(null);
    vEmptyView = null;
    vExit2View.setOnClickListener(null);
    vExit2View = null;
    vArrowView.setOnClickListener(null);
    vArrowView = null;
    ctvKeyboardView.setOnClickListener(null);
    ctvKeyboardView = null;
    boardMenuBarIvQuitView.setOnClickListener(null);
    boardMenuBarIvQuitView = null;
    boardMenuBarIvLineView.setOnClickListener(null);
    boardMenuBarIvLineView = null;
    boardMenuBarIvShapeView.setOnClickListener(null);
    boardMenuBarIvShapeView = null;
    boardMenuBarIvUndoView.setOnClickListener(null);
    boardMenuBarIvUndoView = null;
    boardMenuBarIvDeleteView.setOnClickListener(null);
    boardMenuBarIvDeleteView = null;
    boardMenuBarIvShareView.setOnClickListener(null);
    boardMenuBarIvShareView = null;
    vSelectPenView.setOnClickListener(null);
    vSelectPenView = null;
    ctvDeviceInfo2View.setOnClickListener(null);
    ctvDeviceInfo2View = null;
    ctvSysStateView.setOnClickListener(null);
    ctvSysStateView = null;
    ctvCheckTargetView.setOnClickListener(null);
    ctvCheckTargetView = null;
    // For the views bound without a field, this is the only cleanup, because the activity never
    // held a reference to them.
    ivDragView.setOnClickListener(null);
    ivDragView = null;
    ivDrag2View.setOnClickListener(null);
    ivDrag2View = null;
    ivDrag3View.setOnClickListener(null);
    ivDrag3View = null;
    ivDrag4View.setOnClickListener(null);
    ivDrag4View = null;
    ivDrag5View.setOnClickListener(null);
    ivDrag5View = null;
    vPicView.setOnClickListener(null);
    vPicView = null;
    vCircleView.setOnClickListener(null);
    vCircleView = null;
    vRectangleView.setOnClickListener(null);
    vRectangleView = null;
    vPenView.setOnClickListener(null);
    vPenView = null;
    vColorView.setOnClickListener(null);
    vColorView = null;
    ctvShareView.setOnClickListener(null);
    ctvShareView = null;
    vUndoView.setOnClickListener(null);
    vUndoView = null;
    btnClearAllView.setOnClickListener(null);
    btnClearAllView = null;
    btnClearMineView.setOnClickListener(null);
    btnClearMineView = null;
    btnClearOthersView.setOnClickListener(null);
    btnClearOthersView = null;
    roomMenuMusicView.setOnClickListener(null);
    roomMenuMusicView = null;
    roomMenuCameraView.setOnClickListener(null);
    roomMenuCameraView = null;
    roomMenuArMarkView.setOnClickListener(null);
    roomMenuArMarkView = null;
    roomMenuScreenshotView.setOnClickListener(null);
    roomMenuScreenshotView = null;
    roomMenuBoardView.setOnClickListener(null);
    roomMenuBoardView = null;
    roomMenuChatView.setOnClickListener(null);
    roomMenuChatView = null;
    roomMenuMoreView.setOnClickListener(null);
    roomMenuMoreView = null;
    roomMenuArModelView.setOnClickListener(null);
    roomMenuArModelView = null;
    ivMicView.setOnClickListener(null);
    ivMicView = null;
    ivCamView.setOnClickListener(null);
    ivCamView = null;
    ivAllMuteView.setOnClickListener(null);
    ivAllMuteView = null;
    ctvScreenshotView.setOnClickListener(null);
    ctvScreenshotView = null;
    ctvBoardView.setOnClickListener(null);
    ctvBoardView = null;
    ctvArmarkView.setOnClickListener(null);
    ctvArmarkView = null;
    ivInviteView.setOnClickListener(null);
    ivInviteView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    ivDeviceInfoView.setOnClickListener(null);
    ivDeviceInfoView = null;
    ivExitView.setOnClickListener(null);
    ivExitView = null;
    vMicView.setOnClickListener(null);
    vMicView = null;
    vCamView.setOnClickListener(null);
    vCamView = null;
    vAllMuteView.setOnClickListener(null);
    vAllMuteView = null;
    vRecordView.setOnClickListener(null);
    vRecordView = null;
    ctvInteractView.setOnClickListener(null);
    ctvInteractView = null;
    vInviteView.setOnClickListener(null);
    vInviteView = null;
    vChatView.setOnClickListener(null);
    vChatView = null;
    vDeviceInfoView.setOnClickListener(null);
    vDeviceInfoView = null;
    // After the last line, the binding object holds no views and no target.
    vExit1View.setOnClickListener(null);
    vExit1View = null;
  }
}
