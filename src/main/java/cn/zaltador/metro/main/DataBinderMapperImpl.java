/*
 * Maps this module's layout resources to the binding classes that wrap their inflated views, and
 * maps tag strings and small integer ids back to layout ids and names. A layout resource id is
 * first turned by INTERNAL_LAYOUT_ID_LOOKUP into a dense private code from 1 to 94. getDataBinder
 * switches on that code, checks the root view's tag against the single expected string, and
 * constructs the matching binding. getLayoutId runs the other way, from tag string to resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString reads names from InnerBrLookup.
 * collectDependencies returns the mappers of four other packages. Every table is static, filled
 * once during class initialization and only read afterwards.
 */
package cn.zaltador.metro.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.databinding.ActivityAboutBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityCityListBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityCorrectTransferPositionAndTimeBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityExitCorrectionBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityFaaclityCorrectionBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityFeedbackBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityFeedbackSuccessBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityHtmlBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityImageBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityMainBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityMessageBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityMoreBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityNotifySettingBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityPersonalAdsBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityPrivacyAgreementBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityStartBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityStationCollectionBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityStationDetailsBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityWalkingNavigationBindingImpl;
import cn.zaltador.metro.main.databinding.ActivityWebBindingImpl;
import cn.zaltador.metro.main.databinding.DialogAppAgreementAlertBindingImpl;
import cn.zaltador.metro.main.databinding.DialogAppAlertBindingImpl;
import cn.zaltador.metro.main.databinding.DialogCommonListBindingImpl;
import cn.zaltador.metro.main.databinding.DialogCommonShareBindingImpl;
import cn.zaltador.metro.main.databinding.DialogDataUpdateBindingImpl;
import cn.zaltador.metro.main.databinding.DialogDbDownloadingBindingImpl;
import cn.zaltador.metro.main.databinding.DialogDownloadingBindingImpl;
import cn.zaltador.metro.main.databinding.DialogOffSiteFacilityBindingImpl;
import cn.zaltador.metro.main.databinding.DialogPlanningMapBindingImpl;
import cn.zaltador.metro.main.databinding.DialogStationCollectGuideBindingImpl;
import cn.zaltador.metro.main.databinding.DialogStationSupplementExitsElevatorBindingImpl;
import cn.zaltador.metro.main.databinding.DialogTransferFeedbackBindingImpl;
import cn.zaltador.metro.main.databinding.DialogTransferRecordsBindingImpl;
import cn.zaltador.metro.main.databinding.DialogWebMoreBindingImpl;
import cn.zaltador.metro.main.databinding.FragmentTrnasferPlanBindingImpl;
import cn.zaltador.metro.main.databinding.ItemCommonBindingImpl;
import cn.zaltador.metro.main.databinding.ItemFacilityCoverBindingImpl;
import cn.zaltador.metro.main.databinding.ItemMainBannerAdBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutLineAndStationBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutMapStationPointBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutSelectStartOrEndBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutSelfSplashAdBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutTransferChangeBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutTransferEndBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutTransferPlanHeadBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutTransferStartBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutTransferStartingWalkBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutTransferViaBindingImpl;
import cn.zaltador.metro.main.databinding.LayoutTransferWalkLineBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemCityBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemCityHeadBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemCityPlaceholderBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemCollectionEmptyBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemCommendStationBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemCommonHeadBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemCommonListBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemElevatorBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemElevatorSupplementBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemElevatorSupplementSmallBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemEmptyBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemEmptyFeedbackAndChangCityBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemExitCorrectionBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemFacilityBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemFacilityCorrectionBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemFacilityCorrectionNewBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemFacilityEmptyOrFailBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemFeedbackOptionBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemHistoryStationBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemImageTextAdBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemLineBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemLineReportNewLineBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemMessageBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemMessagePlaceholderBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemOffSiteFacilityBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemPlaceholderBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemSearchCityBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemSearchStationBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemStationBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemStationCollectionBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemStationHeadBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemStationNotificationBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemStationReportNewLineBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemTextAdBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemTransferLineBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemTransferPlanLineBindingImpl;
import cn.zaltador.metro.main.databinding.ListItemTransferRecordBindingImpl;
import cn.zaltador.metro.main.databinding.ViewExitInfoBindingImpl;
import cn.zaltador.metro.main.databinding.ViewExitInfoEmptyBindingImpl;
import cn.zaltador.metro.main.databinding.ViewExitInfoNotNetworkBindingImpl;
import cn.zaltador.metro.main.databinding.ViewLineTimeAndDirectionBindingImpl;
import cn.zaltador.metro.main.databinding.ViewMessageBindingImpl;
import cn.zaltador.metro.main.databinding.ViewStationGetOnBindingImpl;
import cn.zaltador.metro.main.databinding.ViewSwitchCityPromptBindingImpl;
import cn.zaltador.metro.main.databinding.ViewTimeAndDirectionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so any number of instances behave the same and share the static tables
 * below. Each lookup depends only on its arguments and those tables, which are fully built before
 * any method can run. Each public method returns a neutral value (null or 0) for input it does not
 * recognise, and throws only when a known layout arrives with a missing or mismatched tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private layout codes run from 1 to 94 with no gaps and no repeats. Zero is deliberately never
   * assigned: SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder relies on
   * the test "> 0" to tell a known layout from an unknown one. A code of 0 here would make that
   * layout look unknown, so getDataBinder would silently return null for it.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCITYLIST = 2;

  private static final int LAYOUT_ACTIVITYCORRECTTRANSFERPOSITIONANDTIME = 3;

  private static final int LAYOUT_ACTIVITYEXITCORRECTION = 4;

  /**
   * Constant names copy the layout file names letter for letter, with underscores removed and
   * letters upper-cased, so a search for the layout name finds the matching constant, table entry,
   * case label and tag string.
   */
  private static final int LAYOUT_ACTIVITYFAACLITYCORRECTION = 5;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 6;

  private static final int LAYOUT_ACTIVITYFEEDBACKSUCCESS = 7;

  private static final int LAYOUT_ACTIVITYHTML = 8;

  private static final int LAYOUT_ACTIVITYIMAGE = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYMESSAGE = 11;

  private static final int LAYOUT_ACTIVITYMORE = 12;

  private static final int LAYOUT_ACTIVITYNOTIFYSETTING = 13;

  private static final int LAYOUT_ACTIVITYPERSONALADS = 14;

  private static final int LAYOUT_ACTIVITYPRIVACYAGREEMENT = 15;

  private static final int LAYOUT_ACTIVITYSTART = 16;

  private static final int LAYOUT_ACTIVITYSTATIONCOLLECTION = 17;

  private static final int LAYOUT_ACTIVITYSTATIONDETAILS = 18;

  private static final int LAYOUT_ACTIVITYWALKINGNAVIGATION = 19;

  private static final int LAYOUT_ACTIVITYWEB = 20;

  /**
   * The codes only need to be distinct, positive and used consistently in three places: this
   * declaration, the put in the static block and the case label in getDataBinder. Renumbering is
   * harmless if all three move together, because the codes are private and no code value leaves
   * this class.
   */
  private static final int LAYOUT_DIALOGAPPAGREEMENTALERT = 21;

  private static final int LAYOUT_DIALOGAPPALERT = 22;

  private static final int LAYOUT_DIALOGCOMMONLIST = 23;

  private static final int LAYOUT_DIALOGCOMMONSHARE = 24;

  private static final int LAYOUT_DIALOGDATAUPDATE = 25;

  private static final int LAYOUT_DIALOGDBDOWNLOADING = 26;

  private static final int LAYOUT_DIALOGDOWNLOADING = 27;

  private static final int LAYOUT_DIALOGOFFSITEFACILITY = 28;

  private static final int LAYOUT_DIALOGPLANNINGMAP = 29;

  private static final int LAYOUT_DIALOGSTATIONCOLLECTGUIDE = 30;

  private static final int LAYOUT_DIALOGSTATIONSUPPLEMENTEXITSELEVATOR = 31;

  private static final int LAYOUT_DIALOGTRANSFERFEEDBACK = 32;

  private static final int LAYOUT_DIALOGTRANSFERRECORDS = 33;

  private static final int LAYOUT_DIALOGWEBMORE = 34;

  /**
   * Code 35 sits between the dialog codes, which end at 34, and the item codes, which start at 36.
   * The order follows the alphabetical order of the layout names, not any runtime priority, since
   * the switch jumps straight to the matching case.
   */
  private static final int LAYOUT_FRAGMENTTRNASFERPLAN = 35;

  private static final int LAYOUT_ITEMCOMMON = 36;

  private static final int LAYOUT_ITEMFACILITYCOVER = 37;

  private static final int LAYOUT_ITEMMAINBANNERAD = 38;

  private static final int LAYOUT_LAYOUTLINEANDSTATION = 39;

  private static final int LAYOUT_LAYOUTMAPSTATIONPOINT = 40;

  private static final int LAYOUT_LAYOUTSELECTSTARTOREND = 41;

  private static final int LAYOUT_LAYOUTSELFSPLASHAD = 42;

  private static final int LAYOUT_LAYOUTTRANSFERCHANGE = 43;

  private static final int LAYOUT_LAYOUTTRANSFEREND = 44;

  private static final int LAYOUT_LAYOUTTRANSFERPLANHEAD = 45;

  private static final int LAYOUT_LAYOUTTRANSFERSTART = 46;

  private static final int LAYOUT_LAYOUTTRANSFERSTARTINGWALK = 47;

  private static final int LAYOUT_LAYOUTTRANSFERVIA = 48;

  private static final int LAYOUT_LAYOUTTRANSFERWALKLINE = 49;

  /**
   * Codes 50 to 86 cover the list_item layouts. Adding a layout in the middle of this range means
   * renumbering every later constant, or else placing it at 95; either choice works as long as the
   * put, the case and the InnerLayoutIdLookup entry are added too.
   */
  private static final int LAYOUT_LISTITEMCITY = 50;

  private static final int LAYOUT_LISTITEMCITYHEAD = 51;

  private static final int LAYOUT_LISTITEMCITYPLACEHOLDER = 52;

  private static final int LAYOUT_LISTITEMCOLLECTIONEMPTY = 53;

  private static final int LAYOUT_LISTITEMCOMMENDSTATION = 54;

  private static final int LAYOUT_LISTITEMCOMMONHEAD = 55;

  private static final int LAYOUT_LISTITEMCOMMONLIST = 56;

  private static final int LAYOUT_LISTITEMELEVATOR = 57;

  private static final int LAYOUT_LISTITEMELEVATORSUPPLEMENT = 58;

  private static final int LAYOUT_LISTITEMELEVATORSUPPLEMENTSMALL = 59;

  private static final int LAYOUT_LISTITEMEMPTY = 60;

  private static final int LAYOUT_LISTITEMEMPTYFEEDBACKANDCHANGCITY = 61;

  private static final int LAYOUT_LISTITEMEXITCORRECTION = 62;

  private static final int LAYOUT_LISTITEMFACILITY = 63;

  private static final int LAYOUT_LISTITEMFACILITYCORRECTION = 64;

  private static final int LAYOUT_LISTITEMFACILITYCORRECTIONNEW = 65;

  private static final int LAYOUT_LISTITEMFACILITYEMPTYORFAIL = 66;

  private static final int LAYOUT_LISTITEMFEEDBACKOPTION = 67;

  private static final int LAYOUT_LISTITEMHISTORYSTATION = 68;

  private static final int LAYOUT_LISTITEMIMAGETEXTAD = 69;

  private static final int LAYOUT_LISTITEMLINE = 70;

  private static final int LAYOUT_LISTITEMLINEREPORTNEWLINE = 71;

  private static final int LAYOUT_LISTITEMMESSAGE = 72;

  private static final int LAYOUT_LISTITEMMESSAGEPLACEHOLDER = 73;

  private static final int LAYOUT_LISTITEMOFFSITEFACILITY = 74;

  private static final int LAYOUT_LISTITEMPLACEHOLDER = 75;

  private static final int LAYOUT_LISTITEMSEARCHCITY = 76;

  private static final int LAYOUT_LISTITEMSEARCHSTATION = 77;

  private static final int LAYOUT_LISTITEMSTATION = 78;

  private static final int LAYOUT_LISTITEMSTATIONCOLLECTION = 79;

  private static final int LAYOUT_LISTITEMSTATIONHEAD = 80;

  private static final int LAYOUT_LISTITEMSTATIONNOTIFICATION = 81;

  private static final int LAYOUT_LISTITEMSTATIONREPORTNEWLINE = 82;

  private static final int LAYOUT_LISTITEMTEXTAD = 83;

  private static final int LAYOUT_LISTITEMTRANSFERLINE = 84;

  private static final int LAYOUT_LISTITEMTRANSFERPLANLINE = 85;

  private static final int LAYOUT_LISTITEMTRANSFERRECORD = 86;

  private static final int LAYOUT_VIEWEXITINFO = 87;

  private static final int LAYOUT_VIEWEXITINFOEMPTY = 88;

  private static final int LAYOUT_VIEWEXITINFONOTNETWORK = 89;

  private static final int LAYOUT_VIEWLINETIMEANDDIRECTION = 90;

  private static final int LAYOUT_VIEWMESSAGE = 91;

  private static final int LAYOUT_VIEWSTATIONGETON = 92;

  private static final int LAYOUT_VIEWSWITCHCITYPROMPT = 93;

  /**
   * 94 is both the highest code and the number of layouts handled here. It matches the initial
   * capacities given to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. When adding a
   * layout, keep these three numbers in step so the tables still hold every entry without growing.
   */
  private static final int LAYOUT_VIEWTIMEANDDIRECTION = 94;

  /**
   * Maps build-time R.layout ids, which are large arbitrary ints, to the small codes above so that
   * getDataBinder can switch over a compact range. SparseIntArray stores int keys without boxing.
   * Its get returns 0 for a missing key, which is why no real code is 0. The capacity of 94 lets
   * the static block insert every entry without reallocating.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(94);

  static {
    // Runs once when the class is initialized, so the table is complete before either
    // getDataBinder overload can read it. Each put pairs one resource id with one code. A repeated
    // key would overwrite the earlier code, and that layout's original case would then be
    // unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_city_list, LAYOUT_ACTIVITYCITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_correct_transfer_position_and_time, LAYOUT_ACTIVITYCORRECTTRANSFERPOSITIONANDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_exit_correction, LAYOUT_ACTIVITYEXITCORRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_faaclity_correction, LAYOUT_ACTIVITYFAACLITYCORRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_feedback_success, LAYOUT_ACTIVITYFEEDBACKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_html, LAYOUT_ACTIVITYHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_image, LAYOUT_ACTIVITYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_more, LAYOUT_ACTIVITYMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_notify_setting, LAYOUT_ACTIVITYNOTIFYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_personal_ads, LAYOUT_ACTIVITYPERSONALADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_privacy_agreement, LAYOUT_ACTIVITYPRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_station_collection, LAYOUT_ACTIVITYSTATIONCOLLECTION);
    // Insertion order does not affect lookups: SparseIntArray keeps its keys sorted by value and
    // uses binary search. Only the pairing of each resource id with its code matters, so new lines
    // can go anywhere in this block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_station_details, LAYOUT_ACTIVITYSTATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_walking_navigation, LAYOUT_ACTIVITYWALKINGNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_app_agreement_alert, LAYOUT_DIALOGAPPAGREEMENTALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_app_alert, LAYOUT_DIALOGAPPALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_common_list, LAYOUT_DIALOGCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_common_share, LAYOUT_DIALOGCOMMONSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_data_update, LAYOUT_DIALOGDATAUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_db_downloading, LAYOUT_DIALOGDBDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_downloading, LAYOUT_DIALOGDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_off_site_facility, LAYOUT_DIALOGOFFSITEFACILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_planning_map, LAYOUT_DIALOGPLANNINGMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_station_collect_guide, LAYOUT_DIALOGSTATIONCOLLECTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_station_supplement_exits_elevator, LAYOUT_DIALOGSTATIONSUPPLEMENTEXITSELEVATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_transfer_feedback, LAYOUT_DIALOGTRANSFERFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_transfer_records, LAYOUT_DIALOGTRANSFERRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.dialog_web_more, LAYOUT_DIALOGWEBMORE);
    // The key is the resource id for fragment_trnasfer_plan, spelled as the layout file is named.
    // A lookup with this id yields 35, which selects the FragmentTrnasferPlanBindingImpl case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.fragment_trnasfer_plan, LAYOUT_FRAGMENTTRNASFERPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.item_common, LAYOUT_ITEMCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.item_facility_cover, LAYOUT_ITEMFACILITYCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.item_main_banner_ad, LAYOUT_ITEMMAINBANNERAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_line_and_station, LAYOUT_LAYOUTLINEANDSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_map_station_point, LAYOUT_LAYOUTMAPSTATIONPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_select_start_or_end, LAYOUT_LAYOUTSELECTSTARTOREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_self_splash_ad, LAYOUT_LAYOUTSELFSPLASHAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_transfer_change, LAYOUT_LAYOUTTRANSFERCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_transfer_end, LAYOUT_LAYOUTTRANSFEREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_transfer_plan_head, LAYOUT_LAYOUTTRANSFERPLANHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_transfer_start, LAYOUT_LAYOUTTRANSFERSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_transfer_starting_walk, LAYOUT_LAYOUTTRANSFERSTARTINGWALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_transfer_via, LAYOUT_LAYOUTTRANSFERVIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.layout_transfer_walk_line, LAYOUT_LAYOUTTRANSFERWALKLINE);
    // Each list_item id maps to a code from 50 to 86. For example, R.layout.list_item_city gives
    // 50 and R.layout.list_item_transfer_record gives 86, which are the first and last codes of
    // that range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_city, LAYOUT_LISTITEMCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_city_head, LAYOUT_LISTITEMCITYHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_city_placeholder, LAYOUT_LISTITEMCITYPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_collection_empty, LAYOUT_LISTITEMCOLLECTIONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_commend_station, LAYOUT_LISTITEMCOMMENDSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_common_head, LAYOUT_LISTITEMCOMMONHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_common_list, LAYOUT_LISTITEMCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_elevator, LAYOUT_LISTITEMELEVATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_elevator_supplement, LAYOUT_LISTITEMELEVATORSUPPLEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_elevator_supplement_small, LAYOUT_LISTITEMELEVATORSUPPLEMENTSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_empty, LAYOUT_LISTITEMEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_empty_feedback_and_chang_city, LAYOUT_LISTITEMEMPTYFEEDBACKANDCHANGCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_exit_correction, LAYOUT_LISTITEMEXITCORRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_facility, LAYOUT_LISTITEMFACILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_facility_correction, LAYOUT_LISTITEMFACILITYCORRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_facility_correction_new, LAYOUT_LISTITEMFACILITYCORRECTIONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_facility_empty_or_fail, LAYOUT_LISTITEMFACILITYEMPTYORFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_feedback_option, LAYOUT_LISTITEMFEEDBACKOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_history_station, LAYOUT_LISTITEMHISTORYSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_image_text_ad, LAYOUT_LISTITEMIMAGETEXTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_line, LAYOUT_LISTITEMLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_line_report_new_line, LAYOUT_LISTITEMLINEREPORTNEWLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_message, LAYOUT_LISTITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_message_placeholder, LAYOUT_LISTITEMMESSAGEPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_off_site_facility, LAYOUT_LISTITEMOFFSITEFACILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_placeholder, LAYOUT_LISTITEMPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_search_city, LAYOUT_LISTITEMSEARCHCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_search_station, LAYOUT_LISTITEMSEARCHSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_station, LAYOUT_LISTITEMSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_station_collection, LAYOUT_LISTITEMSTATIONCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_station_head, LAYOUT_LISTITEMSTATIONHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_station_notification, LAYOUT_LISTITEMSTATIONNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_station_report_new_line, LAYOUT_LISTITEMSTATIONREPORTNEWLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_text_ad, LAYOUT_LISTITEMTEXTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_transfer_line, LAYOUT_LISTITEMTRANSFERLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_transfer_plan_line, LAYOUT_LISTITEMTRANSFERPLANLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.list_item_transfer_record, LAYOUT_LISTITEMTRANSFERRECORD);
    // The last eight entries, codes 87 to 94, cover the view_ layouts. After this block the table
    // holds exactly 94 keys, one for each LAYOUT_ constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.view_exit_info, LAYOUT_VIEWEXITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.view_exit_info_empty, LAYOUT_VIEWEXITINFOEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.view_exit_info_not_network, LAYOUT_VIEWEXITINFONOTNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.view_line_time_and_direction, LAYOUT_VIEWLINETIMEANDDIRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.view_message, LAYOUT_VIEWMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.view_station_get_on, LAYOUT_VIEWSTATIONGETON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.view_switch_city_prompt, LAYOUT_VIEWSWITCHCITYPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.zaltador.metro.main.R.layout.view_time_and_direction, LAYOUT_VIEWTIMEANDDIRECTION);
  }

  /**
   * Builds the binding for a single root view. Control goes from resource id, to private code, to
   * tag check, to constructor. The view must already be inflated from the layout named by
   * layoutId. The component is passed through to the binding constructor unchanged. Unknown
   * layouts give null, while a known layout with a bad tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId from another module's layouts, or any int not put in the static block, comes back
    // as 0. For example, R.layout.activity_web gives 20, while an id absent from the table gives 0
    // and control drops to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to read the tag. An unknown layoutId never touches the view, so a
    // view without a tag is still accepted in that case and simply gets null.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared by each case. It is an Object, not necessarily a String,
      // because View.getTag can return any object a caller stored there.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be checked against its expected string.
      // The method fails at once with a RuntimeException instead of building a binding for a view
      // it cannot confirm.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every code from 1 to 94 has a case, and every case ends in either return or throw, so no
      // case falls through to another. Within the positive branch the method always returns a
      // binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Each case calls equals on the string literal, not on the tag. This means a tag of any
          // other type simply compares unequal, with no ClassCastException, and the comparison is
          // exact, so "layout/activity_about_1" or a differently cased string fails. Example:
          // layoutId R.layout.activity_about gives 1, and the tag "layout/activity_about_0"
          // matches, so an ActivityAboutBindingImpl is returned.
          if ("layout/activity_about_0".equals(tag)) {
            // The binding receives the same component and root view that were passed in. Any
            // further work on the view is done by that binding's constructor, not by this mapper.
            return new ActivityAboutBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag names a different layout or variant,
          // for example a root tagged "layout/activity_main_0" passed with
          // R.layout.activity_about. The message contains the received tag so the mismatch is
          // visible in the stack trace.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCITYLIST: {
          if ("layout/activity_city_list_0".equals(tag)) {
            return new ActivityCityListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_city_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCORRECTTRANSFERPOSITIONANDTIME: {
          if ("layout/activity_correct_transfer_position_and_time_0".equals(tag)) {
            return new ActivityCorrectTransferPositionAndTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_correct_transfer_position_and_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXITCORRECTION: {
          if ("layout/activity_exit_correction_0".equals(tag)) {
            return new ActivityExitCorrectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exit_correction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAACLITYCORRECTION: {
          if ("layout/activity_faaclity_correction_0".equals(tag)) {
            return new ActivityFaaclityCorrectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_faaclity_correction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKSUCCESS: {
          if ("layout/activity_feedback_success_0".equals(tag)) {
            return new ActivityFeedbackSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHTML: {
          if ("layout/activity_html_0".equals(tag)) {
            return new ActivityHtmlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_html is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGE: {
          if ("layout/activity_image_0".equals(tag)) {
            return new ActivityImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image is invalid. Received: " + tag);
        }
        // Same pattern for code 10: R.layout.activity_main maps to 10, and only the tag
        // "layout/activity_main_0" yields an ActivityMainBindingImpl. Any other non-null tag
        // throws IllegalArgumentException.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGE: {
          if ("layout/activity_message_0".equals(tag)) {
            return new ActivityMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE: {
          if ("layout/activity_more_0".equals(tag)) {
            return new ActivityMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFYSETTING: {
          if ("layout/activity_notify_setting_0".equals(tag)) {
            return new ActivityNotifySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notify_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALADS: {
          if ("layout/activity_personal_ads_0".equals(tag)) {
            return new ActivityPersonalAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYAGREEMENT: {
          if ("layout/activity_privacy_agreement_0".equals(tag)) {
            return new ActivityPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATIONCOLLECTION: {
          if ("layout/activity_station_collection_0".equals(tag)) {
            return new ActivityStationCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_station_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATIONDETAILS: {
          if ("layout/activity_station_details_0".equals(tag)) {
            return new ActivityStationDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_station_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALKINGNAVIGATION: {
          if ("layout/activity_walking_navigation_0".equals(tag)) {
            return new ActivityWalkingNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_walking_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        // The dialog cases, codes 21 to 34, follow the identical check. A dialog view inflated
        // from dialog_app_agreement_alert must carry "layout/dialog_app_agreement_alert_0" on its
        // root, or this call throws.
        case  LAYOUT_DIALOGAPPAGREEMENTALERT: {
          if ("layout/dialog_app_agreement_alert_0".equals(tag)) {
            return new DialogAppAgreementAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_agreement_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPALERT: {
          if ("layout/dialog_app_alert_0".equals(tag)) {
            return new DialogAppAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONLIST: {
          if ("layout/dialog_common_list_0".equals(tag)) {
            return new DialogCommonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONSHARE: {
          if ("layout/dialog_common_share_0".equals(tag)) {
            return new DialogCommonShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDATAUPDATE: {
          if ("layout/dialog_data_update_0".equals(tag)) {
            return new DialogDataUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_data_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDBDOWNLOADING: {
          if ("layout/dialog_db_downloading_0".equals(tag)) {
            return new DialogDbDownloadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_db_downloading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADING: {
          if ("layout/dialog_downloading_0".equals(tag)) {
            return new DialogDownloadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_downloading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOFFSITEFACILITY: {
          if ("layout/dialog_off_site_facility_0".equals(tag)) {
            return new DialogOffSiteFacilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_off_site_facility is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLANNINGMAP: {
          if ("layout/dialog_planning_map_0".equals(tag)) {
            return new DialogPlanningMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_planning_map is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTATIONCOLLECTGUIDE: {
          if ("layout/dialog_station_collect_guide_0".equals(tag)) {
            return new DialogStationCollectGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_station_collect_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTATIONSUPPLEMENTEXITSELEVATOR: {
          if ("layout/dialog_station_supplement_exits_elevator_0".equals(tag)) {
            return new DialogStationSupplementExitsElevatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_station_supplement_exits_elevator is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSFERFEEDBACK: {
          if ("layout/dialog_transfer_feedback_0".equals(tag)) {
            return new DialogTransferFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transfer_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSFERRECORDS: {
          if ("layout/dialog_transfer_records_0".equals(tag)) {
            return new DialogTransferRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transfer_records is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWEBMORE: {
          if ("layout/dialog_web_more_0".equals(tag)) {
            return new DialogWebMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_web_more is invalid. Received: " + tag);
        }
        // The tag string and the message use the layout name fragment_trnasfer_plan exactly as
        // spelled. If the layout file were renamed, this literal, the resource reference and the
        // InnerLayoutIdLookup key would all have to change together.
        case  LAYOUT_FRAGMENTTRNASFERPLAN: {
          if ("layout/fragment_trnasfer_plan_0".equals(tag)) {
            return new FragmentTrnasferPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trnasfer_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMON: {
          if ("layout/item_common_0".equals(tag)) {
            return new ItemCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFACILITYCOVER: {
          if ("layout/item_facility_cover_0".equals(tag)) {
            return new ItemFacilityCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_facility_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINBANNERAD: {
          if ("layout/item_main_banner_ad_0".equals(tag)) {
            return new ItemMainBannerAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_banner_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLINEANDSTATION: {
          if ("layout/layout_line_and_station_0".equals(tag)) {
            return new LayoutLineAndStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_line_and_station is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAPSTATIONPOINT: {
          if ("layout/layout_map_station_point_0".equals(tag)) {
            return new LayoutMapStationPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_map_station_point is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELECTSTARTOREND: {
          if ("layout/layout_select_start_or_end_0".equals(tag)) {
            return new LayoutSelectStartOrEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_select_start_or_end is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELFSPLASHAD: {
          if ("layout/layout_self_splash_ad_0".equals(tag)) {
            return new LayoutSelfSplashAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_self_splash_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSFERCHANGE: {
          if ("layout/layout_transfer_change_0".equals(tag)) {
            return new LayoutTransferChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_transfer_change is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSFEREND: {
          if ("layout/layout_transfer_end_0".equals(tag)) {
            return new LayoutTransferEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_transfer_end is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSFERPLANHEAD: {
          if ("layout/layout_transfer_plan_head_0".equals(tag)) {
            return new LayoutTransferPlanHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_transfer_plan_head is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSFERSTART: {
          if ("layout/layout_transfer_start_0".equals(tag)) {
            return new LayoutTransferStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_transfer_start is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSFERSTARTINGWALK: {
          if ("layout/layout_transfer_starting_walk_0".equals(tag)) {
            return new LayoutTransferStartingWalkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_transfer_starting_walk is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSFERVIA: {
          if ("layout/layout_transfer_via_0".equals(tag)) {
            return new LayoutTransferViaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_transfer_via is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSFERWALKLINE: {
          if ("layout/layout_transfer_walk_line_0".equals(tag)) {
            return new LayoutTransferWalkLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_transfer_walk_line is invalid. Received: " + tag);
        }
        // Code 50. The list_item cases are the same shape as the others: one accepted tag, one
        // binding class, one exception message naming the layout.
        case  LAYOUT_LISTITEMCITY: {
          if ("layout/list_item_city_0".equals(tag)) {
            return new ListItemCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_city is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCITYHEAD: {
          if ("layout/list_item_city_head_0".equals(tag)) {
            return new ListItemCityHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_city_head is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCITYPLACEHOLDER: {
          if ("layout/list_item_city_placeholder_0".equals(tag)) {
            return new ListItemCityPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_city_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCOLLECTIONEMPTY: {
          if ("layout/list_item_collection_empty_0".equals(tag)) {
            return new ListItemCollectionEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_collection_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCOMMENDSTATION: {
          if ("layout/list_item_commend_station_0".equals(tag)) {
            return new ListItemCommendStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_commend_station is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCOMMONHEAD: {
          if ("layout/list_item_common_head_0".equals(tag)) {
            return new ListItemCommonHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_common_head is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCOMMONLIST: {
          if ("layout/list_item_common_list_0".equals(tag)) {
            return new ListItemCommonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_common_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMELEVATOR: {
          if ("layout/list_item_elevator_0".equals(tag)) {
            return new ListItemElevatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_elevator is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMELEVATORSUPPLEMENT: {
          if ("layout/list_item_elevator_supplement_0".equals(tag)) {
            return new ListItemElevatorSupplementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_elevator_supplement is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMELEVATORSUPPLEMENTSMALL: {
          if ("layout/list_item_elevator_supplement_small_0".equals(tag)) {
            return new ListItemElevatorSupplementSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_elevator_supplement_small is invalid. Received: " + tag);
        }
        // R.layout.list_item_empty maps to 60, and list_item_empty_feedback_and_chang_city maps to
        // 61. The two tags share a prefix, but equals compares whole strings, so neither tag is
        // accepted by the other's case.
        case  LAYOUT_LISTITEMEMPTY: {
          if ("layout/list_item_empty_0".equals(tag)) {
            return new ListItemEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEMPTYFEEDBACKANDCHANGCITY: {
          if ("layout/list_item_empty_feedback_and_chang_city_0".equals(tag)) {
            return new ListItemEmptyFeedbackAndChangCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_empty_feedback_and_chang_city is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEXITCORRECTION: {
          if ("layout/list_item_exit_correction_0".equals(tag)) {
            return new ListItemExitCorrectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_exit_correction is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFACILITY: {
          if ("layout/list_item_facility_0".equals(tag)) {
            return new ListItemFacilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_facility is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFACILITYCORRECTION: {
          if ("layout/list_item_facility_correction_0".equals(tag)) {
            return new ListItemFacilityCorrectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_facility_correction is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFACILITYCORRECTIONNEW: {
          if ("layout/list_item_facility_correction_new_0".equals(tag)) {
            return new ListItemFacilityCorrectionNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_facility_correction_new is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFACILITYEMPTYORFAIL: {
          if ("layout/list_item_facility_empty_or_fail_0".equals(tag)) {
            return new ListItemFacilityEmptyOrFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_facility_empty_or_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFEEDBACKOPTION: {
          if ("layout/list_item_feedback_option_0".equals(tag)) {
            return new ListItemFeedbackOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_feedback_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMHISTORYSTATION: {
          if ("layout/list_item_history_station_0".equals(tag)) {
            return new ListItemHistoryStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_history_station is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMIMAGETEXTAD: {
          if ("layout/list_item_image_text_ad_0".equals(tag)) {
            return new ListItemImageTextAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_image_text_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLINE: {
          if ("layout/list_item_line_0".equals(tag)) {
            return new ListItemLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_line is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLINEREPORTNEWLINE: {
          if ("layout/list_item_line_report_new_line_0".equals(tag)) {
            return new ListItemLineReportNewLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_line_report_new_line is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMESSAGE: {
          if ("layout/list_item_message_0".equals(tag)) {
            return new ListItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMESSAGEPLACEHOLDER: {
          if ("layout/list_item_message_placeholder_0".equals(tag)) {
            return new ListItemMessagePlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMOFFSITEFACILITY: {
          if ("layout/list_item_off_site_facility_0".equals(tag)) {
            return new ListItemOffSiteFacilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_off_site_facility is invalid. Received: " + tag);
        }
        // Code 75 accepts only "layout/list_item_placeholder_0". The distinct
        // list_item_city_placeholder (52) and list_item_message_placeholder (73) each have their
        // own case and tag.
        case  LAYOUT_LISTITEMPLACEHOLDER: {
          if ("layout/list_item_placeholder_0".equals(tag)) {
            return new ListItemPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSEARCHCITY: {
          if ("layout/list_item_search_city_0".equals(tag)) {
            return new ListItemSearchCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_city is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSEARCHSTATION: {
          if ("layout/list_item_search_station_0".equals(tag)) {
            return new ListItemSearchStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_station is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSTATION: {
          if ("layout/list_item_station_0".equals(tag)) {
            return new ListItemStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_station is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSTATIONCOLLECTION: {
          if ("layout/list_item_station_collection_0".equals(tag)) {
            return new ListItemStationCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_station_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSTATIONHEAD: {
          if ("layout/list_item_station_head_0".equals(tag)) {
            return new ListItemStationHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_station_head is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSTATIONNOTIFICATION: {
          if ("layout/list_item_station_notification_0".equals(tag)) {
            return new ListItemStationNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_station_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSTATIONREPORTNEWLINE: {
          if ("layout/list_item_station_report_new_line_0".equals(tag)) {
            return new ListItemStationReportNewLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_station_report_new_line is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTEXTAD: {
          if ("layout/list_item_text_ad_0".equals(tag)) {
            return new ListItemTextAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_text_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRANSFERLINE: {
          if ("layout/list_item_transfer_line_0".equals(tag)) {
            return new ListItemTransferLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_transfer_line is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRANSFERPLANLINE: {
          if ("layout/list_item_transfer_plan_line_0".equals(tag)) {
            return new ListItemTransferPlanLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_transfer_plan_line is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRANSFERRECORD: {
          if ("layout/list_item_transfer_record_0".equals(tag)) {
            return new ListItemTransferRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_transfer_record is invalid. Received: " + tag);
        }
        // Codes 87 to 89 belong to view_exit_info and its _empty and _not_network companions.
        // Because each case checks the full tag, passing a view_exit_info_empty root with
        // R.layout.view_exit_info throws instead of returning the wrong binding.
        case  LAYOUT_VIEWEXITINFO: {
          if ("layout/view_exit_info_0".equals(tag)) {
            return new ViewExitInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_exit_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEXITINFOEMPTY: {
          if ("layout/view_exit_info_empty_0".equals(tag)) {
            return new ViewExitInfoEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_exit_info_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEXITINFONOTNETWORK: {
          if ("layout/view_exit_info_not_network_0".equals(tag)) {
            return new ViewExitInfoNotNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_exit_info_not_network is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLINETIMEANDDIRECTION: {
          if ("layout/view_line_time_and_direction_0".equals(tag)) {
            return new ViewLineTimeAndDirectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_line_time_and_direction is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMESSAGE: {
          if ("layout/view_message_0".equals(tag)) {
            return new ViewMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_message is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTATIONGETON: {
          if ("layout/view_station_get_on_0".equals(tag)) {
            return new ViewStationGetOnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_station_get_on is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSWITCHCITYPROMPT: {
          if ("layout/view_switch_city_prompt_0".equals(tag)) {
            return new ViewSwitchCityPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_switch_city_prompt is invalid. Received: " + tag);
        }
        // Code 94, the highest, is the last case. It is the counterpart of the final put in the
        // static block and the final entry in InnerLayoutIdLookup.
        case  LAYOUT_VIEWTIMEANDDIRECTION: {
          if ("layout/view_time_and_direction_0".equals(tag)) {
            return new ViewTimeAndDirectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_time_and_direction is invalid. Received: " + tag);
        }
      }
    }
    // Since every known code returns or throws inside the switch, this null is returned only when
    // the lookup gave 0, meaning the layout id does not belong to this mapper.
    return null;
  }

  /**
   * Overload for a layout inflated as several sibling root views. It uses the same code lookup as
   * the single-view form, and only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Returns 0 for ids outside this module's table, exactly as in the single-view overload, and
    // then skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of the remaining views are not checked here.
      final Object tag = views[0].getTag();
      // As with a single root, a known layout whose first view has no tag throws, rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels. For every known layout with a non-null tag the method
      // therefore ends at the return below. A null tag is the only input that makes this overload
      // throw.
      switch(localizedLayoutId) {
      }
    }
    // Returned for an unknown layout id, and for any known layout that passed the tag check above.
    return null;
  }

  /**
   * Reverse lookup from a tag string, such as one read from an inflated root, to its R.layout id.
   * Results are usable as the layoutId argument of getDataBinder. Returns 0, which is not a layout
   * id in this table, when the tag is not recognised.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, before HashMap.get is reached.
    if (tag == null) {
      return 0;
    }
    // Looks up the exact string. For example, "layout/list_item_city_0" gives
    // R.layout.list_item_city, while "layout/list_item_city_1" or "list_item_city" gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing avoids a NullPointerException for unknown tags. The
    // missing case becomes 0, the same sentinel SparseIntArray uses for a missing key in
    // getDataBinder.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding variable id into its name using InnerBrLookup. The first access to
   * InnerBrLookup.sKeys triggers that class's initialization, so its table is built on the first
   * call, not when this class loads.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that was never put, so any id outside 0 to 8 yields
    // null. Callers must handle a null name. Example: 4 gives "listener", and 9 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of other packages. Layout ids and tags from those packages are resolved by
   * them, not by this class, so this list must name every package whose layouts are bound through
   * these mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four adds below. Each call allocates a new list and four new mapper
    // instances, so callers get no shared list back and may modify the returned one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The androidx base adapters mapper comes first. Each entry is added once, so the list holds
    // no duplicates.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper for the metroview package, whose layouts do not appear in this class's tables and
    // so return null or 0 here.
    result.add(new cn.zaltador.metro.metroview.DataBinderMapperImpl());
    // Two mappers from the bindingcollectionadapter2 library, the base package and its
    // recyclerview subpackage. Each is a separate class and each is listed separately.
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder so the name table is built only when convertBrIdToString first touches
   * sKeys. Java initializes a nested class on first use of its static field, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 9 matches the nine puts below, keys 0 to 8.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Keys are consecutive from 0. Each key is stored with the name that convertBrIdToString
      // returns for it, for example 0 gives "_all" and 7 gives "text". A repeated key would
      // replace the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "hideArrow");
      sKeys.put(2, "icon");
      sKeys.put(3, "info");
      sKeys.put(4, "listener");
      sKeys.put(5, "note");
      sKeys.put(6, "position");
      sKeys.put(7, "text");
      // The highest key is 8. Any new variable name needs a new key here and a larger capacity
      // above to keep the table from growing.
      sKeys.put(8, "vm");
    }
  }

  /**
   * Static nested holder for the tag-to-layout-id table used by getLayoutId. It is built on the
   * first getLayoutId call with a non-null tag, through the same lazy class initialization as
   * InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 94 makes HashMap allocate 128 buckets with a resize threshold of 128
     * × 0.75 = 96. All 94 entries below therefore fit without a rehash; a few more layouts would
     * still fit, but past 96 the table resizes.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(94);

    static {
      // Each key must be exactly the tag string that the matching getDataBinder case compares
      // against, and each value the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP.
      // Then getLayoutId("layout/activity_about_0") returns R.layout.activity_about, which
      // getDataBinder maps to code 1 and accepts with that same tag.
      sKeys.put("layout/activity_about_0", cn.zaltador.metro.main.R.layout.activity_about);
      sKeys.put("layout/activity_city_list_0", cn.zaltador.metro.main.R.layout.activity_city_list);
      sKeys.put("layout/activity_correct_transfer_position_and_time_0", cn.zaltador.metro.main.R.layout.activity_correct_transfer_position_and_time);
      sKeys.put("layout/activity_exit_correction_0", cn.zaltador.metro.main.R.layout.activity_exit_correction);
      sKeys.put("layout/activity_faaclity_correction_0", cn.zaltador.metro.main.R.layout.activity_faaclity_correction);
      sKeys.put("layout/activity_feedback_0", cn.zaltador.metro.main.R.layout.activity_feedback);
      sKeys.put("layout/activity_feedback_success_0", cn.zaltador.metro.main.R.layout.activity_feedback_success);
      sKeys.put("layout/activity_html_0", cn.zaltador.metro.main.R.layout.activity_html);
      sKeys.put("layout/activity_image_0", cn.zaltador.metro.main.R.layout.activity_image);
      sKeys.put("layout/activity_main_0", cn.zaltador.metro.main.R.layout.activity_main);
      sKeys.put("layout/activity_message_0", cn.zaltador.metro.main.R.layout.activity_message);
      sKeys.put("layout/activity_more_0", cn.zaltador.metro.main.R.layout.activity_more);
      sKeys.put("layout/activity_notify_setting_0", cn.zaltador.metro.main.R.layout.activity_notify_setting);
      sKeys.put("layout/activity_personal_ads_0", cn.zaltador.metro.main.R.layout.activity_personal_ads);
      sKeys.put("layout/activity_privacy_agreement_0", cn.zaltador.metro.main.R.layout.activity_privacy_agreement);
      sKeys.put("layout/activity_start_0", cn.zaltador.metro.main.R.layout.activity_start);
      sKeys.put("layout/activity_station_collection_0", cn.zaltador.metro.main.R.layout.activity_station_collection);
      sKeys.put("layout/activity_station_details_0", cn.zaltador.metro.main.R.layout.activity_station_details);
      sKeys.put("layout/activity_walking_navigation_0", cn.zaltador.metro.main.R.layout.activity_walking_navigation);
      sKeys.put("layout/activity_web_0", cn.zaltador.metro.main.R.layout.activity_web);
      sKeys.put("layout/dialog_app_agreement_alert_0", cn.zaltador.metro.main.R.layout.dialog_app_agreement_alert);
      sKeys.put("layout/dialog_app_alert_0", cn.zaltador.metro.main.R.layout.dialog_app_alert);
      sKeys.put("layout/dialog_common_list_0", cn.zaltador.metro.main.R.layout.dialog_common_list);
      sKeys.put("layout/dialog_common_share_0", cn.zaltador.metro.main.R.layout.dialog_common_share);
      sKeys.put("layout/dialog_data_update_0", cn.zaltador.metro.main.R.layout.dialog_data_update);
      sKeys.put("layout/dialog_db_downloading_0", cn.zaltador.metro.main.R.layout.dialog_db_downloading);
      sKeys.put("layout/dialog_downloading_0", cn.zaltador.metro.main.R.layout.dialog_downloading);
      sKeys.put("layout/dialog_off_site_facility_0", cn.zaltador.metro.main.R.layout.dialog_off_site_facility);
      sKeys.put("layout/dialog_planning_map_0", cn.zaltador.metro.main.R.layout.dialog_planning_map);
      sKeys.put("layout/dialog_station_collect_guide_0", cn.zaltador.metro.main.R.layout.dialog_station_collect_guide);
      sKeys.put("layout/dialog_station_supplement_exits_elevator_0", cn.zaltador.metro.main.R.layout.dialog_station_supplement_exits_elevator);
      sKeys.put("layout/dialog_transfer_feedback_0", cn.zaltador.metro.main.R.layout.dialog_transfer_feedback);
      sKeys.put("layout/dialog_transfer_records_0", cn.zaltador.metro.main.R.layout.dialog_transfer_records);
      sKeys.put("layout/dialog_web_more_0", cn.zaltador.metro.main.R.layout.dialog_web_more);
      // The key and resource name use the spelling fragment_trnasfer_plan, matching the
      // getDataBinder case for code 35. A correctly spelled "transfer" tag would miss here and
      // return 0.
      sKeys.put("layout/fragment_trnasfer_plan_0", cn.zaltador.metro.main.R.layout.fragment_trnasfer_plan);
      sKeys.put("layout/item_common_0", cn.zaltador.metro.main.R.layout.item_common);
      sKeys.put("layout/item_facility_cover_0", cn.zaltador.metro.main.R.layout.item_facility_cover);
      sKeys.put("layout/item_main_banner_ad_0", cn.zaltador.metro.main.R.layout.item_main_banner_ad);
      sKeys.put("layout/layout_line_and_station_0", cn.zaltador.metro.main.R.layout.layout_line_and_station);
      sKeys.put("layout/layout_map_station_point_0", cn.zaltador.metro.main.R.layout.layout_map_station_point);
      sKeys.put("layout/layout_select_start_or_end_0", cn.zaltador.metro.main.R.layout.layout_select_start_or_end);
      sKeys.put("layout/layout_self_splash_ad_0", cn.zaltador.metro.main.R.layout.layout_self_splash_ad);
      sKeys.put("layout/layout_transfer_change_0", cn.zaltador.metro.main.R.layout.layout_transfer_change);
      sKeys.put("layout/layout_transfer_end_0", cn.zaltador.metro.main.R.layout.layout_transfer_end);
      sKeys.put("layout/layout_transfer_plan_head_0", cn.zaltador.metro.main.R.layout.layout_transfer_plan_head);
      sKeys.put("layout/layout_transfer_start_0", cn.zaltador.metro.main.R.layout.layout_transfer_start);
      sKeys.put("layout/layout_transfer_starting_walk_0", cn.zaltador.metro.main.R.layout.layout_transfer_starting_walk);
      sKeys.put("layout/layout_transfer_via_0", cn.zaltador.metro.main.R.layout.layout_transfer_via);
      sKeys.put("layout/layout_transfer_walk_line_0", cn.zaltador.metro.main.R.layout.layout_transfer_walk_line);
      sKeys.put("layout/list_item_city_0", cn.zaltador.metro.main.R.layout.list_item_city);
      sKeys.put("layout/list_item_city_head_0", cn.zaltador.metro.main.R.layout.list_item_city_head);
      sKeys.put("layout/list_item_city_placeholder_0", cn.zaltador.metro.main.R.layout.list_item_city_placeholder);
      sKeys.put("layout/list_item_collection_empty_0", cn.zaltador.metro.main.R.layout.list_item_collection_empty);
      sKeys.put("layout/list_item_commend_station_0", cn.zaltador.metro.main.R.layout.list_item_commend_station);
      sKeys.put("layout/list_item_common_head_0", cn.zaltador.metro.main.R.layout.list_item_common_head);
      sKeys.put("layout/list_item_common_list_0", cn.zaltador.metro.main.R.layout.list_item_common_list);
      sKeys.put("layout/list_item_elevator_0", cn.zaltador.metro.main.R.layout.list_item_elevator);
      sKeys.put("layout/list_item_elevator_supplement_0", cn.zaltador.metro.main.R.layout.list_item_elevator_supplement);
      sKeys.put("layout/list_item_elevator_supplement_small_0", cn.zaltador.metro.main.R.layout.list_item_elevator_supplement_small);
      sKeys.put("layout/list_item_empty_0", cn.zaltador.metro.main.R.layout.list_item_empty);
      // Keys are full strings, so "layout/list_item_empty_0" above and this longer key are
      // separate entries, each with its own resource id and no overlap in lookup.
      sKeys.put("layout/list_item_empty_feedback_and_chang_city_0", cn.zaltador.metro.main.R.layout.list_item_empty_feedback_and_chang_city);
      sKeys.put("layout/list_item_exit_correction_0", cn.zaltador.metro.main.R.layout.list_item_exit_correction);
      sKeys.put("layout/list_item_facility_0", cn.zaltador.metro.main.R.layout.list_item_facility);
      sKeys.put("layout/list_item_facility_correction_0", cn.zaltador.metro.main.R.layout.list_item_facility_correction);
      sKeys.put("layout/list_item_facility_correction_new_0", cn.zaltador.metro.main.R.layout.list_item_facility_correction_new);
      sKeys.put("layout/list_item_facility_empty_or_fail_0", cn.zaltador.metro.main.R.layout.list_item_facility_empty_or_fail);
      sKeys.put("layout/list_item_feedback_option_0", cn.zaltador.metro.main.R.layout.list_item_feedback_option);
      sKeys.put("layout/list_item_history_station_0", cn.zaltador.metro.main.R.layout.list_item_history_station);
      sKeys.put("layout/list_item_image_text_ad_0", cn.zaltador.metro.main.R.layout.list_item_image_text_ad);
      sKeys.put("layout/list_item_line_0", cn.zaltador.metro.main.R.layout.list_item_line);
      sKeys.put("layout/list_item_line_report_new_line_0", cn.zaltador.metro.main.R.layout.list_item_line_report_new_line);
      sKeys.put("layout/list_item_message_0", cn.zaltador.metro.main.R.layout.list_item_message);
      sKeys.put("layout/list_item_message_placeholder_0", cn.zaltador.metro.main.R.layout.list_item_message_placeholder);
      sKeys.put("layout/list_item_off_site_facility_0", cn.zaltador.metro.main.R.layout.list_item_off_site_facility);
      sKeys.put("layout/list_item_placeholder_0", cn.zaltador.metro.main.R.layout.list_item_placeholder);
      sKeys.put("layout/list_item_search_city_0", cn.zaltador.metro.main.R.layout.list_item_search_city);
      sKeys.put("layout/list_item_search_station_0", cn.zaltador.metro.main.R.layout.list_item_search_station);
      sKeys.put("layout/list_item_station_0", cn.zaltador.metro.main.R.layout.list_item_station);
      sKeys.put("layout/list_item_station_collection_0", cn.zaltador.metro.main.R.layout.list_item_station_collection);
      sKeys.put("layout/list_item_station_head_0", cn.zaltador.metro.main.R.layout.list_item_station_head);
      sKeys.put("layout/list_item_station_notification_0", cn.zaltador.metro.main.R.layout.list_item_station_notification);
      sKeys.put("layout/list_item_station_report_new_line_0", cn.zaltador.metro.main.R.layout.list_item_station_report_new_line);
      sKeys.put("layout/list_item_text_ad_0", cn.zaltador.metro.main.R.layout.list_item_text_ad);
      sKeys.put("layout/list_item_transfer_line_0", cn.zaltador.metro.main.R.layout.list_item_transfer_line);
      sKeys.put("layout/list_item_transfer_plan_line_0", cn.zaltador.metro.main.R.layout.list_item_transfer_plan_line);
      sKeys.put("layout/list_item_transfer_record_0", cn.zaltador.metro.main.R.layout.list_item_transfer_record);
      sKeys.put("layout/view_exit_info_0", cn.zaltador.metro.main.R.layout.view_exit_info);
      sKeys.put("layout/view_exit_info_empty_0", cn.zaltador.metro.main.R.layout.view_exit_info_empty);
      sKeys.put("layout/view_exit_info_not_network_0", cn.zaltador.metro.main.R.layout.view_exit_info_not_network);
      sKeys.put("layout/view_line_time_and_direction_0", cn.zaltador.metro.main.R.layout.view_line_time_and_direction);
      sKeys.put("layout/view_message_0", cn.zaltador.metro.main.R.layout.view_message);
      sKeys.put("layout/view_station_get_on_0", cn.zaltador.metro.main.R.layout.view_station_get_on);
      sKeys.put("layout/view_switch_city_prompt_0", cn.zaltador.metro.main.R.layout.view_switch_city_prompt);
      // The final entry brings the map to 94 keys, one for each case in getDataBinder. A layout
      // added to the switch but not here would still bind, but getLayoutId would return 0 for its
      // tag.
      sKeys.put("layout/view_time_and_direction_0", cn.zaltador.metro.main.R.layout.view_time_and_direction);
    }
  }
}
