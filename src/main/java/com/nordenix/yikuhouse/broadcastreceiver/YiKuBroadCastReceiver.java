/*
 * Turns a single onReceive into one overridable hook per broadcast action. onReceive compares the
 * intent's action with each YiKuBroadCast constant in a fixed if-else chain and calls the first
 * hook whose action matches, and an action that matches none is ignored. Every hook has an empty
 * body here, so a subclass overrides only the hooks for the actions it registers for, and the rest
 * stay inert.
 */
package com.nordenix.yikuhouse.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播抽象，用于dry掉 多遍判断的重复代码
 */
public class YiKuBroadCastReceiver extends BroadcastReceiver {

	/**
	 * A public no-argument constructor lets the platform create this receiver, or a subclass with
	 * one, when it is declared in the manifest.
	 */
	public YiKuBroadCastReceiver() {
		super();
	}

	/**
	 * The intent must carry an action: getAction() is compared with equals in every branch, and a
	 * null action throws NullPointerException at the first one. Because the chain stops at the
	 * first match, each broadcast runs exactly one hook, or none for an unlisted action.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The platform's Bluetooth pairing request action, not an app action, is what reaches
		// onRecordUpdateReceive.
		if (intent.getAction().equals(
				YiKuBroadCast.BLUETOOTH_CONNECT)) {
			onRecordUpdateReceive(context, intent);
		} else if (intent.getAction()
				.equals(YiKuBroadCast.LOGIN_SUCCESS)) {
			onLoginSuccessReceive(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.HEADPIC_CHANGE_SUCCESS)) {
			onHeadpicChangeSuccessReceive(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.SELECT_LIVE_INT_OUT)) {
			onDatePickSuccessReceive(context, intent);
		} else  if(intent.getAction().equals(YiKuBroadCast.ORDER_STATUS_CHANGED_DATA)){
			onOrderDataChangedReceive(context, intent);
		} else if(intent.getAction().equals(YiKuBroadCast.LIKE_AND_CANCLE_CHANGED)){
			onLikeStatusChangedReceive(context, intent);
		} else if(intent.getAction().equals(YiKuBroadCast.LOCATION_CHANGED)){
			onLocationChangedReceive(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.SWITCH_MODE)) {
			onSwitchModeReceive(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_SAVE_INFORMATION)) {
			onSaveInformation(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_SAVE_CONTENT)) {
			onSaveInfoContent(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_SAVE_PRICE)) {
			onSaveInfoPrice(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_SAVE_PICTURE)) {
			onSaveInfoPicture(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_LEASE_TYPE)) {
			onSelectLease(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_PLATFORM)) {
			onSelectPlatform(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_HOUSE_TYPE)) {
			onSelectHouse(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_THEME_TYPE)) {
			onSelectTheme(context, intent);
		}else if (intent.getAction().equals(YiKuBroadCast.ACTION_MODIFY_BUSS)) {
			onChangeBus(context, intent);
		}else if (intent.getAction().equals(YiKuBroadCast.ACTION_MODIFY_SUB)) {
			onChangeSub(context, intent);
		}else if (intent.getAction().equals(YiKuBroadCast.ACTION_MODIFY_STA)) {
			onChangeSta(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_MODIFY_iNTRODUCE)) {
			onSetIntroduce(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_MODIFY_LOCATION)) {
			onSavePoistion(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.VERIFY_HOST_SUCCESS)) {
			onVerifyHostSuccessReceive(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.VERIFY_AGENT_SUCCESS)) {
			onVerifyAgentSuccessReceive(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_RECEPTION)) {
			onReception(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_FACILITY)) {
			onFacility(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_BEDNUM)) {
			onBedNum(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_ABOUT)) {
			onAbout(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.VERIFY_ID_SUCCESS)) {
			onVerifyIDSuccessReceive(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_DELETE_SUCCESS)) {
			// The hook is named onDelectSuccess as it stands, so an override must use exactly that
			// name to be called; @Override makes the compiler check it.
			onDelectSuccess(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_GET_POINT_FINISH_NUM_DISAPPEAR)) {
			onGetFinishNum(context, intent);
		}else if (intent.getAction().equals(YiKuBroadCast.ACTION_ADD_BANK_CARD)) {
			onAddBankCard(context, intent);
		}else if (intent.getAction().equals(YiKuBroadCast.ACTION_UPDATE_PICTURE)) {
			updatePicture(context, intent);
		}else if (intent.getAction().equals(YiKuBroadCast.ACTION_Z_PICTURE)) {
			setZPicture(context, intent);
		}else if (intent.getAction().equals(YiKuBroadCast.USER_NAME_SUCCESSS)) {
			onNameChangeSuccess(context, intent);
		} else if (intent.getAction().equals(YiKuBroadCast.ACTION_SHARE_EVENT)) {
			//分享成功回调
			shareEvent(context,intent);
		}else if (intent.getAction().equals(YiKuBroadCast.ACTION_REFLASH)) {
			//刷新
			reflash(context,intent);
		}else if (intent.getAction().equals(YiKuBroadCast.ACTION_CHAT_MSG_RECEIVED)) {
			//收到聊天消息
			msgReceived(context,intent);
		}else if (intent.getAction().equals(YiKuBroadCast.LOGOUT_SUCCESS)) {
			//登出成功
			logoutSuccess(context,intent);
		}
	}

	/**
	 * Override to react to LOGOUT_SUCCESS, the last action the chain tests; calling super from an
	 * override adds nothing.
	 */
	public void logoutSuccess(Context context, Intent intent) {
		//啥都不干
	}

	public void onVerifyAgentSuccessReceive(Context context, Intent intent) {
		//啥都不干
	}

	/**
	 * Runs for VERIFY_ID_SUCCESS; the host and agent verification actions have their own hooks
	 * just around it.
	 */
	public void onVerifyIDSuccessReceive(Context context, Intent intent) {
		//啥都不干
	}

	public void onVerifyHostSuccessReceive(Context context, Intent intent) {
		//啥都不干
	}

	public void onAddBankCard(Context context, Intent intent){
		//啥都不干
	}

	public void onDelectSuccess(Context context, Intent intent) {
		//啥都不干
	}

	public void onLocationChangedReceive(Context context, Intent intent) {
		//啥都不干
	}

	/**
	 * Despite its name, this runs for the Bluetooth pairing request, so an override receives an
	 * intent built by the platform rather than by the app.
	 */
	public void onRecordUpdateReceive(Context context, Intent intent) {
		//啥都不干
	}

	public void onSwitchModeReceive(Context context, Intent intent) {
		//啥都不干
	}
	public void onOrderDataChangedReceive(Context context, Intent intent) {
		//啥都不干
	}
	public void onLikeStatusChangedReceive(Context context, Intent intent) {
		//啥都不干
	}

	/**
	 * Runs for LOGIN_SUCCESS.
	 */
	public void onLoginSuccessReceive(Context context, Intent intent) {
		//啥都不干
	}

	public void onHeadpicChangeSuccessReceive(Context context, Intent intent) {
		//啥都不干
	}
	public void onNameChangeSuccess(Context context, Intent intent){
		//啥都不干
	}

	/**
	 * SELECT_LIVE_INT_OUT is the action that reaches this hook.
	 */
	public void onDatePickSuccessReceive(Context context, Intent intent) {
		//啥都不干

	}

	public void onGetConductNumReceive(Context context, Intent intent) {
		//啥都不干

	}

	public void onGetFinishNum(Context context, Intent intent) {
		//啥都不干

	}

	/**
	 * Runs for ACTION_SAVE_INFORMATION; ACTION_SAVE_CONTENT, _PRICE and _PICTURE reach the three
	 * hooks below it.
	 */
	public void onSaveInformation(Context context, Intent intent){
		//啥都不干
	}

	public void onSaveInfoContent(Context context, Intent intent){
		//啥都不干
	}

	public void onSaveInfoPrice(Context context, Intent intent){
		//啥都不干
	}

	public void onSaveInfoPicture(Context context, Intent intent){
		//啥都不干
	}

	/**
	 * ACTION_LEASE_TYPE, ACTION_PLATFORM, ACTION_HOUSE_TYPE and ACTION_THEME_TYPE reach this hook
	 * and the next three, in that order.
	 */
	public void onSelectLease(Context context, Intent intent){
		//啥都不干
	}

	public void onSelectPlatform(Context context, Intent intent){
		//啥都不干
	}

	public void onSelectHouse(Context context, Intent intent){
		//啥都不干
	}

	public void onSelectTheme(Context context, Intent intent){
		//啥都不干
	}

	/**
	 * ACTION_MODIFY_BUSS, ACTION_MODIFY_SUB and ACTION_MODIFY_STA reach onChangeBus, onChangeSub
	 * and onChangeSta.
	 */
	public void onChangeBus(Context context, Intent intent){
		//啥都不干
	}
	public void onChangeSub(Context context, Intent intent){
		//啥都不干
	}

	public void onChangeSta(Context context, Intent intent){
		//啥都不干
	}

	public void onSetIntroduce(Context context, Intent intent){
		//啥都不干
	}

	/**
	 * Reached by ACTION_MODIFY_LOCATION; an override must match the name onSavePoistion exactly.
	 */
	public void onSavePoistion(Context context, Intent intent){
		//啥都不干
	}

	public void onReception(Context context, Intent intent){
		//啥都不干
	}

	/**
	 * ACTION_RECEPTION, ACTION_FACILITY and ACTION_BEDNUM reach onReception, this hook and
	 * onBedNum.
	 */
	public void onFacility(Context context, Intent intent){
		//啥都不干
	}

	public void onBedNum(Context context, Intent intent){
		//啥都不干
	}

	public void shareEvent(Context context, Intent intent){
		//啥都不干
	}

	public void onAbout(Context context, Intent intent){
		//啥都不干
	}

	/**
	 * ACTION_UPDATE_PICTURE reaches updatePicture, and ACTION_Z_PICTURE reaches setZPicture below.
	 */
	public void updatePicture(Context context, Intent intent){
		//啥都不干
	}

	public void setZPicture(Context context, Intent intent) {
		//啥都不干
	}

	public void reflash(Context context, Intent intent) {
		//啥都不干
	}

	/**
	 * Runs for ACTION_CHAT_MSG_RECEIVED, so a subclass registered for chat messages sees them only
	 * by overriding this.
	 */
	public void msgReceived(Context context, Intent intent) {
		//啥都不干
	}
}
