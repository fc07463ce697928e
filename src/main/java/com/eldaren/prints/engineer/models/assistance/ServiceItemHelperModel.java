package com.eldaren.prints.engineer.models.assistance;

import java.io.Serializable;

/**
 * One service-assistance topic from menu_list: its title, and the page opened for it.
 */
public class ServiceItemHelperModel implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
