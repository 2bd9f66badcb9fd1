/*
 * Province, city and area tree read from JSON: each province has a name and a list of cities, and
 * each city has a name and a list of area name strings.
 */
package com.welnotix.base.entity;

import java.util.List;

/**
 * 省市区数据（assets/province_data.json）
 */
public class AddressBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * Getters return the lists as held, with no copying or null checks.
     */
    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
