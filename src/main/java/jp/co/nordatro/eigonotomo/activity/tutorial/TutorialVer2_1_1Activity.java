/*
 * One-screen tutorial whose close button and back key both call close(), which starts MainActivity
 * and then finishes this activity, so leaving the tutorial lands on MainActivity either way.
 */
package jp.co.nordatro.eigonotomo.activity.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;

/**
 * Ver2.1.1 のチュートリアル画面
 * 呼び出し元はMainActivityを終了しているため、閉じる時にMainActivityを開き直す
 */
public class TutorialVer2_1_1Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_ver2_1_1);

        findViewById(R.id.button_tutorial_ver2_1_1_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Back does not simply pop this screen; it reopens MainActivity exactly as the close button
     * does.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * MainActivityを開いて閉じる
     */
    private void close() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
