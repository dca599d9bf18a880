package jp.co.nordatro.eigonotomo.util;

import android.media.SoundPool;
import android.util.Log;

import jp.co.nordatro.eigonotomo.application.CustomApplication;

public class SoundUtil {

	public static void sound(CustomApplication application, final SoundPool soundpool, final int soundId, final int volume) {
		// Does nothing while sound effects are turned off.
		if (!application.isSoundSe) {
			return;
		}

		float currentVolume = 1.0F;

		Log.d("eigonotomo", "SoundUtil:" + volume + "," + currentVolume);

		// ロード完了前でplay()が失敗した場合は、ロード完了時に再生する
		if (soundpool.play(soundId, currentVolume, currentVolume, 0, 0, 1) == 0) {
			soundpool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					Log.d("eigonotomo", "SoundUtil: onLoadEvents:" + sampleId + "," + status);
					if (sampleId == soundId) {
						soundpool.play(soundId, 1F, 1F, 0, 0, 1F);
					}
				}
			});
		}

	}

	public static String getDummyFileNm() {
		return "sounds/dummy.m4a";
	}
}
