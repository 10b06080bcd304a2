/*
 * Receives a parsed network result and shares bundle keys and handler codes.
 */
package com.nordenix.yikuhouse.improve.common.interf;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public interface YikNetResultCallBack {

    String ERROR_TEXT = "error_text";
    String ERROR_CODE = "error_code";
    /**
     * The base codes 1, 16 and 256 occupy separate bits.
     */
    int HANDLER_BASE_SUCCESS = 1;
    int HANDLER_BASE_FAILED = 1<<4;
    int HANDLER_BASE_ERROR = 1<<8;
    int NO_ERROR_CODE = -273;

    void netResultOnSuccess(ParserResult parserResult);
}
