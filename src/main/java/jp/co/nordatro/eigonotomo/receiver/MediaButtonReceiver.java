/*
 * Translates hardware media-button presses into commands for AudioPlayerService. onReceive ignores
 * every action but ACTION_MEDIA_BUTTON, reads the KeyEvent extra, and acts only on key release, so
 * a press is handled once rather than on both down and up. The key code picks an action string
 * (next, previous, play or pause) that is sent to the service, started as a foreground service on
 * API 26+ and as a plain service below that.
 */
package jp.co.nordatro.eigonotomo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import jp.co.nordatro.eigonotomo.service.AudioPlayerService;

public class MediaButtonReceiver extends BroadcastReceiver {
    private static final int KEYCODE_MEDIA_PLAY = 126;
    private static final int KEYCODE_MEDIA_PAUSE = 127;


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("eigonotomo", "MediaButtonReceiver onReceive: " + intent.getAction());
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Log.d("eigonotomo", "MediaButtonReceiver onReceive keyCode:" + keyEvent.getKeyCode());
            Log.d("eigonotomo", "MediaButtonReceiver onReceive action:" + keyEvent.getAction());
            if( keyEvent.getAction() == KeyEvent.ACTION_UP ) {
                Intent startSets;
                // Key codes not listed in a case match nothing and are dropped without effect.
                switch(keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        // 次へ
                        startSets = new Intent(context, AudioPlayerService.class);
                        // The service receives only this action string; nothing else is put in the
                        // intent.
                        startSets.setAction("action_next");

                        // From API 26 a background receiver must use startForegroundService, and
                        // the started service is then expected to call startForeground within a
                        // few seconds.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Android 8.0以上の場合
                            context.startForegroundService(startSets);
                        } else {
                            context.startService(startSets);
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        // 前へ
                        startSets = new Intent(context, AudioPlayerService.class);
                        startSets.setAction("action_previous");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Android 8.0以上の場合
                            context.startForegroundService(startSets);
                        } else {
                            context.startService(startSets);
                        }
                        break;
                    // Headset hook, the toggle key and the separate play and pause keys all send
                    // the same action_play, so one command covers every play/pause variant.
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        // 再生/一時停止
                        startSets = new Intent(context, AudioPlayerService.class);
                        startSets.setAction("action_play");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Android 8.0以上の場合
                            context.startForegroundService(startSets);
                        } else {
                            context.startService(startSets);
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        // 停止
                        startSets = new Intent(context, AudioPlayerService.class);
                        // Stop maps to action_pause rather than to a distinct stop command.
                        startSets.setAction("action_pause");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Android 8.0以上の場合
                            context.startForegroundService(startSets);
                        } else {
                            context.startService(startSets);
                        }
                        break;
                }
            }
        }
    }
}
