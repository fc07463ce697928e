/*
 * Static launch helpers that build explicit Intents for the app's screens and two services,
 * storing the caller's values as extras under fixed string keys that each target must read back
 * with the same key and type. Every helper that takes an Activity does nothing when it is null,
 * and most of them pick startActivityForResult with the caller's request code or a plain
 * startActivity from a boolean flag. The chat helpers first look up the conversation record in the
 * local database by sender id, type, group type and group id, insert a new one if none exists,
 * then pass it to the full or half-height chat screen. There are no fields, so calls carry no
 * state between them.
 */
package com.eldaren.prints.engineer.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.services.PushService;
import com.eldaren.prints.engineer.services.SendMsgService;
import com.eldaren.prints.engineer.ui.ContactsActivity;
import com.eldaren.prints.engineer.ui.DidNotSubmitReportActivity;
import com.eldaren.prints.engineer.ui.EditActivity;
import com.eldaren.prints.engineer.ui.GoodSkillListActivity;
import com.eldaren.prints.engineer.ui.ViewImageActivity;
import com.eldaren.prints.engineer.ui.ViewImageActivity1;
import com.eldaren.prints.engineer.ui.WebViewActivity;
import com.eldaren.prints.engineer.ui.WorkingServeDetailActivity;
import com.eldaren.prints.engineer.ui.booking.AvialableOrderDetailActivity;
import com.eldaren.prints.engineer.ui.booking.RefuseBookingActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewHalfActivity;
import com.eldaren.prints.engineer.ui.company_account.InComeFlowDetailActivity;
import com.eldaren.prints.engineer.ui.company_account.RecommendCompanyActivity;
import com.eldaren.prints.engineer.ui.company_home.ChooseCommunityTypeActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeAllActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeNewActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderCreateActivity;
import com.eldaren.prints.engineer.ui.create_work.CreateWorkActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerContactInfoActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerContactListActivity;
import com.eldaren.prints.engineer.ui.create_work.WorkInfoActivity;
import com.eldaren.prints.engineer.ui.mall.GoodsDetailActivity;
import com.eldaren.prints.engineer.ui.mall.GoodsListActivity;
import com.eldaren.prints.engineer.ui.mall.PurchaseNoteActivity;
import com.eldaren.prints.engineer.ui.mall.RecommendDetailActivity;
import com.eldaren.prints.engineer.ui.paper_credit.CreditPaperDetailActivity;
import com.eldaren.prints.engineer.ui.paper_credit.DistributeCreditPaperActivity;
import com.eldaren.prints.engineer.ui.personservice.AllPersonForGroupActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupChatSettingsActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupDetailActivity;
import com.eldaren.prints.engineer.ui.personservice.IsReadActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonDetailActivity;
import com.eldaren.prints.engineer.ui.select_contract.AddChatContractActivity;
import com.eldaren.prints.engineer.ui.select_contract.DeleteChatContractActivity;
import com.eldaren.prints.engineer.ui.steward.SearchFromListActivity;
import com.eldaren.prints.engineer.ui.steward.SetStewardActivity;
import com.eldaren.prints.engineer.ui.workbench.TaskTypeDetailActivity;
import com.eldaren.prints.engineer.ui.workbench.WorkTypeGridActivity;
import com.eldaren.prints.engineer.ui.workbench.WorkTypeListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and stateless, so they can be called from any screen in any order; the
 * only shared dependency is the database singleton used by the chat helpers. Targets read extras
 * by key, and a get...Extra call for a key that is absent returns its default rather than failing,
 * so a renamed key here goes unnoticed unless the target is changed too.
 */
public class Navigator {

	/**
	 * Both values are int extras, so the contacts screen must read them with getIntExtra. A null
	 * activity turns the call into a silent no-op.
	 */
	public static void startContacts(Activity activity, int type, int contactNum) {
		if (activity != null) {
			Intent intent = new Intent(activity, ContactsActivity.class);
			intent.putExtra("extra_contact_type", type);
			intent.putExtra("extra_contact_num", contactNum);
			activity.startActivity(intent);
		}
	}

	/**
	 * isForResult chooses between startActivityForResult and startActivity; requestCode is ignored
	 * when it is false. When it is true, Android returns a result to the caller's onActivityResult
	 * only if requestCode is zero or greater. The chat context travels under short keys such as
	 * "to", "gtype" and "factory_id" rather than the "extra_" prefix used by most other launchers.
	 */
	public static void startOrderCreate(Activity activity, int genre, int chatType, int talkTo, int talkGType, int talkFactoryId, String talkCompanyName, int servicerId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, OrderCreateActivity.class);
			intent.putExtra("genre", genre);
			intent.putExtra("chat_type", chatType);
			intent.putExtra("to", talkTo);
			intent.putExtra("gtype", talkGType);
			intent.putExtra("factory_id", talkFactoryId);
			intent.putExtra("extra_talk_company_name", talkCompanyName);
			intent.putExtra("servicer_id", servicerId);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Opens the member picker in local mode, with extra_is_local fixed to true, seeded with the
	 * current members. The list is cast to Serializable, so it must be a serializable
	 * implementation such as ArrayList; a null list passes the cast unchanged. memberSize and
	 * themeMemberType are the extras that set this variant apart from startAddContractLocal.
	 */
	public static void startAddContractWithMembers(Activity activity, int chatType, int gType, int to, int talkFactoryId, int memberSize,
			String themeMemberType, List<UserModel> memberList, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, AddChatContractActivity.class);
			intent.putExtra("extra_talk_type", chatType);
			intent.putExtra("extra_talk_g_type", gType);
			intent.putExtra("extra_talk_gid", to);
			intent.putExtra("extra_talk_company_id", talkFactoryId);
			intent.putExtra("extra_is_local", true);
			intent.putExtra("extra_theme_member_size", memberSize);
			intent.putExtra("extra_theme_member_type", themeMemberType);
			intent.putExtra("extra_local_selected_list", (Serializable) memberList);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * The title goes under the key "extar_title" exactly as spelled here, so the settings screen
	 * sees it only if it reads that same string.
	 */
	public static void startGroupChatSettings(Activity activity, int type, int gid, int gType, int uid, int talkId, String title, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, GroupChatSettingsActivity.class);
			intent.putExtra("extra_from_type", type);
			intent.putExtra("extra_gid", gid);
			intent.putExtra("extra_gtype", gType);
			intent.putExtra("extra_uid", uid);
			intent.putExtra("extra_talk_id", talkId);
			intent.putExtra("extar_title", title);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Find-or-create step before the half-height chat opens: a stored conversation must match all
	 * four of from_id, type, g_type and gid. The name argument is used only when a new record is
	 * built, so an existing record keeps its stored name even if a different one is passed.
	 */
	public static void openRecvInfoChatHalf(Activity activity, int from_id, int type, int g_type, int gid, String name) {
		if (activity != null) {
			RecvInfoModel model = PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(from_id, type, g_type, gid);
			if (null == model) {
				// no stored conversation yet: create and save one
				model = new RecvInfoModel();
				model.setFromId(from_id);
				model.setType(type);
				model.setgType(g_type);
				model.setGid(gid);
				model.setName(name);
				// The new record is saved before navigating, so the call below always receives a
				// non-null model.
				PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(model);
			}

			// Passes false for isFromNotify, so the chat screen gets from_notify=false;
			// openRecvInfoChatView checks the activity and model for null again.
			Navigator.openRecvInfoChatView(activity, model, false);

		}
	}

	/**
	 * Same as startAddContractWithMembers without the theme size and type extras: local mode with
	 * a preselected list, which must be Serializable because of the cast.
	 */
	public static void startAddContractLocal(Activity activity, int talkType, int gType, int to, int talkFactoryId, List<UserModel> memberList, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, AddChatContractActivity.class);
			intent.putExtra("extra_talk_type", talkType);
			intent.putExtra("extra_talk_g_type", gType);
			intent.putExtra("extra_talk_gid", to);
			intent.putExtra("extra_talk_company_id", talkFactoryId);
			intent.putExtra("extra_is_local", true);
			intent.putExtra("extra_local_selected_list", (Serializable) memberList);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Non-local picker variant: extra_is_local is not written. In its place go whether friends may
	 * be added, whiteUid under extra_shield_uid, and a private flag.
	 */
	public static void startAddContract(Activity activity, int talkType, int gType, int to, int talkFactoryId, boolean canAddFriends, int whiteUid, boolean isPrivate,
			boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, AddChatContractActivity.class);
			intent.putExtra("extra_talk_type", talkType);
			intent.putExtra("extra_talk_g_type", gType);
			intent.putExtra("extra_talk_gid", to);
			intent.putExtra("extra_talk_company_id", talkFactoryId);
			intent.putExtra("extra_can_add_friends", canAddFriends);
			intent.putExtra("extra_shield_uid", whiteUid);
			intent.putExtra("extra_is_private", isPrivate);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Four launchers open SetStewardActivity, and each writes a different extra_member_type: 0
	 * here, 1 in startSetStewardMember, 2 in startSetStewardCompany and 3 in startSetStewardThird.
	 * Only this one also sends extra_is_factory_temp. A new variant needs a value not used by the
	 * other three.
	 */
	public static void startSetSteward(Activity activity, int setType, int talkFactoryId, int isFactoryTemp, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, SetStewardActivity.class);
			intent.putExtra("extra_member_type", 0);
			intent.putExtra("extra_set_type", setType);
			intent.putExtra("extra_company_id", talkFactoryId);
			intent.putExtra("extra_is_factory_temp", isFactoryTemp);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Opens the same screen as startOrderCreate with a factory-centred key set. Only "factory_id"
	 * is shared between the two, so the chat keys are absent here, and steward_qual and
	 * factory_is_temp are absent there.
	 */
	public static void startOrderCreateForFactory(Activity activity, int factoryId, int factoryStewardQual, String talkCompanyName, int factoryIsTemp, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, OrderCreateActivity.class);
			intent.putExtra("factory_id", factoryId);
			intent.putExtra("steward_qual", factoryStewardQual);
			intent.putExtra("extra_talk_company_name", talkCompanyName);
			intent.putExtra("factory_is_temp", factoryIsTemp);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Sends the id, type and name under task_type_* keys; result mode follows isForResult as in
	 * the other launchers.
	 */
	public static void startTaskTypeDetail(Activity activity, int taskTypeId, int taskType, String taskTypeName, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, TaskTypeDetailActivity.class);
			intent.putExtra("task_type_id", taskTypeId);
			intent.putExtra("task_type", taskType);
			intent.putExtra("task_type_name", taskTypeName);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Member variant of the steward screen (extra_member_type 1), which carries extra_mf_id in
	 * place of a company id.
	 */
	public static void startSetStewardMember(Activity activity, int setType, int mfId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, SetStewardActivity.class);
			intent.putExtra("extra_member_type", 1);
			intent.putExtra("extra_set_type", setType);
			intent.putExtra("extra_mf_id", mfId);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * factoryPrice is a long, so extra_limit_amount is stored as a long extra and must be read
	 * with getLongExtra; getIntExtra on it returns the default instead. extra_is_send_again is
	 * fixed to true here, while startDistributeCreditPaperSimple sends no extras at all.
	 */
	public static void startDistributeCreditPaper(Activity activity, int factoryDays, long factoryPrice, String factoryName, int factoryId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, DistributeCreditPaperActivity.class);
			intent.putExtra("extra_limit_days", factoryDays);
			intent.putExtra("extra_limit_amount", factoryPrice);
			intent.putExtra("extra_fac_name", factoryName);
			intent.putExtra("extra_fac_id", factoryId);
			intent.putExtra("extra_is_send_again", true);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * The parameter order differs from the order of the puts below, so callers must follow the
	 * signature, not the key list. taskTypeType is written twice, under extra_task_type_type and
	 * under task_type.
	 */
	public static void startCreateWork(Activity activity, int talkFactoryId, String talkCompanyName, int fillForecastMoney, int taskNeedClient, int taskIsExternal, int taskTypeType,
			String taskTypeName, int taskIsTemp, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, CreateWorkActivity.class);
			intent.putExtra("extra_talk_factory_id", talkFactoryId);
			intent.putExtra("extra_talk_company_name", talkCompanyName);
			intent.putExtra("extra_task_type_type", taskTypeType);
			intent.putExtra("extra_fill_forecast_money", fillForecastMoney);
			intent.putExtra("extra_task_is_temp", taskIsTemp);
			intent.putExtra("extra_task_need_client", taskNeedClient);
			intent.putExtra("extra_task_is_external", taskIsExternal);
			intent.putExtra("extra_task_type_name", taskTypeName);
			intent.putExtra("task_type", taskTypeType);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Minimal form with only the factory id and company name; none of the task-type keys written
	 * by startCreateWork are present.
	 */
	public static void startCreateWorkSimple(Activity activity, int talkFactoryId, String talkCompanyName, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, CreateWorkActivity.class);
			intent.putExtra("extra_talk_factory_id", talkFactoryId);
			intent.putExtra("extra_talk_company_name", talkCompanyName);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Local picker with a selection cap: maxNum, a title, extra_has_self and a use-in code are
	 * added alongside the preselected list, which must be Serializable because of the cast.
	 */
	public static void startAddContractMax(Activity activity, int talkFactoryId, List<UserModel> memberList, int maxNum, String title, boolean hasSelf, int useIn, boolean isForResult,
			int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, AddChatContractActivity.class);
			intent.putExtra("extra_talk_company_id", talkFactoryId);
			intent.putExtra("extra_is_local", true);
			intent.putExtra("extra_local_selected_list", (Serializable) memberList);
			intent.putExtra("extra_max_num", maxNum);
			intent.putExtra("extra_title", title);
			intent.putExtra("extra_has_self", hasSelf);
			intent.putExtra("extra_use_in", useIn);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Only the record id is passed, under key_id.
	 */
	public static void startWorkInfo(Activity activity, int keyId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, WorkInfoActivity.class);
			intent.putExtra("key_id", keyId);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * The community id is written whether or not isExist is true.
	 */
	public static void startChooseCommunityType(Activity activity, int communityType, boolean isExist, int communityId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, ChooseCommunityTypeActivity.class);
			intent.putExtra("extra_community_type", communityType);
			intent.putExtra("extra_community_is_exist", isExist);
			intent.putExtra("extra_community_id", communityId);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * isOwn is stored under extra_can_change, so the detail screen sees it by that key, not by the
	 * parameter name.
	 */
	public static void startRecommendDetail(Activity activity, int id, boolean isOwn, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, RecommendDetailActivity.class);
			intent.putExtra("extra_recommend_id", id);
			intent.putExtra("extra_can_change", isOwn);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * The message is a single extra under key_msg; which putExtra overload applies depends on
	 * whether MessageModel is Parcelable or Serializable.
	 */
	public static void startIsRead(Activity activity, MessageModel msgModel, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, IsReadActivity.class);
			intent.putExtra("key_msg", msgModel);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Both the activity and the model must be non-null, or nothing happens.
	 * FLAG_ACTIVITY_CLEAR_TOP means that if a ChatMsgViewHalfActivity is already in the task, the
	 * activities above it are closed instead of a second chat being stacked on top.
	 * overridePendingTransition has to follow startActivity directly to replace the default
	 * animation with the slide-up/slide-down pair.
	 */
	public static void openRecvInfoChatView(Activity activity, RecvInfoModel recvModel, boolean isFromNotify) {
		if ((activity != null) && (null != recvModel)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_recv_info", recvModel);
			bundle.putBoolean("from_notify", isFromNotify);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(activity, ChatMsgViewHalfActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
	}

	/**
	 * Always starts for result; unlike most launchers here there is no isForResult switch, so
	 * requestCode must be one the caller's onActivityResult can recognise, and zero or greater for
	 * a result to come back.
	 */
	public static void startEdit(Activity activity, String oldStr, int limit, String pageTitle, String editTitle, int editType, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, EditActivity.class);
			intent.putExtra("extra_edit_old", oldStr);
			intent.putExtra("extra_page_title", pageTitle);
			intent.putExtra("extra_edit_title", editTitle);
			intent.putExtra("extra_edit_limit", limit);
			intent.putExtra("extra_edit_type", editType);
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * The raw List is cast to Serializable, so it must be a serializable list such as ArrayList
	 * whose elements can be serialized when the intent is delivered. The list type goes alongside
	 * it as an int.
	 */
	public static void startSearchFromList(Activity activity, List searchList, int searchListType, boolean isForSelect, int useIn, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, SearchFromListActivity.class);
			intent.putExtra("extra_list", (Serializable) searchList);
			intent.putExtra("extra_list_type", searchListType);
			intent.putExtra("extra_is_for_select", isForSelect);
			intent.putExtra("extra_use_in", useIn);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Three delete launchers (this one, startDeleteContractByUse and startDeleteContract) share
	 * the member list, extra_ensure_del_mine and extra_is_local=true; this one adds
	 * extra_theme_member_type.
	 */
	public static void startDeleteContractByTheme(Activity activity, List<UserModel> memeberList, String themeMemberType, boolean isDelMine, boolean isForResult, int requestCode) {

		if (activity != null) {
			Intent intent = new Intent(activity, DeleteChatContractActivity.class);
			intent.putExtra("extra_member_list", (Serializable) memeberList);
			intent.putExtra("extra_theme_member_type", themeMemberType);
			intent.putExtra("extra_ensure_del_mine", isDelMine);
			intent.putExtra("extra_is_local", true);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Same as startDeleteContract plus an extra_use_in code.
	 */
	public static void startDeleteContractByUse(Activity activity, List<UserModel> memeberList, boolean isDelMine, int useIn, boolean isForResult, int requestCode) {

		if (activity != null) {
			Intent intent = new Intent(activity, DeleteChatContractActivity.class);
			intent.putExtra("extra_member_list", (Serializable) memeberList);
			intent.putExtra("extra_ensure_del_mine", isDelMine);
			intent.putExtra("extra_is_local", true);
			intent.putExtra("extra_use_in", useIn);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Base delete launcher: member list, delete-mine flag and local mode only.
	 */
	public static void startDeleteContract(Activity activity, List<UserModel> memeberList, boolean isDelMine, boolean isForResult, int requestCode) {

		if (activity != null) {
			Intent intent = new Intent(activity, DeleteChatContractActivity.class);
			intent.putExtra("extra_member_list", (Serializable) memeberList);
			intent.putExtra("extra_ensure_del_mine", isDelMine);
			intent.putExtra("extra_is_local", true);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Sends no extras, unlike startDistributeCreditPaper, which fills the limits, the factory and
	 * extra_is_send_again.
	 */
	public static void startDistributeCreditPaperSimple(Activity activity, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, DistributeCreditPaperActivity.class);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * isFor is the result switch here. servicerIduserType is written under extra_is_temp and
	 * companyId under extra_fac_id, the same keys startCustomerContactList uses for its pair of
	 * values.
	 */
	public static void startCustomerContactInfo(Activity activity, boolean isAdd, UserModel userModel, int id, boolean isNewCustomer, int servicerIduserType, int companyId, boolean isFor,
			int requestCode) {

		if (activity != null) {
			Intent intent = new Intent(activity, CustomerContactInfoActivity.class);
			intent.putExtra("extra_is_add", isAdd);
			intent.putExtra("extra_contact_info", userModel);
			intent.putExtra("extra_id", id);
			intent.putExtra("extra_is_new_customer", isNewCustomer);
			intent.putExtra("extra_is_temp", servicerIduserType);
			intent.putExtra("extra_fac_id", companyId);

			if (isFor) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Sends a single extra, extra_only, which startGoodsDetail also writes.
	 */
	public static void startGoodsList(Activity activity, boolean isOnly, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, GoodsListActivity.class);
			intent.putExtra("extra_only", isOnly);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * No null check, so context must be non-null. Android delivers a repeated startService to the
	 * already running service instead of creating a second instance.
	 */
	public static void startPushService(Context context) {
		context.startService(new Intent(context, PushService.class));
	}

	/**
	 * No null check on context here; the cash sequence number is the only extra.
	 */
	public static void startInComeFlowDetail(Context context, int seq) {
		Intent intent = new Intent(context, InComeFlowDetailActivity.class);
		intent.putExtra("extra_cash_seq", seq);
		context.startActivity(intent);
	}

	/**
	 * The task id goes under res_task_id and the uid under uid.
	 */
	public static void startRefuseBooking(Context context, int taskId, int uid) {
		Intent intent = new Intent(context, RefuseBookingActivity.class);
		intent.putExtra("res_task_id", taskId);
		intent.putExtra("uid", uid);
		context.startActivity(intent);
	}

	/**
	 * The group id is stored under the key "sid", not "gid", and factoryId under fac_id_key. The
	 * argument order (gtype, factoryId, gid) differs from the order of the puts.
	 */
	public static void startGroupDetail(Context context, int gtype, int factoryId, int gid) {
		Intent intent = new Intent(context, GroupDetailActivity.class);
		intent.putExtra("gtype_key", gtype);
		intent.putExtra("sid", gid);
		intent.putExtra("fac_id_key", factoryId);
		context.startActivity(intent);
	}

	/**
	 * Delegates with canGoMain set to true.
	 */
	public static void openRecvInfoChatContext(Context context, int from_id, int type, int g_type, int gid, String name) {
		openRecvInfoChatContextNotify(context, from_id, type, g_type, gid, name, true);
	}

	/**
	 * Same find-or-create lookup as openRecvInfoChatHalf, matched on from_id, type, g_type and
	 * gid, but it works from any Context and opens the full chat screen. The name is used only for
	 * a newly created record, and the model is always handed on with isFromNotify false.
	 */
	public static void openRecvInfoChatContextNotify(Context context, int from_id, int type, int g_type, int gid, String name, boolean canGoMain) {
		if (context != null) {
			RecvInfoModel model = PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(from_id, type, g_type, gid);
			if (null == model) {
				// no stored conversation yet: create and save one
				model = new RecvInfoModel();
				model.setFromId(from_id);
				model.setType(type);
				model.setgType(g_type);
				model.setGid(gid);
				model.setName(name);
				PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(model);
			}

			Navigator.openChatMsgViewContext(context, model, false, canGoMain);

		}
	}

	/**
	 * Sends the task id and the paper-report flag; does nothing when context is null.
	 */
	public static void startWorkingServeDetail(Context context, int resTaskId, boolean isShowPaperReport) {
		if (context != null) {
			Intent intent = new Intent(context, WorkingServeDetailActivity.class);
			intent.putExtra("extra_res_task_id", resTaskId);
			intent.putExtra("extra_show_paper_report", isShowPaperReport);
			context.startActivity(intent);
		}
	}

	/**
	 * Both the context and the message must be non-null, or no service start is attempted. The
	 * message reaches SendMsgService as an extra under extra_msg_model.
	 */
	public static void startSendMsgService(Context context, MessageModel msgModel) {
		if ((context != null) && (null != msgModel)) {
			Intent intent = new Intent(context, SendMsgService.class);
			intent.putExtra("extra_msg_model", msgModel);
			context.startService(intent);
		}
	}

	/**
	 * Delegates with canGoMain set to true.
	 */
	public static void openChatMsgView(Context context, RecvInfoModel recvModel, boolean isFromNotify) {
		openChatMsgViewContext(context, recvModel, isFromNotify, true);
	}

	/**
	 * Full-screen counterpart of openRecvInfoChatView, using the same extra_recv_info and
	 * from_notify keys plus extra_can_go_main. It sets no FLAG_ACTIVITY_CLEAR_TOP and no
	 * transition override, since a plain Context has no overridePendingTransition.
	 */
	public static void openChatMsgViewContext(Context context, RecvInfoModel recvModel, boolean isFromNotify, boolean canGoMain) {
		if ((context != null) && (null != recvModel)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_recv_info", recvModel);
			bundle.putBoolean("from_notify", isFromNotify);
			bundle.putBoolean("extra_can_go_main", canGoMain);
			intent.putExtras(bundle);
			intent.setClass(context, ChatMsgViewActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * All six values go in unchecked, and a null string is stored as a null entry under its key.
	 * No null check on context.
	 */
	public static void startWebView(Context context, String url, String title, String desc, String imgUrl, boolean isShare, boolean showTitle) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("extra_url", url);
		intent.putExtra("extra_title", title);
		intent.putExtra("extra_share", isShare);
		intent.putExtra("extra_desc", desc);
		intent.putExtra("extra_img_url", imgUrl);
		intent.putExtra("extra_show_title", showTitle);
		context.startActivity(intent);
	}

	/**
	 * Passes null for desc and imgUrl and true for showTitle. For example, startWebViewSimple(ctx,
	 * url, "Help", false) is the same as startWebView(ctx, url, "Help", null, null, false, true).
	 */
	public static void startWebViewSimple(Context context, String url, String title, boolean isShare) {
		startWebView(context, url, title, null, null, isShare, true);
	}

	/**
	 * The ArrayList goes through putExtra's Serializable overload, so ImageParamObject items must
	 * be serializable when the intent is marshalled. The context is cast to Activity to call
	 * overridePendingTransition(0, 0), which turns off the open animation, so callers must pass an
	 * Activity.
	 */
	public static void startViewImageList(Context context, String pageTitle, ArrayList<ImageParamObject> imgList, int imgPos, boolean canSave) {
		Intent intent = new Intent(context, ViewImageActivity1.class);
		intent.putExtra("extra_view_page_title", pageTitle);
		intent.putExtra("extra_image_array", imgList);
		intent.putExtra("extra_image_pos", imgPos);
		intent.putExtra("extra_can_save", canSave);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0, 0);
	}

	/**
	 * Array form of the image viewer: the same keys as startViewImageList, but with a String[] of
	 * images, ViewImageActivity as the target and the default transition.
	 */
	public static void startViewImageArray(Context context, String pageTitle, String[] imgList, int imgPos, boolean canSave) {
		Intent intent = new Intent(context, ViewImageActivity.class);
		intent.putExtra("extra_view_page_title", pageTitle);
		intent.putExtra("extra_image_array", imgList);
		intent.putExtra("extra_image_pos", imgPos);
		intent.putExtra("extra_can_save", canSave);
		context.startActivity(intent);
	}

	/**
	 * Result mode casts the context to Activity, so callers asking for a result must pass an
	 * Activity; the plain start accepts any Context.
	 */
	public static void startRecommendCompany(Context context, boolean isForResult, int requestCode) {
		Intent intent = new Intent(context, RecommendCompanyActivity.class);
		if (isForResult) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * id and trbId use the key constants declared on GoodsDetailActivity, while the two flags use
	 * literal keys. The Activity cast happens only when isForResult is true, as in
	 * startRecommendCompany.
	 */
	public static void startGoodsDetail(Context context, boolean isForResult, int requestCode, int id, int trbId, boolean isOnly, boolean isAvialable) {
		Intent intent = new Intent();
		intent.setClass(context, GoodsDetailActivity.class);
		intent.putExtra(GoodsDetailActivity.EXTRA_ID, id);
		intent.putExtra(GoodsDetailActivity.EXTRA_TRB_ID, trbId);
		intent.putExtra("extra_only", isOnly);
		intent.putExtra("extra_avialable", isAvialable);
		if (isForResult) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * Sends the from code plus the chat's target, type, group type, factory id and factory name,
	 * all under extra_-prefixed keys.
	 */
	public static void startPurchaseNote(Activity activity, int from, int chatType, int chatTo, int chatGType, int chatFacId, String chatFactoryName, boolean isForResult, int requestCode) {

		if (activity != null) {
			Intent intent = new Intent(activity, PurchaseNoteActivity.class);
			intent.putExtra("extra_from", from);

			intent.putExtra("extra_chat_to", chatTo);
			intent.putExtra("extra_chat_type", chatType);
			intent.putExtra("extra_chat_gtype", chatGType);
			intent.putExtra("extra_fac_id", chatFacId);
			intent.putExtra("extra_fac_name", chatFactoryName);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Group-based delete: it passes the group id, company id and group type in place of a member
	 * list, and unlike the other three delete launchers it does not set extra_is_local.
	 */
	public static void startDeleteContractByGroup(Activity activity, int talkTo, int talkGType, int talkFactoryId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, DeleteChatContractActivity.class);
			intent.putExtra("extra_talk_gid", talkTo);
			intent.putExtra("extra_company_id", talkFactoryId);
			intent.putExtra("extra_gtype", talkGType);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Company variant of the steward screen (extra_member_type 2).
	 */
	public static void startSetStewardCompany(Activity activity, int setType, int talkFactoryId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, SetStewardActivity.class);
			intent.putExtra("extra_member_type", 2);
			intent.putExtra("extra_set_type", setType);
			intent.putExtra("extra_company_id", talkFactoryId);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Only the ticket id is passed, under extra_ticket_id.
	 */
	public static void startCreditPaperDetail(Activity activity, int ticketId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, CreditPaperDetailActivity.class);
			intent.putExtra("extra_ticket_id", ticketId);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Starts the screen with no extras; the only thing set on the intent is the component.
	 */
	public static void startDidNotSubmitReport(Context context) {
		Intent intent = new Intent(context, DidNotSubmitReportActivity.class);
		context.startActivity(intent);
	}

	/**
	 * uid goes under extra_uid, the same key startGroupChatSettings uses for its uid.
	 */
	public static void startGoodSkillList(Context context, int uid) {
		Intent intent = new Intent(context, GoodSkillListActivity.class);
		intent.putExtra("extra_uid", uid);
		context.startActivity(intent);
	}

	/**
	 * key and from are plain int extras under extra_key and extra_from.
	 */
	public static void startPersonDetail(Context context, int key, int from) {
		Intent intent = new Intent(context, PersonDetailActivity.class);
		intent.putExtra("extra_key", key);
		intent.putExtra("extra_from", from);
		context.startActivity(intent);
	}

	/**
	 * Writes the same extras as startWorkTypeGrid, with key_entry_type fixed at 2 in both, so the
	 * same arguments to either method produce identical extras and only the target class differs.
	 */
	public static void startWorkTypeList(Activity activity, int type, int factoryId, int factoryIsTemp, int stewardQual, int companyId, String companyName, boolean isForRes, int requestCode) {

		if (activity != null) {
			Intent intent = new Intent(activity, WorkTypeListActivity.class);
			intent.putExtra("key_type", type);
			intent.putExtra("key_entry_type", 2);
			intent.putExtra("key_factory_id", factoryId);
			intent.putExtra("key_factory_is_temp", factoryIsTemp);
			intent.putExtra("key_steward_qual", stewardQual);
			intent.putExtra("key_company_id", companyId);
			intent.putExtra("key_company_name", companyName);
			if (isForRes) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * factoryId is stored under "gid" and type under "gtype", so the receiving screen reads the
	 * factory id through its group-id key.
	 */
	public static void startAllPersonForGroup(Activity activity, int type, int factoryId, int entryType, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, AllPersonForGroupActivity.class);
			intent.putExtra("gtype", type);
			intent.putExtra("gid", factoryId);
			intent.putExtra("from_type", entryType);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Steward screen with extra_member_type 3 and otherwise the same extras as
	 * startSetStewardCompany.
	 */
	public static void startSetStewardThird(Activity activity, int setType, int talkFactoryId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, SetStewardActivity.class);
			intent.putExtra("extra_member_type", 3);
			intent.putExtra("extra_set_type", setType);
			intent.putExtra("extra_company_id", talkFactoryId);
			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * The id goes under "extra_commiunt_id", while startThemeNew uses "community_id" for the same
	 * value; each key must match what its own screen reads.
	 */
	public static void startThemeAll(Activity activity, int communId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, ThemeAllActivity.class);
			intent.putExtra("extra_commiunt_id", communId);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Only the task id is passed, under extra_task_id; there is no null check on context.
	 */
	public static void startAvailableOrderDetail(Context context, int taskId) {
		Intent intent = new Intent(context, AvialableOrderDetailActivity.class);
		intent.putExtra("extra_task_id", taskId);
		context.startActivity(intent);
	}

	/**
	 * Grid form of startWorkTypeList, with identical extras and key_entry_type fixed at 2.
	 */
	public static void startWorkTypeGrid(Activity activity, int type, int factoryId, int factoryIsTemp, int stewardQual, int companyId, String companyName, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, WorkTypeGridActivity.class);
			intent.putExtra("key_type", type);
			intent.putExtra("key_entry_type", 2);
			intent.putExtra("key_factory_id", factoryId);
			intent.putExtra("key_factory_is_temp", factoryIsTemp);
			intent.putExtra("key_steward_qual", stewardQual);
			intent.putExtra("key_company_id", companyId);
			intent.putExtra("key_company_name", companyName);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Uses the same extra_is_temp and extra_fac_id keys as startCustomerContactInfo.
	 */
	public static void startCustomerContactList(Activity activity, int isTemp, int facId, boolean isForResult, int requestCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, CustomerContactListActivity.class);
			intent.putExtra("extra_is_temp", isTemp);
			intent.putExtra("extra_fac_id", facId);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * The id goes under "community_id"; startThemeAll uses a different key for the same value.
	 */
	public static void startThemeNew(Activity activity, int communId, boolean isForResult, int requestCode){
		if (activity != null) {
			Intent intent = new Intent(activity, ThemeNewActivity.class);
			intent.putExtra("community_id", communId);

			if (isForResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}
}
