/*
 * Holds nine text values for one house entry, from style, count and price to address, review text
 * and a picture reference, all as Strings. It can be built empty and filled through setters, or
 * filled at once by the nine-argument constructor. It does not extend ParserResult, so it has no
 * status part of its own.
 */
package com.nordenix.yikuhouse.bean;

public class OnLineBean {

    /**
     * All nine fields share one declaration and start null; numeric-looking values such as count
     * and price stay text and need parsing before use in arithmetic.
     */
    private String houseStyle, houseCount, housePrice, houseAddress, houseCheck, setOutLine, checkComment, changePriceOrType, housePic;

    public String getHouseStyle() {
        return houseStyle;
    }

    public void setHouseStyle(String houseStyle) {
        this.houseStyle = houseStyle;
    }

    public String getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(String houseCount) {
        this.houseCount = houseCount;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getHouseCheck() {
        return houseCheck;
    }

    public void setHouseCheck(String houseCheck) {
        this.houseCheck = houseCheck;
    }

    public String getSetOutLine() {
        return setOutLine;
    }

    public void setSetOutLine(String setOutLine) {
        this.setOutLine = setOutLine;
    }

    public String getCheckComment() {
        return checkComment;
    }

    public void setCheckComment(String checkComment) {
        this.checkComment = checkComment;
    }

    public String getChangePriceOrType() {
        return changePriceOrType;
    }

    public void setChangePriceOrType(String changePriceOrType) {
        this.changePriceOrType = changePriceOrType;
    }

    public String getHousePic() {
        return housePic;
    }

    public void setHousePic(String housePic) {
        this.housePic = housePic;
    }

    /**
     * Every parameter is a String, so the argument order must match the field list exactly; the
     * compiler cannot catch two swapped arguments.
     */
    public OnLineBean(String houseStyle, String houseCount, String housePrice, String houseAddress, String houseCheck,
                      String setOutLine, String checkComment, String changePriceOrType, String housePic) {

        this.houseStyle = houseStyle;
        this.houseCount = houseCount;
        this.housePrice = housePrice;
        this.houseAddress = houseAddress;
        this.houseCheck = houseCheck;
        this.setOutLine = setOutLine;
        this.checkComment = checkComment;
        this.changePriceOrType = changePriceOrType;
        this.housePic = housePic;
    }

    /**
     * Leaves all nine fields null until setters run.
     */
    public OnLineBean() {

    }

}
