/*
 * A province with its cities as plain data: the province name and a list of City entries, each
 * City holding an id and a name as strings, with getters and setters and no logic.
 */
package com.rennonix.hailive.bean.mall;

import java.util.List;

/**
 * A province of the mall's city chooser and its cities.
 */
public class Province {
    private String province;
    /**
     * The list reference is stored and returned as it is, and it is null until set.
     */
    private List<City> city_data;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<City> getCity_data() {
        return city_data;
    }

    public void setCity_data(List<City> city_data) {
        this.city_data = city_data;
    }

    public static class City {
        /**
         * The city id is a String, so compare ids with equals rather than as numbers.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
