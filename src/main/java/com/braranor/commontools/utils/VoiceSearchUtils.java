/*
 * Launches the speech recognizer and delivers its phrases to a VoiceResultListener.
 * startVoiceIntent first checks that some activity handles the recognize-speech intent. It then
 * finds or adds a headless helper fragment under a fixed tag: a support Fragment for
 * FragmentActivity hosts, and a platform Fragment for other hosts. The helper starts the
 * recognizer for a result and reports back from onActivityResult. A helper that is not yet
 * attached stores the request and replays it once its activity is created.
 */
package com.braranor.commontools.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class VoiceSearchUtils {

    /**
     * Request code for the recognizer launch; onActivityResult in both helpers ignores results
     * that carry other codes.
     */
    private static final int VOICE_REQUEST = 659;

    /**
     * Receives (results, null) when the recognizer returns, where results is null on cancel or
     * missing data, and (null, exception) when the launch fails.
     */
    public interface VoiceResultListener {
        void onResult(ArrayList<String> searchTexts, Exception e);
    }

    /**
     * True when at least one activity matches the recognize-speech intent in the default category;
     * the application context is used, so any Context may be passed.
     */
    public static boolean canHandleVoiceIntent(Context context) {
        Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        PackageManager manager = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(voiceIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return !infos.isEmpty();
    }

    /**
     * The listener may be null, and then results and errors are dropped. Each call replaces the
     * listener held by a reused helper, so only the latest caller is notified.
     */
    static public void startVoiceIntent(Activity activity, String title, String locale, VoiceResultListener listener) {
        if (!canHandleVoiceIntent(activity)) {
            if (listener != null) {
                listener.onResult(null,
                        new ActivityNotFoundException("Activity no found to handle Action:android.speech.action.RECOGNIZE_SPEECH"));
            }
            return;
        }

        try {
            if (activity instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
                // Looking the helper up by tag lets repeated calls reuse it; if a fragment of
                // another type holds the tag, the cast throws and the catch below reports it.
                VoiceFragment fragment = (VoiceFragment) manager.findFragmentByTag(VoiceHelperFragmentTag);
                if (fragment == null) {
                    fragment = new VoiceFragment();
                    // commitAllowingStateLoss is asynchronous, so a freshly added helper is
                    // usually not yet added when startVoiceIntent runs next and defers the launch
                    // itself.
                    manager.beginTransaction().add(fragment, VoiceHelperFragmentTag).commitAllowingStateLoss();
                }
                fragment.startVoiceIntent(title, locale, listener);

            } else {
                android.app.FragmentManager manager = activity.getFragmentManager();
                VoiceFragmentOld fragment = (VoiceFragmentOld) manager.findFragmentByTag(VoiceHelperFragmentTag);
                if (fragment == null) {
                    fragment = new VoiceFragmentOld();
                    manager.beginTransaction().add(fragment, VoiceHelperFragmentTag).commitAllowingStateLoss();
                }
                fragment.startVoiceIntent(title, locale, listener);
            }
        } catch (Exception e) {
            // Any failure while finding, adding or starting the helper reaches the listener as
            // (null, exception).
            if (listener != null) {
                listener.onResult(null, e);
            }
        }
    }

    private final static String VoiceHelperFragmentTag = "VoiceHelperFragment";
    public static class VoiceFragment extends Fragment {

        private String mTitle;
        private String mLanguage;

        private VoiceResultListener resultListener;
        /**
         * Set when startVoiceIntent ran before the fragment was added; onActivityCreated clears it
         * and replays the stored title, language and listener.
         */
        private boolean delayRequest = false;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The flag is cleared before the replay, and isAdded() is now true, so the replay
            // launches instead of deferring again.
            if (delayRequest) {
                delayRequest = false;
                startVoiceIntent(mTitle, mLanguage, resultListener);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (VOICE_REQUEST == requestCode) {
                ArrayList<String> searchTexts = null;
                // A cancelled or empty result leaves searchTexts null, so the listener gets (null,
                // null) rather than an exception.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    searchTexts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                }
                if (resultListener != null) {
                    resultListener.onResult(searchTexts, null);
                }
            }
        }

        @Override
        public void onDestroy() {
            // Releases the caller's listener on destroy; a result that arrives afterwards is not
            // delivered.
            resultListener = null;
            super.onDestroy();
        }

        public void startVoiceIntent(String title, String locale, VoiceResultListener listener) {
            resultListener = listener;
            mTitle = title;
            mLanguage = locale;
            // startActivityForResult needs an attached fragment, so an unattached one only records
            // the request.
            if (!isAdded()) {
                delayRequest = true;
                return;
            }
            try {
                Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, mTitle);
                voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mLanguage);
                startActivityForResult(voiceIntent, VOICE_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
                if (resultListener != null) {
                    resultListener.onResult(null, e);
                }
            }
        }
    }

    /**
     * Platform-fragment counterpart of VoiceFragment for hosts that are not FragmentActivity, with
     * the same deferral, request-code filtering and listener rules.
     */
    public static class VoiceFragmentOld extends android.app.Fragment {

        private String mTitle;
        private String mLanguage;

        private VoiceResultListener resultListener;
        private boolean delayRequest = false;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (delayRequest) {
                delayRequest = false;
                startVoiceIntent(mTitle, mLanguage, resultListener);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (VOICE_REQUEST == requestCode) {
                ArrayList<String> searchTexts = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    searchTexts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                }
                if (resultListener != null) {
                    resultListener.onResult(searchTexts, null);
                }
            }
        }

        @Override
        public void onDestroy() {
            resultListener = null;
            super.onDestroy();
        }

        public void startVoiceIntent(String title, String locale, VoiceResultListener listener) {
            resultListener = listener;
            mTitle = title;
            mLanguage = locale;
            if (!isAdded()) {
                delayRequest = true;
                return;
            }
            try {
                Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, mTitle);
                voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mLanguage);
                startActivityForResult(voiceIntent, VOICE_REQUEST);
            } catch (Exception e) {
                if (resultListener != null) {
                    resultListener.onResult(null, e);
                }
            }
        }
    }
}
