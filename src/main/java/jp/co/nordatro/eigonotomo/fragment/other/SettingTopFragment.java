/*
 * Builds the settings menu screen. Most buttons hand navigation straight to the hosting activity,
 * while two switches edit shared settings held on `app` (sound effects and ad display) and persist
 * them with app.save(). Whether ads show when the view is built depends only on app.isAdmob, and
 * the banner AdView is inserted later on the container's message queue, at most once. onResume
 * syncs the ad switch with app.isAdmob and shows or hides the upgrade banner and the cancellation
 * entry, depending on whether the activity reports an active subscription. Turning ads off takes
 * effect only for subscribers; anyone else gets a dialog that leads to the subscription screen,
 * and the switch is set back.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.Realm;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.MailUtil;
import jp.co.nordatro.eigonotomo.util.SwitchUtil;

public class SettingTopFragment extends AbstractCustomFragment {

    private static final int REQUEST_CODE_AUTH = 2001;

    /**
     * Attaches an empty argument bundle; nothing in it is read back.
     */
    public static SettingTopFragment newInstance() {
        SettingTopFragment fragment = new SettingTopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "SettingTopFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.d("eigonotomo", "SettingTopFragment called onCreateView");
        // createView has to run first, because every lookup below goes through getMyView().
        createView(inflater, container, savedInstanceState, R.layout.fragment_other_setting_top);

        initializeViewHeader(getString(R.string.setting_top_title),
                getString(R.string.blank),
                false);

        // At build time ad visibility follows app.isAdmob alone; after that only the ad switch
        // listener further down changes it.
        if (app.isAdmob) {
            // 広告表示
            final ViewGroup adViewContainer = getMyView().findViewById(R.id.layout_setting_top_adView);
            adViewContainer.setVisibility(View.VISIBLE);
            // The AdView itself is not created here but later, on the container's queue, by
            // addAdViewIfMissing.
            addAdViewIfMissing(adViewContainer);
        } else {
            // 広告なし
            getMyView().findViewById(R.id.layout_setting_top_adView).setVisibility(View.GONE);
        }

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents12)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each subscription entry point on this screen passes its own tag before
                // navigating: "other_upgrade" here, and "other_ad_switch" and "other_banner"
                // further down. This lets the three paths be told apart.
                billingGuidanceTransition("other_upgrade", null); // 決済分析パス登録
                getMyActivity().moveToSubscription();
            }
        });

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents14)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().moveToNicknameEdit();
            }
        });

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents16)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post screen opens only from hasAuthenticated, so posting always goes through
                // the activity's Studyplus authentication step first. This entry passes false,
                // while the post screen's retry after a failed post passes true.
                getMyActivity().doStudyPlusPostProcess(new MainActivity.StudyPlusPostProcessCallback() {
                    @Override
                    public void hasAuthenticated() {
                        getMyActivity().showStudyplusPost();
                    }
                }, false);
            }
        });

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().moveToOtherOpinions(OpinionsFragment.CallFrom.SETTING);
            }
        });
        
        ((Button) getMyView().findViewById(R.id.button_setting_top_contents2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().showOtherNotifications();
            }
        });

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents11)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link comes from a string resource and is opened by whichever app handles
                // ACTION_VIEW for that URI.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.setting_top_url_media)));
                startActivity(i);
            }
        });

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().moveToOtherHowTo();
            }
        });

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents8)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks before resetting tutorials; only positive() changes stored data.
                getMyActivity().showMessageDialog(
                        getString(R.string.tutorial_redisplay_title),
                        getString(R.string.tutorial_redisplay_message),
                        getString(R.string.tutorial_redisplay_message_positive),
                        getString(R.string.tutorial_redisplay_message_negative),
                        new AbstractCustomActivity.MessageDialogCallback() {
                            @Override
                            public void neutral() {
                            }

                            @Override
                            public void positive() {
                                // Returns early if no activity is attached by the time the dialog
                                // is answered.
                                if (getMyActivity() == null) {
                                    return;
                                }
                                // Clears all nine read-tutorial flags on the stored HomeData
                                // inside one Realm transaction, so each of those tutorials counts
                                // as unread again. executeTransaction commits the nine writes
                                // together, or none of them if execute throws.
                                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        HomeData homeData = DbAccessor.getHomeData(realm);
                                        homeData.setReadTutorialWordTest(false);
                                        homeData.setReadTutorialSubscription(false);
                                        homeData.setReadTutorialSpeakingMoment(false);
                                        homeData.setReadTutorialDialogue(false);
                                        homeData.setReadTutorialReading(false);
                                        homeData.setReadTutorialDictation(false);
                                        homeData.setReadTutorialShadowing(false);
                                        homeData.setReadTutorialWordCard(false);
                                        homeData.setReadTutorialPassage(false);
                                    }
                                });

                            }

                            @Override
                            public void negative() {
                            }
                        }
                );
            }
        });

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents9)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().moveToOtherAboutSubscription();
            }
        });

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().moveToOtherFaq();
            }
        });

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().moveToOtherAbountMe();
            }
        });

        ((Button) getMyView().findViewById(R.id.button_setting_top_contents6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().showMessageDialog(
                        getString(R.string.setting_top_mail_message_title),
                        getString(R.string.setting_top_mail_message_description),
                        getString(R.string.setting_top_mail_message_positive),
                        getString(R.string.setting_top_mail_message_negative),
                        new AbstractCustomActivity.MessageDialogCallback() {
                            @Override
                            public void positive() {
                                // Opens the mail activity only after the user confirms; the other
                                // two answers do nothing.
                                MailUtil.startMailActivity(getMyActivity(), app);
                            }

                            @Override
                            public void negative() {
                            }

                            @Override
                            public void neutral() {
                            }
                        }
                );
            }
        });

        /* 効果音 */
        final Switch switchSound = (Switch) getMyView().findViewById(R.id.switch_setting_top_contents17);
        // The sound switch starts from app.isSoundSe, and every toggle writes the new value back
        // and persists it at once.
        switchSound.setChecked(app.isSoundSe);
        SwitchUtil.tintForSwitch(switchSound, app);
        switchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tint is reapplied after each state change, as it is everywhere else this
                // screen sets a switch.
                SwitchUtil.tintForSwitch(switchSound, app);
                app.isSoundSe = switchSound.isChecked();
                app.save(); // 共通パラメータ更新
            }
        });

        // Held in a final local so the ad switch listener can scroll it after showing the ad
        // container.
        final ScrollView scrollView = (ScrollView) getMyView().findViewById(R.id.scrollView_setting_top_contents);
        /* 広告表示 */
        Log.d("eigonotomo", "SettingTopFragment admob:" + app.isAdmob);
        final Switch switchAdmob = (Switch) getMyView().findViewById(R.id.switch_setting_top_contents10);
        // This listener is registered before onResume calls setChecked(app.isAdmob). That means
        // onResume, and the reverts in the dialog below, also pass through this listener whenever
        // the checked state actually changes.
        switchAdmob.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("eigonotomo", "SettingTopFragment onCheckedChanged:" + switchAdmob.isChecked());
                SwitchUtil.tintForSwitch(switchAdmob, app);
                if (switchAdmob.isChecked()) {
                    // 広告を表示する
                    if (!app.isAdmob) {
                        // The !app.isAdmob guard just above turns any setChecked(true) that only
                        // mirrors the saved value into a no-op. This covers the sync in onResume
                        // and a dialog revert, so no second ad load or scroll happens.
                        app.isAdmob = true;
                        app.save();
                        ViewGroup adViewContainer = getMyView().findViewById(R.id.layout_setting_top_adView);
                        adViewContainer.setVisibility(View.VISIBLE);
                        addAdViewIfMissing(adViewContainer);
                        // Posted so the scroll runs after layout has taken in the newly visible
                        // container; FOCUS_DOWN scrolls to the very bottom of the list.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                } else {
                    // Turning ads off is honored only for subscribers. For anyone else app.isAdmob
                    // stays as it was and a dialog is shown instead.
                    if (getMyActivity().getSubscription().getHasSub()) {
                        // 広告表示をしない
                        app.isAdmob = false;
                        app.save();
                        getMyView().findViewById(R.id.layout_setting_top_adView).setVisibility(View.GONE);
                    } else {
                        // 「広告を消す」課金会員登録
                        getMyActivity().showMessageDialog(
                                getString(R.string.admob_delete_title),
                                getString(R.string.admob_delete_message),
                                getString(R.string.admob_delete_message_positive),
                                getString(R.string.admob_delete_message_negative),
                                new AbstractCustomActivity.MessageDialogCallback() {
                                    @Override
                                    public void positive() {
                                        if (getMyActivity() == null) {
                                            return;
                                        }
                                        // The toggle was not applied, so the switch goes back to
                                        // the unchanged app.isAdmob before leaving for the
                                        // subscription screen.
                                        switchAdmob.setChecked(app.isAdmob);
                                        SwitchUtil.tintForSwitch(switchAdmob, app);
                                        billingGuidanceTransition("other_ad_switch", null); // 決済分析パス登録
                                        getMyActivity().moveToSubscription();
                                    }

                                    @Override
                                    public void negative() {
                                        // Same revert on decline. When app.isAdmob is true,
                                        // setChecked(true) re-enters the listener, but the guard
                                        // in the checked branch stops it there.
                                        switchAdmob.setChecked(app.isAdmob);
                                        SwitchUtil.tintForSwitch(switchAdmob, app);
                                    }

                                    @Override
                                    public void neutral() {
                                    }
                                }
                        );
                    }
                }
            }
        });

        /* デバッグ */
        View layoutDebug = getMyView().findViewById(R.id.layout_setting_top_debug);
        Button buttonDebug = (Button) getMyView().findViewById(R.id.button_setting_top_debug);
        CustomApplication app = this.app;
        // The debug section is hidden every time the view is built.
        layoutDebug.setVisibility(View.GONE);

        /* テストユーザ */
        View layoutTesting = getMyView().findViewById(R.id.layout_setting_top_testing);
        // Only test users see the test-library entry; its click listener is attached only in that
        // case.
        if (this.app.isTestUser) {
            layoutTesting.setVisibility(View.VISIBLE);
            ((Button) getMyView().findViewById(R.id.button_setting_top_contents7)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().moveToOtherTestLibrary();
                }
            });
        } else {
            layoutTesting.setVisibility(View.GONE);
        }

        return getMyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("eigonotomo", "SettingTopFragment called onResume");

        Log.d("eigonotomo", "SettingTopFragment admob:" + app.isAdmob);
        // The switch is synced on every resume rather than once in onCreateView, so it matches
        // app.isAdmob whenever the screen comes back to the foreground.
        final Switch switchAdmob = (Switch) getMyView().findViewById(R.id.switch_setting_top_contents10);
        switchAdmob.setChecked(app.isAdmob);
        SwitchUtil.tintForSwitch(switchAdmob, app);

        /* 課金バナーの表示制御 */
        ImageView imageViewBanner = (ImageView) getMyView().findViewById(R.id.imageView_setting_top_banner);
        // The subscription state is read on each resume, so the upgrade banner and the
        // cancellation row update after the user comes back from the subscription screen.
        if (getMyActivity().getSubscription().getHasSub()) {
            imageViewBanner.setVisibility(View.GONE);
        } else {
            imageViewBanner.setVisibility(View.VISIBLE);
            // setOnClickListener replaces the previous listener, so repeated resumes never stack
            // handlers.
            imageViewBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    billingGuidanceTransition("other_banner", null); // 決済分析パス登録
                    getMyActivity().moveToSubscription();
                }
            });
        }

        /* 退会メニューの表示制御 */
        if (getMyActivity().getSubscription().getHasSub()) {
            // The cancellation caption and button are offered only while the activity reports a
            // subscription.
            getMyView().findViewById(R.id.layout_setting_top_contents15_caption).setVisibility(View.VISIBLE);
            ((Button) getMyView().findViewById(R.id.button_setting_top_contents15)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().moveToCancellationSubscription();
                }
            });
        } else {
            getMyView().findViewById(R.id.layout_setting_top_contents15_caption).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the screen name is reported each time the fragment becomes
        // visible, not only on first creation.
        getMyActivity().changeScreenName(
                "OtherViewController",
                getClass().getSimpleName());
    }

    /**
     * Adds a banner AdView to the container unless one is already among its direct children. Both
     * the initial build and the ad switch call it.
     */
    private void addAdViewIfMissing(final ViewGroup adViewContainer) {
        // Deferred to the container's message queue, so it runs after the current layout pass. By
        // then the fragment may have lost its activity, which is why the null check comes first.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                if (getMyActivity() == null) {
                    return;
                }
                // The switch can turn ads on again after the view was built with them.
                for (int i = 0; i < adViewContainer.getChildCount(); i++) {
                    if (adViewContainer.getChildAt(i) instanceof AdView) {
                        return;
                    }
                }
                // The ad is sized from the container via getAdSize and takes its unit id from
                // resources. It is attached to the container before loadAd starts the request.
                AdView adView = new AdView(getMyActivity());
                adView.setAdSize(getAdSize(adViewContainer));
                adView.setAdUnitId(getString(R.string.banner_ad_unit_id_library));
                adViewContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "SettingTopFragment called onDetach");
    }

}
