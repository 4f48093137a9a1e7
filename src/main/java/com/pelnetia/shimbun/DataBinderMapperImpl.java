/*
 * Turns Android layout resource ids into androidx data binding objects. A static table maps each
 * R.layout id to a dense internal id from 1 to 64. getDataBinder looks that id up, picks one of
 * two switches by blocks of 50, and in the matching case checks that the root view's tag is
 * exactly "layout/<name>_0" before building the binding class paired with that layout. getLayoutId
 * goes the other way, from such a tag to an R.layout id through reflection, and
 * convertBrIdToString turns a binding field id into its name from a fixed array. The table is
 * filled in a static initializer, so it is complete before any method can read it.
 */
package com.pelnetia.shimbun;

import android.util.SparseIntArray;
import android.view.View;

import com.pelnetia.shimbun.android.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ToolbarFragmentBinding;
import app.databinding.ArticleListBinding;
import app.databinding.ArticleDetailBinding2;
import app.databinding.ShareBarBinding;
import app.databinding.CloseButtonBinding;
import app.databinding.DialogBinding;
import app.databinding.FragmentDialogNewsCoachMarkBinding;
import app.databinding.RemoteConfigMessagingBinding;
import app.databinding.CloseButtonBinding2;
import app.databinding.TermsBinding;
import app.databinding.FragmentDialogViewerPaywallBindingImpl;
import app.databinding.DialogCheckBinding;
import app.databinding.RecyclerBinding;
import app.databinding.ImageModalBindingImpl;
import app.databinding.LoginBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.ListNoticeBinding;
import app.databinding.SeekBarFragmentBinding;
import app.databinding.MediaListBinding;
import app.databinding.ViewPagerTabsBinding;
import app.databinding.SwipeRefreshListBinding;
import app.databinding.ConstraintContainerBinding;
import app.databinding.RecyclerBinding2;
import app.databinding.PlayerBinding;
import app.databinding.LoginAreaBinding;
import app.databinding.ArticleWebBinding;
import app.databinding.ArticleDetailBinding;
import app.databinding.HeaderTextBinding;
import app.databinding.SubtitleTextBinding;
import app.databinding.ArticleDetailCaptionBinding;
import app.databinding.ArticleDetailBinding3;
import app.databinding.SplashImageBinding;
import app.databinding.MovieBinding;
import app.databinding.BannerWithButtonBinding;
import app.databinding.BannerWithIconBinding;
import app.databinding.FullTalbetixButtonBinding;
import app.databinding.ImageViewerBinding;
import app.databinding.NewsTextBinding;
import app.databinding.NewsItemBinding;
import app.databinding.NewsItemBinding2;
import app.databinding.NewsItemWithImageBinding;
import app.databinding.NewsItemImageBinding;
import app.databinding.NewsItemBinding3;
import app.databinding.ItemNewsImageBinding;
import app.databinding.ItemNewsTitleBinding;
import app.databinding.ItemNewsSpecialBinding;
import app.databinding.NewsItemWithDateBinding;
import app.databinding.NewsItemSimpleBinding;
import app.databinding.NewsTitleBinding;
import app.databinding.ItemDownloadBinding;
import app.databinding.PromotionItemBinding;
import app.databinding.RadioItemBinding;
import app.databinding.TalbetixItemBinding;
import app.databinding.CategoryBinding;
import app.databinding.SettingSwitchBinding;
import app.databinding.SettingValueBinding;
import app.databinding.ItemNewsLeadBinding;
import app.databinding.CaptionBinding;
import app.databinding.ArticleDetailTextBindingImpl;
import app.databinding.ReloadButtonBinding;
import app.databinding.ProgressBarBinding;
import app.databinding.TextTitleBinding;
import app.databinding.MainActivityBinding;
import app.databinding.ViewerBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Overrides the DataBinderMapper methods with lookups over static state only, so every instance
 * shares one table and one name array and holds nothing of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 and run without gaps to 64. 0 is kept free because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as a layout it does not handle. Adding
   * a layout takes three edits: a new constant after 64, a put in the static block, and a case in
   * the switch for its block.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYTEXTARTICLE = 2;

  private static final int LAYOUT_ACTIVITYVIEWER = 3;

  private static final int LAYOUT_FRAGMENTARTICLEDETAIL = 4;

  private static final int LAYOUT_FRAGMENTARTICLEDETAILPAGER = 5;

  private static final int LAYOUT_FRAGMENTDIALOGBOTTOMSHEET = 6;

  /**
   * This constant's name does not spell the layout it is paired with below
   * (fragment_dialog_full_talbetix_paywall). Match constants to layouts through the puts in the
   * static block, not by their spelling.
   */
  private static final int LAYOUT_FRAGMENTDIALOGFULLSHIMENPAYWALL = 7;

  private static final int LAYOUT_FRAGMENTDIALOGMESSAGEWITHIMAGE = 8;

  private static final int LAYOUT_FRAGMENTDIALOGNEWSCOACHMARK = 9;

  private static final int LAYOUT_FRAGMENTDIALOGREMOTECONFIGMESSAGING = 10;

  private static final int LAYOUT_FRAGMENTDIALOGSCRAPPAYWALL = 11;

  private static final int LAYOUT_FRAGMENTDIALOGTERMS = 12;

  private static final int LAYOUT_FRAGMENTDIALOGVIEWERPAYWALL = 13;

  private static final int LAYOUT_FRAGMENTDIALOGWIFIALERT = 14;

  private static final int LAYOUT_FRAGMENTHELP = 15;

  private static final int LAYOUT_FRAGMENTIMAGEMODAL = 16;

  private static final int LAYOUT_FRAGMENTLOGIN = 17;

  private static final int LAYOUT_FRAGMENTSELECTTEXTARTICLE = 18;

  private static final int LAYOUT_FRAGMENTSETTINGSINGLESELECTLIST = 19;

  private static final int LAYOUT_FRAGMENTSETTINGTEXTSIZE = 20;

  private static final int LAYOUT_FRAGMENTSETTINGS = 21;

  /**
   * Same naming split as above: this and the next constant are paired with the
   * fragment_talbetix_library layouts, so search by the resource name when editing.
   */
  private static final int LAYOUT_FRAGMENTSHIMENLIBRARY = 22;

  private static final int LAYOUT_FRAGMENTSHIMENLIBRARYLIST = 23;

  private static final int LAYOUT_FRAGMENTSPLASH = 24;

  private static final int LAYOUT_FRAGMENTVERSIONINFO = 25;

  private static final int LAYOUT_FRAGMENTVIEWER = 26;

  private static final int LAYOUT_FRAGMENTWALKTHROUGHTUTORIAL = 27;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 28;

  private static final int LAYOUT_ITEMARTICLEDETAILBODYLINK = 29;

  private static final int LAYOUT_ITEMARTICLEDETAILBODYNUTGRAF = 30;

  private static final int LAYOUT_ITEMARTICLEDETAILBODYTEXT = 31;

  private static final int LAYOUT_ITEMARTICLEDETAILHEADLINE = 32;

  private static final int LAYOUT_ITEMARTICLEDETAILMAIN = 33;

  private static final int LAYOUT_ITEMARTICLEDETAILMEDIAIMAGE = 34;

  private static final int LAYOUT_ITEMARTICLEDETAILMEDIAMOVIE = 35;

  private static final int LAYOUT_ITEMCOACHMARKNEWS = 36;

  private static final int LAYOUT_ITEMCOACHMARKVIEWER = 37;

  private static final int LAYOUT_ITEMFULLSHIMENINFO = 38;

  private static final int LAYOUT_ITEMIMAGEMODAL = 39;

  private static final int LAYOUT_ITEMLISTHEADER = 40;

  private static final int LAYOUT_ITEMNEWSALARGETHUMB = 41;

  private static final int LAYOUT_ITEMNEWSBLARGETEXT = 42;

  private static final int LAYOUT_ITEMNEWSCMEDIUM = 43;

  private static final int LAYOUT_ITEMNEWSDSMALLTHUMB = 44;

  private static final int LAYOUT_ITEMNEWSESMALLTEXT = 45;

  private static final int LAYOUT_ITEMNEWSFLEADTHUMB = 46;

  private static final int LAYOUT_ITEMNEWSGLEADTEXT = 47;

  private static final int LAYOUT_ITEMNEWSHSPECIAL = 48;

  private static final int LAYOUT_ITEMNEWSITENSEIJINGO = 49;

  /**
   * Last id of the first block: (50 - 1) / 50 = 0, so its case belongs in the first switch.
   */
  private static final int LAYOUT_ITEMNEWSJWEBVIEW = 50;

  /**
   * First id of the second block: (51 - 1) / 50 = 1, so this constant and every later one up to 64
   * must have its case in the second switch, not the first.
   */
  private static final int LAYOUT_ITEMNEWSRELATIONTEXTARTICLE = 51;

  private static final int LAYOUT_ITEMPAPERSELECTITEM = 52;

  private static final int LAYOUT_ITEMPROMOTIONINFO = 53;

  private static final int LAYOUT_ITEMRADIOBUTTON = 54;

  private static final int LAYOUT_ITEMSELECTTEXTARTICLEITEM = 55;

  private static final int LAYOUT_ITEMSETTINGCATEGORY = 56;

  private static final int LAYOUT_ITEMSETTINGSWITCH = 57;

  private static final int LAYOUT_ITEMSETTINGTEXT = 58;

  private static final int LAYOUT_ITEMTOPPROMOTIONINFO = 59;

  private static final int LAYOUT_LAYOUTARTICLEDETAILCAPTION = 60;

  private static final int LAYOUT_LAYOUTARTICLEDETAILHEADER = 61;

  private static final int LAYOUT_LAYOUTCONTENTFAILED = 62;

  private static final int LAYOUT_LAYOUTCONTENTLOADING = 63;

  /**
   * Highest id. The table capacity below is 64, which equals this count.
   */
  private static final int LAYOUT_LAYOUTVIEWERSUBTITLE = 64;

  /**
   * Keyed by R.layout resource id, with the internal id as the value. Its 64 entries are all put
   * in the static block below, so with this initial capacity filling it does not grow the arrays.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // Runs once when the class is initialised. Each put pairs one layout resource with one
    // internal id. The order of the puts does not matter, because SparseIntArray keeps its keys
    // sorted. Each resource must appear only once, though, since a second put for the same key
    // replaces the first value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_text_article, LAYOUT_ACTIVITYTEXTARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_viewer, LAYOUT_ACTIVITYVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article_detail, LAYOUT_FRAGMENTARTICLEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article_detail_pager, LAYOUT_FRAGMENTARTICLEDETAILPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_bottom_sheet, LAYOUT_FRAGMENTDIALOGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_full_talbetix_paywall, LAYOUT_FRAGMENTDIALOGFULLSHIMENPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_message_with_image, LAYOUT_FRAGMENTDIALOGMESSAGEWITHIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_news_coach_mark, LAYOUT_FRAGMENTDIALOGNEWSCOACHMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_remote_config_messaging, LAYOUT_FRAGMENTDIALOGREMOTECONFIGMESSAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_scrap_paywall, LAYOUT_FRAGMENTDIALOGSCRAPPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_terms, LAYOUT_FRAGMENTDIALOGTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_viewer_paywall, LAYOUT_FRAGMENTDIALOGVIEWERPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_wifi_alert, LAYOUT_FRAGMENTDIALOGWIFIALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_modal, LAYOUT_FRAGMENTIMAGEMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_text_article, LAYOUT_FRAGMENTSELECTTEXTARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_single_select_list, LAYOUT_FRAGMENTSETTINGSINGLESELECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_text_size, LAYOUT_FRAGMENTSETTINGTEXTSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbetix_library, LAYOUT_FRAGMENTSHIMENLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbetix_library_list, LAYOUT_FRAGMENTSHIMENLIBRARYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_version_info, LAYOUT_FRAGMENTVERSIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_viewer, LAYOUT_FRAGMENTVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_walk_through_tutorial, LAYOUT_FRAGMENTWALKTHROUGHTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_body_link, LAYOUT_ITEMARTICLEDETAILBODYLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_body_nutgraf, LAYOUT_ITEMARTICLEDETAILBODYNUTGRAF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_body_text, LAYOUT_ITEMARTICLEDETAILBODYTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_headline, LAYOUT_ITEMARTICLEDETAILHEADLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_main, LAYOUT_ITEMARTICLEDETAILMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_media_image, LAYOUT_ITEMARTICLEDETAILMEDIAIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_media_movie, LAYOUT_ITEMARTICLEDETAILMEDIAMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_mark_news, LAYOUT_ITEMCOACHMARKNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_mark_viewer, LAYOUT_ITEMCOACHMARKVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_full_talbetix_info, LAYOUT_ITEMFULLSHIMENINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_modal, LAYOUT_ITEMIMAGEMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_header, LAYOUT_ITEMLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_a_large_thumb, LAYOUT_ITEMNEWSALARGETHUMB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_b_large_text, LAYOUT_ITEMNEWSBLARGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_c_medium, LAYOUT_ITEMNEWSCMEDIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_d_small_thumb, LAYOUT_ITEMNEWSDSMALLTHUMB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_e_small_text, LAYOUT_ITEMNEWSESMALLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_f_lead_thumb, LAYOUT_ITEMNEWSFLEADTHUMB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_g_lead_text, LAYOUT_ITEMNEWSGLEADTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_h_special, LAYOUT_ITEMNEWSHSPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_i_tenseijingo, LAYOUT_ITEMNEWSITENSEIJINGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_j_webview, LAYOUT_ITEMNEWSJWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_relation_text_article, LAYOUT_ITEMNEWSRELATIONTEXTARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paper_select_item, LAYOUT_ITEMPAPERSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promotion_info, LAYOUT_ITEMPROMOTIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_radio_button, LAYOUT_ITEMRADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_text_article_item, LAYOUT_ITEMSELECTTEXTARTICLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_category, LAYOUT_ITEMSETTINGCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_switch, LAYOUT_ITEMSETTINGSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_text, LAYOUT_ITEMSETTINGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_promotion_info, LAYOUT_ITEMTOPPROMOTIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_article_detail_caption, LAYOUT_LAYOUTARTICLEDETAILCAPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_article_detail_header, LAYOUT_LAYOUTARTICLEDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_content_failed, LAYOUT_LAYOUTCONTENTFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_content_loading, LAYOUT_LAYOUTCONTENTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_viewer_subtitle, LAYOUT_LAYOUTVIEWERSUBTITLE);
  }

  /**
   * Returns the mappers consulted alongside this one. The base adapters library of androidx data
   * binding is not a dependency here, so the list stays empty.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Nothing is ever added despite the capacity of 1. A new list is built on every call, so a
    // caller that adds to it changes only its own copy.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    return result;
  }

  /**
   * Builds the binding for a layout inflated with a single root view. It returns null when
   * layoutId is not in the table. For a known layout it throws RuntimeException if the root has no
   * tag, and IllegalArgumentException if the tag is anything other than that layout's expected
   * string. component is passed unchanged to the binding constructor.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id comes back as 0, SparseIntArray's default, which the next check turns
    // into a null result without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table, so a tagless view with an unknown layout id
      // returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal layout ids are dispatched in blocks of 50
      int block = (localizedLayoutId - 1) / 50;
      // Example: id 50 (item_news_j_webview) gives (50 - 1) / 50 = 0, and id 51 gives 50 / 50 = 1.
      // So ids 1 to 50 reach the first switch and 51 to 64 the second. Subtracting 1 is what keeps
      // id 50 in block 0.
      if(block == 0) {
        // Every id from 1 to 50 has a case here, and each case either returns or throws. Control
        // therefore leaves this switch only for ids of the other block.
        switch(localizedLayoutId) {
          // Each case follows one pattern. equals is called on the string literal, so a tag that
          // is not a String is simply unequal and leads to the exception. The exception message
          // includes whatever tag was found.
          case  LAYOUT_ACTIVITYMAIN: {
            // The expected string has the same "layout/<name>_0" form that getLayoutId parses
            // below.
            if ("layout/activity_main_0".equals(tag)) {
              return new MainActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          }
          // The binding class is chosen by the case, not derived from the layout name:
          // activity_text_article gets ToolbarFragmentBinding. Moving a layout to another binding
          // class means editing only its case.
          case  LAYOUT_ACTIVITYTEXTARTICLE: {
            if ("layout/activity_text_article_0".equals(tag)) {
              return new ToolbarFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_text_article is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYVIEWER: {
            if ("layout/activity_viewer_0".equals(tag)) {
              return new ViewerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_viewer is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTARTICLEDETAIL: {
            if ("layout/fragment_article_detail_0".equals(tag)) {
              return new ArticleListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTARTICLEDETAILPAGER: {
            if ("layout/fragment_article_detail_pager_0".equals(tag)) {
              return new ArticleDetailBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_article_detail_pager is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDIALOGBOTTOMSHEET: {
            if ("layout/fragment_dialog_bottom_sheet_0".equals(tag)) {
              return new ShareBarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_bottom_sheet is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDIALOGFULLSHIMENPAYWALL: {
            if ("layout/fragment_dialog_full_talbetix_paywall_0".equals(tag)) {
              // fragment_dialog_full_talbetix_paywall builds CloseButtonBinding, while
              // fragment_dialog_scrap_paywall below builds the separate class CloseButtonBinding2.
              // Keep each case paired with its own class.
              return new CloseButtonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_full_talbetix_paywall is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDIALOGMESSAGEWITHIMAGE: {
            if ("layout/fragment_dialog_message_with_image_0".equals(tag)) {
              return new DialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_message_with_image is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDIALOGNEWSCOACHMARK: {
            if ("layout/fragment_dialog_news_coach_mark_0".equals(tag)) {
              return new FragmentDialogNewsCoachMarkBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_news_coach_mark is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDIALOGREMOTECONFIGMESSAGING: {
            if ("layout/fragment_dialog_remote_config_messaging_0".equals(tag)) {
              return new RemoteConfigMessagingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_remote_config_messaging is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDIALOGSCRAPPAYWALL: {
            if ("layout/fragment_dialog_scrap_paywall_0".equals(tag)) {
              return new CloseButtonBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_scrap_paywall is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDIALOGTERMS: {
            if ("layout/fragment_dialog_terms_0".equals(tag)) {
              return new TermsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_terms is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDIALOGVIEWERPAYWALL: {
            if ("layout/fragment_dialog_viewer_paywall_0".equals(tag)) {
              return new FragmentDialogViewerPaywallBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_viewer_paywall is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDIALOGWIFIALERT: {
            if ("layout/fragment_dialog_wifi_alert_0".equals(tag)) {
              return new DialogCheckBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_wifi_alert is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTHELP: {
            if ("layout/fragment_help_0".equals(tag)) {
              // fragment_help builds RecyclerBinding, and fragment_version_info builds
              // RecyclerBinding2. These are different classes even though their names differ only
              // by a digit.
              return new RecyclerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTIMAGEMODAL: {
            if ("layout/fragment_image_modal_0".equals(tag)) {
              return new ImageModalBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_image_modal is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOGIN: {
            if ("layout/fragment_login_0".equals(tag)) {
              return new LoginBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSELECTTEXTARTICLE: {
            if ("layout/fragment_select_text_article_0".equals(tag)) {
              return new RecyclerListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_select_text_article is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSETTINGSINGLESELECTLIST: {
            if ("layout/fragment_setting_single_select_list_0".equals(tag)) {
              return new ListNoticeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_setting_single_select_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSETTINGTEXTSIZE: {
            if ("layout/fragment_setting_text_size_0".equals(tag)) {
              return new SeekBarFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_setting_text_size is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSETTINGS: {
            if ("layout/fragment_settings_0".equals(tag)) {
              return new MediaListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSHIMENLIBRARY: {
            if ("layout/fragment_talbetix_library_0".equals(tag)) {
              return new ViewPagerTabsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_talbetix_library is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSHIMENLIBRARYLIST: {
            if ("layout/fragment_talbetix_library_list_0".equals(tag)) {
              return new SwipeRefreshListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_talbetix_library_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSPLASH: {
            if ("layout/fragment_splash_0".equals(tag)) {
              return new ConstraintContainerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTVERSIONINFO: {
            if ("layout/fragment_version_info_0".equals(tag)) {
              return new RecyclerBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_version_info is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTVIEWER: {
            if ("layout/fragment_viewer_0".equals(tag)) {
              return new PlayerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_viewer is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTWALKTHROUGHTUTORIAL: {
            if ("layout/fragment_walk_through_tutorial_0".equals(tag)) {
              return new LoginAreaBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_walk_through_tutorial is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTWEBVIEW: {
            if ("layout/fragment_web_view_0".equals(tag)) {
              return new ArticleWebBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
          }
          // item_article_detail_body_link builds ArticleDetailBinding.
          // fragment_article_detail_pager and item_article_detail_main use ArticleDetailBinding2
          // and ArticleDetailBinding3, which are distinct classes.
          case  LAYOUT_ITEMARTICLEDETAILBODYLINK: {
            if ("layout/item_article_detail_body_link_0".equals(tag)) {
              return new ArticleDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_article_detail_body_link is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMARTICLEDETAILBODYNUTGRAF: {
            if ("layout/item_article_detail_body_nutgraf_0".equals(tag)) {
              return new HeaderTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_article_detail_body_nutgraf is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMARTICLEDETAILBODYTEXT: {
            if ("layout/item_article_detail_body_text_0".equals(tag)) {
              return new SubtitleTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_article_detail_body_text is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMARTICLEDETAILHEADLINE: {
            if ("layout/item_article_detail_headline_0".equals(tag)) {
              return new ArticleDetailCaptionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_article_detail_headline is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMARTICLEDETAILMAIN: {
            if ("layout/item_article_detail_main_0".equals(tag)) {
              return new ArticleDetailBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for item_article_detail_main is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMARTICLEDETAILMEDIAIMAGE: {
            if ("layout/item_article_detail_media_image_0".equals(tag)) {
              return new SplashImageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_article_detail_media_image is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMARTICLEDETAILMEDIAMOVIE: {
            if ("layout/item_article_detail_media_movie_0".equals(tag)) {
              return new MovieBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_article_detail_media_movie is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCOACHMARKNEWS: {
            if ("layout/item_coach_mark_news_0".equals(tag)) {
              return new BannerWithButtonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coach_mark_news is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCOACHMARKVIEWER: {
            if ("layout/item_coach_mark_viewer_0".equals(tag)) {
              return new BannerWithIconBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coach_mark_viewer is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMFULLSHIMENINFO: {
            if ("layout/item_full_talbetix_info_0".equals(tag)) {
              return new FullTalbetixButtonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_full_talbetix_info is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMIMAGEMODAL: {
            if ("layout/item_image_modal_0".equals(tag)) {
              return new ImageViewerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_image_modal is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLISTHEADER: {
            if ("layout/item_list_header_0".equals(tag)) {
              return new NewsTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_list_header is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNEWSALARGETHUMB: {
            if ("layout/item_news_a_large_thumb_0".equals(tag)) {
              return new NewsItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_news_a_large_thumb is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNEWSBLARGETEXT: {
            if ("layout/item_news_b_large_text_0".equals(tag)) {
              return new NewsItemBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_news_b_large_text is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNEWSCMEDIUM: {
            if ("layout/item_news_c_medium_0".equals(tag)) {
              return new NewsItemWithImageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_news_c_medium is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNEWSDSMALLTHUMB: {
            if ("layout/item_news_d_small_thumb_0".equals(tag)) {
              return new NewsItemImageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_news_d_small_thumb is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNEWSESMALLTEXT: {
            if ("layout/item_news_e_small_text_0".equals(tag)) {
              return new NewsItemBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for item_news_e_small_text is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNEWSFLEADTHUMB: {
            if ("layout/item_news_f_lead_thumb_0".equals(tag)) {
              return new ItemNewsImageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_news_f_lead_thumb is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNEWSGLEADTEXT: {
            if ("layout/item_news_g_lead_text_0".equals(tag)) {
              return new ItemNewsTitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_news_g_lead_text is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNEWSHSPECIAL: {
            if ("layout/item_news_h_special_0".equals(tag)) {
              return new ItemNewsSpecialBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_news_h_special is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNEWSITENSEIJINGO: {
            if ("layout/item_news_i_tenseijingo_0".equals(tag)) {
              return new NewsItemWithDateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_news_i_tenseijingo is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNEWSJWEBVIEW: {
            if ("layout/item_news_j_webview_0".equals(tag)) {
              return new NewsItemSimpleBinding(component, view);
            }
            // Last case of block 0. The next id, 51, is handled in the second switch.
            throw new IllegalArgumentException("The tag for item_news_j_webview is invalid. Received: " + tag);
          }
        }
      }
      // Reached for ids 51 to 64. An id from 1 to 50 never gets here, because its case in the
      // first switch has already returned or thrown.
      if(block == 1) {
        switch(localizedLayoutId) {
          // The cases here cover ids 51 to 64, the rest of the table. The same exact-tag rule and
          // exception messages apply as in block 0.
          case  LAYOUT_ITEMNEWSRELATIONTEXTARTICLE: {
            if ("layout/item_news_relation_text_article_0".equals(tag)) {
              return new NewsTitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_news_relation_text_article is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMPAPERSELECTITEM: {
            if ("layout/item_paper_select_item_0".equals(tag)) {
              return new ItemDownloadBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_paper_select_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMPROMOTIONINFO: {
            if ("layout/item_promotion_info_0".equals(tag)) {
              return new PromotionItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_promotion_info is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMRADIOBUTTON: {
            if ("layout/item_radio_button_0".equals(tag)) {
              return new RadioItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_radio_button is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSELECTTEXTARTICLEITEM: {
            if ("layout/item_select_text_article_item_0".equals(tag)) {
              return new TalbetixItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_select_text_article_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSETTINGCATEGORY: {
            if ("layout/item_setting_category_0".equals(tag)) {
              return new CategoryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_setting_category is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSETTINGSWITCH: {
            if ("layout/item_setting_switch_0".equals(tag)) {
              return new SettingSwitchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_setting_switch is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSETTINGTEXT: {
            if ("layout/item_setting_text_0".equals(tag)) {
              return new SettingValueBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_setting_text is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMTOPPROMOTIONINFO: {
            if ("layout/item_top_promotion_info_0".equals(tag)) {
              // item_top_promotion_info builds ItemNewsLeadBinding, while item_promotion_info
              // above builds PromotionItemBinding. The two promotion layouts use different binding
              // classes.
              return new ItemNewsLeadBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_top_promotion_info is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTARTICLEDETAILCAPTION: {
            if ("layout/layout_article_detail_caption_0".equals(tag)) {
              return new CaptionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_article_detail_caption is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTARTICLEDETAILHEADER: {
            if ("layout/layout_article_detail_header_0".equals(tag)) {
              return new ArticleDetailTextBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_article_detail_header is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCONTENTFAILED: {
            if ("layout/layout_content_failed_0".equals(tag)) {
              return new ReloadButtonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_content_failed is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCONTENTLOADING: {
            if ("layout/layout_content_loading_0".equals(tag)) {
              return new ProgressBarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_content_loading is invalid. Received: " + tag);
          }
          // Highest internal id, 64. A new layout numbered 65 would compute (65 - 1) / 50 = 1 and
          // would need its case added to this switch.
          case  LAYOUT_LAYOUTVIEWERSUBTITLE: {
            if ("layout/layout_viewer_subtitle_0".equals(tag)) {
              return new TextTitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_viewer_subtitle is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached only when layoutId is not in the table, since for a known id every case has already
    // returned or thrown.
    return null;
  }

  /**
   * Variant for a binding built over several root views. It returns null for an empty array and
   * for any layout id outside the table. For a known layout it requires the first view to carry a
   * tag, throwing RuntimeException if it has none. It then still returns null, because no case
   * here builds a multi-view binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so that views[0] below is never read from an empty array.
    if(views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 for an unknown resource id skips the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The tags of later views are never read, and its
      // value is not compared with any layout string.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that gets past the tag check, whether the layout is known or not.
    return null;
  }

  /** Layout id for a root tag "layout/<name>_0"; 0 when no layout has that name. */
  @Override
  public int getLayoutId(String tag) {
    // A null tag, a missing "layout/" prefix, or any ending other than "_0" gives 0 without
    // reflection. For example, "layout/fragment_login_1" fails the suffix test.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // The lookup searches every field of R.layout by name, not INTERNAL_LAYOUT_ID_LOOKUP. It can
    // therefore return an id for a layout that getDataBinder would answer with null.
    try {
      // Example: "layout/fragment_login_0" has length 23. substring(7, 21) drops the 7-character
      // prefix and the 2-character suffix, leaving "fragment_login". The public static field of
      // that name is then read with getInt(null), since a static field needs no instance.
      return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException, for a name with no field, and IllegalAccessException both extend
      // ReflectiveOperationException. Either one yields 0, the same result as a malformed tag.
      return 0;
    }
  }

  /** BR field names, indexed by their ids. */
  private static final String[] BR_NAMES = {"_all", "article", "imageModel", "viewModel"};

  /**
   * Bounds-checked lookup. An id from 0 to 3 returns its name, and any other id returns null
   * instead of throwing ArrayIndexOutOfBoundsException.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: 2 gives "imageModel". -1 fails the first test and 4 fails the second, and both give
    // null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }
}
