/*
 * Binds each filtered room entry to a list card: an image pager, then price, title, rent type,
 * description, score, house type, badges and a tap that opens the room detail screen. The base
 * adapter calls convert for each row it binds, and each call passes the row's fields and the entry
 * itself to initViewPager. That method builds a fresh SearchResultItemVpAdapter for that row.
 * Because the entry is handed over too, a favorite toggled inside the pager is written back onto
 * the entry and shows again the next time the row is bound.
 */
package com.nordenix.yikuhouse.improve.search.adapter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.common.transformer.ZoomOutPageTransformer;
import com.nordenix.yikuhouse.improve.search.bean.FiltrateRoomBean;

import java.util.List;

public class NewSearchResultAdapter extends BaseQuickAdapter<FiltrateRoomBean.DataBean, BaseViewHolder> {

    public NewSearchResultAdapter(List<FiltrateRoomBean.DataBean> data) {
        super(R.layout.item_new_search_result, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FiltrateRoomBean.DataBean item) {

        ViewPager mVp = helper.getView(R.id.new_search_result_item_svp);

        initViewPager(helper.getView(R.id.new_search_result_item_svp),
                item.getImages(),
                item.getDistance(),
                item.isFavorite(),
                item.getId(),
                item );

        helper.setText(R.id.new_search_result_item_room_price, String.format("%s", item.getPrice()));
        helper.setText(R.id.new_search_result_item_name, item.getTitle());//房间标题
        helper.setText(R.id.new_search_result_item_rent_type, item.getCzType());//出租类型
        helper.setText(R.id.new_search_result_item_num, item.getDescription());

        // A score of 0 is shown as "5分"; any other score is shown as its String.valueOf text
        // followed by 分.
        if (item.getScore() == 0) {
            helper.setText(R.id.new_search_result_item_grade, "5分");
        }else{
            helper.setText(R.id.new_search_result_item_grade, String.valueOf( item.getScore()) + "分");
        }


        helper.setText(R.id.new_search_result_item_economy_type, item.getHouseType());

        // Labels 0 to 2 and the lightning badge are set only when the label list has at least
        // three entries. Otherwise these four views keep their current visibility.
        if(item.getLabel() != null && item.getLabel().size() >= 3){
            helper.setVisible(R.id.new_search_result_item_real_photo, item.getLabel().get(0));
            helper.setVisible(R.id.new_search_result_item_check_real, item.getLabel().get(1));
            helper.setVisible(R.id.new_search_result_item_intelligence_lock, item.getLabel().get(2));
            helper.setVisible(R.id.new_search_result_item_lightning, item.getLightning() == 1);
        }

        helper.setOnClickListener(R.id.new_search_result_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HotelRoomDetailActivity.class);
                // The detail screen receives the room id as a String extra under "roomId", not as
                // an int.
                intent.putExtra("roomId", String.valueOf( item.getId() ) );
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * 初始化ViewPager
     * @param vp
     * @param strings
     */
    private void initViewPager(ViewPager vp, List<String> strings, double distance, boolean favorite, int id, FiltrateRoomBean.DataBean item) {

        // An empty image list gets one entry added to the list passed in, so the pager adapter
        // reports a count of 1 and shows a single page instead of none.
        if (strings.size() == 0) {
            strings.add("");
        }

        SearchResultItemVpAdapter mVpAdapter = new SearchResultItemVpAdapter(mContext, strings, distance, favorite, id, item);
        vp.setAdapter(mVpAdapter);
        vp.setPageTransformer(true, new ZoomOutPageTransformer());
        // With two or more images the pager's count is Integer.MAX_VALUE, so starting at page 3000
        // leaves room to swipe backwards. The page index wraps by image count: with 4 images 3000
        // % 4 = 0 shows the first image, and with 7 images 3000 % 7 = 4 shows the fifth. With a
        // single image the count is 1, so this start page lies past the only page.
        vp.setCurrentItem(3000);
    }

}
