/*
 * Reads a bank-account JSON response into a ShowBankBean. A zero "result" copies the "error" text
 * and converts each element of the optional "account" array into a MyBankBean with card number,
 * card name, main bank, bank ID and billing type. It also turns the optional "cig" object into one
 * BankCig holding its min, maxnum, max and daymp strings. A nonzero result is stored as both
 * status and error code, with the error text. The account list is read before the cig, so a
 * failure while reading accounts also skips the cig.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.BankCig;
import com.nordenix.yikuhouse.bean.MyBankBean;
import com.nordenix.yikuhouse.bean.ShowBankBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserBankManager extends ParserBaseManager
{

    @Override
    public ParserResult getResult(String json)
    {
        ShowBankBean showBankBean = null;
        try
        {
            // Null or empty input skips parsing and returns null.
            if (json != null && !StringUtil.isEmpty(json))
            {
                JSONObject object = new JSONObject(json);
                // The list is attached only when "account" exists; with that key absent, setBank
                // is never called.
                ArrayList<MyBankBean> list = new ArrayList<MyBankBean>();
                if (object.getInt("result") == 0)
                {
                    showBankBean = new ShowBankBean();
                    showBankBean.setStatus(0);
                    showBankBean.setErrorcode(0);
                    showBankBean.setErrortext(object.getString("error"));
                    if (object.has("account"))
                    {
                        JSONArray accountsArray = object.getJSONArray("account");
                        // An empty "account" array still attaches an empty list, which differs
                        // from the key being absent.
                        for (int i = 0; i < accountsArray.length(); i++)
                        {
                            JSONObject jsonObject = accountsArray.getJSONObject(i);
                            MyBankBean bankBean = new MyBankBean();
                            if (jsonObject.has("CardNo"))
                            {
                                bankBean.setCardNo(jsonObject.getString("CardNo"));
                            }
                            if (jsonObject.has("CardName"))
                            {
                                bankBean.setCardName(jsonObject.getString("CardName"));
                            }
                            if (jsonObject.has("MainBank"))
                            {
                                bankBean.setMainBank(jsonObject.getString("MainBank"));
                            }
                            if (jsonObject.has("BankID"))
                            {
                                bankBean.setBankID(jsonObject.getString("BankID"));
                            }
                            if (jsonObject.has("BillingType"))
                            {
                                bankBean.setBillingType(jsonObject.getString("BillingType"));
                            }
                            list.add(bankBean);
                        }
                        showBankBean.setBank(list);
                    }

                    // This runs only after the account loop completes; each key inside "cig" is
                    // optional.
                    if (object.has("cig"))
                    {
                        JSONObject cigObject = object.getJSONObject("cig");
                        BankCig bankCig = new BankCig();
                        if (cigObject.has("min"))
                        {
                            bankCig.setMin(cigObject.getString("min"));
                        }
                        if (cigObject.has("maxnum"))
                        {
                            bankCig.setMaxnum(cigObject.getString("maxnum"));
                        }
                        if (cigObject.has("max"))
                        {
                            bankCig.setMax(cigObject.getString("max"));
                        }
                        if (cigObject.has("daymp"))
                        {
                            bankCig.setDaymp(cigObject.getString("daymp"));
                        }
                        showBankBean.setBankCigs(bankCig);
                    }

                }
                else
                {
                    showBankBean = new ShowBankBean();
                    // For {"result":5,"error":"e"}, both status and error code become 5.
                    showBankBean.setStatus(object.getInt("result"));
                    showBankBean.setErrorcode(object.getInt("result"));
                    showBankBean.setErrortext(object.getString("error"));
                }
            }
        } catch (JSONException e)
        {
            // The exception is printed and the method falls through to return the bean as far as
            // it was filled.
            e.printStackTrace();
        }

        return showBankBean;
    }

}
