/*
 * Turns search filter state into request data. SearchParamsMapper flattens a
 * FiltrateRoomParamsBean and its optional more-params object into a map of query parameters,
 * leaving out unset values. positionMenuDataMapper turns a FiltratePosBean response into a
 * two-level list of FiltratePositionBean entries for a location menu, and setSecondList builds
 * each entry's sub-list. The methods are static and share no state. The menu builders mark the
 * selected entry by index, and padded lists start with a "不限" entry that has id -1, an empty
 * identify and locationId 0.
 */
package com.nordenix.yikuhouse.improve.search.manager;

import android.text.TextUtils;

import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.improve.search.FiltratePositionBeanInterface;
import com.nordenix.yikuhouse.improve.search.bean.FiltratePosBean;
import com.nordenix.yikuhouse.improve.search.bean.FiltratePositionBean;
import com.nordenix.yikuhouse.improve.search.bean.FiltrateRoomParamsBean;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DataConversionManager {
    /**
     * Only city is always written. Numeric fields go in only when positive and text fields only
     * when non-empty, so zero or empty means unset and the key is left out. The caller gets the
     * IdentityHashMap itself, so a lookup with a literal such as "city" matches the interned
     * literal keys but not the new String keys added for multi-value filters.
     */
    public static Map<String, Object> SearchParamsMapper(FiltrateRoomParamsBean mFiltrateParams) {
        // IdentityHashMap so that repeated keys (distinct String instances) can hold several values
        Map<String, Object> paramsMap = new IdentityHashMap<>();
        paramsMap.put("city", mFiltrateParams.getCity());

        if(mFiltrateParams.getPage() > 0){
            paramsMap.put("page", mFiltrateParams.getPage());
        }

        if(mFiltrateParams.getSort() > 0){
            paramsMap.put("sort", mFiltrateParams.getSort());
        }
        if (!TextUtils.isEmpty(mFiltrateParams.getIdentify())) {//地址标识(可空)
            paramsMap.put("identify", mFiltrateParams.getIdentify());
        }
        if (mFiltrateParams.getLocationId() > 0) {                                    //地址id
            paramsMap.put("locationId", mFiltrateParams.getLocationId());
        }

        // Every filter below comes from the more-params object; when it is null, none of them is
        // sent.
        if (mFiltrateParams.getMoreParams() != null) {

            if (mFiltrateParams.getMoreParams().getStartTime() > 0) {
                paramsMap.put("startTime", mFiltrateParams.getMoreParams().getStartTime());
            }
            if (mFiltrateParams.getMoreParams().getEndTime() > 0) {
                paramsMap.put("endTime", mFiltrateParams.getMoreParams().getEndTime());
            }

            // Unlike the other numbers, startPrice is sent when it is zero, so a range starting at
            // 0 still reaches the request; endPrice must be positive.
            if (mFiltrateParams.getMoreParams().getStartPrice() >= 0) {
                ILog.e("TaoTao","startPrice    :       "+mFiltrateParams.getMoreParams().getStartPrice());
                paramsMap.put("startPrice", mFiltrateParams.getMoreParams().getStartPrice());
            }
            if (mFiltrateParams.getMoreParams().getEndPrice() > 0) {
                ILog.e("TaoTao","endPrice    :       "+mFiltrateParams.getMoreParams().getEndPrice());
                paramsMap.put("endPrice", mFiltrateParams.getMoreParams().getEndPrice());
            }

            // Each array element gets its own fresh key instance, so a roomType array of {1, 3}
            // yields two separate czType entries rather than one overwritten entry.
            if (mFiltrateParams.getMoreParams().getRoomType() != null && mFiltrateParams.getMoreParams().getRoomType().length > 0) {//房间类型czType
                for (int i = 0; i < mFiltrateParams.getMoreParams().getRoomType().length; i++) {
                        String str = new String("czType");
                        paramsMap.put(str, mFiltrateParams.getMoreParams().getRoomType()[i]);
                }
            }
            if (mFiltrateParams.getMoreParams().getRoomConf() != null && mFiltrateParams.getMoreParams().getRoomConf().length > 0) {//设施类型
                for (int i = 0; i < mFiltrateParams.getMoreParams().getRoomConf().length; i++) {
                    String str = new String("roomConf");
                    paramsMap.put(str, mFiltrateParams.getMoreParams().getRoomConf()[i]);
                }
            }
            if (mFiltrateParams.getMoreParams().getPlatforms() != null && mFiltrateParams.getMoreParams().getPlatforms().length > 0) {//平台类型
                for (int i = 0; i < mFiltrateParams.getMoreParams().getPlatforms().length; i++) {
                    String str = new String("platforms");
                    paramsMap.put(str, mFiltrateParams.getMoreParams().getPlatforms()[i]);
                }
            }
            // House types are sent under the key roomType, while the roomType array above is sent
            // as czType.
            if (mFiltrateParams.getMoreParams().getHouseType() != null && mFiltrateParams.getMoreParams().getHouseType().length > 0) {//房型 //houseType
                for (int i = 0; i < mFiltrateParams.getMoreParams().getHouseType().length; i++) {
                    String str = new String("roomType");
                    paramsMap.put(str, mFiltrateParams.getMoreParams().getHouseType()[i]);
                }
            }
            if (mFiltrateParams.getMoreParams().getRooms() > 0) {//卧室数(可空)
                paramsMap.put("rooms", mFiltrateParams.getMoreParams().getRooms());
            }
            if(mFiltrateParams.getMoreParams().getCounts() > 0 ){
                paramsMap.put("counts", mFiltrateParams.getMoreParams().getCounts());
            }
            if(mFiltrateParams.getMoreParams().getUserId() > 0){
                paramsMap.put("userId",mFiltrateParams.getMoreParams().getUserId());
            }
        }
        // Logs every entry, each repeated key included, before returning.
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            ILog.e("TaoTao",entry.getKey()+" "+entry.getValue());
        }
        return paramsMap;
    }

    /**
     * With isFirst true, builds one entry per data item and checks the one at firstPosition.
     * Otherwise it builds one extra entry: index 0 is the "不限" placeholder and index i maps to
     * data[i - 1]. For example, three data items with isFirst false give four entries, and
     * firstPosition 2 checks the entry for data[1]. Null or empty data returns an empty list.
     */
    public static List<FiltratePositionBeanInterface> positionMenuDataMapper(FiltratePosBean entity, boolean isFirst, int firstPosition, int secondPosition) {
        List<FiltratePositionBeanInterface> list = new ArrayList<>();
        // Any exception, such as an index past the end, is logged, and the entries built so far
        // are returned instead of being thrown.
        try {
            if (entity.getData() != null && entity.getData().size() > 0) {
                int size = entity.getData().size();

                if (size > 0) {
                    if (!isFirst) {
                        // Makes room for the leading placeholder entry in the non-first menu.
                        size++;
                    }
                    for (int i = 0; i < size; i++) {
                        FiltratePositionBean firBean = new FiltratePositionBean();
                        FiltratePosBean.DataBean srcBean = null;
                        // For i == 0 in the non-first menu, srcBean is data[0]; it feeds only the
                        // sub-list size check below, not the placeholder's fields.
                        if (!isFirst && i > 0) {
                            srcBean = entity.getData().get(i - 1);
                        } else {
                            srcBean = entity.getData().get(i);
                        }
                        List<FiltratePositionBeanInterface> secondBeanList = new ArrayList<>();
                        if (isFirst) {
                            if (i == firstPosition) {
                                firBean.setCheck(true);
                            } else {
                                firBean.setCheck(false);
                            }
                            firBean.setName(srcBean.getName());
                            firBean.setId(srcBean.getId());
                            firBean.setIdentify(srcBean.getIdentify());
                            firBean.setLocationId(srcBean.getLocationId());

                            // The same secondPosition is applied to every entry's sub-list.
                            setSecondList(srcBean, secondBeanList, secondPosition);

                        } else {
                            // Default selection: when the source item's sub-list has more than one
                            // element, entry 1 is checked and the rest cleared. A positive
                            // firstPosition then overrides this; if neither applies, the check
                            // flag is not set here.
                            if (srcBean.getList() != null && srcBean.getList().size() > 1) {
                                if (i == 1) {
                                    firBean.setCheck(true);
                                } else {
                                    firBean.setCheck(false);
                                }
                            }
                            if (firstPosition > 0) {
                                if (i == firstPosition) {
                                    firBean.setCheck(true);
                                } else {
                                    firBean.setCheck(false);
                                }
                            }
                            // The placeholder gets no sub-list, so its secondBeanList stays empty.
                            if (i == 0) {
                                firBean.setName("不限");
                                firBean.setId(-1);
                                firBean.setIdentify("");
                                firBean.setLocationId(0);
                            } else {
                                ILog.e("TaoTao", srcBean.getName() + "    :  size  " + (srcBean.getList() == null ? 0 : srcBean.getList().size()));
                                firBean.setName(srcBean.getName());
                                firBean.setId(srcBean.getId());
                                firBean.setIdentify(srcBean.getIdentify());
                                firBean.setLocationId(srcBean.getLocationId());

                                setSecondList(srcBean, secondBeanList, secondPosition);
                            }
                        }
                        firBean.setSecondBeans(secondBeanList);
                        list.add(firBean);
                    }
                }

            }
        } catch (Exception e) {
            ILog.e("TaoTao","ex   :   "+e.getMessage());
        }
        return list;
    }

    /**
     * Appends size + 1 entries to secondBeanList: index 0 is the placeholder and index j maps to
     * list[j - 1]. A null or empty list adds nothing, not even the placeholder. For example, a
     * list of two items gives three entries, and secondPosition 1 checks the one for list[0].
     */
    private static void setSecondList(FiltratePosBean.DataBean srcBean,List<FiltratePositionBeanInterface> secondBeanList,int secondPosition) {
        if (srcBean.getList() != null && srcBean.getList().size() > 0) {
            for (int j = 0; j < srcBean.getList().size() + 1; j++) {
                FiltratePositionBean.SecondBean secondBean = new FiltratePositionBean.SecondBean();
                List<FiltratePosBean.DataBean.ListBean> secSrcList = srcBean.getList();
                // Check flags are written only for a positive secondPosition, so 0 leaves every
                // flag here unset, the placeholder's included.
                if (secondPosition > 0) {
                    if (j == secondPosition) {
                        secondBean.setCheck(true);
                    } else {
                        secondBean.setCheck(false);
                    }
                }
                if (j == 0) {
                    secondBean.setName("不限");
                    secondBean.setId(-1);
                    secondBean.setIdentify("");
                    secondBean.setLocationId(0);
                } else {
                    FiltratePosBean.DataBean.ListBean secSrcBean = secSrcList.get(j - 1);
                    secondBean.setName(secSrcBean.getName());
                    secondBean.setId(secSrcBean.getId());
                    secondBean.setIdentify(secSrcBean.getIdentify());
                    ILog.e("TaoTao","      locationId      :       "+secSrcBean.getLocationId());
                    secondBean.setLocationId(secSrcBean.getLocationId());
                }
                secondBeanList.add(secondBean);
            }

        }
    }
}
