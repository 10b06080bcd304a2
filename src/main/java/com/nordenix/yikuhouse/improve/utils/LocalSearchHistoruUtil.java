/*
 * Keeps a short, most-recent-first list of search entries as one Gson JSON string in the private
 * SharedPreferences file "LocalHistory", under a key of the same name. saveHistoryInfoToSP reads
 * the list, moves a matching entry to the front or adds the new one there, trims it and writes it
 * back with commit. The two getters read the same string and return an empty list when nothing is
 * stored. clearHistoryInfo writes an empty string, which the readers treat as no history.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordenix.yikuhouse.bean.SearchBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.improve.search.bean.MainSearchBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 线下的历史新
 */

public class LocalSearchHistoruUtil {

    /**
     * 保存搜索的历史
     * 使用自建的linkedlist队列，先进先出的保存，作为历史记录
     */
    public static void saveHistoryInfoToSP(Context context, MainSearchBean.SearchDataBean dataBean) {
        if (dataBean != null) {
            String title = StringUtil.getSearchDataTitle(dataBean);
            if (!TextUtils.isEmpty(title)) {
                // Entries without a type are stored as "city", which also keeps the
                // dataBean.type.equals call below away from null.
                if(TextUtils.isEmpty(dataBean.type)){
                    dataBean.type = "city";
                }
                SharedPreferences localHistory = context.getSharedPreferences("LocalHistory", Activity.MODE_PRIVATE);
                String StringLocalistory = localHistory.getString("LocalHistory", null);
                Gson gson = new Gson();
                LinkedList<MainSearchBean.SearchDataBean> LinkListLocalHistory = null;
                if (!TextUtils.isEmpty(StringLocalistory)) {
                    LinkListLocalHistory = gson.fromJson(StringLocalistory, new TypeToken<LinkedList<MainSearchBean.SearchDataBean>>() {
                    }.getType());
                }
                if (LinkListLocalHistory == null) {
                    LinkListLocalHistory = new LinkedList<>();
                }
                int reapeatIndex = -1;
                for (int i = 0; i < LinkListLocalHistory.size(); i++) {
                    MainSearchBean.SearchDataBean tempDataBean = LinkListLocalHistory.get(i);
                    String tempData = StringUtil.getSearchDataTitle(tempDataBean);
                    // An entry matches when both type and title equal the new one; the loop keeps
                    // the last match, so with matches at 1 and 4 the entry at index 4 is moved.
                    if (dataBean.type.equals(tempDataBean.type) && title.equals(tempData)) {
                        reapeatIndex = i;
                    }
                }
                if (reapeatIndex != -1) {
                    // On a repeat the stored copy moves to the front, not the new bean, so fields
                    // that differ in the new bean are not saved.
                    MainSearchBean.SearchDataBean temp = LinkListLocalHistory.remove(reapeatIndex);
                    LinkListLocalHistory.addFirst(temp);
                } else {
                    LinkListLocalHistory.addFirst(dataBean);
                }
                int maxNum = 8;
                // Each save adds at most one entry; for example, a list of 9 loses the item at
                // index 8, and the loop then stops at size 8.
                if (LinkListLocalHistory.size() > maxNum) {
                    for (int i = maxNum; i < LinkListLocalHistory.size(); i++) {
                        LinkListLocalHistory.remove(i);
                    }
                }
                StringLocalistory = gson.toJson(LinkListLocalHistory);
                SharedPreferences.Editor edit = localHistory.edit();
                edit.putString("LocalHistory", StringLocalistory);
                // commit writes synchronously on the calling thread before returning.
                edit.commit();
            }
        }
    }

    /**
     * 直接拿到这个队列然后直接拿到数据
     */
    public static List<MainSearchBean.SearchDataBean> getHistoryInfoFromSP(Context context) {
        SharedPreferences localHistory = context.getSharedPreferences("LocalHistory", Activity.MODE_PRIVATE);
        String StringLocalistory = localHistory.getString("LocalHistory", null);
        Gson gson = new Gson();
        List<MainSearchBean.SearchDataBean> LinkListLocalHistory = null;
        if (!TextUtils.isEmpty(StringLocalistory)) {
            // The JSON is read back as a plain List, so the caller gets whatever List type Gson
            // builds, not the LinkedList used when saving.
            LinkListLocalHistory = gson.fromJson(StringLocalistory, new TypeToken<List<MainSearchBean.SearchDataBean>>() {
            }.getType());
        }
        if (LinkListLocalHistory == null) {
            LinkListLocalHistory = new ArrayList<>();
        }
        return LinkListLocalHistory;
    }

    /**
     * 这边获取从sp中获取的数据，然后再重新排版一次，直接format成另外一种，用于在搜索列表中使用
     */
    public static List<SearchBean> getHistoryInfoFromSPReformatToSearchBean(Context context) {
        List<MainSearchBean.SearchDataBean> historyInfoFromSP = LocalSearchHistoruUtil.getHistoryInfoFromSP(context);
        List<SearchBean> data = new ArrayList<>();
        // Only the title survives the reformat, as each SearchBean's address; type and other
        // fields are dropped and the order is kept.
        if (historyInfoFromSP != null && historyInfoFromSP.size() > 0) {
            for (MainSearchBean.SearchDataBean searchDataBean : historyInfoFromSP) {
                SearchBean s = new SearchBean();
                s.setAddress(StringUtil.getSearchDataTitle(searchDataBean));
                data.add(s);
            }
        }
        return data;
    }


    /**
     * 清空搜索历史
     */
    public static void clearHistoryInfo(Context context) {
        SharedPreferences localHistory = context.getSharedPreferences("LocalHistory", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = localHistory.edit();
        // An empty string is written rather than removing the key, and both readers test with
        // TextUtils.isEmpty and fall back to an empty list.
        edit.putString("LocalHistory", "");
        edit.commit();
    }
}
