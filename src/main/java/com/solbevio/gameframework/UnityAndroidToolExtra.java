package com.solbevio.gameframework;

import strings.StringDecoder;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.UnityCallbackMethodInfo;
import com.unity3d.player.UnityPlayer;

public class UnityAndroidToolExtra {

	private static Activity currentactivity;
	

	public static CallBackInterfaceForUnity currentcallbackinterfaceforunity = new CallBackInterfaceForUnity(){

		@Override
		public void onFinishRewardListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(10);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
			UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);
		}
		
		@Override
		public void onNotFinishRewardListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(11);
			if(calbackinfo==null)
			{			
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);
		}
		
		@Override
		public void onFetchSuccessAdListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(54);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);
		}
		
		@Override
		public void onFetchFailedAdListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(53);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);
		}

		@Override
		public void onHideAdListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(7);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}
		
		@Override
		public void onTenjinDeepLinkListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(66);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);
		}

		@Override
		public void onClickAdListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(50);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onShowAdListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(6);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onLocalVideoCloseListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(29);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onSelectAlbumSuccessListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(65);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);
		}
	
		@Override
		public void onBannerClickListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(73);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");		
		}
		
		@Override
		public void onBannerFailedListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(70);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");		
		}
		
		@Override
		public void onBannerShowListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(67);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
	   	    
		}

		@Override
		public void onFacebookLoginSuccessListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(23);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFacebookLoginFailedListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(24);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFacebookShareSuccessListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(25);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFacebookShareFailedListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(26);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFacebookInviteSuccessListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(27);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFacebookInviteFailedListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(28);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFacebookReqPublishPermissionSuccessListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(30);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
			
		}

		@Override
		public void onFacebookReqPublishPermissionFailedListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(31);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFacebookGetGameFriendsSuccessListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(71);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);
		}

		@Override
		public void onFacebookGetGameFriendsFailedListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(72);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFacebookGetFriendsImageSuccessListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(48);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
			UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);
		}

		@Override
		public void onFacebookGetFriendsImageFailedListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(49);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFirebaseIsNeedDownloadFileListener(int flag) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(61);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName,""+flag);
		}

		@Override
		public void onFirebaseDownloadFileSuccessListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(57);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFirebaseDownloadFileFailedListener(int errorcord) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(58);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, ""+errorcord);
		}

		@Override
		public void onFirebaseGetGameDataSuccessListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(59);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);
		}

		@Override
		public void onFirebaseGetGameDataFailedListener(int errorcord) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(60);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, ""+errorcord);
		}

		@Override
		public void onFirebaseGetScoresSuccessListener(String userid,String score) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(55);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, userid+StringDecoder.decode("", "")+score);
		}

		@Override
		public void onFirebaseGetScoresFailedListener(String userid) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(56);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName,userid);
		}

		@Override
		public void onFirebaseGetMetaDataSuccessListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(59);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);	
		}

		@Override
		public void onFirebaseGetMetaDataFailedListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(60);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");	
		}

		@Override
		public void onFirebaseInfoboxIsNeedUpdateListener(int flag) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(62);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, ""+flag);	
		}

		@Override
		public void onFirebaseInfoboxGetUpdateSuccessListener(String str) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(63);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, str);			
		}

		@Override
		public void onFirebaseInfoboxGetUpdateFailedListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(64);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onGetFriendsLeaderBoardValues(int code,String value) {

			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(80);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, code+StringDecoder.decode("", "")+value);
		
		}

		@Override
		public void onGetGameCenterScoresListener(int code,String value) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(69);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, code+StringDecoder.decode("", "")+value);
		}

		@Override
		public void onShowGDPRDialogListener(int result, String errordesc,String version){
			
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(68);
			if(calbackinfo==null)
			{		
				Handler handler = new Handler();
				// retry once the Unity side has registered its callback
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
			            onShowGDPRDialogListener(result, errordesc,version);					
					}
				}, 1000);
				
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, result+StringDecoder.decode("", "")+errordesc+StringDecoder.decode("", "")+version);	
		
		}
		@Override
		public void onGetUserinfoVaules(int code, String value) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(77);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, code+StringDecoder.decode("", "")+value);
			
		}
		@Override
		public void onGoogleLoginSuccessListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(75);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");		
		}
		@Override
		public void onGoogleLoginFailedListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(76);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");				
		}
		@Override
		public void onJoinActiveCallback(int code,String value) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(83);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, code+StringDecoder.decode("", "")+value);
		}
		@Override
		public void onActiveUploadScoreCallback(int code,String value) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(84);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, code+StringDecoder.decode("", "")+value);
		}
		@Override
		public void onActiveRankClaimRewardCallback(int code,String value) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(81);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, code+StringDecoder.decode("", "")+value);
		}
		@Override
		public void onGetActiveTimeAndRankCallback(int code,String value) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(82);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, code+StringDecoder.decode("", "")+value);
		}
		
		@Override
		public void onUseRedeemCallback(String value) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(85);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, value);			
		}		
		

		@Override
		public void onNewIntentCallback(String value) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(86);
			if(calbackinfo==null)
			{
				
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				Handler handler = new Handler();
				// retry once the Unity side has registered its callback
				handler.postDelayed(new Runnable() {				
				@Override
					public void run() {
		            	onNewIntentCallback(value);				
					}
				}, 1000);
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, value);			
		}
		
		@Override
		public void onGetGlobalLeaderBoardValues(int code, String value) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(78);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, code+StringDecoder.decode("", "")+value);			
		}
		@Override
		public void onGetLocalLeaderBoardValues(int code, String value) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(79);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, code+StringDecoder.decode("", "")+value);			
		}
		@Override
		public void onGetProductPriceListener(String identifier, String price,
				String code_name,boolean isiab) {
			if(MJSDK.mapCallbackUnity==null){ return;}
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(1);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
			String iabstring = StringDecoder.decode("", "");
			if(!isiab)
			{
				iabstring = StringDecoder.decode("", "");
			}
			String unitystring = identifier+StringDecoder.decode("", "")+price
					+StringDecoder.decode("", "")+code_name
					+StringDecoder.decode("", "")+iabstring;
			StringDecoder.decode("", "");
			new StringBuilder()
					.append(StringDecoder.decode("", "")).append(unitystring);
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, unitystring);			
		}

		@Override
		public void onStartAudioListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(3);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");
		}

		@Override
		public void onFinishAudioListener() {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(4);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
	   	    UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, "");	
			
		}
		
		@Override
		public void onPurchaseCustomIDListener(String ret_purchaseid,
				boolean ifpurchase_success, String customdata,String orderid,boolean isRestore) {
			String isrestoreSTRING_TRUE = StringDecoder.decode("", "");
			if(!isRestore)
			{
				isrestoreSTRING_TRUE = StringDecoder.decode("", "");	
			}
			
			StringDecoder.decode("", "");
			new StringBuilder()
					.append(StringDecoder.decode("", "")).append(ret_purchaseid)
					.append(StringDecoder.decode("", "")).append(ifpurchase_success)
					.append(StringDecoder.decode("", "")).append(customdata)
					.append(StringDecoder.decode("", "")).append(orderid)
					.append(StringDecoder.decode("", "")).append(isRestore);
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(88);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				
				Handler handler = new Handler();
				// retry once the Unity side has registered its callback
				handler.postDelayed(new Runnable() {				
				@Override
					public void run() {
		            	onPurchaseCustomIDListener(ret_purchaseid, ifpurchase_success, customdata,orderid,isRestore);
					}
				}, 1000);
				return;
			}
			String ifpurchase_SUCCESSSTR = StringDecoder.decode("", "");
			if(!ifpurchase_success)
			{
				ifpurchase_SUCCESSSTR = StringDecoder.decode("", "");
			}
			String unitystring = ret_purchaseid+StringDecoder.decode("", "")+ifpurchase_SUCCESSSTR
					+StringDecoder.decode("", "")+customdata
					+StringDecoder.decode("", "")+orderid
					+StringDecoder.decode("", "")+isrestoreSTRING_TRUE;
			
			UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, unitystring);
			
		}
		
		@Override
		public void onPurchaseIDListener(String ret_purchaseid,
				boolean ifpurchase_success, String ret_receiptdata,String ret_sig,String orderid,boolean isRestore) {
			StringDecoder.decode("", "");
			new StringBuilder()
					.append(StringDecoder.decode("", "")).append(ret_purchaseid)
					.append(StringDecoder.decode("", "")).append(ifpurchase_success)
					.append(StringDecoder.decode("", "")).append(ret_receiptdata)
					.append(StringDecoder.decode("", "")).append(ret_sig)
					.append(StringDecoder.decode("", "")).append(orderid)
					.append(StringDecoder.decode("", "")).append(isRestore);
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(2);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
			String isrestoreSTRING_TRUE = StringDecoder.decode("", "");
			
			String ifpurchase_SUCCESSSTR = StringDecoder.decode("", "");
			if(!isRestore)
			{
				isrestoreSTRING_TRUE = StringDecoder.decode("", "");	
			}
			if(!ifpurchase_success)
			{
				ifpurchase_SUCCESSSTR = StringDecoder.decode("", "");
			}
			String unitystring = ret_purchaseid+StringDecoder.decode("", "")+ifpurchase_SUCCESSSTR
					+StringDecoder.decode("", "")+ret_receiptdata
					+StringDecoder.decode("", "")+ret_sig
					+StringDecoder.decode("", "")+orderid
					+StringDecoder.decode("", "")+isrestoreSTRING_TRUE;
			
			UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, unitystring);
		}
		
		@Override
		public void onPurchaseOrderIDListener(String ret_purchaseid, boolean ifpurchase_success, String ret_receiptdata, String ret_sig, String orderid, String jsonstring,boolean isRestore) {
			
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(74);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
			String isrestoreSTRING_TRUE = StringDecoder.decode("", "");
			
			String ifpurchase_SUCCESSSTR = StringDecoder.decode("", "");
			if(!isRestore)
			{
				isrestoreSTRING_TRUE = StringDecoder.decode("", "");	
			}
			if(!ifpurchase_success)
			{
				ifpurchase_SUCCESSSTR = StringDecoder.decode("", "");
			}
			String unitystring = ret_purchaseid+StringDecoder.decode("", "")+ifpurchase_SUCCESSSTR
					+StringDecoder.decode("", "")+ret_receiptdata
					+StringDecoder.decode("", "")+ret_sig
					+StringDecoder.decode("", "")+orderid
					+StringDecoder.decode("", "")+jsonstring
					+StringDecoder.decode("", "")+isrestoreSTRING_TRUE;
			
			UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, unitystring);
		}
		
		@Override
		public void onPurchaseTimeoutListener(String ret_purchaseid) {
			UnityCallbackMethodInfo calbackinfo = MJSDK.mapCallbackUnity.get(87);
			if(calbackinfo==null)
			{
				Log.e(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				return;
			}
			String unitystring = ret_purchaseid;
			
			UnityPlayer.UnitySendMessage(calbackinfo.gameobjectName,calbackinfo.motholdName, unitystring);
		}				
	};
	
	
	public static String getInternalPath()
	{
		return currentactivity.getFilesDir().toString();
	}
	
	public static void setMainActivity(Activity activity)
	{
		currentactivity = activity;
	}
	
	public static void moveTaskToBack()
	{
		UnityAndroidToolExtra.currentactivity.moveTaskToBack(true);
	}

}
