/*
 * Schedules or cancels the single daily reminder broadcast to LocalPushReceiver according to a
 * DailyChallengeSetting. setNotification picks the next occurrence of the set time, builds a
 * PendingIntent under a fixed request code, then either sets a wake-up alarm with it or cancels
 * it.
 */
package jp.co.nordatro.eigonotomo.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.receiver.LocalPushReceiver;
import jp.co.nordatro.eigonotomo.util.DateUtil;

/**
 * ローカルプッシュ通知に関するロジック
 *
 */
public class LocalPushLogic {

	/**
	 * A fixed code makes every call build the same PendingIntent, so FLAG_UPDATE_CURRENT refreshes
	 * the earlier one and cancel finds it.
	 */
	private static final int NOTIFICATION_REQUEST_CODE = 9001;

	/**
	 * タイムテーブル設定を元にローカルプッシュ通知を設定、又は解除をします。
	 *
	 * @param dailyChallengeSetting
	 * @param application
	 */
	public static void setNotification(DailyChallengeSetting dailyChallengeSetting, CustomApplication application){
		//現在日時
		Date toDay = new Date(DateUtil.getLocalTime());
		//現在日付
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.getCurrentDate(application));

		//アラーム設定日時
		Date alarmTime =
		DateUtil.toDate_YYYYMMDDandHHMM(calendar.getTime(), dailyChallengeSetting.getTime(), application);
		// Equal times count as passed, so the alarm is strictly in the future; with a 07:00
		// setting at 08:15 it moves to 07:00 tomorrow.
		if(!(alarmTime.getTime() > toDay.getTime())){
			//指定時間を過ぎている場合、明日の既定時間アラーム設定にする
			calendar.add(Calendar.DATE, 1);
			alarmTime = DateUtil.toDate_YYYYMMDDandHHMM(calendar.getTime(), dailyChallengeSetting.getTime(), application);
		}
		Log.d("eigonotomo","LocalPushLogic alarmTime:"+ DateUtil.toString_YYYYMMDDHHMMSS(alarmTime, application));

		Intent intent = new Intent(application, LocalPushReceiver.class);
		intent.putExtra("intentKeyNotificationText", application.getString(R.string.notification_message));

		PendingIntent pendingIntent;
		// FLAG_IMMUTABLE exists only from API 23.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API23以降のとき
			// FLAG_IMMUTABLEを併せて指定する
			pendingIntent = PendingIntent.getBroadcast(application, NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getBroadcast(application, NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
		//通知無効の場合
		if (!dailyChallengeSetting.getNotify()) {
			alarmManager.cancel(pendingIntent);
		} else {
			// 次のアラーム時刻を設定
			alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTime(), pendingIntent);
		}
	}

}
