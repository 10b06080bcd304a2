/*
 * Parses a bank-list JSON response into a BankListBean. A zero "result" keeps the "error" text
 * and, if "BankList" is present, a list of BankInfoBean entries with BankCode and BankName. A
 * nonzero result is copied into both status and error code, alongside the error text. Null or
 * empty input yields null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.BankInfoBean;
import com.nordenix.yikuhouse.bean.BankListBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserBankListManager extends ParserBaseManager
{

    @Override
    public ParserResult getResult(String json)
    {
        BankListBean bankListBean = null;
        try
        {
            // Emptiness is tested with length(); null is checked first, so length() is never
            // called on it.
            if (json != null && json.length() > 0)
            {
                JSONObject object = new JSONObject(json);
                ArrayList<BankInfoBean> lists = new ArrayList<BankInfoBean>();
                // Success requires exactly 0; any other number, including a negative one, takes
                // the error branch.
                if (object.getInt("result") == 0)
                {
                    bankListBean = new BankListBean();
                    bankListBean.setStatus(0);
                    bankListBean.setErrorcode(0);
                    bankListBean.setErrortext(object.getString("error"));
                    if(object.has("BankList"))
                    {
                        JSONArray array = object.getJSONArray("BankList");
                        // Each array element becomes one BankInfoBean, in the same order; a
                        // missing field leaves its setter uncalled.
                        for(int i = 0; i < array.length(); i++)
                        {
                            JSONObject jsonObject = array.getJSONObject(i);
                            BankInfoBean bankInfoBean = new BankInfoBean();
                            if(jsonObject.has("BankCode"))
                            {
                                bankInfoBean.setBankCode(jsonObject.getString("BankCode"));
                            }
                            if(jsonObject.has("BankName"))
                            {
                                bankInfoBean.setBankName(jsonObject.getString("BankName"));
                            }
                            lists.add(bankInfoBean);
                        }
                        bankListBean.setBankInfoBeans(lists);
                    }
                }
                else
                {
                    bankListBean = new BankListBean();
                    bankListBean.setStatus(object.getInt("result"));
                    bankListBean.setErrorcode(object.getInt("result"));
                    bankListBean.setErrortext(object.getString("error"));
                }
            }
        } catch (JSONException e)
        {
            // The exception is only printed; a bean created before the failure is still returned.
            e.printStackTrace();
        }
        return bankListBean;
    }

}
