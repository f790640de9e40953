/*
 * Keeps a process-wide list of host names registered through addSafeHost.
 */
package com.zalvozo.netlibrary.model;

import com.zalvozo.toolslibrary.tools.LMTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Http的一些配置
 * <p/>
 */


 public class LMHttpConfig {

    private LMHttpConfig() {
    }

    private static List<String> safeHostList = new ArrayList<>();


    public static void addSafeHost(String... hosts){
        if(hosts==null||hosts.length==0){
            return;
        }else{
            // Blank entries are skipped but duplicates are kept, and getSafeHostList returns this
            // live list, not a copy.
            for(String host:hosts){
                if(!LMTextUtils.isStringEmpty(host)){
                    safeHostList.add(host);
                }
            }
        }
    }

    public static List<String> getSafeHostList(){
        return safeHostList;
    }







}
