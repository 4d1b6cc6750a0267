// Stand-in for Umeng share's ShareAction (remote share SDK, not on Maven Central): a plain board and Android's own send.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * open() lists the platforms and the added buttons in a dialog and reports the pick (an added
 * button with a null platform). share() hands the link to Android's ACTION_SEND chooser.
 */
public class ShareAction {

    private final Activity mActivity;
    private final List<SnsPlatform> mEntries = new ArrayList<>();
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            SnsPlatform entry = new SnsPlatform();
            entry.mShowWord = platform.getShowWord();
            entry.mKeyword = platform.name();
            entry.mPlatform = platform;
            mEntries.add(entry);
        }
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /** Adds a board entry labelled by the app's string resource named showWord, if there is one. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform entry = new SnsPlatform();
        int id = mActivity.getResources().getIdentifier(showWord, "string", mActivity.getPackageName());
        entry.mShowWord = id != 0 ? mActivity.getString(id) : showWord;
        entry.mKeyword = keyword;
        // Icons are kept but never shown here, unlike the Umeng board, which draws these drawable
        // resource names.
        entry.mIcon = icon;
        entry.mGrayIcon = grayIcon;
        mEntries.add(entry);
        return this;
    }

    public void open() {
        String[] labels = new String[mEntries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = mEntries.get(i).mShowWord;
        }
        new AlertDialog.Builder(mActivity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mBoardListener != null) {
                    mBoardListener.onclick(mEntries.get(which), mEntries.get(which).mPlatform);
                }
            }
        }).show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Reports start, then the result once the chooser has been started, or the error. */
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, mWeb.getTitle() + "\n" + mWeb.getDescription() + "\n" + mWeb.toUrl());
        mListener.onStart(mPlatform);
        try {
            mActivity.startActivity(Intent.createChooser(send, mPlatform.getShowWord()));
            mListener.onResult(mPlatform);
        } catch (Exception e) {
            mListener.onError(mPlatform, e);
        }
    }
}
