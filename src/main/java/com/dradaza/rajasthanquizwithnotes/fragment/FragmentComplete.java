/*
 * Shows the result screen after a quiz level and routes the player onward. onCreateView reads
 * category, subCategory and level from the fragment arguments, score and coin totals from shared
 * preferences, and answer counts from Constant, then picks the next level and button labels. The
 * choice depends on whether the last level was completed. onClick replays or advances by clearing
 * the back stack and opening a FragmentPlay, or shares the result, opens the store page, quits or
 * starts ReviewActivity. onResume refreshes MainActivity's bookmark list and starts loading an
 * interstitial ad.
 */
package com.dradaza.rajasthanquizwithnotes.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dradaza.rajasthanquizwithnotes.AppController;
import com.dradaza.rajasthanquizwithnotes.Constant;
import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.activity.MainActivity;
import com.dradaza.rajasthanquizwithnotes.activity.ReviewActivity;
import com.dradaza.rajasthanquizwithnotes.helper.CircularProgressIndicator2;
import com.dradaza.rajasthanquizwithnotes.helper.SettingsPreferences;

/**
 * Requires arguments with category, subCategory and level, and a hosting MainActivity;
 * getArguments() is dereferenced without a null check.
 */
public class FragmentComplete extends Fragment implements View.OnClickListener {

    Button bt_playagain;

    TextView txtResultTitle, total_score, earncoin, coin_count, right, wrong, txtScore;
    public Context mcontex;
    public FragmentLock fragmentLevel;
    public FragmentPlay fragmentPlay;
    InterstitialAd mInterstitialAd;
    String category, subCategory;
    /**
     * levelNo is replaced by the database value in onCreateView; level is the level passed in the
     * arguments.
     */
    int levelNo = 1, level;
    int lastLevelScore = 0, coin = 0, totalScore = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete, container, false);

        view.findViewById(R.id.btn_playagain).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.btn_quite).setOnClickListener(this);

        category=getArguments().getString("category");
        subCategory=getArguments().getString("subCategory");
        level=getArguments().getInt("level");
        Log.e("FragmentComplete",category+" ,"+ subCategory+" ,"+level);

        fragmentPlay = new FragmentPlay();
        fragmentLevel = new FragmentLock();
        mcontex = requireActivity().getBaseContext();

        CircularProgressIndicator2 customCircularProgress = view.findViewById(R.id.result_progress);
        customCircularProgress.SetAttributes1();

        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("setting_quiz_pref", Context.MODE_PRIVATE);

        txtResultTitle = view.findViewById(R.id.txt_result_title);
        right = view.findViewById(R.id.right);
        wrong = view.findViewById(R.id.wrong);
        txtScore = view.findViewById(R.id.txtScore);

        requireActivity().setTitle("Play Again");

        // Coins come from SettingsPreferences, while both score values come from the
        // "setting_quiz_pref" file, with 0 when a key is absent.
        this.coin = SettingsPreferences.getPoint(mcontex);
        this.totalScore = sharedPreferences.getInt("total_score", 0);

        txtScore.setText("" + totalScore);
        this.lastLevelScore = sharedPreferences.getInt("last_level_score", 0);
        this.total_score = view.findViewById(R.id.total_score);
        this.earncoin = view.findViewById(R.id.earncoin);
        this.coin_count = view.findViewById(R.id.coin_count);
        this.earncoin.setText("" + Constant.level_coin);
        this.coin_count.setText("" + this.coin);
        this.total_score.setText("" + this.lastLevelScore);

        bt_playagain = view.findViewById(R.id.btn_playagain);
        Button btn_rate = view.findViewById(R.id.btn_rate);
        Button Quit = view.findViewById(R.id.btn_quite);
        Button btnReview = view.findViewById(R.id.btn_review);

        bt_playagain.setOnClickListener(this);
        btn_rate.setOnClickListener(this);
        Quit.setOnClickListener(this);
        btnReview.setOnClickListener(this);


        // The review screen is only offered when FragmentPlay collected at least one review entry.
        if (FragmentPlay.reviews.size() == 0) {
            btnReview.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btn_share).setOnClickListener(this);
        boolean isLastLevelCompleted = sharedPreferences.getBoolean("is_last_level_completed", false);
        // This database level, not RequestlevelNo, is what play-again passes on and what the share
        // text reports.
        levelNo = MainActivity.DBHelper.GetLevelById(Constant.categoryId, Constant.subCategoryId);

        // Reaching totalLevel wraps RequestlevelNo back to 1. Otherwise it advances by one from the
        // level played, which the arguments keep so that a recreated view does not advance again.
        int playedLevel = getArguments().getInt("playedLevel", Constant.RequestlevelNo);
        getArguments().putInt("playedLevel", playedLevel);
        // With totalLevel 10: playing level 10 and completing it sets RequestlevelNo to 1;
        // completing level 3 sets it to 4. When the level was not completed, RequestlevelNo is
        // left unchanged and only the texts differ.
        if (isLastLevelCompleted) {
            if (Constant.totalLevel == playedLevel) {
                bt_playagain.setText("Play Again");
                Constant.RequestlevelNo = 1;
            } else {
                this.txtResultTitle.setText(getActivity().getString(R.string.completed));
                bt_playagain.setText(getResources().getString(R.string.next_play));
                Constant.RequestlevelNo = playedLevel + 1;
                requireActivity().setTitle(getResources().getString(R.string.next_play));
            }
        } else {
            this.txtResultTitle.setText(getActivity().getString(R.string.not_completed));
            bt_playagain.setText(getResources().getString(R.string.play_next));
            requireActivity().setTitle(getResources().getString(R.string.play_next));
        }

        // Example: 8 correct of 10 gives 80.0. With TotalQuestion 0, float division gives NaN, or
        // Infinity if some answers are counted as correct.
        customCircularProgress.setCurrentProgress(getPercentageCorrect(Constant.TotalQuestion, Constant.CoreectQuetion));
        right.setText("" + Constant.CoreectQuetion );
        wrong.setText("" + Constant.WrongQuation);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).checkMCQBookMarkList();

        loadInterstitial();


    }


    private void loadInterstitial() {
        // Load an InterstitialAd for this app.
        InterstitialAd.load(requireActivity(), getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                mInterstitialAd = interstitialAd;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clears the whole back stack first, then puts the FragmentPlay instance created in
        // onCreateView into frameLayout with the same category and subcategory and the database
        // level.
        if (id == R.id.btn_playagain) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Bundle bundle = new Bundle();
            bundle.putString("category",category);
            bundle.putString("subCategory",subCategory);
            bundle.putInt("level",levelNo);
            fragmentPlay.setArguments(bundle);
            fragmentTransaction.replace(R.id.frameLayout, fragmentPlay, "fragment");
            fragmentTransaction.addToBackStack("tag");
            fragmentTransaction.commit();
        } else if (id == R.id.btn_share) {
            // Shares the database level number and the last level score as a subject and as text
            // followed by the store link.
            String data = "I have finished Level No : " + levelNo + " with " + lastLevelScore + " Score in Quiz";
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, data);
            shareIntent.putExtra(Intent.EXTRA_TEXT, data + "\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share  Quiz !"));
        } else if (id == R.id.btn_rate) {
            openStorePage(getString(R.string.rateapp), AppController.getAppUrl());
        } else if (id == R.id.btn_quite) {
            // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, returning to whatever
            // the activity shows beneath the back stack.
            getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (id == R.id.btn_review) {
            Intent intent = new Intent(getActivity(), ReviewActivity.class);
            intent.putExtra("category",category);
            intent.putExtra("subCategory",subCategory);
            // Passes the level from the arguments, which may differ from levelNo used for
            // play-again.
            intent.putExtra("level",level);
            startActivity(intent);
        }
    }

    /**
     * Tries the store app's market: link first; if no installed app handles it, startActivity
     * throws ActivityNotFoundException and the same page opens as a web URL instead.
     */
    private void openStorePage(String data, String sharedLink) {
        try {
            Intent myAppLinkToShare = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
            startActivity(myAppLinkToShare);
        } catch (ActivityNotFoundException anfe) {
            Intent myAppLinkToShare = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
            startActivity(myAppLinkToShare);
        }
    }

    /**
     * The cast to float comes before dividing, so 7 of 10 gives 70.0 rather than the 0 that
     * integer division would produce.
     */
    public static float getPercentageCorrect(int total, int correctAns) {
        return ((float) correctAns / total) * 100;
    }
}
