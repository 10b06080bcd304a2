/*
 * Model of a room search result: a page count and a list of room entries. Each entry has an id,
 * title, price, rent type, description, score, house type, distance, favorite flag, lightning
 * value, image list and label flags. Absent keys leave numbers at 0, the boolean false and lists
 * null, so a price or distance of 0 does not prove the server sent one.
 */
package com.nordenix.yikuhouse.improve.search.bean;

import java.util.List;

/** 房源筛选结果 (fastjson) */
public class FiltrateRoomBean {

    /**
     * Page count from the result; it stays 0 if the key is missing.
     */
    private int pages;
    private List<DataBean> data;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String title;
        /**
         * Price is an int, unlike score and distance, so it holds whole values only.
         */
        private int price;
        private String czType;
        private String description;
        private double score;
        private String houseType;
        private double distance;
        private boolean favorite;
        /**
         * lightning is an int rather than a boolean, and its values are not interpreted in this
         * class.
         */
        private int lightning;
        private List<String> images;
        /**
         * The elements are boxed Booleans, so a JSON null in the array stays null, and unboxing it
         * into a boolean throws NullPointerException.
         */
        private List<Boolean> label;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getCzType() {
            return czType;
        }

        public void setCzType(String czType) {
            this.czType = czType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public int getLightning() {
            return lightning;
        }

        public void setLightning(int lightning) {
            this.lightning = lightning;
        }

        /**
         * Null when the key is absent; an empty array gives an empty list instead.
         */
        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<Boolean> getLabel() {
            return label;
        }

        public void setLabel(List<Boolean> label) {
            this.label = label;
        }
    }
}
