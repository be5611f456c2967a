/*
 * Binds the views of the fragment_bet layout to typed, non-null fields so callers can reach them
 * without repeated findViewById calls. Control enters through either inflate overload, which
 * inflates R.layout.fragment_bet and hands the new root to bind, or through bind directly with a
 * root that is already inflated. bind looks up the child views by ID in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names it. Otherwise it passes
 * every view to the private constructor, which stores them in final fields. The resulting object
 * holds nothing but those references and never reassigns them.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;
import com.ralvolix.ui.game.ScratchMaskView;

/**
 * Implements ViewBinding so any code that takes a ViewBinding can call getRoot on it. Instances
 * only hold views: every field is final and is set once by the private constructor. The only ways
 * to get one are the two static inflate overloads and bind, and all of them end in bind.
 */
public final class FragmentBetBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It refers to the same ConstraintLayout as the public
   * field main, because bind fills both from the one root it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from R.id.btn_clear, the first ID that bind checks. A layout without this button fails
   * before any other lookup runs, and the exception names btn_clear.
   */
  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSendChat;

  /**
   * Taken from R.id.btn_submit_bet. The view that bind finds is cast to Button when it is
   * assigned, so a view with this ID that is neither a Button nor a subclass of it throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final Button btnSubmitBet;

  /**
   * EditText from R.id.et_chat_input. This class neither reads nor writes its text; it only holds
   * the reference.
   */
  @NonNull
  public final EditText etChatInput;

  /**
   * Like every public field here, it is non-null whenever an instance exists, because bind returns
   * only after all of its lookups have succeeded. Callers therefore need no null checks on these
   * fields.
   */
  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final FrameLayout flRoadmapContent;

  @NonNull
  public final FrameLayout flScratchCardContainer;

  /**
   * HorizontalScrollView from R.id.hs_chip_panel. The tv_chip_* views are bound by their own IDs
   * through a search of the whole subtree, so reaching a chip does not depend on where it sits
   * inside this scroller.
   */
  @NonNull
  public final HorizontalScrollView hsChipPanel;

  @NonNull
  public final HorizontalScrollView hsvRoadmap;

  /**
   * One of ten ImageView fields, from iv_back through iv_toolbar_menu, all bound as plain
   * ImageView. The binding attaches no listeners and sets no images on any of them.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollapseArrow;

  @NonNull
  public final ImageView ivCurrentOrdersArrow;

  /**
   * Separate from tvModeDesk, which is a LinearLayout found under R.id.tv_mode_desk. The two are
   * distinct views with distinct IDs.
   */
  @NonNull
  public final ImageView ivModeDesk;

  @NonNull
  public final ImageView ivModeFast;

  @NonNull
  public final ImageView ivModeMore;

  @NonNull
  public final ImageView ivRefreshBalanceTop;

  @NonNull
  public final ImageView ivResultArrow;

  @NonNull
  public final ImageView ivToolbarHelper;

  @NonNull
  public final ImageView ivToolbarMenu;

  /**
   * The first LinearLayout in lookup order. A layout that lacks ll_bottom_amount passes every
   * button, frame, scroll and image check before it fails here.
   */
  @NonNull
  public final LinearLayout llBottomAmount;

  @NonNull
  public final LinearLayout llChatInputPanel;

  @NonNull
  public final LinearLayout llCollapseToggle;

  @NonNull
  public final LinearLayout llCurrentOrdersContent;

  @NonNull
  public final LinearLayout llCurrentOrdersHeader;

  @NonNull
  public final LinearLayout llCurrentOrdersList;

  @NonNull
  public final LinearLayout llCurrentOrdersModule;

  @NonNull
  public final LinearLayout llDeskPanel;

  @NonNull
  public final LinearLayout llGameTitle;

  @NonNull
  public final LinearLayout llMoreDesk;

  @NonNull
  public final LinearLayout llMoreFast;

  @NonNull
  public final LinearLayout llMoreOmission;

  @NonNull
  public final LinearLayout llMorePanel;

  @NonNull
  public final LinearLayout llMoreRecharge;

  @NonNull
  public final LinearLayout llMoreRoadmap;

  @NonNull
  public final LinearLayout llMoreService;

  @NonNull
  public final LinearLayout llMoreTrend;

  @NonNull
  public final LinearLayout llMoreWithdraw;

  @NonNull
  public final LinearLayout llOmissionCollapse;

  @NonNull
  public final LinearLayout llOmissionContent;

  @NonNull
  public final LinearLayout llOmissionHelp;

  @NonNull
  public final LinearLayout llOmissionPanel;

  @NonNull
  public final LinearLayout llRecentHistoryList;

  @NonNull
  public final LinearLayout llRecentHistoryPanel;

  @NonNull
  public final LinearLayout llResultContent;

  @NonNull
  public final LinearLayout llRoadmapPanel;

  @NonNull
  public final LinearLayout llRoomModeBar;

  @NonNull
  public final LinearLayout llScratchCardContent;

  @NonNull
  public final LinearLayout llScratchResultRow;

  @NonNull
  public final LinearLayout llSubmitPanel;

  @NonNull
  public final LinearLayout llTableGuide;

  @NonNull
  public final LinearLayout llTopIssueBar;

  /**
   * The same object as rootView and as the value of getRoot(). bind gets it by casting the root
   * instead of looking it up by ID, so it can never cause the missing-view error.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * The binding sets no adapter and no layout manager on this RecyclerView; it arrives exactly as
   * it was inflated from the layout.
   */
  @NonNull
  public final RecyclerView recyclerBetGrid;

  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final RelativeLayout rlTabs;

  /**
   * A second RecyclerView, independent of recyclerBetGrid. Neither one is configured here, so each
   * needs its own setup by the code that uses this binding.
   */
  @NonNull
  public final RecyclerView rvRoomChat;

  /**
   * Per the import, this is androidx.appcompat.widget.Toolbar and not the framework
   * android.widget.Toolbar. The layout must use that class, or a subclass, for the ID toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBalanceTop;

  /**
   * The chip fields and their lookups follow the same sorted order of names as everything else in
   * this class. That is why tvChip5 comes after tvChip100, and tvChipAllIn comes after tvChip500.
   */
  @NonNull
  public final TextView tvChip1;

  @NonNull
  public final TextView tvChip10;

  @NonNull
  public final TextView tvChip100;

  @NonNull
  public final TextView tvChip5;

  @NonNull
  public final TextView tvChip50;

  @NonNull
  public final TextView tvChip500;

  @NonNull
  public final TextView tvChipAllIn;

  @NonNull
  public final TextView tvCollapseToggle;

  @NonNull
  public final TextView tvCurrentIssueLabel;

  @NonNull
  public final TextView tvCurrentOrdersEmpty;

  @NonNull
  public final TextView tvCurrentOrdersTitle;

  @NonNull
  public final TextView tvCurrentOrdersTotal;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvLastIssueLabel;

  /**
   * Declared as LinearLayout, as are tvModeFast and tvModeMore. Code that calls TextView methods
   * such as setText directly on these fields will not compile.
   */
  @NonNull
  public final LinearLayout tvModeDesk;

  @NonNull
  public final LinearLayout tvModeFast;

  @NonNull
  public final LinearLayout tvModeMore;

  @NonNull
  public final TextView tvOmissionTabHot;

  @NonNull
  public final TextView tvOmissionTabOmit;

  /**
   * tvResultNum1 to tvResultNum3 and tvScratchNum1 to tvScratchNum3 are six separate TextViews
   * bound from six IDs. Writing to one set leaves the other set untouched.
   */
  @NonNull
  public final TextView tvResultNum1;

  @NonNull
  public final TextView tvResultNum2;

  @NonNull
  public final TextView tvResultNum3;

  @NonNull
  public final TextView tvResultSum;

  @NonNull
  public final TextView tvResultSummary;

  @NonNull
  public final TextView tvResultVerify;

  @NonNull
  public final TextView tvRoadmapFilter20;

  @NonNull
  public final TextView tvRoadmapFilter40;

  @NonNull
  public final TextView tvRoadmapFilter80;

  @NonNull
  public final TextView tvRoadmapHint;

  @NonNull
  public final TextView tvRoadmapTabBigSmall;

  @NonNull
  public final TextView tvRoadmapTabOddEven;

  @NonNull
  public final TextView tvRoomChatUnread;

  @NonNull
  public final TextView tvScratchCurrentIssueLabel;

  @NonNull
  public final TextView tvScratchIssueLabel;

  @NonNull
  public final TextView tvScratchIssueRefresh;

  @NonNull
  public final TextView tvScratchNum1;

  @NonNull
  public final TextView tvScratchNum2;

  @NonNull
  public final TextView tvScratchNum3;

  @NonNull
  public final TextView tvScratchSum;

  @NonNull
  public final TextView tvScratchSummary;

  @NonNull
  public final TextView tvScratchTimer;

  @NonNull
  public final TextView tvScratchVerify;

  @NonNull
  public final TextView tvSelectedSummary;

  @NonNull
  public final TextView tvTabNumbers;

  @NonNull
  public final TextView tvTabPopular;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvViewMoreHistory;

  /**
   * The only field whose type comes from the com.ralvolix packages rather than from Android or
   * androidx. bind checks it last, so its absence is reported only after every other view has been
   * found.
   */
  @NonNull
  public final ScratchMaskView viewScratchMask;

  private FragmentBetBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnSendChat, @NonNull Button btnSubmitBet, @NonNull EditText etChatInput,
      @NonNull FrameLayout flContentContainer, @NonNull FrameLayout flRoadmapContent,
      @NonNull FrameLayout flScratchCardContainer, @NonNull HorizontalScrollView hsChipPanel,
      @NonNull HorizontalScrollView hsvRoadmap, @NonNull ImageView ivBack,
      @NonNull ImageView ivCollapseArrow, @NonNull ImageView ivCurrentOrdersArrow,
      @NonNull ImageView ivModeDesk, @NonNull ImageView ivModeFast, @NonNull ImageView ivModeMore,
      @NonNull ImageView ivRefreshBalanceTop, @NonNull ImageView ivResultArrow,
      @NonNull ImageView ivToolbarHelper, @NonNull ImageView ivToolbarMenu,
      @NonNull LinearLayout llBottomAmount, @NonNull LinearLayout llChatInputPanel,
      @NonNull LinearLayout llCollapseToggle, @NonNull LinearLayout llCurrentOrdersContent,
      @NonNull LinearLayout llCurrentOrdersHeader, @NonNull LinearLayout llCurrentOrdersList,
      @NonNull LinearLayout llCurrentOrdersModule, @NonNull LinearLayout llDeskPanel,
      @NonNull LinearLayout llGameTitle, @NonNull LinearLayout llMoreDesk,
      @NonNull LinearLayout llMoreFast, @NonNull LinearLayout llMoreOmission,
      @NonNull LinearLayout llMorePanel, @NonNull LinearLayout llMoreRecharge,
      @NonNull LinearLayout llMoreRoadmap, @NonNull LinearLayout llMoreService,
      @NonNull LinearLayout llMoreTrend, @NonNull LinearLayout llMoreWithdraw,
      @NonNull LinearLayout llOmissionCollapse, @NonNull LinearLayout llOmissionContent,
      @NonNull LinearLayout llOmissionHelp, @NonNull LinearLayout llOmissionPanel,
      @NonNull LinearLayout llRecentHistoryList, @NonNull LinearLayout llRecentHistoryPanel,
      @NonNull LinearLayout llResultContent, @NonNull LinearLayout llRoadmapPanel,
      @NonNull LinearLayout llRoomModeBar, @NonNull LinearLayout llScratchCardContent,
      @NonNull LinearLayout llScratchResultRow, @NonNull LinearLayout llSubmitPanel,
      @NonNull LinearLayout llTableGuide, @NonNull LinearLayout llTopIssueBar,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerBetGrid,
      @NonNull RelativeLayout rlResult, @NonNull RelativeLayout rlTabs,
      @NonNull RecyclerView rvRoomChat, @NonNull Toolbar toolbar, @NonNull TextView tvBalanceTop,
      @NonNull TextView tvChip1, @NonNull TextView tvChip10, @NonNull TextView tvChip100,
      @NonNull TextView tvChip5, @NonNull TextView tvChip50, @NonNull TextView tvChip500,
      @NonNull TextView tvChipAllIn, @NonNull TextView tvCollapseToggle,
      @NonNull TextView tvCurrentIssueLabel, @NonNull TextView tvCurrentOrdersEmpty,
      @NonNull TextView tvCurrentOrdersTitle, @NonNull TextView tvCurrentOrdersTotal,
      @NonNull TextView tvGameName, @NonNull TextView tvLastIssueLabel,
      @NonNull LinearLayout tvModeDesk, @NonNull LinearLayout tvModeFast,
      @NonNull LinearLayout tvModeMore, @NonNull TextView tvOmissionTabHot,
      @NonNull TextView tvOmissionTabOmit, @NonNull TextView tvResultNum1,
      @NonNull TextView tvResultNum2, @NonNull TextView tvResultNum3, @NonNull TextView tvResultSum,
      @NonNull TextView tvResultSummary, @NonNull TextView tvResultVerify,
      @NonNull TextView tvRoadmapFilter20, @NonNull TextView tvRoadmapFilter40,
      @NonNull TextView tvRoadmapFilter80, @NonNull TextView tvRoadmapHint,
      @NonNull TextView tvRoadmapTabBigSmall, @NonNull TextView tvRoadmapTabOddEven,
      @NonNull TextView tvRoomChatUnread, @NonNull TextView tvScratchCurrentIssueLabel,
      @NonNull TextView tvScratchIssueLabel, @NonNull TextView tvScratchIssueRefresh,
      @NonNull TextView tvScratchNum1, @NonNull TextView tvScratchNum2,
      @NonNull TextView tvScratchNum3, @NonNull TextView tvScratchSum,
      @NonNull TextView tvScratchSummary, @NonNull TextView tvScratchTimer,
      @NonNull TextView tvScratchVerify, @NonNull TextView tvSelectedSummary,
      @NonNull TextView tvTabNumbers, @NonNull TextView tvTabPopular, @NonNull TextView tvTimer,
      @NonNull TextView tvViewMoreHistory, @NonNull ScratchMaskView viewScratchMask) {
    // rootView and main receive the same object, because bind builds both the first argument and
    // main by casting its one root view.
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSendChat = btnSendChat;
    this.btnSubmitBet = btnSubmitBet;
    this.etChatInput = etChatInput;
    this.flContentContainer = flContentContainer;
    this.flRoadmapContent = flRoadmapContent;
    this.flScratchCardContainer = flScratchCardContainer;
    this.hsChipPanel = hsChipPanel;
    this.hsvRoadmap = hsvRoadmap;
    this.ivBack = ivBack;
    this.ivCollapseArrow = ivCollapseArrow;
    this.ivCurrentOrdersArrow = ivCurrentOrdersArrow;
    this.ivModeDesk = ivModeDesk;
    this.ivModeFast = ivModeFast;
    this.ivModeMore = ivModeMore;
    this.ivRefreshBalanceTop = ivRefreshBalanceTop;
    this.ivResultArrow = ivResultArrow;
    this.ivToolbarHelper = ivToolbarHelper;
    this.ivToolbarMenu = ivToolbarMenu;
    this.llBottomAmount = llBottomAmount;
    this.llChatInputPanel = llChatInputPanel;
    this.llCollapseToggle = llCollapseToggle;
    this.llCurrentOrdersContent = llCurrentOrdersContent;
    this.llCurrentOrdersHeader = llCurrentOrdersHeader;
    this.llCurrentOrdersList = llCurrentOrdersList;
    this.llCurrentOrdersModule = llCurrentOrdersModule;
    this.llDeskPanel = llDeskPanel;
    this.llGameTitle = llGameTitle;
    this.llMoreDesk = llMoreDesk;
    this.llMoreFast = llMoreFast;
    this.llMoreOmission = llMoreOmission;
    this.llMorePanel = llMorePanel;
    this.llMoreRecharge = llMoreRecharge;
    this.llMoreRoadmap = llMoreRoadmap;
    this.llMoreService = llMoreService;
    this.llMoreTrend = llMoreTrend;
    this.llMoreWithdraw = llMoreWithdraw;
    this.llOmissionCollapse = llOmissionCollapse;
    this.llOmissionContent = llOmissionContent;
    this.llOmissionHelp = llOmissionHelp;
    this.llOmissionPanel = llOmissionPanel;
    this.llRecentHistoryList = llRecentHistoryList;
    this.llRecentHistoryPanel = llRecentHistoryPanel;
    this.llResultContent = llResultContent;
    this.llRoadmapPanel = llRoadmapPanel;
    this.llRoomModeBar = llRoomModeBar;
    this.llScratchCardContent = llScratchCardContent;
    this.llScratchResultRow = llScratchResultRow;
    this.llSubmitPanel = llSubmitPanel;
    this.llTableGuide = llTableGuide;
    this.llTopIssueBar = llTopIssueBar;
    this.main = main;
    this.recyclerBetGrid = recyclerBetGrid;
    this.rlResult = rlResult;
    this.rlTabs = rlTabs;
    this.rvRoomChat = rvRoomChat;
    this.toolbar = toolbar;
    this.tvBalanceTop = tvBalanceTop;
    this.tvChip1 = tvChip1;
    this.tvChip10 = tvChip10;
    this.tvChip100 = tvChip100;
    this.tvChip5 = tvChip5;
    this.tvChip50 = tvChip50;
    this.tvChip500 = tvChip500;
    this.tvChipAllIn = tvChipAllIn;
    this.tvCollapseToggle = tvCollapseToggle;
    this.tvCurrentIssueLabel = tvCurrentIssueLabel;
    this.tvCurrentOrdersEmpty = tvCurrentOrdersEmpty;
    this.tvCurrentOrdersTitle = tvCurrentOrdersTitle;
    this.tvCurrentOrdersTotal = tvCurrentOrdersTotal;
    this.tvGameName = tvGameName;
    this.tvLastIssueLabel = tvLastIssueLabel;
    this.tvModeDesk = tvModeDesk;
    this.tvModeFast = tvModeFast;
    this.tvModeMore = tvModeMore;
    this.tvOmissionTabHot = tvOmissionTabHot;
    this.tvOmissionTabOmit = tvOmissionTabOmit;
    this.tvResultNum1 = tvResultNum1;
    this.tvResultNum2 = tvResultNum2;
    this.tvResultNum3 = tvResultNum3;
    this.tvResultSum = tvResultSum;
    this.tvResultSummary = tvResultSummary;
    this.tvResultVerify = tvResultVerify;
    this.tvRoadmapFilter20 = tvRoadmapFilter20;
    this.tvRoadmapFilter40 = tvRoadmapFilter40;
    this.tvRoadmapFilter80 = tvRoadmapFilter80;
    this.tvRoadmapHint = tvRoadmapHint;
    this.tvRoadmapTabBigSmall = tvRoadmapTabBigSmall;
    this.tvRoadmapTabOddEven = tvRoadmapTabOddEven;
    this.tvRoomChatUnread = tvRoomChatUnread;
    this.tvScratchCurrentIssueLabel = tvScratchCurrentIssueLabel;
    this.tvScratchIssueLabel = tvScratchIssueLabel;
    this.tvScratchIssueRefresh = tvScratchIssueRefresh;
    this.tvScratchNum1 = tvScratchNum1;
    this.tvScratchNum2 = tvScratchNum2;
    this.tvScratchNum3 = tvScratchNum3;
    this.tvScratchSum = tvScratchSum;
    this.tvScratchSummary = tvScratchSummary;
    this.tvScratchTimer = tvScratchTimer;
    this.tvScratchVerify = tvScratchVerify;
    this.tvSelectedSummary = tvSelectedSummary;
    this.tvTabNumbers = tvTabNumbers;
    this.tvTabPopular = tvTabPopular;
    this.tvTimer = tvTimer;
    this.tvViewMoreHistory = tvViewMoreHistory;
    this.viewScratchMask = viewScratchMask;
  }

  /**
   * Returns the root stored by the constructor, typed as ConstraintLayout to narrow the View
   * return type of ViewBinding. It is the same instance as main, so either one can be used when
   * the caller adds the layout to a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. With parent null, LayoutInflater has no container from which to
   * build layout params, so the layout_* attributes on the XML root are dropped. The view later
   * gets whatever params the view it is added to supplies.
   */
  @NonNull
  public static FragmentBetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_bet and binds it. parent may be null only when attachToParent is
   * false, because when it is true the addView call below dereferences parent. Passing a non-null
   * parent with false still lets the inflater build the root's layout params from the XML without
   * attaching the root.
   */
  @NonNull
  public static FragmentBetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; any attaching happens separately below, so bind always
    // receives the newly inflated root itself. If true were passed here, LayoutInflater would
    // return parent instead of the new root. bind would then search inside parent and cast parent
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_bet, parent, false);
    if (attachToParent) {
      // Adds the new root as the last child of parent, using the layout params that were built
      // from parent during inflation.
      parent.addView(root);
    }
    // bind runs after any attach. So when a view is missing, the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Resolves the child views under rootView by ID and wraps them in a new binding.
   * findChildViewById searches only the children of rootView, which is why the root itself is
   * taken by a cast. A missing ID throws NullPointerException naming the first absent ID in lookup
   * order. A view of the wrong class throws ClassCastException where it is assigned. If rootView
   * is not a ViewGroup, the very first lookup returns null, so the message names btn_clear.
   */
  @NonNull
  public static FragmentBetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // The labeled block lets each check jump to the single error path below without nested ifs.
    // The block cannot end normally, because its last statement is a return.
    missingId: {
      // id must be assigned before each lookup and not after it. If the assignment were moved
      // below the null check, a break would report the name of the previous view.
      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // Worked case: btn_clear is found but this lookup returns null. Control leaves the block
      // with id equal to R.id.btn_send_chat and skips every later lookup, so only this one name is
      // reported even when later views are missing too.
      id = R.id.btn_send_chat;
      Button btnSendChat = ViewBindings.findChildViewById(rootView, id);
      if (btnSendChat == null) {
        break missingId;
      }

      id = R.id.btn_submit_bet;
      Button btnSubmitBet = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitBet == null) {
        break missingId;
      }

      id = R.id.et_chat_input;
      EditText etChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.fl_content_container;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.fl_roadmap_content;
      FrameLayout flRoadmapContent = ViewBindings.findChildViewById(rootView, id);
      if (flRoadmapContent == null) {
        break missingId;
      }

      id = R.id.fl_scratch_card_container;
      FrameLayout flScratchCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flScratchCardContainer == null) {
        break missingId;
      }

      id = R.id.hs_chip_panel;
      HorizontalScrollView hsChipPanel = ViewBindings.findChildViewById(rootView, id);
      if (hsChipPanel == null) {
        break missingId;
      }

      id = R.id.hsv_roadmap;
      HorizontalScrollView hsvRoadmap = ViewBindings.findChildViewById(rootView, id);
      if (hsvRoadmap == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collapse_arrow;
      ImageView ivCollapseArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapseArrow == null) {
        break missingId;
      }

      id = R.id.iv_current_orders_arrow;
      ImageView ivCurrentOrdersArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentOrdersArrow == null) {
        break missingId;
      }

      id = R.id.iv_mode_desk;
      ImageView ivModeDesk = ViewBindings.findChildViewById(rootView, id);
      if (ivModeDesk == null) {
        break missingId;
      }

      id = R.id.iv_mode_fast;
      ImageView ivModeFast = ViewBindings.findChildViewById(rootView, id);
      if (ivModeFast == null) {
        break missingId;
      }

      id = R.id.iv_mode_more;
      ImageView ivModeMore = ViewBindings.findChildViewById(rootView, id);
      if (ivModeMore == null) {
        break missingId;
      }

      id = R.id.iv_refresh_balance_top;
      ImageView ivRefreshBalanceTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshBalanceTop == null) {
        break missingId;
      }

      id = R.id.iv_result_arrow;
      ImageView ivResultArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivResultArrow == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_helper;
      ImageView ivToolbarHelper = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarHelper == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_menu;
      ImageView ivToolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarMenu == null) {
        break missingId;
      }

      id = R.id.ll_bottom_amount;
      LinearLayout llBottomAmount = ViewBindings.findChildViewById(rootView, id);
      if (llBottomAmount == null) {
        break missingId;
      }

      id = R.id.ll_chat_input_panel;
      LinearLayout llChatInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (llChatInputPanel == null) {
        break missingId;
      }

      id = R.id.ll_collapse_toggle;
      LinearLayout llCollapseToggle = ViewBindings.findChildViewById(rootView, id);
      if (llCollapseToggle == null) {
        break missingId;
      }

      id = R.id.ll_current_orders_content;
      LinearLayout llCurrentOrdersContent = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentOrdersContent == null) {
        break missingId;
      }

      id = R.id.ll_current_orders_header;
      LinearLayout llCurrentOrdersHeader = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentOrdersHeader == null) {
        break missingId;
      }

      id = R.id.ll_current_orders_list;
      LinearLayout llCurrentOrdersList = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentOrdersList == null) {
        break missingId;
      }

      id = R.id.ll_current_orders_module;
      LinearLayout llCurrentOrdersModule = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentOrdersModule == null) {
        break missingId;
      }

      id = R.id.ll_desk_panel;
      LinearLayout llDeskPanel = ViewBindings.findChildViewById(rootView, id);
      if (llDeskPanel == null) {
        break missingId;
      }

      id = R.id.ll_game_title;
      LinearLayout llGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (llGameTitle == null) {
        break missingId;
      }

      id = R.id.ll_more_desk;
      LinearLayout llMoreDesk = ViewBindings.findChildViewById(rootView, id);
      if (llMoreDesk == null) {
        break missingId;
      }

      id = R.id.ll_more_fast;
      LinearLayout llMoreFast = ViewBindings.findChildViewById(rootView, id);
      if (llMoreFast == null) {
        break missingId;
      }

      id = R.id.ll_more_omission;
      LinearLayout llMoreOmission = ViewBindings.findChildViewById(rootView, id);
      if (llMoreOmission == null) {
        break missingId;
      }

      id = R.id.ll_more_panel;
      LinearLayout llMorePanel = ViewBindings.findChildViewById(rootView, id);
      if (llMorePanel == null) {
        break missingId;
      }

      id = R.id.ll_more_recharge;
      LinearLayout llMoreRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llMoreRecharge == null) {
        break missingId;
      }

      id = R.id.ll_more_roadmap;
      LinearLayout llMoreRoadmap = ViewBindings.findChildViewById(rootView, id);
      if (llMoreRoadmap == null) {
        break missingId;
      }

      id = R.id.ll_more_service;
      LinearLayout llMoreService = ViewBindings.findChildViewById(rootView, id);
      if (llMoreService == null) {
        break missingId;
      }

      id = R.id.ll_more_trend;
      LinearLayout llMoreTrend = ViewBindings.findChildViewById(rootView, id);
      if (llMoreTrend == null) {
        break missingId;
      }

      id = R.id.ll_more_withdraw;
      LinearLayout llMoreWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (llMoreWithdraw == null) {
        break missingId;
      }

      id = R.id.ll_omission_collapse;
      LinearLayout llOmissionCollapse = ViewBindings.findChildViewById(rootView, id);
      if (llOmissionCollapse == null) {
        break missingId;
      }

      id = R.id.ll_omission_content;
      LinearLayout llOmissionContent = ViewBindings.findChildViewById(rootView, id);
      if (llOmissionContent == null) {
        break missingId;
      }

      id = R.id.ll_omission_help;
      LinearLayout llOmissionHelp = ViewBindings.findChildViewById(rootView, id);
      if (llOmissionHelp == null) {
        break missingId;
      }

      id = R.id.ll_omission_panel;
      LinearLayout llOmissionPanel = ViewBindings.findChildViewById(rootView, id);
      if (llOmissionPanel == null) {
        break missingId;
      }

      id = R.id.ll_recent_history_list;
      LinearLayout llRecentHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (llRecentHistoryList == null) {
        break missingId;
      }

      id = R.id.ll_recent_history_panel;
      LinearLayout llRecentHistoryPanel = ViewBindings.findChildViewById(rootView, id);
      if (llRecentHistoryPanel == null) {
        break missingId;
      }

      id = R.id.ll_result_content;
      LinearLayout llResultContent = ViewBindings.findChildViewById(rootView, id);
      if (llResultContent == null) {
        break missingId;
      }

      id = R.id.ll_roadmap_panel;
      LinearLayout llRoadmapPanel = ViewBindings.findChildViewById(rootView, id);
      if (llRoadmapPanel == null) {
        break missingId;
      }

      id = R.id.ll_room_mode_bar;
      LinearLayout llRoomModeBar = ViewBindings.findChildViewById(rootView, id);
      if (llRoomModeBar == null) {
        break missingId;
      }

      id = R.id.ll_scratch_card_content;
      LinearLayout llScratchCardContent = ViewBindings.findChildViewById(rootView, id);
      if (llScratchCardContent == null) {
        break missingId;
      }

      id = R.id.ll_scratch_result_row;
      LinearLayout llScratchResultRow = ViewBindings.findChildViewById(rootView, id);
      if (llScratchResultRow == null) {
        break missingId;
      }

      id = R.id.ll_submit_panel;
      LinearLayout llSubmitPanel = ViewBindings.findChildViewById(rootView, id);
      if (llSubmitPanel == null) {
        break missingId;
      }

      id = R.id.ll_table_guide;
      LinearLayout llTableGuide = ViewBindings.findChildViewById(rootView, id);
      if (llTableGuide == null) {
        break missingId;
      }

      id = R.id.ll_top_issue_bar;
      LinearLayout llTopIssueBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopIssueBar == null) {
        break missingId;
      }

      // findChildViewById looks only among descendants, so main is a cast of rootView itself. This
      // cast sits between lookups. A root of another class therefore passes the checks above and
      // throws ClassCastException here, not the missing-view exception. A cast cannot produce a
      // missing view, so id is not reassigned before it.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recycler_bet_grid;
      RecyclerView recyclerBetGrid = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBetGrid == null) {
        break missingId;
      }

      id = R.id.rl_result;
      RelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.rl_tabs;
      RelativeLayout rlTabs = ViewBindings.findChildViewById(rootView, id);
      if (rlTabs == null) {
        break missingId;
      }

      id = R.id.rv_room_chat;
      RecyclerView rvRoomChat = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomChat == null) {
        break missingId;
      }

      // The variable has the androidx Toolbar type, so the view under this ID must be that class
      // or a subclass of it. A framework android.widget.Toolbar here would throw
      // ClassCastException on this line.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_balance_top;
      TextView tvBalanceTop = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceTop == null) {
        break missingId;
      }

      // The chip IDs are checked in sorted name order: tv_chip_1, tv_chip_10, tv_chip_100, then
      // tv_chip_5. If only tv_chip_5 is absent, the three before it succeed and the break reports
      // tv_chip_5.
      id = R.id.tv_chip_1;
      TextView tvChip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip1 == null) {
        break missingId;
      }

      id = R.id.tv_chip_10;
      TextView tvChip10 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip10 == null) {
        break missingId;
      }

      id = R.id.tv_chip_100;
      TextView tvChip100 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip100 == null) {
        break missingId;
      }

      id = R.id.tv_chip_5;
      TextView tvChip5 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip5 == null) {
        break missingId;
      }

      id = R.id.tv_chip_50;
      TextView tvChip50 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip50 == null) {
        break missingId;
      }

      id = R.id.tv_chip_500;
      TextView tvChip500 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip500 == null) {
        break missingId;
      }

      id = R.id.tv_chip_all_in;
      TextView tvChipAllIn = ViewBindings.findChildViewById(rootView, id);
      if (tvChipAllIn == null) {
        break missingId;
      }

      id = R.id.tv_collapse_toggle;
      TextView tvCollapseToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseToggle == null) {
        break missingId;
      }

      id = R.id.tv_current_issue_label;
      TextView tvCurrentIssueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentIssueLabel == null) {
        break missingId;
      }

      id = R.id.tv_current_orders_empty;
      TextView tvCurrentOrdersEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentOrdersEmpty == null) {
        break missingId;
      }

      id = R.id.tv_current_orders_title;
      TextView tvCurrentOrdersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentOrdersTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_orders_total;
      TextView tvCurrentOrdersTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentOrdersTotal == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_last_issue_label;
      TextView tvLastIssueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLastIssueLabel == null) {
        break missingId;
      }

      // These three tv_mode_* lookups assign to LinearLayout variables to match their fields. The
      // views with these IDs must therefore be LinearLayout or a subclass of it, or the assignment
      // throws ClassCastException.
      id = R.id.tv_mode_desk;
      LinearLayout tvModeDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvModeDesk == null) {
        break missingId;
      }

      id = R.id.tv_mode_fast;
      LinearLayout tvModeFast = ViewBindings.findChildViewById(rootView, id);
      if (tvModeFast == null) {
        break missingId;
      }

      id = R.id.tv_mode_more;
      LinearLayout tvModeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvModeMore == null) {
        break missingId;
      }

      id = R.id.tv_omission_tab_hot;
      TextView tvOmissionTabHot = ViewBindings.findChildViewById(rootView, id);
      if (tvOmissionTabHot == null) {
        break missingId;
      }

      id = R.id.tv_omission_tab_omit;
      TextView tvOmissionTabOmit = ViewBindings.findChildViewById(rootView, id);
      if (tvOmissionTabOmit == null) {
        break missingId;
      }

      id = R.id.tv_result_num_1;
      TextView tvResultNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNum1 == null) {
        break missingId;
      }

      id = R.id.tv_result_num_2;
      TextView tvResultNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNum2 == null) {
        break missingId;
      }

      id = R.id.tv_result_num_3;
      TextView tvResultNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNum3 == null) {
        break missingId;
      }

      id = R.id.tv_result_sum;
      TextView tvResultSum = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSum == null) {
        break missingId;
      }

      id = R.id.tv_result_summary;
      TextView tvResultSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSummary == null) {
        break missingId;
      }

      id = R.id.tv_result_verify;
      TextView tvResultVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvResultVerify == null) {
        break missingId;
      }

      id = R.id.tv_roadmap_filter_20;
      TextView tvRoadmapFilter20 = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadmapFilter20 == null) {
        break missingId;
      }

      id = R.id.tv_roadmap_filter_40;
      TextView tvRoadmapFilter40 = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadmapFilter40 == null) {
        break missingId;
      }

      id = R.id.tv_roadmap_filter_80;
      TextView tvRoadmapFilter80 = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadmapFilter80 == null) {
        break missingId;
      }

      id = R.id.tv_roadmap_hint;
      TextView tvRoadmapHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadmapHint == null) {
        break missingId;
      }

      id = R.id.tv_roadmap_tab_big_small;
      TextView tvRoadmapTabBigSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadmapTabBigSmall == null) {
        break missingId;
      }

      id = R.id.tv_roadmap_tab_odd_even;
      TextView tvRoadmapTabOddEven = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadmapTabOddEven == null) {
        break missingId;
      }

      id = R.id.tv_room_chat_unread;
      TextView tvRoomChatUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomChatUnread == null) {
        break missingId;
      }

      id = R.id.tv_scratch_current_issue_label;
      TextView tvScratchCurrentIssueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScratchCurrentIssueLabel == null) {
        break missingId;
      }

      id = R.id.tv_scratch_issue_label;
      TextView tvScratchIssueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScratchIssueLabel == null) {
        break missingId;
      }

      id = R.id.tv_scratch_issue_refresh;
      TextView tvScratchIssueRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvScratchIssueRefresh == null) {
        break missingId;
      }

      id = R.id.tv_scratch_num_1;
      TextView tvScratchNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScratchNum1 == null) {
        break missingId;
      }

      id = R.id.tv_scratch_num_2;
      TextView tvScratchNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScratchNum2 == null) {
        break missingId;
      }

      id = R.id.tv_scratch_num_3;
      TextView tvScratchNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScratchNum3 == null) {
        break missingId;
      }

      id = R.id.tv_scratch_sum;
      TextView tvScratchSum = ViewBindings.findChildViewById(rootView, id);
      if (tvScratchSum == null) {
        break missingId;
      }

      id = R.id.tv_scratch_summary;
      TextView tvScratchSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvScratchSummary == null) {
        break missingId;
      }

      id = R.id.tv_scratch_timer;
      TextView tvScratchTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvScratchTimer == null) {
        break missingId;
      }

      id = R.id.tv_scratch_verify;
      TextView tvScratchVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvScratchVerify == null) {
        break missingId;
      }

      id = R.id.tv_selected_summary;
      TextView tvSelectedSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSummary == null) {
        break missingId;
      }

      id = R.id.tv_tab_numbers;
      TextView tvTabNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNumbers == null) {
        break missingId;
      }

      id = R.id.tv_tab_popular;
      TextView tvTabPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPopular == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_view_more_history;
      TextView tvViewMoreHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMoreHistory == null) {
        break missingId;
      }

      // The last lookup. The view under view_scratch_mask must be a ScratchMaskView from
      // com.ralvolix.ui.game, or a subclass of it, for the assignment to succeed.
      id = R.id.view_scratch_mask;
      ScratchMaskView viewScratchMask = ViewBindings.findChildViewById(rootView, id);
      if (viewScratchMask == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast to ConstraintLayout
      // again for the rootView parameter, which is the same object already held in main. The
      // argument list mirrors the constructor's order exactly.
      return new FragmentBetBinding((ConstraintLayout) rootView, btnClear, btnSendChat, btnSubmitBet,
          etChatInput, flContentContainer, flRoadmapContent, flScratchCardContainer, hsChipPanel,
          hsvRoadmap, ivBack, ivCollapseArrow, ivCurrentOrdersArrow, ivModeDesk, ivModeFast,
          ivModeMore, ivRefreshBalanceTop, ivResultArrow, ivToolbarHelper, ivToolbarMenu,
          llBottomAmount, llChatInputPanel, llCollapseToggle, llCurrentOrdersContent,
          llCurrentOrdersHeader, llCurrentOrdersList, llCurrentOrdersModule, llDeskPanel,
          llGameTitle, llMoreDesk, llMoreFast, llMoreOmission, llMorePanel, llMoreRecharge,
          llMoreRoadmap, llMoreService, llMoreTrend, llMoreWithdraw, llOmissionCollapse,
          llOmissionContent, llOmissionHelp, llOmissionPanel, llRecentHistoryList,
          llRecentHistoryPanel, llResultContent, llRoadmapPanel, llRoomModeBar, llScratchCardContent,
          llScratchResultRow, llSubmitPanel, llTableGuide, llTopIssueBar, main, recyclerBetGrid,
          rlResult, rlTabs, rvRoomChat, toolbar, tvBalanceTop, tvChip1, tvChip10, tvChip100,
          tvChip5, tvChip50, tvChip500, tvChipAllIn, tvCollapseToggle, tvCurrentIssueLabel,
          tvCurrentOrdersEmpty, tvCurrentOrdersTitle, tvCurrentOrdersTotal, tvGameName,
          tvLastIssueLabel, tvModeDesk, tvModeFast, tvModeMore, tvOmissionTabHot, tvOmissionTabOmit,
          tvResultNum1, tvResultNum2, tvResultNum3, tvResultSum, tvResultSummary, tvResultVerify,
          tvRoadmapFilter20, tvRoadmapFilter40, tvRoadmapFilter80, tvRoadmapHint,
          tvRoadmapTabBigSmall, tvRoadmapTabOddEven, tvRoomChatUnread, tvScratchCurrentIssueLabel,
          tvScratchIssueLabel, tvScratchIssueRefresh, tvScratchNum1, tvScratchNum2, tvScratchNum3,
          tvScratchSum, tvScratchSummary, tvScratchTimer, tvScratchVerify, tvSelectedSummary,
          tvTabNumbers, tvTabPopular, tvTimer, tvViewMoreHistory, viewScratchMask);
    }
    // Reached only through a break, so id is a real R.id value and getResourceName can resolve it.
    // The name has the form package:type/entry, for example "com.ralvolix:id/btn_clear" when
    // btn_clear is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat builds the message, which for instance ends with id/tv_timer when only
    // tv_timer is absent. NullPointerException is unchecked, so callers of bind and of both
    // inflate overloads need no throws clause, but the compiler gives them no warning of this
    // failure either.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
