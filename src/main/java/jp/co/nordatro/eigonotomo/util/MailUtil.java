/*
 * Opens a chooser of mail apps with a support message prepared for sending. The body lists the
 * current date, user ID, nickname, subscription state, device info, model and app version. It then
 * lists labelled headings for the user to fill in. All labels, the address, the subject and the
 * mailto URI come from string resources.
 */
package jp.co.nordatro.eigonotomo.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;

import java.util.Calendar;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.application.CustomApplication;

public class MailUtil {

	/**
	 * メールActivityの起動
	 */
	public static void startMailActivity(AbstractCustomActivity contextActivity, CustomApplication application) {
		// 本文を作成
		final StringBuffer sbBody = new StringBuffer();

		sbBody.append(application.getString(R.string.setting_top_mail_attention)).append("\n\n");
		// The current time is formatted with a pattern read from resources, so changing that
		// resource changes the date's layout in every message.
		sbBody.append(application.getString(R.string.setting_top_mail_text_date)).append(DateFormat.format(application.getString(R.string.setting_top_mail_text_dateformat), Calendar.getInstance())).append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_appnm)).append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_userid)).append(application.uid).append("\n");
		// A missing user record gives an empty nickname instead of an error; getSubscription, by
		// contrast, must not return null here.
		sbBody.append(application.getString(R.string.setting_top_mail_text_nickname)).append((contextActivity.getUserData()==null)?"":contextActivity.getUserData().getNickname()).append("\n");

		sbBody.append(application.getString(R.string.setting_top_mail_text_upgrade)).append(
				contextActivity.getSubscription().getHasSub() ? application.getString(R.string.setting_top_mail_text_upgrade_subscribe) : application.getString(R.string.setting_top_mail_text_upgrade_not_subscribe))
				.append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_device)).append(contextActivity.getTermInfo()).append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_model)).append(Build.MODEL).append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_version)).append(contextActivity.getAppVersionName()).append("\n");

		// A blank line separates the system details above from the headings the user answers
		// below.
		sbBody.append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_section)).append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_condition)).append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_occurrence_date)).append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_occurrence_place)).append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_occurrence_book)).append("\n");
		sbBody.append(application.getString(R.string.setting_top_mail_text_occurrence_inquiry)).append("\n");

		final Intent intent = new Intent();

		// ACTION_SENDTO with mailto data limits the targets to apps that handle mail, and
		// createChooser asks the user to pick one each time.
		intent.setAction(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse(application.getResources().getString(R.string.setting_top_mail_mailto)));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{application.getResources().getString(R.string.setting_top_mail_address)});
		intent.putExtra(Intent.EXTRA_SUBJECT, application.getResources().getString(R.string.setting_top_mail_subject));
		intent.putExtra(Intent.EXTRA_TEXT, sbBody.toString());
		contextActivity.startActivity(Intent.createChooser(intent, application.getString(R.string.setting_top_mail_select_application)));
	}
}
