/*
 * Parses a list of questions with Gson, which fills each InteractiveInfosEntity by matching JSON
 * keys to field names instead of using that class's JSON constructor.
 */
package com.lecloud.interact.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class InteractiveInfosEntitys implements Serializable {


    private List<InteractiveInfosEntity> interactiveInfos;

    /**
     * obj must be non-null; a missing interactiveInfos key leaves the list null.
     */
    public InteractiveInfosEntitys(JSONObject obj) {
        Gson gson = new Gson();
        InteractiveInfosEntitys interactiveInfosEntity = gson.fromJson(obj.toString(), InteractiveInfosEntitys.class);
        interactiveInfos = interactiveInfosEntity.getInteractiveInfos();
    }


    public List<InteractiveInfosEntity> getInteractiveInfos() {
        return interactiveInfos;
    }

    public void setInteractiveInfos(List<InteractiveInfosEntity> interactiveInfos) {
        this.interactiveInfos = interactiveInfos;
    }
}
