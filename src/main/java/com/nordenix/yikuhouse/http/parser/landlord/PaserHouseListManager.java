/*
 * Parses a house-list JSON response into a HouseListBean. A "result" of 0 yields status and error
 * code 0 plus an optional list of RoomListBean entries holding CsTotalAmount and RoomCode. Other
 * results carry the code and the "error" text. JSON failures are printed and return whatever bean
 * was built so far, possibly null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.HouseListBean;
import com.nordenix.yikuhouse.bean.RoomListBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaserHouseListManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String data) {
        HouseListBean bean = null;
        try {
            if (data != null && !StringUtil.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                ArrayList<RoomListBean>rl = new ArrayList<>();
                if (json.getInt("result")==0){
                    // The bean exists before "list" is parsed, so a failure inside the list
                    // returns a success bean whose list was never set.
                    bean = new HouseListBean();
                    bean.setStatus(0);
                    bean.setErrorcode(0);
                    // An absent "list" leaves the list unset, while an empty array sets an empty
                    // list; callers may see either.
                    if (json.has("list")){
                        JSONArray jsonArray = json.getJSONArray("list");
                        for (int i = 0;i < jsonArray.length();i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            RoomListBean listBean = new RoomListBean();
                            if (object.has("CsTotalAmount")){
                                listBean.setCsTotalAmount(object.getString("CsTotalAmount"));
                            }
                            if (object.has("RoomCode")){
                                listBean.setRoomCode(object.getString("RoomCode"));
                            }
                            // Entries keep array order; only the two keys checked above are
                            // copied.
                            rl.add(listBean);
                        }
                        bean.setList(rl);
                    }

                }else {
                    bean = new HouseListBean();
                    // If "error" is missing, the getString below throws and the caller still gets
                    // this bean with status and error code but no text.
                    bean.setStatus(json.getInt("result"));
                    bean.setErrorcode(json.getInt("result"));
                    bean.setErrortext(json.getString("error"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
