/*
 * Shows a city picker: cities fetched from the server are listed under letter headers, a letter
 * side bar jumps to each group, and the adapter also shows a search-history section. initWidget
 * wires the views, reads the current city and starts the fetch. The network callback rebuilds
 * mDatas and the letter index, then posts a message so mhandler refreshes the side bar and the
 * list. Picking a city or a history entry records it in local history, opens the search result
 * screen and finishes the host activity. The host activity must implement
 * OnSearchFragmentInteractionListener, which receives the keyboard, title-line and history calls.
 */
package com.nordenix.yikuhouse.improve.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.HomeCityBean;
import com.nordenix.yikuhouse.bean.HomeCityNameBean;
import com.nordenix.yikuhouse.bean.ParserHomeCityBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseFragment;
import com.nordenix.yikuhouse.improve.search.activity.NewSearchResultActivity;
import com.nordenix.yikuhouse.improve.search.adapter.CityPickerAdapter;
import com.nordenix.yikuhouse.improve.search.bean.CityContentBean;
import com.nordenix.yikuhouse.improve.search.bean.MainSearchBean;
import com.nordenix.yikuhouse.improve.search.listener.OnSearchFragmentInteractionListener;
import com.nordenix.yikuhouse.improve.search.listener.OnSearchTextChangeListener;
import com.nordenix.yikuhouse.improve.utils.IntentHelper;
import com.nordenix.yikuhouse.improve.utils.LocalSearchHistoruUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.WaveSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CitySelectFragment extends BaseFragment implements WaveSideBar.OnSelectIndexItemListener, OnSearchTextChangeListener {

    /**
     * Message codes for mhandler; only msg_get_city_success has a case there.
     */
    private static final int msg_get_history_success = 0;
    private static final int msg_get_city_success = 1;
    private static final int msg_get_data_error = 5;

    private RecyclerView rv_content;
    private CityPickerAdapter mAdapter;
    /**
     * Flat list the adapter renders, built by reformatCityData: letter header rows (type 0)
     * interleaved with city rows (type 1), in letter order.
     */
    private ArrayList<CityContentBean> mDatas = new ArrayList<>();
    private WaveSideBar wsb_content;
    /**
     * Side-bar labels, built from the keys of mLetterMap in the same order.
     */
    private String[] mLetters;
    /**
     * Maps each side-bar key to a list index. It is a LinkedHashMap, so iterating it to build
     * mLetters follows insertion order.
     */
    private HashMap<String, Integer> mLetterMap = new LinkedHashMap<>();
    private OnSearchFragmentInteractionListener mListener;
    private String originCityName;
    /**
     * City list converted by TDevice.changeDataFormat; it is cleared and refilled on each
     * successful fetch.
     */
    private List<HomeCityNameBean> homeCityList = new ArrayList<>();

    public CitySelectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CitySelectFragment.
     */
    public static CitySelectFragment newInstance() {
        return new CitySelectFragment();
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public void onNoticeArrived(Bundle bundle, String str) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city_select;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener and is given this fragment as its text listener;
        // any other host fails at once with a RuntimeException.
        if (context instanceof OnSearchFragmentInteractionListener) {
            mListener = (OnSearchFragmentInteractionListener) context;
            mListener.setOnTextlistener(this);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected void initWidget(View mRoot) {
        rv_content = (RecyclerView) mRoot.findViewById(R.id.rv_content);
        wsb_content = (WaveSideBar) mRoot.findViewById(R.id.wsb_content);
        mAdapter = new CityPickerAdapter(mDatas,getContext());
        rv_content.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        rv_content.setAdapter(mAdapter);
        wsb_content.setOnSelectIndexItemListener(this);

        //设置触摸listener
        wsb_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the side bar still tracks the
                // finger after the keyboard is closed.
                mListener.closeKeyboard();
                return false;
            }
        });

        // Reads the stored current city, falling back to a string resource when none is saved.
        originCityName = BaseApplication.get("current_city",getResources().getString(R.string.shen_zhen));

        mAdapter.setItemCityPickListener(new CityPickerAdapter.ItemCityPickListener() {
            @Override
            public void onPick(String __position_content, boolean isCityPicker) {
                startSearchActivity(__position_content);
            }

            @Override
            public void onClearButtonClick() {
                clearHis();
            }

            @Override
            public void onHistoryClick(MainSearchBean.SearchDataBean searchDataBean) {
                CitySelectFragment.this.onHistoryClick(searchDataBean);
            }
        });
        rv_content.addOnScrollListener(mOnScrollListener);
        // The fetch starts last, so the adapter and the side bar it later updates already exist.
        grtCityData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the scroll listener that initWidget added.
        rv_content.removeOnScrollListener(mOnScrollListener);
    }

    private void onHistoryClick(MainSearchBean.SearchDataBean searchDataBean) {
        LocalSearchHistoruUtil.saveHistoryInfoToSP(getContext(),searchDataBean);
        IntentHelper.toActivityBySearchBean(getContext(),searchDataBean);
        // Finishing the host activity ends the search flow once the target screen is opened.
        getActivity().finish();
    }

    public void setHistoryDatas(){
        if(mAdapter != null){
            // Reloads the stored history into the adapter; the null check covers calls made before
            // initWidget has created it.
            mAdapter.setHistoryDatas(LocalSearchHistoruUtil.getHistoryInfoFromSP(AppContext.getInstance().getApplicationContext()));
            Log.e("xiaocai","onstart f");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the current city only while it is still empty; history is then refreshed on
        // every start, so entries saved elsewhere show up.
        if(TextUtils.isEmpty(originCityName)){
            originCityName = BaseApplication.get("current_city",getResources().getString(R.string.shen_zhen));
        }
        setHistoryDatas();
        Log.d("xiaocai111","isVisible111 "+isVisible());
    }

    private void startSearchActivity(String position_content) {
        if (TextUtils.isEmpty(position_content)) {
            return;
        }
        // Resolves the picked text to a name in mDatas. A name matches if it equals the text, or
        // equals it after its last character is dropped; for example, a stored name "ABC" matches
        // a pick of "AB". The loop never breaks, so the last match wins. Null names and
        // one-character names are skipped, and with no match the text itself is used.
        String cityName = null;
        for (int i = 0; i < mDatas.size(); i++) {
            CityContentBean cityContentBean = mDatas.get(i);
            String name = cityContentBean.name;
            if (name != null && name.length() > 1) {

                String tempName = name.substring(0,name.length() - 1);
                if (name.equals(position_content)) {
                    cityName = name;
                }else if (tempName.equals(position_content)){
                    cityName = name;
                }
            }
        }
        if (TextUtils.isEmpty(cityName)){
            cityName = position_content;
        }
        startSearchResultActivity(cityName);
    }

    private void startSearchResultActivity(String cityName) {
        // History goes to the host first, then to local storage as a city entry. The result screen
        // gets position 2 and the city, and the host activity is finished.
        if (mListener != null) {
            mListener.submitHistory(cityName);
        }
        saveToLocalHistory(cityName);

        mListener.closeKeyboard();


        Bundle bundle = new Bundle();
        bundle.putInt("position", 2);
        bundle.putString("city", cityName);
        readyGo(NewSearchResultActivity.class, bundle);
        getActivity().finish();
    }

    private void saveToLocalHistory(String __position_content) {
        MainSearchBean.SearchDataBean searchDataBean = new MainSearchBean.SearchDataBean();
        // Wraps the name in a SearchDataBean of type "city", so it is stored in the same form as
        // other history entries.
        searchDataBean.type = "city";
        searchDataBean.data = new MainSearchBean.SearchDataBean.DetailBean();
        searchDataBean.data.cityName = __position_content;
        LocalSearchHistoruUtil.saveHistoryInfoToSP(AppContext.getInstance().getApplicationContext(),searchDataBean);
    }

    @Override
    public void onSelectIndexItem(String index) {
        // Unknown keys are ignored. The list scrolls to the stored index plus one, and offset 0
        // puts that row at the top.
        if (mLetterMap.containsKey(index)) {
            int position = mLetterMap.get(index);
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv_content.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position+1,0);
        }
    }

    private void  grtCityData(){
            // A request is sent only when some network is available; otherwise a toast is shown
            // and the current list stays.
            if (NetworkUtil.getNetworkType(getContext().getApplicationContext()) != NetworkUtil.NETWORK_NONE) {
                ServerDataManager.getInstance(getContext().getApplicationContext()).getCityList(new NetworkManager.NetResultCallBack() {
                    @Override
                    public void onResultFailed() {
                        ILog.e("TaoTao", "onResultFailed ");
                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {
                        ILog.e("TaoTao", "onResultError ");
                    }

                    @Override
                    public void onResult(ParserResult result) {
                        // Only status 0 counts as success, and the result is then cast to
                        // ParserHomeCityBean. Failures and errors are only logged.
                        if (result != null && result.getStatus() == 0) {
                            ParserHomeCityBean parserHomeCityBean = (ParserHomeCityBean) result;
                            homeCityList.clear();
                            homeCityList.addAll(TDevice.changeDataFormat(parserHomeCityBean.getHomeCityBeans()));
                            reformatCityData(parserHomeCityBean);
                            // The side bar and list are refreshed through mhandler rather than
                            // inside this callback.
                            mhandler.sendEmptyMessage(msg_get_city_success);
                        }
                    }
                });
            } else {
                ToastTools.showToast(getContext().getApplicationContext(), "请检查网络连接");

            }
    }

    private void reformatCityData(ParserHomeCityBean parserHomeCityBean) {
        List<HomeCityBean> citys = parserHomeCityBean.getHomeCityBeans();
        // Flattens each city and its children into mDatas as type-1 rows. Children become peers of
        // their parent and are later sorted by their own letter.
        mDatas.clear();
        for (HomeCityBean city : citys) {
            CityContentBean cityContentBean = new CityContentBean();
            cityContentBean.name = city.getCityName();
            cityContentBean.type = 1;
            cityContentBean.letter = city.getLetter();
            mDatas.add(cityContentBean);

            List<HomeCityBean.ChildrenBean> children = city.getChildren();
            if (children != null && children.size() > 0) {
                for (HomeCityBean.ChildrenBean child : children) {
                    CityContentBean c = new CityContentBean();
                    c.name = child.getCityName();
                    c.letter = child.getLetter();
                    c.type = 1;
                    mDatas.add(c);
                }
            }
        }
        // Fixed first side-bar key, mapped to index 0. It is put in before any letter, so it heads
        // mLetters.
        mLetterMap.put("热", 0);
        // Sorts case-insensitively by letter. Collections.sort is stable, so rows that share a
        // letter keep their flattened order. Every row needs a non-null letter here.
        Collections.sort(mDatas, new Comparator<CityContentBean>() {
            @Override
            public int compare(CityContentBean o1, CityContentBean o2) {
                return o1.letter.compareToIgnoreCase(o2.letter);
            }
        });

        // insert a letter header before each group and remember its position
        String tempLetter = "";
        for (int i = 0; i < mDatas.size(); i++) {
            CityContentBean data = mDatas.get(i);
            String letter = data.letter;
            if (!tempLetter.equals(letter)) {
                CityContentBean c = new CityContentBean();
                c.letter = letter;
                c.type = 0;
                c.name = letter;
                // Inserting at i shifts the current city to i+1, so i is moved past the header and
                // the map records the group's first city row. For example, sorted [A1, A2, B1]
                // becomes [hA, A1, A2, hB, B1], with A mapped to 1 and B to 4.
                mDatas.add(i, c);
                i++;
                tempLetter = letter;
                mLetterMap.put(letter, i);
            }
        }
        // mLetters follows the insertion order of mLetterMap: the fixed key first, then each
        // letter in sorted order.
        mLetters = new String[mLetterMap.size()];
        int i = 0;
        for (Map.Entry<String, Integer> stringIntegerEntry : mLetterMap.entrySet()) {
            mLetters[i++] = stringIntegerEntry.getKey();
        }

        Log.d("xiaocai", "data:" + mDatas);

    }

    /**
     * Created without a Looper argument, so it delivers messages on the looper of the thread that
     * constructs the fragment.
     */
    private Handler mhandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msg_get_city_success:
                    if (homeCityList.size() > 0) {
                    }
                    // Hands the side bar its labels and redraws the list from the rebuilt mDatas.
                    wsb_content.setLeterInfo(mLetters);
                    mAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };




    private void clearHis(){
        // Clears stored history first, then the adapter's copy, so storage and the list agree.
        LocalSearchHistoruUtil.clearHistoryInfo(AppContext.getInstance().getApplicationContext());
        mAdapter.clearHistory();
    }

    /**
     * Search clicks and text changes from the host have no effect on this fragment.
     */
    @Override
    public void onSearchClick(String content) {

    }

    @Override
    public void onTextChange(CharSequence s) {

    }
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The host's title line is hidden only when the list comes to rest; dragging shows it.
            switch (newState){
                // Any other state (settling) also shows the line.
                case RecyclerView.SCROLL_STATE_IDLE:

                    mListener.hideTitleLine();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:

                    mListener.showTitleLine();
                    break;
                default:

                    mListener.showTitleLine();
                    break;
            }
        }
    };
}
