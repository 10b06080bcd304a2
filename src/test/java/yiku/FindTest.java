/*
 * Checks the guest's finding flows against a StandInServer that each test starts itself. The flows
 * are the home tab, keyword and city search, and the result list's filters, sorting, paging and
 * favourites. They also include the similar-rooms and map screens and the older search and filter
 * screens. Each test builds screens with Robolectric and drives them by clicks. Answers pass
 * between separately built activities by reading the next started intent and delivering result
 * intents by hand. The before-method clears the signed-in user, so only tests that call Ui.signIn
 * act for a user; helpers open screens, let the main looper run for a second, read the list's
 * titles and find text views by their text.
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.amap.api.maps.model.Marker;
import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.FilterMoreActivity;
import com.nordenix.yikuhouse.activity.RecommondLikeHouseActivity;
import com.nordenix.yikuhouse.activity.SearchResultActivity;
import com.nordenix.yikuhouse.improve.book.activity.RoomMapActivity;
import com.nordenix.yikuhouse.improve.filter.activity.FilterActivity;
import com.nordenix.yikuhouse.improve.filter.view.numberpicker.NumberPicker;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.improve.search.activity.CityPickerActivity;
import com.nordenix.yikuhouse.improve.search.activity.NewSearchResultActivity;
import com.nordenix.yikuhouse.improve.search.fragment.CitySelectFragment;
import com.nordenix.yikuhouse.improve.search.fragment.MainSearchFragment;
import com.nordenix.yikuhouse.view.RangeSeekBar;
import com.nordenix.yikuhouse.view.likeanimation.LikeButtonView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yiku.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

    @Before
    public void signedOut() {
        AppContext.setUserInfo(null);
    }

    /**
     * Both home pagers hold one page per online 深圳 room, and the story list holds one row. The
     * standard entry opens the result list with platformId 2, which shows only 福田地铁口单间.
     */
    @Test
    public void homeTabListsWhatTheServerHoldsForTheCity() throws Exception {
        StandInServer server = StandInServer.start();
        int online = 0;
        // Counts the city's rooms whose Status is online; both pagers must show exactly that many.
        for (JSONObject room : server.store.where("rooms", "City", "深圳")) online += "online".equals(room.getString("Status")) ? 1 : 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager good = main.findViewById(R.id.viewPager_resource);
        ViewPager guests = main.findViewById(R.id.viewPager_room_recommand);
        ListView stories = main.findViewById(R.id.lv_sweet_home);
        Ui.waitFor("the home sections", () -> good.getAdapter() != null && guests.getAdapter() != null && stories.getAdapter() != null);
        assertEquals(online, good.getAdapter().getCount());
        assertEquals(online, guests.getAdapter().getCount()); // all rated 4 or more
        assertEquals(1, stories.getAdapter().getCount());
        Ui.waitFor("the story's row", () -> Ui.texts(stories).contains("南山海景两居"));

        // Lets the home screen's delayed posts run before its entry is clicked.
        settle();
        main.findViewById(R.id.ll_home_page_standard_container).performClick();
        Intent list = Ui.next(main, NewSearchResultActivity.class);
        assertEquals("2", list.getStringExtra("platformId"));
        // The captured intent is opened as a new activity, since Robolectric only records the
        // start.
        NewSearchResultActivity result = open(NewSearchResultActivity.class, list);
        Ui.waitFor("the standard rooms", () -> titles(result).equals(Arrays.asList("福田地铁口单间")));
    }

    /**
     * Typing 高新 shows one station suggestion. Picking it finishes the picker, keeps the keyword in
     * searchHistory and lists the room near the station with its distance. Load-more followed by
     * clearing the keyword then lists the city's two rooms without repeats.
     */
    @Test
    public void aKeywordShowsSuggestionsAndPickingOneOpensItsResults() throws Exception {
        StandInServer server = StandInServer.start();
        Ui.signIn(server, "13800000001");
        CityPickerActivity picker = open(CityPickerActivity.class, new Intent());
        ((EditText) picker.findViewById(R.id.et_search)).setText("高新");
        // The suggestions live in the search fragment's RecyclerView, not in the activity's own
        // layout.
        RecyclerView rv = searchFragment(picker).getView().findViewById(R.id.rv_content);
        // Waits on both the item count and a laid-out child, since Ui.texts reads the child views.
        Ui.waitFor("the suggestions", () -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        assertEquals(Arrays.asList("高新园站", "深圳.1号线", "地铁"), Ui.texts(rv));

        rv.getChildAt(0).findViewById(R.id.ll_container).performClick();
        Intent list = Ui.next(picker, NewSearchResultActivity.class);
        assertTrue(picker.isFinishing());
        Ui.waitFor("the keyword kept", () -> server.store.find("searchHistory", "Name", "高新园站") != null);
        NewSearchResultActivity result = open(NewSearchResultActivity.class, list);
        Ui.waitFor("the rooms near the station", () -> titles(result).equals(Arrays.asList("南山海景两居")));
        assertTrue(Ui.texts(result.findViewById(R.id.new_search_result_rv_content)).contains("距离680 m"));

        // The load-more callback is called directly after the only page; the clear that follows
        // must still end with each city room listed once.
        result.onLoadMoreRequested(); // scrolled past the last page
        result.findViewById(R.id.new_search_result_iv_text_clear).performClick();
        Ui.waitFor("the city's rooms, once each", () -> titles(result).equals(Arrays.asList("南山海景两居", "福田地铁口单间")));
    }

    /**
     * A keyword with no match shows the search fragment's empty view.
     */
    @Test
    public void aKeywordTheServerDoesNotKnowShowsTheEmptyView() throws Exception {
        StandInServer.start();
        CityPickerActivity picker = open(CityPickerActivity.class, new Intent());
        ((EditText) picker.findViewById(R.id.et_search)).setText("火星");
        View empty = searchFragment(picker).getView().findViewById(R.id.ll_empty_continaer);
        Ui.waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
    }

    /**
     * Choosing G in the index brings 广州 into the list, and tapping it opens the results with city
     * 广州. A district name passed as the city lists only that district's room.
     */
    @Test
    public void pickingACityListsItsRooms() throws Exception {
        StandInServer.start();
        CityPickerActivity picker = open(CityPickerActivity.class, new Intent());
        View decor = picker.getWindow().getDecorView();
        Ui.waitFor("the city list", () -> text(decor, R.id.tv_city, "北京") != null);
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            // Called on the fragment as its side bar would call it for the letter G; the next wait
            // checks that 广州 becomes visible.
            if (f instanceof CitySelectFragment) ((CitySelectFragment) f).onSelectIndexItem("G"); // the side bar's letter
        }
        Ui.waitFor("the G cities", () -> text(decor, R.id.tv_city, "广州") != null);
        text(decor, R.id.tv_city, "广州").performClick();
        Intent list = Ui.next(picker, NewSearchResultActivity.class);
        assertEquals("广州", list.getStringExtra("city"));
        NewSearchResultActivity result = open(NewSearchResultActivity.class, list);
        Ui.waitFor("the rooms of the city", () -> titles(result).equals(Arrays.asList("珠江新城江景房")));
        cityResults("南山区", "南山海景两居"); // a district's row: its rooms within its city
    }

    /**
     * A top price of 200 and two guests leave only 福田地铁口单间, and the condition button reads 2个选项.
     */
    @Test
    public void aPriceAndPeopleFilterNarrowsTheList() throws Exception {
        StandInServer.start();
        NewSearchResultActivity result = cityResults("深圳", "南山海景两居", "福田地铁口单间");
        // The more-conditions button starts the filter screen; its intent is kept so the answer
        // can be delivered against it.
        Ui.guardedClick(result.findViewById(R.id.new_search_result_ll_more_condition));
        Intent filterIntent = Ui.next(result, FilterActivity.class);
        FilterActivity filter = open(FilterActivity.class, filterIntent);
        RecyclerView facilities = filter.findViewById(R.id.rv_facilities);
        Ui.waitFor("the filter options", () -> facilities.getAdapter().getItemCount() > 0);
        ((RangeSeekBar<Integer>) filter.findViewById(R.id.sb_seekbar)).setSelectedMaxValue(200);
        ((NumberPicker) filter.findViewById(R.id.picker_person)).setValue(2);
        filter.findViewById(R.id.btn_confirm).performClick();

        // Each screen has its own controller, so the filter's result code and intent are delivered
        // to the list by hand as the answer to the intent it started.
        shadowOf(result).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Ui.waitFor("the narrowed list", () -> titles(result).equals(Arrays.asList("福田地铁口单间")));
        assertEquals("2个选项", ((TextView) result.findViewById(R.id.new_search_result_tv_more_condition)).getText().toString());
    }

    /**
     * Sorting by price ascending puts 福田地铁口单间 before 南山海景两居 and names the chosen sort on the list.
     */
    @Test
    public void sortingByPriceOrdersTheList() throws Exception {
        StandInServer.start();
        NewSearchResultActivity result = cityResults("深圳", "南山海景两居", "福田地铁口单间");
        // A one-element array, so the observer can change the count while the lambda in the wait
        // below can still read it.
        int[] reloads = new int[1];
        ((RecyclerView) result.findViewById(R.id.new_search_result_rv_content)).getAdapter().registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        // Counts each whole-list change the adapter reports.
                        reloads[0]++;
                    }
                });
        Ui.guardedClick(result.findViewById(R.id.new_search_result_ll_sort_type));
        // Opening the dialog reloads the list with the current sort; a pick before that reply could be overwritten by it.
        Ui.waitFor("the reload the dialog starts", () -> reloads[0] == 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sort_type_ll_price_ascend).performClick();
        Ui.waitFor("cheapest first", () -> titles(result).equals(Arrays.asList("福田地铁口单间", "南山海景两居")));
        assertEquals("价格由低到高", ((TextView) result.findViewById(R.id.new_search_result_tv_sort_type)).getText().toString());
    }

    /**
     * The list is first scrolled past its only page. Ten cheaper rooms are then added, priced 101
     * to 110. After sorting by price the list must still load a second page and end with the
     * dearest room, 南山海景两居.
     */
    @Test
    public void aNewSortAfterTheLastPageStillLoadsItsNextPage() throws Exception {
        StandInServer server = StandInServer.start();
        NewSearchResultActivity result = cityResults("深圳", "南山海景两居", "福田地铁口单间");
        RecyclerView rv = result.findViewById(R.id.new_search_result_rv_content);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); // scrolled past the only page
        settle();
        for (int i = 1; i <= 10; i++) { // ten cheaper single rooms listed meanwhile: two pages now
            // Each new room copies room 102 through a JSON round trip, then gets RoomID 201 to
            // 210, title 新单间1 to 新单间10 and TodayPrice 101 to 110.
            server.store.list("rooms").put(new JSONObject(server.store.find("rooms", "RoomID", 102).toString())
                    .put("RoomID", 200 + i).put("RoomTitle", "新单间" + i).put("TodayPrice", 100 + i));
        }
        Ui.guardedClick(result.findViewById(R.id.new_search_result_ll_sort_type));
        // At least ten rows means the reload the dialog starts has already brought in the new
        // rooms.
        Ui.waitFor("the reload the dialog starts", () -> rv.getAdapter().getItemCount() >= 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sort_type_ll_price_ascend).performClick();
        // 新单间1, at 101, is the cheapest of all twelve rooms.
        Ui.waitFor("cheapest first", () -> titles(result).indexOf("新单间1") == 0);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); // to the end of the first page
        // There are twelve rooms in all, the two from before plus ten new, so twelve rows means
        // the second page has arrived.
        Ui.waitFor("the second page", () -> rv.getAdapter().getItemCount() >= 12);
        rv.scrollToPosition(11);
        settle();
        List<String> shown = titles(result);
        // The last of the twelve in price order is the dearest room.
        assertEquals("南山海景两居", shown.get(shown.size() - 1));
    }

    /**
     * Signed in, the user taps the like button on the first card's first photo page. That stores a
     * favourite of user 1 for room 101, and the button shows checked after the card is bound
     * again.
     */
    @Test
    public void aFavouriteFromAResultCardIsStored() throws Exception {
        StandInServer server = StandInServer.start();
        Ui.signIn(server, "13800000001");
        NewSearchResultActivity result = cityResults("深圳", "南山海景两居", "福田地铁口单间");
        RecyclerView rv = result.findViewById(R.id.new_search_result_rv_content);
        // The like button sits inside the card's photo pager, on its first page.
        ViewPager photos = rv.getChildAt(0).findViewById(R.id.new_search_result_item_svp);
        photos.getChildAt(0).findViewById(R.id.new_search_result_item_lbv_like).performClick();
        Ui.waitFor("the answer", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The ids are passed as strings; favourite compares RoomID through optString.
        assertNotNull(favourite(server, "1", "101"));
        rv.getAdapter().notifyItemChanged(0); // the card bound again, as when it scrolls back into view
        settle();
        ViewPager again = rv.getChildAt(0).findViewById(R.id.new_search_result_item_svp);
        assertTrue(((LikeButtonView) again.getChildAt(0).findViewById(R.id.new_search_result_item_lbv_like)).isChecked());
    }

    /**
     * Order 5101 lists 南山海景两居 as similar. Once that room's Status is outline, a new screen shows
     * the no-rooms panel and hides the list.
     */
    @Test
    public void similarRoomsListTheCitysFreeRoomsOrSayThereAreNone() throws Exception {
        StandInServer server = StandInServer.start();
        Ui.signIn(server, "13800000001");
        RecommondLikeHouseActivity like = open(RecommondLikeHouseActivity.class, new Intent().putExtra("orderId", "5101"));
        ListView rooms = like.findViewById(R.id.lv_recom);
        Ui.waitFor("the similar room", () -> rooms.getAdapter() != null && Ui.texts(rooms).contains("南山海景两居"));
        server.store.find("rooms", "RoomID", 101).put("Status", "outline"); // the only other room in the city
        RecommondLikeHouseActivity none = open(RecommondLikeHouseActivity.class, new Intent().putExtra("orderId", "5101"));
        Ui.waitFor("the no-similar-rooms panel", () -> none.findViewById(R.id.rl_no_recommend_rooms).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.lv_recom).getVisibility());
    }

    /**
     * The home tab's foot-view entry opens the older SearchResultActivity. Its list shows both 深圳
     * rooms and its title is 深圳.
     */
    @Test
    public void theOlderSearchFlowListsACitysRooms() throws Exception {
        StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.ll_recomdmend_foot_view).performClick();
        SearchResultActivity list = open(SearchResultActivity.class, Ui.next(main, SearchResultActivity.class));
        // The pull-to-refresh view wraps the ListView that holds the rows.
        ListView rooms = ((PullToRefreshListView) list.findViewById(R.id.lv_result)).getRefreshableView();
        Ui.waitFor("the city's rooms", () -> rooms.getAdapter() != null && Ui.texts(rooms).containsAll(Arrays.asList("南山海景两居", "福田地铁口单间")));
        assertEquals("深圳", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * After picking the 标准 theme in the older filter, pulling up must load the rest of the theme's
     * rooms and not the city's second page.
     */
    @Test
    public void theOlderSearchFlowPagesAFilteredListByItsFilter() throws Exception {
        StandInServer server = StandInServer.start();
        for (int i = 1; i <= 10; i++) { // eleven 标准 rooms, twelve rooms in the city: two pages either way
            server.store.list("rooms").put(new JSONObject(server.store.find("rooms", "RoomID", 102).toString())
                    .put("RoomID", 200 + i).put("RoomTitle", "新单间" + i));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.ll_recomdmend_foot_view).performClick();
        SearchResultActivity list = open(SearchResultActivity.class, Ui.next(main, SearchResultActivity.class));
        PullToRefreshListView pull = list.findViewById(R.id.lv_result);
        ListView rooms = pull.getRefreshableView();
        // One header row plus ten rooms, the first page of the city's twelve.
        Ui.waitFor("the city's first page", () -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 1 + 10);
        list.findViewById(R.id.iv_filtrate).performClick();
        Intent filterIntent = Ui.next(list, FilterMoreActivity.class);
        FilterMoreActivity filter = open(FilterMoreActivity.class, filterIntent);
        TextView count = filter.findViewById(R.id.filtrate_show_room_number_tv);
        Ui.waitFor("the city's count", () -> "(12个房源)".equals(count.getText().toString()));
        filter.findViewById(R.id.filtrate_room_theme_tv).performClick(); // a theme: a RoomType filter
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView themes = menu.findViewById(R.id.hot_position_lv), subThemes = menu.findViewById(R.id.hot_position_secondary_lv);
        Ui.waitFor("the themes", () -> Ui.texts(themes).contains("标准"));
        // Row 1 of the themes is 标准, and row 0 of its sub-themes is 全部, so the filter covers the
        // whole theme.
        themes.performItemClick(themes.getChildAt(1), 1, 1);
        Ui.waitFor("its sub-themes", () -> Ui.texts(subThemes).contains("全部"));
        subThemes.performItemClick(subThemes.getChildAt(0), 0, 0);
        Ui.waitFor("the theme's count", () -> "(11个房源)".equals(count.getText().toString()));
        filter.findViewById(R.id.rl_search).performClick();
        // The filter's answer is delivered by hand, as for the newer filter.
        shadowOf(list).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Ui.settleCalls(); // the theme's first page

        pullUp(pull);
        Ui.settleCalls();
        assertEquals(1 + 11, rooms.getAdapter().getCount()); // the header and all the theme's rooms, not the city's second page
    }

    /**
     * The map screen gets the room's fields as string extras. Its end label is the address
     * followed by (房源位置), and the house marker carries the room's position and title.
     */
    @Test
    public void theMapScreenOpensOnTheRoomsPosition() throws Exception {
        StandInServer server = StandInServer.start();
        JSONObject room = server.store.find("rooms", "RoomID", 101);
        Intent intent = new Intent().putExtra("lat", room.getString("Lat")).putExtra("lng", room.getString("Lng"))
                .putExtra("address", room.getString("Address")).putExtra("name", room.getString("RoomTitle")).putExtra("city", "深圳");
        RoomMapActivity map = open(RoomMapActivity.class, intent);
        assertEquals("深圳市南山区科技园路1号(房源位置)", ((TextView) map.findViewById(R.id.map_route_end)).getText().toString());
        // The house marker (AMap draws nothing here, so its camera stays put; the marker keeps what it was given).
        java.lang.reflect.Field field = RoomMapActivity.class.getDeclaredField("mHouseMarker");
        // mHouseMarker is private, so it is read by reflection.
        field.setAccessible(true);
        Marker house = (Marker) field.get(map);
        // 22.54 and 113.95 are room 101's Lat and Lng, passed in as strings through the extras.
        assertEquals(new LatLng(22.54, 113.95), house.getPosition());
        assertEquals("南山海景两居", house.getTitle());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void datesLeaveOutARoomBookedOnThemButNotOneClosedOnTheDayOut() throws Exception {
        // Room 101's order begins the day after check-in, inside the stay, so 101 is left out.
        // Room 102 is closed only on the check-out day, which the stay does not use, so 102 stays.
        StandInServer server = StandInServer.start();
        server.store.list("orders").put(new JSONObject().put("OrderID", "9001").put("RoomID", 101).put("UserID", "1")
                .put("StartTime", "2027-03-02").put("EndTime", "2027-03-04").put("OrderStatus", 3));
        server.store.find("rooms", "RoomID", 102).getJSONArray("ClosedDates").put("2027-03-03");
        NewSearchResultActivity result = cityResults("深圳", "南山海景两居", "福田地铁口单间");
        Ui.guardedClick(result.findViewById(R.id.new_search_result_tv_choose_time));
        // The date screen's intent is answered with result code 7 and the check-in and check-out
        // extras.
        Intent dates = shadowOf(result).getNextStartedActivity();
        shadowOf(result).receiveResult(dates, 7, new Intent().putExtra("inDate", "2027-03-01").putExtra("outDate", "2027-03-03"));
        Ui.waitFor("the booked room left out", () -> titles(result).equals(Arrays.asList("福田地铁口单间")));
        // The button shows the two days as month.day-month.day.
        assertEquals("03.01-03.03", ((TextView) result.findViewById(R.id.new_search_result_tv_choose_time)).getText().toString());
    }

    /**
     * The area menu's second column lists 不限 and the two districts. Tapping 福田区's row leaves its
     * single room and labels the button with the district.
     */
    @Test
    public void theAreaMenuNarrowsToADistrict() throws Exception {
        StandInServer.start();
        NewSearchResultActivity result = cityResults("深圳", "南山海景两居", "福田地铁口单间");
        Ui.guardedClick(result.findViewById(R.id.new_search_result_ll_filtrate_position));
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView second = menu.findViewById(R.id.dialog_filtrate_position_rv_second);
        Ui.waitFor("the districts", () -> second.getAdapter() != null && text(second, 0, "福田区") != null);
        assertEquals(Arrays.asList("不限", "南山区", "福田区"), Ui.texts(second));
        ((View) text(second, 0, "福田区").getParent()).performClick();
        Ui.waitFor("the district's rooms", () -> titles(result).equals(Arrays.asList("福田地铁口单间")));
        assertEquals("福田区", ((TextView) result.findViewById(R.id.new_search_result_tv_filtrate_position)).getText().toString());
    }

    /**
     * Choosing single rent in the older filter recounts the city's rooms to one.
     */
    @Test
    public void theOlderFilterCountsTheRoomsLeft() throws Exception {
        FilterMoreActivity filter = olderFilter();
        TextView count = filter.findViewById(R.id.filtrate_show_room_number_tv);
        filter.findViewById(R.id.filtrate_single_rent_rb).performClick();
        Ui.waitFor("the single rooms' count", () -> "(1个房源)".equals(count.getText().toString()));
    }

    /**
     * Picking 标准 and then 公寓 labels the theme 标准.公寓 and counts one room. Searching returns params
     * holding both IDs and the theme name.
     */
    @Test
    public void theOlderFilterReturnsAPickedSubThemeWithItsTheme() throws Exception {
        FilterMoreActivity filter = olderFilter();
        TextView count = filter.findViewById(R.id.filtrate_show_room_number_tv);
        filter.findViewById(R.id.filtrate_room_theme_tv).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView themes = menu.findViewById(R.id.hot_position_lv), subThemes = menu.findViewById(R.id.hot_position_secondary_lv);
        Ui.waitFor("the themes", () -> Ui.texts(themes).equals(Arrays.asList("自营", "标准", "社交")));
        themes.performItemClick(themes.getChildAt(1), 1, 1);
        Ui.waitFor("its sub-themes", () -> Ui.texts(subThemes).equals(Arrays.asList("全部", "公寓")));
        subThemes.performItemClick(subThemes.getChildAt(1), 1, 1);
        assertEquals("标准.公寓", ((TextView) filter.findViewById(R.id.filtrate_room_theme_tv)).getText().toString());
        Ui.waitFor("the count of its rooms", () -> "(1个房源)".equals(count.getText().toString()));
        filter.findViewById(R.id.rl_search).performClick();
        // params is one string split on "="; the test reads the pieces by position, so a change in
        // the order of its fields moves them.
        List<String> params = Arrays.asList(shadowOf(filter).getResultIntent().getStringExtra("params").split("="));
        assertEquals(Arrays.asList("2", "2", "标准"), Arrays.asList(params.get(3), params.get(14), params.get(15))); // theme ID, sub-theme ID, theme
    }

    // ---- helpers ----

    /** The older filter screen for 深圳, once it counts the city's rooms. */
    private static FilterMoreActivity olderFilter() throws Exception {
        // Starts its own server, so the tests that call olderFilter don't start one.
        StandInServer.start();
        // czType "0", frompage 1 and the 深圳 title and city open the filter for that city. The
        // count of two rooms shows the filter has loaded.
        Intent intent = new Intent().putExtra("czType", "0").putExtra("title", "深圳").putExtra("city", "深圳").putExtra("frompage", 1);
        FilterMoreActivity filter = open(FilterMoreActivity.class, intent);
        TextView count = filter.findViewById(R.id.filtrate_show_room_number_tv);
        Ui.waitFor("the city's count", () -> "(2个房源)".equals(count.getText().toString()));
        return filter;
    }

    private static NewSearchResultActivity cityResults(String city, String... titles) throws Exception {
        // Opens the newer result list for a city with position 2. It waits until the titles equal
        // the given ones in order, then settles so the list is ready for clicks.
        Intent intent = new Intent().putExtra("position", 2).putExtra("city", city);
        NewSearchResultActivity result = open(NewSearchResultActivity.class, intent);
        Ui.waitFor("the city's rooms", () -> titles(result).equals(Arrays.asList(titles)));
        settle();
        return result;
    }

    /** The room titles the result list shows, top down. */
    private static List<String> titles(NewSearchResultActivity result) {
        RecyclerView rv = result.findViewById(R.id.new_search_result_rv_content);
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, not the whole adapter; children without a name view are
        // skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.new_search_result_item_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    /** Pulls the list up past its last row, as a finger does, to load the next page. */
    private static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // Selecting the last row first puts the list at its end, so the 400-pixel drag counts as
        // pulling past it.
        list.setSelection(list.getCount() - 1);
        settle();
        Ui.dragUp(pull, 400);
    }

    private static MainSearchFragment searchFragment(CityPickerActivity picker) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainSearchFragment) return (MainSearchFragment) f;
        }
        // An AssertionError fails the test at once when the picker holds no search fragment.
        throw new AssertionError("no search fragment");
    }

    private static JSONObject favourite(StandInServer server, String userId, String roomId) {
        // optString turns a numeric RoomID into text, so 101 stored as a number still matches
        // "101".
        for (JSONObject f : server.store.where("favorites", "UserID", userId)) {
            if (roomId.equals(f.optString("RoomID"))) return f;
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // Like EditTest's open, but it settles after setup so the new screen's delayed posts have
        // run.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets delayed posts run (the app's double-click guard reads the wall clock: see Ui.guardedClick). */
    private static void settle() {
        // Advances the main looper's clock by one second and runs every task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The first visible text view under the root showing exactly the text (with the id, unless 0). */
    private static TextView text(View root, int id, String text) {
        // An invisible view hides its whole subtree: null is returned before its children are
        // looked at.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && (id == 0 || root.getId() == id) && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                // The search is depth first in child order, so the first match in layout order
                // wins.
                TextView t = text(g.getChildAt(i), id, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
