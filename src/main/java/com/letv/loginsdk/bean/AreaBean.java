package com.letv.loginsdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The provinces and their cities offered for the user's area.
 */
public class AreaBean implements LetvBaseBean {

    public static class Province implements Serializable {
        public String name;
        public final List<String> cities = new ArrayList<String>();
    }

    private final List<Province> provinces = new ArrayList<Province>();

    public List<Province> getProvinces() {
        return provinces;
    }
}
