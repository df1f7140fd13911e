/*
 * Maps data-binding layouts to their generated binding classes in two lookups. getLayoutId turns
 * the tag string found on a layout's root view into an R.layout id. The single-View getDataBinder
 * turns a layout id into a ViewDataBinding by calling the matching class's static bind with the
 * view and the component. A caller can chain the two, tag to id and then id to binding, or pass an
 * id it already holds straight to getDataBinder. Neither lookup keeps or shares state. An unknown
 * tag gives 0 and an unknown id gives null, so a miss ends as null rather than as a wrong binding.
 */
package android.databinding;

import android.view.View;

import com.cyderia.android.agoo.MessageListDatabinding;
import com.cyderia.android.agoo.MessageListItemDatabinding;
import com.cyderia.android.agoo.MessageTypeListDatabinding;
import com.cyderia.android.agoo.MessageTypeListItemDatabinding;
import com.cyderia.android.award.AwardGPCDatabinding;
import com.cyderia.android.award.AwardJCLQDatabinding;
import com.cyderia.android.award.AwardListDatabinding;
import com.cyderia.android.award.AwardListItemDatabinding;
import com.cyderia.android.award.AwardListTotalHeaderDatabinding;
import com.cyderia.android.award.K3AwardDatabinding;
import com.cyderia.android.award.databinding.AwardDpcDatabinding;
import com.cyderia.android.award.databinding.MatchAwardsDatabinding;
import com.cyderia.android.base.business.beandialog.BeanHowToGetDataBinding;
import com.cyderia.android.base.business.beanslackdialog.view.BeanInsufficientItemDataBinding;
import com.cyderia.android.base.business.imagepreview.PreViewShowerDatabinding;
import com.cyderia.android.base.business.imagepreview.PreviewHorBottomDatabinding;
import com.cyderia.android.base.business.imagepreview.PreviewShowerTipsDatabinding;
import com.cyderia.android.base.business.imagepreview.PreviewVerDatabinding;
import com.cyderia.android.base.databinding.BuyCouponBannerBinding;
import com.cyderia.android.base.databinding.BuyCouponDialogBinding;
import com.cyderia.android.base.databinding.BuyCouponItemBinding;
import com.cyderia.android.base.databinding.ChargeListItemBinding;
import com.cyderia.android.base.databinding.CouponBottomDetailBinding;
import com.cyderia.android.base.databinding.CouponBottomPayBinding;
import com.cyderia.android.base.databinding.CouponListItemBinding;
import com.cyderia.android.base.databinding.GuessPayLayoutBinding;
import com.cyderia.android.base.databinding.HomeBlockTitlebarBinding;
import com.cyderia.android.base.databinding.HomePullupProductViewBinding;
import com.cyderia.android.base.databinding.MultiEntranceImgGridGameItemBinding;
import com.cyderia.android.base.databinding.ProductListItemBinding;
import com.cyderia.android.base.databinding.TextLinearCellBinding;
import com.cyderia.android.base.databinding.WeexContainerActivityBinding;
import com.cyderia.android.base.databinding.YoukuCouponListItemBinding;
import com.cyderia.android.beans.BeanListDatabinding;
import com.cyderia.android.beans.databinding.BeanPackageItemBinding;
import com.cyderia.android.beans.databinding.BeanPackageLayoutBinding;
import com.cyderia.android.beans.viewmodel.BeanListItemDatabinding;
import com.cyderia.android.coupon.databinding.CouponBuySuccessBinding;
import com.cyderia.android.coupon.databinding.CouponCenterDialogBinding;
import com.cyderia.android.coupon.databinding.CouponCenterItemBinding;
import com.cyderia.android.coupon.view.CouponCenterActivityBinding;
import com.cyderia.android.coupon.view.CouponMyNewListBinding;
import com.cyderia.android.coupon.view.HotCouponActivityBinding;
import com.cyderia.android.coupon.view.MyCouponActivityBinding;
import com.cyderia.android.coupon.viewholder.CouponItemBinding;
import com.cyderia.android.coupon.viewholder.CouponMineItemBinding;
import com.cyderia.android.exchange.ExchangeProductListDatabinding;
import com.cyderia.android.exchange.databinding.ExchangeAddressItemBinding;
import com.cyderia.android.exchange.databinding.ExchangeConfirmActivityBinding;
import com.cyderia.android.exchange.databinding.ExchangeConfirmPaybarBinding;
import com.cyderia.android.exchange.databinding.ExchangeContainerBinding;
import com.cyderia.android.exchange.databinding.ExchangeDetailActivityBinding;
import com.cyderia.android.exchange.databinding.ExchangeDetailProductHeaderBinding;
import com.cyderia.android.exchange.databinding.ExchangeDetailProductIntroBinding;
import com.cyderia.android.exchange.databinding.ExchangeItemTmailCardBinding;
import com.cyderia.android.exchange.databinding.ExchangeMyListActivityBinding;
import com.cyderia.android.exchange.databinding.ExchangeMyListItemBinding;
import com.cyderia.android.exchange.databinding.ExchangePopDialogHowtoGetbeanBinding;
import com.cyderia.android.exchange.databinding.ExchangeProductDetailActivityBinding;
import com.cyderia.android.exchange.databinding.ExchangeResultActivityBinding;
import com.cyderia.android.exchange.databinding.ExchangeStateViewBinding;
import com.cyderia.android.exchange.databinding.ExchangeTakeoutCouponConfirmNameBinding;
import com.cyderia.android.exchange.databinding.ExchangeTmailCardConfirmNameBinding;
import com.cyderia.android.exchange.databinding.ExchangeYoukuConfirmNameBinding;
import com.cyderia.android.exchange.databinding.SkuSelectorDialogBinding;
import com.cyderia.android.home.HomeBeansBannerDataBinding;
import com.cyderia.android.home.databinding.BlockBottomBinding;
import com.cyderia.android.home.databinding.ChoiceControlViewBinding;
import com.cyderia.android.home.databinding.ChoiceHorItemBinding;
import com.cyderia.android.home.databinding.ChoiceTitledItemViewBinding;
import com.cyderia.android.home.databinding.ChoiceVerItemBinding;
import com.cyderia.android.home.databinding.ContentHomeBinding;
import com.cyderia.android.home.databinding.ContentMineBinding;
import com.cyderia.android.home.databinding.DailyTaskItemBinding;
import com.cyderia.android.home.databinding.ExpandedBlockBottomBinding;
import com.cyderia.android.home.databinding.GuessItemBinding;
import com.cyderia.android.home.databinding.GuessListItemBinding;
import com.cyderia.android.home.databinding.HomeAwardViewBinding;
import com.cyderia.android.home.databinding.HomeBeanBarMemberLayoutBinding;
import com.cyderia.android.home.databinding.HomeBwBigPopLayerLayoutBinding;
import com.cyderia.android.home.databinding.HomeBwPopLayerLayoutBinding;
import com.cyderia.android.home.databinding.HomeBwSmallPopLayerLayoutBinding;
import com.cyderia.android.home.databinding.HomeCategoryViewBinding;
import com.cyderia.android.home.databinding.HomeCouponViewBinding;
import com.cyderia.android.home.databinding.HomeEarnViewBinding;
import com.cyderia.android.home.databinding.HomeFlyMsgViewBinding;
import com.cyderia.android.home.databinding.HomeFreezeBeanWindowBinding;
import com.cyderia.android.home.databinding.HomeGameViewBinding;
import com.cyderia.android.home.databinding.HomeGuessListViewBinding;
import com.cyderia.android.home.databinding.HomeGuessViewBinding;
import com.cyderia.android.home.databinding.HomeImgGridCategoryItemBinding;
import com.cyderia.android.home.databinding.HomeImgGridHorItemBinding;
import com.cyderia.android.home.databinding.HomeIncludeMatchTypeTipBinding;
import com.cyderia.android.home.databinding.HomeMatchListViewBinding;
import com.cyderia.android.home.databinding.HomeMatchViewBinding;
import com.cyderia.android.home.databinding.HomeMemberViewGoldenLayoutBinding;
import com.cyderia.android.home.databinding.HomeMemberViewNormalLayoutBinding;
import com.cyderia.android.home.databinding.HomeMsgViewBinding;
import com.cyderia.android.home.databinding.HomeNeverLoseCardLayoutBinding;
import com.cyderia.android.home.databinding.HomeNeverLoseRuleDialogBinding;
import com.cyderia.android.home.databinding.HomeNeverLoseViewLayoutBinding;
import com.cyderia.android.home.databinding.HomeNeverloseConfrimDialogBinding;
import com.cyderia.android.home.databinding.HomeProductViewBinding;
import com.cyderia.android.home.databinding.HomeRebateLayoutBinding;
import com.cyderia.android.home.databinding.HomeSecondfloorViewLayoutBinding;
import com.cyderia.android.home.databinding.HomeSignListViewBinding;
import com.cyderia.android.home.databinding.HomeSubjectViewBinding;
import com.cyderia.android.home.databinding.HomeTaskViewBinding;
import com.cyderia.android.home.databinding.HomeWeexViewBinding;
import com.cyderia.android.home.databinding.HomeWelfareMatchListViewBinding;
import com.cyderia.android.home.databinding.LastTaskItemBinding;
import com.cyderia.android.home.databinding.MatchChoiceControlViewBinding;
import com.cyderia.android.home.databinding.MatchChoiceHorItemBinding;
import com.cyderia.android.home.databinding.MatchChoiceTitledItemViewBinding;
import com.cyderia.android.home.databinding.MatchChoiceVerItemBinding;
import com.cyderia.android.home.databinding.MatchImageBinding;
import com.cyderia.android.home.databinding.MatchListItemBinding;
import com.cyderia.android.home.databinding.MatchVsBinding;
import com.cyderia.android.home.databinding.MineInfoBinding;
import com.cyderia.android.home.databinding.MineListPartLayoutBinding;
import com.cyderia.android.home.databinding.NoticeItemBinding;
import com.cyderia.android.home.databinding.RebateListItemBinding;
import com.cyderia.android.home.databinding.RebateListItemMoreBinding;
import com.cyderia.android.home.databinding.SignDialogGameBinding;
import com.cyderia.android.home.databinding.SignDialogLayoutBinding;
import com.cyderia.android.home.databinding.SignListItemBinding;
import com.cyderia.android.home.databinding.SignSingleItemBinding;
import com.cyderia.android.home.databinding.ViewstubFrashmanLayoutBinding;
import com.cyderia.android.home.databinding.ViewstubTasklistLayoutBinding;
import com.cyderia.android.home.databinding.WelfareMatchChoiceControlViewBinding;
import com.cyderia.android.home.databinding.WelfareMatchChoiceTitledItemViewBinding;
import com.cyderia.android.home.databinding.WelfareMatchChoiceVerItemBinding;
import com.cyderia.android.home.databinding.WelfareMatchListItemBinding;
import com.cyderia.android.settings.FeedbackDatabinding;
import com.cyderia.android.settings.FeedbackItemDatabinding;
import com.cyderia.android.settings.MessageSettingsDatabinding;
import com.cyderia.android.settings.SettingsDatabinding;
import com.cyderia.android.settings.SettingsRuleDatabinding;
import com.cyderia.android.settings.viewmodel.HelpAndFeedbackDatabinding;
import com.cyderia.android.web.ActionBarDatabinding;
import com.cyderia.android.web.databinding.MultiMenuItemBinding;
import com.cyderia.android.web.databinding.MultiWebMainBinding;
import com.cyderia.android.web.fragment.WebViewFragmentDatabinding;
import com.taobao.caipiao.R;

/**
 * Both tables are literal switch statements, so the mapping is fixed when the code is built and
 * nothing can add to it at runtime. Adding a layout means adding a string case to getLayoutId and
 * an id case to getDataBinder for the same layout. With only the second entry, tag lookup returns
 * 0 and the new binding is never reached from a tag. With only the first, the id resolves but
 * getDataBinder returns null. Calls don't depend on each other or on their order, since no field
 * changes after construction.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 14;

  public DataBinderMapper() {
  }

  /**
   * Resolves a tag by exact, case-sensitive, whole-string match against keys of the form
   * "layout/<layout file name>_0". For example, "layout/guess_item_0" returns R.layout.guess_item.
   * "layout/guess_item" without the suffix, "layout/guess_item_1", or the same text with a
   * trailing space all match nothing and reach the final return of 0. The method does no trimming
   * or prefix parsing, so any tag not spelled exactly as a key here is treated as unknown.
   */
  int getLayoutId(String tag) {
    // A switch on a String dereferences the value, so a null tag would throw a
    // NullPointerException. This guard turns a view without a tag into the same 0 result as an
    // unknown tag.
    if(tag == null) {
      return 0;
    }
    // Case order has no effect on the result, because Java rejects duplicate string labels and so
    // each tag can match at most one case. New entries can go anywhere in the list; unlike the id
    // switch below, these keys are not kept in name order.
    switch(tag) {
      // In every case the text between "layout/" and "_0" is the same as the R.layout field it
      // returns. Renaming a layout file therefore means changing both the string and the constant
      // here, or the old string stops matching and yields 0.
      case "layout/coupon_my_new_list_layout_0": {
        return R.layout.coupon_my_new_list_layout;
      }
      case "layout/guess_item_0": {
        return R.layout.guess_item;
      }
      case "layout/coupon_my_coupon_activity_0": {
        return R.layout.coupon_my_coupon_activity;
      }
      case "layout/last_task_item_0": {
        return R.layout.last_task_item;
      }
      case "layout/home_bw_big_pop_layer_layout_0": {
        return R.layout.home_bw_big_pop_layer_layout;
      }
      case "layout/web_fragment_actionbar_0": {
        return R.layout.web_fragment_actionbar;
      }
      case "layout/message_type_list_activity_layout_0": {
        return R.layout.message_type_list_activity_layout;
      }
      case "layout/preview_hor_bottom_view_0": {
        return R.layout.preview_hor_bottom_view;
      }
      case "layout/multi_award_section_activity_0": {
        return R.layout.multi_award_section_activity;
      }
      case "layout/welfare_match_choice_ver_item_0": {
        return R.layout.welfare_match_choice_ver_item;
      }
      case "layout/sign_dialog_layout_0": {
        return R.layout.sign_dialog_layout;
      }
      case "layout/multi_web_main_0": {
        return R.layout.multi_web_main;
      }
      case "layout/home_subject_view_0": {
        return R.layout.home_subject_view;
      }
      case "layout/match_choice_ver_item_0": {
        return R.layout.match_choice_ver_item;
      }
      case "layout/exchange_pop_dialog_howto_getbean_0": {
        return R.layout.exchange_pop_dialog_howto_getbean;
      }
      case "layout/exchange_takeout_coupon_confirm_name_0": {
        return R.layout.exchange_takeout_coupon_confirm_name;
      }
      case "layout/settings_list_layout_0": {
        return R.layout.settings_list_layout;
      }
      case "layout/buy_coupon_item_0": {
        return R.layout.buy_coupon_item;
      }
      case "layout/home_earn_view_0": {
        return R.layout.home_earn_view;
      }
      case "layout/help_and_feedback_fragment_layout_0": {
        return R.layout.help_and_feedback_fragment_layout;
      }
      case "layout/home_fly_msg_view_0": {
        return R.layout.home_fly_msg_view;
      }
      case "layout/sku_selector_dialog_0": {
        return R.layout.sku_selector_dialog;
      }
      case "layout/exchange_result_activity_0": {
        return R.layout.exchange_result_activity;
      }
      case "layout/match_award_list_activity_0": {
        return R.layout.match_award_list_activity;
      }
      case "layout/choice_hor_item_0": {
        return R.layout.choice_hor_item;
      }
      case "layout/block_bottom_0": {
        return R.layout.block_bottom;
      }
      case "layout/award_list_item_0": {
        return R.layout.award_list_item;
      }
      case "layout/daily_task_item_0": {
        return R.layout.daily_task_item;
      }
      case "layout/home_bean_bar_member_layout_0": {
        return R.layout.home_bean_bar_member_layout;
      }
      case "layout/choice_titled_item_view_0": {
        return R.layout.choice_titled_item_view;
      }
      case "layout/match_choice_titled_item_view_0": {
        return R.layout.match_choice_titled_item_view;
      }
      case "layout/home_task_view_0": {
        return R.layout.home_task_view;
      }
      case "layout/activity_award_list_layout_0": {
        return R.layout.activity_award_list_layout;
      }
      case "layout/home_include_match_type_tip_0": {
        return R.layout.home_include_match_type_tip;
      }
      case "layout/home_freeze_bean_window_0": {
        return R.layout.home_freeze_bean_window;
      }
      case "layout/home_never_lose_card_layout_0": {
        return R.layout.home_never_lose_card_layout;
      }
      case "layout/bean_how_to_get_layout_0": {
        return R.layout.bean_how_to_get_layout;
      }
      case "layout/home_award_view_0": {
        return R.layout.home_award_view;
      }
      case "layout/buy_coupon_dialog_0": {
        return R.layout.buy_coupon_dialog;
      }
      case "layout/home_img_grid_category_item_0": {
        return R.layout.home_img_grid_category_item;
      }
      // The tag and id keep the layout's own name. The binding class chosen later for this id is
      // named differently, which is why the mapping has to be looked up in getDataBinder rather
      // than derived from the name.
      case "layout/coupon_specify_activity_0": {
        return R.layout.coupon_specify_activity;
      }
      case "layout/exchange_detail_product_intro_0": {
        return R.layout.exchange_detail_product_intro;
      }
      case "layout/coupon_list_item_0": {
        return R.layout.coupon_list_item;
      }
      case "layout/match_choice_control_view_0": {
        return R.layout.match_choice_control_view;
      }
      case "layout/product_list_item_0": {
        return R.layout.product_list_item;
      }
      case "layout/home_secondfloor_view_layout_0": {
        return R.layout.home_secondfloor_view_layout;
      }
      case "layout/exchange_my_list_item_0": {
        return R.layout.exchange_my_list_item;
      }
      case "layout/sign_dialog_game_0": {
        return R.layout.sign_dialog_game;
      }
      case "layout/viewstub_tasklist_layout_0": {
        return R.layout.viewstub_tasklist_layout;
      }
      case "layout/exchange_tmail_card_confirm_name_0": {
        return R.layout.exchange_tmail_card_confirm_name;
      }
      case "layout/bean_package_item_0": {
        return R.layout.bean_package_item;
      }
      case "layout/home_pullup_product_view_0": {
        return R.layout.home_pullup_product_view;
      }
      case "layout/exchange_detail_activity_0": {
        return R.layout.exchange_detail_activity;
      }
      case "layout/match_award_jclq_list_activity_0": {
        return R.layout.match_award_jclq_list_activity;
      }
      case "layout/notice_item_0": {
        return R.layout.notice_item;
      }
      case "layout/coupon_center_item_0": {
        return R.layout.coupon_center_item;
      }
      case "layout/sign_list_item_0": {
        return R.layout.sign_list_item;
      }
      case "layout/coupon_buy_success_0": {
        return R.layout.coupon_buy_success;
      }
      case "layout/multi_award_k3_activity_0": {
        return R.layout.multi_award_k3_activity;
      }
      case "layout/welfare_match_choice_titled_item_view_0": {
        return R.layout.welfare_match_choice_titled_item_view;
      }
      case "layout/coupon_center_dialog_0": {
        return R.layout.coupon_center_dialog;
      }
      case "layout/home_bw_small_pop_layer_layout_0": {
        return R.layout.home_bw_small_pop_layer_layout;
      }
      case "layout/multi_award_activity_0": {
        return R.layout.multi_award_activity;
      }
      case "layout/match_choice_hor_item_0": {
        return R.layout.match_choice_hor_item;
      }
      case "layout/home_welfare_match_list_view_0": {
        return R.layout.home_welfare_match_list_view;
      }
      case "layout/home_never_lose_rule_dialog_0": {
        return R.layout.home_never_lose_rule_dialog;
      }
      case "layout/home_block_titlebar_0": {
        return R.layout.home_block_titlebar;
      }
      case "layout/activity_preview_layout_0": {
        return R.layout.activity_preview_layout;
      }
      case "layout/guess_list_item_0": {
        return R.layout.guess_list_item;
      }
      case "layout/home_msg_view_0": {
        return R.layout.home_msg_view;
      }
      case "layout/home_sign_list_view_0": {
        return R.layout.home_sign_list_view;
      }
      case "layout/home_coupon_view_0": {
        return R.layout.home_coupon_view;
      }
      case "layout/message_type_list_item_layout_0": {
        return R.layout.message_type_list_item_layout;
      }
      case "layout/content_home_0": {
        return R.layout.content_home;
      }
      case "layout/exchange_detail_product_header_0": {
        return R.layout.exchange_detail_product_header;
      }
      case "layout/home_category_view_0": {
        return R.layout.home_category_view;
      }
      case "layout/sign_single_item_0": {
        return R.layout.sign_single_item;
      }
      case "layout/rule_activity_layout_0": {
        return R.layout.rule_activity_layout;
      }
      case "layout/multi_entrance_img_grid_game_item_0": {
        return R.layout.multi_entrance_img_grid_game_item;
      }
      case "layout/match_vs_0": {
        return R.layout.match_vs;
      }
      case "layout/exchange_item_tmail_card_0": {
        return R.layout.exchange_item_tmail_card;
      }
      case "layout/content_mine_0": {
        return R.layout.content_mine;
      }
      case "layout/bean_list_layout_0": {
        return R.layout.bean_list_layout;
      }
      case "layout/choice_control_view_0": {
        return R.layout.choice_control_view;
      }
      case "layout/exchange_address_item_0": {
        return R.layout.exchange_address_item;
      }
      case "layout/text_linear_cell_0": {
        return R.layout.text_linear_cell;
      }
      case "layout/home_guess_list_view_0": {
        return R.layout.home_guess_list_view;
      }
      case "layout/preview_ver_item_layout_0": {
        return R.layout.preview_ver_item_layout;
      }
      case "layout/bean_package_layout_0": {
        return R.layout.bean_package_layout;
      }
      case "layout/home_rebate_layout_0": {
        return R.layout.home_rebate_layout;
      }
      case "layout/rebate_list_item_0": {
        return R.layout.rebate_list_item;
      }
      case "layout/exchange_confirm_paybar_0": {
        return R.layout.exchange_confirm_paybar;
      }
      case "layout/youku_coupon_list_item_0": {
        return R.layout.youku_coupon_list_item;
      }
      case "layout/home_img_grid_hor_item_0": {
        return R.layout.home_img_grid_hor_item;
      }
      case "layout/exchange_my_list_activity_0": {
        return R.layout.exchange_my_list_activity;
      }
      case "layout/exchange_youku_confirm_name_0": {
        return R.layout.exchange_youku_confirm_name;
      }
      case "layout/weex_container_activity_0": {
        return R.layout.weex_container_activity;
      }
      case "layout/charge_list_item_0": {
        return R.layout.charge_list_item;
      }
      case "layout/message_list_item_layout_0": {
        return R.layout.message_list_item_layout;
      }
      case "layout/home_game_view_0": {
        return R.layout.home_game_view;
      }
      case "layout/home_member_view_golden_layout_0": {
        return R.layout.home_member_view_golden_layout;
      }
      case "layout/rebate_list_item_more_0": {
        return R.layout.rebate_list_item_more;
      }
      case "layout/match_list_item_0": {
        return R.layout.match_list_item;
      }
      case "layout/choice_ver_item_0": {
        return R.layout.choice_ver_item;
      }
      case "layout/exchange_state_view_0": {
        return R.layout.exchange_state_view;
      }
      case "layout/message_settings_activity_layout_0": {
        return R.layout.message_settings_activity_layout;
      }
      case "layout/feedback_item_layout_0": {
        return R.layout.feedback_item_layout;
      }
      case "layout/expanded_block_bottom_0": {
        return R.layout.expanded_block_bottom;
      }
      case "layout/home_guess_view_0": {
        return R.layout.home_guess_view;
      }
      case "layout/multi_menu_item_0": {
        return R.layout.multi_menu_item;
      }
      case "layout/content_exchange_0": {
        return R.layout.content_exchange;
      }
      case "layout/coupon_bottom_pay_0": {
        return R.layout.coupon_bottom_pay;
      }
      case "layout/home_never_lose_view_layout_0": {
        return R.layout.home_never_lose_view_layout;
      }
      case "layout/home_bw_pop_layer_layout_0": {
        return R.layout.home_bw_pop_layer_layout;
      }
      case "layout/home_neverlose_confrim_dialog_0": {
        return R.layout.home_neverlose_confrim_dialog;
      }
      case "layout/welfare_match_choice_control_view_0": {
        return R.layout.welfare_match_choice_control_view;
      }
      case "layout/feedback_activity_layout_0": {
        return R.layout.feedback_activity_layout;
      }
      case "layout/exchange_container_0": {
        return R.layout.exchange_container;
      }
      case "layout/home_product_view_0": {
        return R.layout.home_product_view;
      }
      case "layout/home_member_view_normal_layout_0": {
        return R.layout.home_member_view_normal_layout;
      }
      case "layout/mine_list_part_layout_0": {
        return R.layout.mine_list_part_layout;
      }
      case "layout/home_match_list_view_0": {
        return R.layout.home_match_list_view;
      }
      case "layout/guess_pay_layout_0": {
        return R.layout.guess_pay_layout;
      }
      case "layout/award_list_header_ll_0": {
        return R.layout.award_list_header_ll;
      }
      case "layout/bean_list_item_layout_0": {
        return R.layout.bean_list_item_layout;
      }
      case "layout/home_beans_banner_view_0": {
        return R.layout.home_beans_banner_view;
      }
      case "layout/exchange_product_detail_activity_0": {
        return R.layout.exchange_product_detail_activity;
      }
      case "layout/exchange_confirm_activity_0": {
        return R.layout.exchange_confirm_activity;
      }
      case "layout/web_fragment_layout_0": {
        return R.layout.web_fragment_layout;
      }
      // The key repeats the layout file name character for character, spelling included. Any
      // change to the file name must be mirrored here, or the lookup falls through to 0.
      case "layout/preview_save_tips_dailog_0": {
        return R.layout.preview_save_tips_dailog;
      }
      case "layout/message_detail_activity_layout_0": {
        return R.layout.message_detail_activity_layout;
      }
      case "layout/coupon_my_coupon_item_0": {
        return R.layout.coupon_my_coupon_item;
      }
      case "layout/mine_info_0": {
        return R.layout.mine_info;
      }
      case "layout/viewstub_frashman_layout_0": {
        return R.layout.viewstub_frashman_layout;
      }
      case "layout/welfare_match_list_item_0": {
        return R.layout.welfare_match_list_item;
      }
      case "layout/coupon_mine_item_0": {
        return R.layout.coupon_mine_item;
      }
      case "layout/home_match_view_0": {
        return R.layout.home_match_view;
      }
      case "layout/buy_coupon_banner_0": {
        return R.layout.buy_coupon_banner;
      }
      case "layout/match_image_0": {
        return R.layout.match_image;
      }
      case "layout/coupon_bottom_detail_0": {
        return R.layout.coupon_bottom_detail;
      }
      case "layout/bean_insufficient_recycler_item_layout_0": {
        return R.layout.bean_insufficient_recycler_item_layout;
      }
      case "layout/home_weex_view_0": {
        return R.layout.home_weex_view;
      }
      case "layout/coupon_buy_center_activity_0": {
        return R.layout.coupon_buy_center_activity;
      }
    }
    // 0 is never a valid Android resource id, so it works as the "not found" result.
    // getDataBinder has no case for it and returns null, so a miss here passes through as null rather
    // than binding the wrong class.
    return 0;
  }

  /**
   * Returns null for any arguments and reads none of them. No layout here is bound through a View
   * array, so any caller that reaches this overload receives null in place of a binding.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Builds the binding for a single root view. The layout id selects a generated class, and that
   * class's static bind receives the view and bindingComponent exactly as passed. For example,
   * getLayoutId("layout/guess_item_0") gives R.layout.guess_item, and passing that id here returns
   * GuessItemBinding.bind(view, bindingComponent). Any id not listed falls through to null at the
   * end, and that includes 0, the miss value from getLayoutId.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels must be constant expressions, so every R.layout field used here has to be a
    // compile-time constant. Two layouts sharing one id value would form a duplicate label and
    // fail to compile, which keeps each id tied to exactly one binding class. Cases are sorted by
    // layout name to make entries easy to find.
    switch(layoutId) {
      // The binding class is picked by this explicit table, not derived from the layout name. Here
      // the activity layout binds to a class whose name drops the "activity" prefix, so renaming
      // either the layout or the class requires editing this case by hand.
      case R.layout.activity_award_list_layout: {
            return AwardListDatabinding.bind(view, bindingComponent);
          }
      // The layout and the class are named differently here, so a search by layout name alone
      // won't find this class. The case is the only link between the two.
      case R.layout.activity_preview_layout: {
            return PreViewShowerDatabinding.bind(view, bindingComponent);
          }
      // The layout name ends in "header_ll" while the class name says "TotalHeader". The pairing
      // exists only in this case, and it must be kept in step if either side is renamed.
      case R.layout.award_list_header_ll: {
            return AwardListTotalHeaderDatabinding.bind(view, bindingComponent);
          }
      case R.layout.award_list_item: {
            return AwardListItemDatabinding.bind(view, bindingComponent);
          }
      case R.layout.bean_how_to_get_layout: {
            return BeanHowToGetDataBinding.bind(view, bindingComponent);
          }
      case R.layout.bean_insufficient_recycler_item_layout: {
            return BeanInsufficientItemDataBinding.bind(view, bindingComponent);
          }
      case R.layout.bean_list_item_layout: {
            return BeanListItemDatabinding.bind(view, bindingComponent);
          }
      case R.layout.bean_list_layout: {
            return BeanListDatabinding.bind(view, bindingComponent);
          }
      case R.layout.bean_package_item: {
            return BeanPackageItemBinding.bind(view, bindingComponent);
          }
      case R.layout.bean_package_layout: {
            return BeanPackageLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.block_bottom: {
            return BlockBottomBinding.bind(view, bindingComponent);
          }
      case R.layout.buy_coupon_banner: {
            return BuyCouponBannerBinding.bind(view, bindingComponent);
          }
      case R.layout.buy_coupon_dialog: {
            return BuyCouponDialogBinding.bind(view, bindingComponent);
          }
      case R.layout.buy_coupon_item: {
            return BuyCouponItemBinding.bind(view, bindingComponent);
          }
      case R.layout.charge_list_item: {
            return ChargeListItemBinding.bind(view, bindingComponent);
          }
      case R.layout.choice_control_view: {
            return ChoiceControlViewBinding.bind(view, bindingComponent);
          }
      case R.layout.choice_hor_item: {
            return ChoiceHorItemBinding.bind(view, bindingComponent);
          }
      case R.layout.choice_titled_item_view: {
            return ChoiceTitledItemViewBinding.bind(view, bindingComponent);
          }
      case R.layout.choice_ver_item: {
            return ChoiceVerItemBinding.bind(view, bindingComponent);
          }
      // The layout name and the class name share no common stem. Code that holds a
      // content_exchange view gets an instance of this product-list class from here.
      case R.layout.content_exchange: {
            return ExchangeProductListDatabinding.bind(view, bindingComponent);
          }
      case R.layout.content_home: {
            return ContentHomeBinding.bind(view, bindingComponent);
          }
      case R.layout.content_mine: {
            return ContentMineBinding.bind(view, bindingComponent);
          }
      case R.layout.coupon_bottom_detail: {
            return CouponBottomDetailBinding.bind(view, bindingComponent);
          }
      case R.layout.coupon_bottom_pay: {
            return CouponBottomPayBinding.bind(view, bindingComponent);
          }
      // The layout name contains "buy_center" but the class is the center activity binding. Don't
      // confuse it with the coupon_center_dialog and coupon_center_item cases, which bind their
      // own classes.
      case R.layout.coupon_buy_center_activity: {
            return CouponCenterActivityBinding.bind(view, bindingComponent);
          }
      case R.layout.coupon_buy_success: {
            return CouponBuySuccessBinding.bind(view, bindingComponent);
          }
      case R.layout.coupon_center_dialog: {
            return CouponCenterDialogBinding.bind(view, bindingComponent);
          }
      case R.layout.coupon_center_item: {
            return CouponCenterItemBinding.bind(view, bindingComponent);
          }
      // The coupon list, coupon_mine_item and coupon_my_coupon_item cases have similar names but
      // bind three distinct classes. Note that coupon_my_coupon_item maps to CouponItemBinding,
      // not to a "MyCoupon" class. Swapping these by mistake would hand a list adapter a binding
      // of the wrong type.
      case R.layout.coupon_list_item: {
            return CouponListItemBinding.bind(view, bindingComponent);
          }
      case R.layout.coupon_mine_item: {
            return CouponMineItemBinding.bind(view, bindingComponent);
          }
      // The activity layout named "coupon_my_coupon_activity" binds to MyCouponActivityBinding,
      // with the words in a different order. The pairing is kept only by this case.
      case R.layout.coupon_my_coupon_activity: {
            return MyCouponActivityBinding.bind(view, bindingComponent);
          }
      case R.layout.coupon_my_coupon_item: {
            return CouponItemBinding.bind(view, bindingComponent);
          }
      case R.layout.coupon_my_new_list_layout: {
            return CouponMyNewListBinding.bind(view, bindingComponent);
          }
      // The layout name says "specify" while the class name says "HotCoupon". Nothing but this
      // case ties the two together.
      case R.layout.coupon_specify_activity: {
            return HotCouponActivityBinding.bind(view, bindingComponent);
          }
      case R.layout.daily_task_item: {
            return DailyTaskItemBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_address_item: {
            return ExchangeAddressItemBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_confirm_activity: {
            return ExchangeConfirmActivityBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_confirm_paybar: {
            return ExchangeConfirmPaybarBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_container: {
            return ExchangeContainerBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_detail_activity: {
            return ExchangeDetailActivityBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_detail_product_header: {
            return ExchangeDetailProductHeaderBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_detail_product_intro: {
            return ExchangeDetailProductIntroBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_item_tmail_card: {
            return ExchangeItemTmailCardBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_my_list_activity: {
            return ExchangeMyListActivityBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_my_list_item: {
            return ExchangeMyListItemBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_pop_dialog_howto_getbean: {
            return ExchangePopDialogHowtoGetbeanBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_product_detail_activity: {
            return ExchangeProductDetailActivityBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_result_activity: {
            return ExchangeResultActivityBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_state_view: {
            return ExchangeStateViewBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_takeout_coupon_confirm_name: {
            return ExchangeTakeoutCouponConfirmNameBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_tmail_card_confirm_name: {
            return ExchangeTmailCardConfirmNameBinding.bind(view, bindingComponent);
          }
      case R.layout.exchange_youku_confirm_name: {
            return ExchangeYoukuConfirmNameBinding.bind(view, bindingComponent);
          }
      case R.layout.expanded_block_bottom: {
            return ExpandedBlockBottomBinding.bind(view, bindingComponent);
          }
      // The feedback screen's activity layout binds FeedbackDatabinding, and its row layout binds
      // FeedbackItemDatabinding in the next case. The help-and-feedback fragment layout has a
      // separate class further down.
      case R.layout.feedback_activity_layout: {
            return FeedbackDatabinding.bind(view, bindingComponent);
          }
      case R.layout.feedback_item_layout: {
            return FeedbackItemDatabinding.bind(view, bindingComponent);
          }
      case R.layout.guess_item: {
            return GuessItemBinding.bind(view, bindingComponent);
          }
      case R.layout.guess_list_item: {
            return GuessListItemBinding.bind(view, bindingComponent);
          }
      case R.layout.guess_pay_layout: {
            return GuessPayLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.help_and_feedback_fragment_layout: {
            return HelpAndFeedbackDatabinding.bind(view, bindingComponent);
          }
      case R.layout.home_award_view: {
            return HomeAwardViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_bean_bar_member_layout: {
            return HomeBeanBarMemberLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.home_beans_banner_view: {
            return HomeBeansBannerDataBinding.bind(view, bindingComponent);
          }
      case R.layout.home_block_titlebar: {
            return HomeBlockTitlebarBinding.bind(view, bindingComponent);
          }
      case R.layout.home_bw_big_pop_layer_layout: {
            return HomeBwBigPopLayerLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.home_bw_pop_layer_layout: {
            return HomeBwPopLayerLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.home_bw_small_pop_layer_layout: {
            return HomeBwSmallPopLayerLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.home_category_view: {
            return HomeCategoryViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_coupon_view: {
            return HomeCouponViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_earn_view: {
            return HomeEarnViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_fly_msg_view: {
            return HomeFlyMsgViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_freeze_bean_window: {
            return HomeFreezeBeanWindowBinding.bind(view, bindingComponent);
          }
      case R.layout.home_game_view: {
            return HomeGameViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_guess_list_view: {
            return HomeGuessListViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_guess_view: {
            return HomeGuessViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_img_grid_category_item: {
            return HomeImgGridCategoryItemBinding.bind(view, bindingComponent);
          }
      case R.layout.home_img_grid_hor_item: {
            return HomeImgGridHorItemBinding.bind(view, bindingComponent);
          }
      case R.layout.home_include_match_type_tip: {
            return HomeIncludeMatchTypeTipBinding.bind(view, bindingComponent);
          }
      case R.layout.home_match_list_view: {
            return HomeMatchListViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_match_view: {
            return HomeMatchViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_member_view_golden_layout: {
            return HomeMemberViewGoldenLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.home_member_view_normal_layout: {
            return HomeMemberViewNormalLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.home_msg_view: {
            return HomeMsgViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_never_lose_card_layout: {
            return HomeNeverLoseCardLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.home_never_lose_rule_dialog: {
            return HomeNeverLoseRuleDialogBinding.bind(view, bindingComponent);
          }
      case R.layout.home_never_lose_view_layout: {
            return HomeNeverLoseViewLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.home_neverlose_confrim_dialog: {
            return HomeNeverloseConfrimDialogBinding.bind(view, bindingComponent);
          }
      case R.layout.home_product_view: {
            return HomeProductViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_pullup_product_view: {
            return HomePullupProductViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_rebate_layout: {
            return HomeRebateLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.home_secondfloor_view_layout: {
            return HomeSecondfloorViewLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.home_sign_list_view: {
            return HomeSignListViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_subject_view: {
            return HomeSubjectViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_task_view: {
            return HomeTaskViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_weex_view: {
            return HomeWeexViewBinding.bind(view, bindingComponent);
          }
      case R.layout.home_welfare_match_list_view: {
            return HomeWelfareMatchListViewBinding.bind(view, bindingComponent);
          }
      case R.layout.last_task_item: {
            return LastTaskItemBinding.bind(view, bindingComponent);
          }
      // These award activity layouts each bind a distinct class whose name does not repeat the
      // layout name. The same applies to the multi_award cases below, so each pairing has to be
      // checked case by case rather than inferred.
      case R.layout.match_award_jclq_list_activity: {
            return AwardJCLQDatabinding.bind(view, bindingComponent);
          }
      case R.layout.match_award_list_activity: {
            return MatchAwardsDatabinding.bind(view, bindingComponent);
          }
      case R.layout.match_choice_control_view: {
            return MatchChoiceControlViewBinding.bind(view, bindingComponent);
          }
      case R.layout.match_choice_hor_item: {
            return MatchChoiceHorItemBinding.bind(view, bindingComponent);
          }
      case R.layout.match_choice_titled_item_view: {
            return MatchChoiceTitledItemViewBinding.bind(view, bindingComponent);
          }
      case R.layout.match_choice_ver_item: {
            return MatchChoiceVerItemBinding.bind(view, bindingComponent);
          }
      case R.layout.match_image: {
            return MatchImageBinding.bind(view, bindingComponent);
          }
      case R.layout.match_list_item: {
            return MatchListItemBinding.bind(view, bindingComponent);
          }
      case R.layout.match_vs: {
            return MatchVsBinding.bind(view, bindingComponent);
          }
      // The detail activity layout binds MessageListDatabinding, while message_list_item_layout
      // binds MessageListItemDatabinding. The class names follow a list naming even though the
      // layout name says "detail".
      case R.layout.message_detail_activity_layout: {
            return MessageListDatabinding.bind(view, bindingComponent);
          }
      case R.layout.message_list_item_layout: {
            return MessageListItemDatabinding.bind(view, bindingComponent);
          }
      case R.layout.message_settings_activity_layout: {
            return MessageSettingsDatabinding.bind(view, bindingComponent);
          }
      case R.layout.message_type_list_activity_layout: {
            return MessageTypeListDatabinding.bind(view, bindingComponent);
          }
      case R.layout.message_type_list_item_layout: {
            return MessageTypeListItemDatabinding.bind(view, bindingComponent);
          }
      case R.layout.mine_info: {
            return MineInfoBinding.bind(view, bindingComponent);
          }
      case R.layout.mine_list_part_layout: {
            return MineListPartLayoutBinding.bind(view, bindingComponent);
          }
      // Of the three multi_award layouts, this one is the only activity without a further
      // qualifier in its layout name. It binds its own class, separate from the k3 and section
      // variants that follow.
      case R.layout.multi_award_activity: {
            return AwardDpcDatabinding.bind(view, bindingComponent);
          }
      case R.layout.multi_award_k3_activity: {
            return K3AwardDatabinding.bind(view, bindingComponent);
          }
      case R.layout.multi_award_section_activity: {
            return AwardGPCDatabinding.bind(view, bindingComponent);
          }
      case R.layout.multi_entrance_img_grid_game_item: {
            return MultiEntranceImgGridGameItemBinding.bind(view, bindingComponent);
          }
      case R.layout.multi_menu_item: {
            return MultiMenuItemBinding.bind(view, bindingComponent);
          }
      case R.layout.multi_web_main: {
            return MultiWebMainBinding.bind(view, bindingComponent);
          }
      case R.layout.notice_item: {
            return NoticeItemBinding.bind(view, bindingComponent);
          }
      case R.layout.preview_hor_bottom_view: {
            return PreviewHorBottomDatabinding.bind(view, bindingComponent);
          }
      // The key keeps the layout file name exactly as spelled. The class it maps to uses the
      // "PreviewShower" stem, like the activity_preview_layout case.
      case R.layout.preview_save_tips_dailog: {
            return PreviewShowerTipsDatabinding.bind(view, bindingComponent);
          }
      case R.layout.preview_ver_item_layout: {
            return PreviewVerDatabinding.bind(view, bindingComponent);
          }
      case R.layout.product_list_item: {
            return ProductListItemBinding.bind(view, bindingComponent);
          }
      case R.layout.rebate_list_item: {
            return RebateListItemBinding.bind(view, bindingComponent);
          }
      case R.layout.rebate_list_item_more: {
            return RebateListItemMoreBinding.bind(view, bindingComponent);
          }
      // Both settings-area layouts bind classes from the settings package. The rule activity and
      // the settings list use separate classes even though their layout names share no prefix with
      // "Settings".
      case R.layout.rule_activity_layout: {
            return SettingsRuleDatabinding.bind(view, bindingComponent);
          }
      case R.layout.settings_list_layout: {
            return SettingsDatabinding.bind(view, bindingComponent);
          }
      case R.layout.sign_dialog_game: {
            return SignDialogGameBinding.bind(view, bindingComponent);
          }
      case R.layout.sign_dialog_layout: {
            return SignDialogLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.sign_list_item: {
            return SignListItemBinding.bind(view, bindingComponent);
          }
      case R.layout.sign_single_item: {
            return SignSingleItemBinding.bind(view, bindingComponent);
          }
      case R.layout.sku_selector_dialog: {
            return SkuSelectorDialogBinding.bind(view, bindingComponent);
          }
      case R.layout.text_linear_cell: {
            return TextLinearCellBinding.bind(view, bindingComponent);
          }
      case R.layout.viewstub_frashman_layout: {
            return ViewstubFrashmanLayoutBinding.bind(view, bindingComponent);
          }
      case R.layout.viewstub_tasklist_layout: {
            return ViewstubTasklistLayoutBinding.bind(view, bindingComponent);
          }
      // Both web fragment layouts map to classes whose names don't repeat "web_fragment": the
      // action bar layout and the main fragment layout each have their own binding.
      case R.layout.web_fragment_actionbar: {
            return ActionBarDatabinding.bind(view, bindingComponent);
          }
      case R.layout.web_fragment_layout: {
            return WebViewFragmentDatabinding.bind(view, bindingComponent);
          }
      case R.layout.weex_container_activity: {
            return WeexContainerActivityBinding.bind(view, bindingComponent);
          }
      case R.layout.welfare_match_choice_control_view: {
            return WelfareMatchChoiceControlViewBinding.bind(view, bindingComponent);
          }
      case R.layout.welfare_match_choice_titled_item_view: {
            return WelfareMatchChoiceTitledItemViewBinding.bind(view, bindingComponent);
          }
      case R.layout.welfare_match_choice_ver_item: {
            return WelfareMatchChoiceVerItemBinding.bind(view, bindingComponent);
          }
      case R.layout.welfare_match_list_item: {
            return WelfareMatchListItemBinding.bind(view, bindingComponent);
          }
      case R.layout.youku_coupon_list_item: {
            // This case calls bindView rather than bind, with the same view and component
            // arguments. Its class must therefore offer a static bindView taking a View and a
            // DataBindingComponent, returning a ViewDataBinding, for this line to compile.
            return YoukuCouponListItemBinding.bindView(view, bindingComponent);
          }
    }
    // An id with no case, including 0 from a failed tag lookup and any id from a layout without
    // data binding, gets null. Callers need to handle null here rather than expect an exception.
    return null;
  }
}
