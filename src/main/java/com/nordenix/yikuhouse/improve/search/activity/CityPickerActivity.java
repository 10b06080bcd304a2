/*
 * Hosts a search box above two stacked fragments, a city list and a search panel, and switches
 * between them from the box's text. The text watcher shows the city list when the box is empty and
 * the search panel otherwise, and passes each non-empty change to the registered text listeners.
 * The keyboard's search action sends the trimmed text to those listeners as a click. The fragments
 * call back through the interaction listener methods to register listeners, close the keyboard,
 * toggle the title divider and submit search history. A keyword from the launching or new intent
 * is written into the box after a short delay, so the watcher picks the fragment.
 */
package com.nordenix.yikuhouse.improve.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.HttpJavaApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.search.fragment.CitySelectFragment;
import com.nordenix.yikuhouse.improve.search.fragment.MainSearchFragment;
import com.nordenix.yikuhouse.improve.search.listener.OnSearchFragmentInteractionListener;
import com.nordenix.yikuhouse.improve.search.listener.OnSearchTextChangeListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CityPickerActivity extends BaseActivity implements OnSearchFragmentInteractionListener{

    private ImageView iv_clear;
    private TextView tv_cancel;
    private EditText et_search;
    private View v_line;
    private CitySelectFragment mCitySelectFragment;
    private MainSearchFragment mMainSearchFragment;
    /**
     * Listeners added by the fragments through setOnTextlistener; the list stays null until the
     * first one registers, so every reader checks for null.
     */
    private List<OnSearchTextChangeListener> mTextListener;
    /**
     * The fragment currently shown in fl_container; changeFragment hides it when another one is
     * shown.
     */
    private Fragment mCurrentFragment;

    @Override
    public void setOnTextlistener(OnSearchTextChangeListener listener) {
        // The list is made on first use; a listener added twice is kept twice and is called twice
        // per event.
        if(mTextListener == null){
            mTextListener = new ArrayList<>();
        }
        mTextListener.add(listener);
    }

    @Override
    public void closeKeyboard() {
        closeSoftInput();
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public void onNoticeArrived(Bundle arg0, String toUserID) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected void initWidget() {
        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        v_line = findViewById(R.id.v_line);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the text fires the watcher with empty text, which hides this button and
                // brings back the city list.
                et_search.setText(null);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false so the
                // default handling goes on.
                boolean b = false;
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //search
                    b = true;
                    closeSoftInput();
                    String itemName = et_search.getText().toString().trim();
                    if(mTextListener != null && mTextListener.size() > 0){
                        for(OnSearchTextChangeListener listener : mTextListener){
                            listener.onSearchClick(itemName);
                        }
                    }
                }
                return b;
            }
        });

        setDrawableLeftGap(et_search);

        // Shows the keyboard 300 ms later, after the 200 ms keyword fill that initFragment posts
        // below.
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                 showSoftKeyboard(et_search);
            }
        },300);

        // The watcher is registered before initFragment so the delayed keyword fill goes through
        // it.
        et_search.addTextChangedListener(textListener);

        initFragment();
        Log.e("xiaocai","init");
    }

    private void initFragment(){
        final String keyword = getIntent().getStringExtra("keyword");

        Fragment f;
        // An empty or missing keyword starts on the city list.
        if(TextUtils.isEmpty(keyword)){
            f = getCitySelectFragment();
        }else{
            f = getMainSearchFragment();
        }
        // Both fragments are added to the same container once and are only shown or hidden
        // afterwards; the getters return cached instances, so the identity test picks the other
        // fragment to hide.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,getMainSearchFragment()).add(R.id.fl_container,getCitySelectFragment())
                .show(f).hide(f == getCitySelectFragment() ? getMainSearchFragment() : getCitySelectFragment()).commit();
        // This starts as the search fragment when a keyword is given, else the city list. The
        // delayed setText below fires onTextChanged, which keeps the matching fragment.
        mCurrentFragment = f;

        // Moving the cursor to the end, for example to position 7 after a 7-character keyword,
        // lets typing continue after the filled text.
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_search.setText(keyword);
                et_search.setSelection(et_search.getText().length());
            }
        },200);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final String keyword = intent.getStringExtra("keyword");
        // Unlike initFragment, an empty keyword here leaves the current text and fragment
        // untouched.
        if(!TextUtils.isEmpty(keyword)){
            et_search.postDelayed(new Runnable() {
                @Override
                public void run() {
                    et_search.setText(keyword);
                    et_search.setSelection(et_search.getText().length());
                }
            },100);
        }
    }

    private Fragment getCitySelectFragment(){
        // Built once per activity instance, so the same object can be shown, hidden and compared
        // by identity.
        if(mCitySelectFragment == null){
            mCitySelectFragment = CitySelectFragment.newInstance();
        }
        return mCitySelectFragment;
    }

    private Fragment getMainSearchFragment(){
        if(mMainSearchFragment == null){
            mMainSearchFragment = MainSearchFragment.newInstance();
        }
        return mMainSearchFragment;
    }

    private void changeFragment(Fragment fragment){
        // Ignores null and the fragment already shown, so repeated text changes commit no extra
        // transactions.
        if(fragment != null && fragment != mCurrentFragment){
            getSupportFragmentManager().beginTransaction().show(fragment).hide(mCurrentFragment)
                    .commit();
            mCurrentFragment = fragment;
        }
    }

    /**
     * Drives fragment switching from the box's contents; only onTextChanged acts, and the other
     * two callbacks just log.
     */
    TextWatcher textListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("xiaocai","beforeTextChanged s:"+s.toString()+" start:"+ start + " count:"+count+" after:"+after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("xiaocai","onTextChanged s:"+s.toString()+" start:"+ start + " count:"+count);
            if(s != null){
                // Empty text hides the clear button and shows the city list without notifying
                // listeners; for example, typing "a" and then deleting it switches to the search
                // panel and back.
                if(s.toString().length() <= 0){
                    iv_clear.setVisibility(View.GONE);
                    changeFragment(getCitySelectFragment());
                }else{
                    changeFragment(getMainSearchFragment());
                    iv_clear.setVisibility(View.VISIBLE);
                    if(mTextListener != null && mTextListener.size() > 0){
                        for(OnSearchTextChangeListener listener : mTextListener){
                            // Each listener gets the full current text, not only the inserted
                            // part.
                            listener.onTextChange(s);
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("xiaocai","afterTextChanged s:"+s.toString());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher added in initWidget.
        et_search.removeTextChangedListener(textListener);
    }

    /**
     * 显示键盘
     *
     * @param view
     */
    public void showSoftKeyboard(View view) {
        try {
            // The keyboard is only requested when the view actually takes focus; flag 1 is
            // InputMethodManager.SHOW_IMPLICIT.
            boolean request = view.requestFocus();
            if (request) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭键盘
     */
    private void closeSoftInput() {
        try {
            if (et_search != null) {
                InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Uses the window token of whichever view has focus; if no view has focus, the
                // resulting exception is caught and printed.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置drawableleft大小
     *
     * @param textView
     */
    private void setDrawableLeftGap(TextView textView) {
        Drawable drawableLeft = getResources().getDrawable(R.drawable.city_pick_search_icon);
        // setCompoundDrawables draws the drawable with the bounds set here, so the icon is a
        // width_10 square with a width_10 gap before the text.
        drawableLeft.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.width_10),
                getResources().getDimensionPixelSize(R.dimen.width_10));
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.width_10));
        textView.setCompoundDrawables(drawableLeft, null, null, null);
    }

    @Override
    public void submitHistory(String clickKey) {

        // A missing user sends an empty user id instead of skipping the request.
        String userID = AppContext.userinfo == null ? "" : AppContext.userinfo.getUserID();

        if(et_search == null){
            return ;
        }
        // Nothing is sent when both the typed text and the clicked key are empty.
        final String inputKey = et_search.getText().toString().trim();

        if(TextUtils.isEmpty(inputKey) && TextUtils.isEmpty(clickKey)){
            return ;
        }

        // Builds entries of the form key,source joined by semicolons, with source 1 for typed text
        // and 2 for the clicked key; for example, typed "park" and clicked "Beijing" give
        // "park,1;Beijing,2", and a click alone gives "Beijing,2".
        StringBuilder keywordInfo = new StringBuilder();

        if(!TextUtils.isEmpty(inputKey)){
            keywordInfo.append(inputKey).append(",").append("1");
        }
        if(!TextUtils.isEmpty(clickKey)){
            if(keywordInfo.length() > 0){
                keywordInfo.append(";");
            }
            keywordInfo.append(clickKey).append(",").append("2");
        }

        Log.d("xiaocai","keywordInfo:"+keywordInfo+" userid:"+userID);

        // The reply is ignored; errors are only printed.
        HttpJavaApi.getInstance().submitHistory(Object.class,keywordInfo.toString(),userID)
        .subscribe(new Action1<Object>() {
            @Override
            public void call(Object bean) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void showTitleLine() {
        v_line.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTitleLine() {
        // INVISIBLE keeps the divider's space, so the layout does not shift when it is shown
        // again.
        v_line.setVisibility(View.INVISIBLE);
    }
}
