/*
 * Plays a sound effect from a SoundPool when effects are enabled. If play fails because the sample
 * is still loading, the ID is recorded, and a load-complete listener plays it once. Pending IDs
 * are kept per pool in a WeakHashMap, which is locked on every access.
 */
package jp.co.nordatro.eigonotomo.util;

import android.media.SoundPool;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import jp.co.nordatro.eigonotomo.application.CustomApplication;

public class SoundUtil {

	// ロード完了待ちのサウンドID（SoundPool毎）
	private static final Map<SoundPool, Set<Integer>> pendingSounds = new WeakHashMap<SoundPool, Set<Integer>>();

	public static void sound(CustomApplication application, final SoundPool soundpool, final int soundId, final int volume) {
		if (!application.isSoundSe) {
			return;
		}

		// Playback always uses full volume; the volume argument appears only in the log line.
		float currentVolume = 1.0F;

		Log.d("eigonotomo", "SoundUtil:" + volume + "," + currentVolume);

		// ロード完了前でplay()が失敗した場合は、ロード完了時に再生する
		if (soundpool.play(soundId, currentVolume, currentVolume, 0, 0, 1) == 0) {
			synchronized (pendingSounds) {
				Set<Integer> pending = pendingSounds.get(soundpool);
				if (pending == null) {
					pending = new HashSet<Integer>();
					pendingSounds.put(soundpool, pending);
				}
				pending.add(soundId);
			}
			// The listener replaces any earlier one on this pool, and removing the ID from the set
			// means each pending sound plays at most once.
			soundpool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					Log.d("eigonotomo", "SoundUtil: onLoadEvents:" + sampleId + "," + status);
					boolean isPending;
					synchronized (pendingSounds) {
						Set<Integer> pending = pendingSounds.get(pool);
						isPending = pending != null && pending.remove(sampleId);
					}
					if (isPending) {
						pool.play(sampleId, 1F, 1F, 0, 0, 1F);
					}
				}
			});
		}

	}

	public static String getDummyFileNm() {
		return "sounds/dummy.m4a";
	}
}
